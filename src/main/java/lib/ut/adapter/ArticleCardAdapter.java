/*
 * Binds each article into a card row of a three-field holder: the date string goes in the
 * subtitle, the title in the title, and the picture in the cover as a circular avatar loaded
 * through ProfileViews. getItemType returns the card row layout's id.
 */
package lib.ut.adapter;

import android.text.TextUtils;

import lib.ut.AppResources;
import lib.viewholder.ThreeFieldHolder;
import lib.ut.model.ArticleModel;
import lib.ys.adapter.ItemAdapter;
import lib.ut.util.ProfileViews;

public class ArticleCardAdapter extends ItemAdapter<ArticleModel, ThreeFieldHolder> {
    @Override
    public int getItemType() {
        return AppResources.LayoutIds.item_article_card;
    }

    @Override
    protected void bindRow(int position, ThreeFieldHolder holder) {
        ArticleModel item = getItem(position);
        holder.getSubtitle().setText(item.getString(ArticleModel.ArticleModelField.date));
        // The cover is loaded only when a picture is given; otherwise the view is cleared.
        if(!TextUtils.isEmpty(item.getString(ArticleModel.ArticleModelField.pic))){
            ProfileViews.loadCircleAvatar(holder.getCover(), item.getString(ArticleModel.ArticleModelField.pic));
        } else {
            holder.getCover().setImageDrawable(null);
        }
        holder.getTitle().setText(item.getString(ArticleModel.ArticleModelField.title));
    }
}
