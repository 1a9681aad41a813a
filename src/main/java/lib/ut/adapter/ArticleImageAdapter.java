/*
 * Binds articles into image rows: the update time goes in the subtitle, the title in the title,
 * and the image, when present, becomes a circular cover loaded through ProfileViews.
 */
package lib.ut.adapter;

import android.text.TextUtils;
import android.view.View;

import lib.ut.AppResources;
import lib.viewholder.ThreeFieldHolder;
import lib.ut.model.ArticleModel;
import lib.ys.adapter.ItemAdapter;
import lib.ut.util.ProfileViews;

public class ArticleImageAdapter extends ItemAdapter<ArticleModel, ThreeFieldHolder> {
    @Override
    public int getItemType() {
        return AppResources.LayoutIds.item_article_image;
    }

    @Override
    protected void bindRow(int position, ThreeFieldHolder holder) {
        ArticleModel item = getItem(position);
        holder.getSubtitle().setText(item.getString(ArticleModel.ArticleModelField.updatetime));
        if(!TextUtils.isEmpty(item.getString(ArticleModel.ArticleModelField.image))){
            holder.getCover().setVisibility(View.VISIBLE);
            ProfileViews.loadCircleAvatar(holder.getCover(), item.getString(ArticleModel.ArticleModelField.image));
        } else {
            // INVISIBLE rather than GONE keeps the cover's space, so rows without an image line up
            // with rows that have one.
            holder.getCover().setVisibility(View.INVISIBLE);
        }
        holder.getTitle().setText(item.getString(ArticleModel.ArticleModelField.title));
    }
}
