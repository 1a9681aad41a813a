/*
 * Binds articles into tagged rows: the title, one comma-joined tag line parsed from a JSON array,
 * a view counter shown only when positive, and an optional circular image. Every optional view is
 * explicitly shown or hidden on each bind.
 */
package lib.ut.adapter;

import android.text.TextUtils;
import android.view.View;

import lib.ut.AppResources;
import lib.viewholder.ArticleTagViewHolder;
import lib.ut.model.ArticleModel;
import lib.ut.util.ProfileViews;
import lib.ys.adapter.ItemAdapter;

import org.json.JSONArray;
import org.json.JSONException;

public class ArticleTagAdapter extends ItemAdapter<ArticleModel, ArticleTagViewHolder> {
    @Override
    public int getItemType() {
        return AppResources.LayoutIds.item_article_tag;
    }

    @Override
    protected void bindRow(int position, ArticleTagViewHolder holder) {
        ArticleModel item = getItem(position);
        holder.getTitle().setText(item.getString(ArticleModel.ArticleModelField.title));

        String strTags = item.getString(ArticleModel.ArticleModelField.tags);
        // All three tag views start hidden, and only the first is ever filled, because every tag
        // is joined into it.
        holder.getTag1().setVisibility(View.GONE);
        holder.getTag2().setVisibility(View.GONE);
        holder.getTag3().setVisibility(View.GONE);
        try {
            JSONArray array = new JSONArray(strTags);
            if(array.length() > 0){
                holder.getTag1().setVisibility(View.VISIBLE);
                String strTag = array.getString(0);
                // Tags are joined in order, so ["a","b","c"] becomes a,b,c in the first tag view.
                for(int i = 1; i < array.length(); i++){
                    strTag += ("," + array.getString(i));
                }
                holder.getTag1().setText(strTag);
            }
        } catch (JSONException e) {
            // A tags value that does not parse as a JSON array is only logged, and all tag views
            // stay hidden.
            e.printStackTrace();
        }

        int views = item.getInt(ArticleModel.ArticleModelField.views);
        // A count of zero or less hides the counter; otherwise the number is formatted into
        // view_count_format.
        if(views > 0){
            holder.getViews().setVisibility(View.VISIBLE);
            holder.getViews().setText(getContext().getString(AppResources.StringIds.view_count_format, String.valueOf(views)));
        }else{
            holder.getViews().setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(item.getString(ArticleModel.ArticleModelField.image))){
            holder.getImage().setVisibility(View.VISIBLE);
            ProfileViews.loadCircleAvatar(holder.getImage(), item.getString(ArticleModel.ArticleModelField.image));
        }else{
            holder.getImage().setVisibility(View.GONE);
        }
    }
}
