/*
 * Binds ArticleModel rows into the item_article layout the same way ArticleAdapter does: title,
 * comma-joined tags, a view count and a circular image. Each optional view has its visibility set
 * on every bind, because the holder may come from a recycled row.
 */
package lib.ut.adapter;

import android.text.TextUtils;
import android.view.View;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.StringIds;
import lib.viewholder.ArticleTagViewHolder;
import lib.ut.model.ArticleModel;
import lib.ut.model.ArticleModel.ArticleModelField;
import lib.ut.util.ProfileViews;
import lib.ys.adapter.ItemAdapter;

import org.json.JSONArray;
import org.json.JSONException;

public class ArticleAltAdapter extends ItemAdapter<ArticleModel, ArticleTagViewHolder>{
	
	@Override
	public int getItemType() {
		return LayoutIds.item_article;
	}
	
	@Override
	protected void bindRow(int position, ArticleTagViewHolder holder) {
		ArticleModel m = getItem(position);
		holder.getTitleView().setText(m.getString(ArticleModel.ArticleModelField.title));
		String tags = m.getString(ArticleModel.ArticleModelField.tags);
		// The tag views are reset to hidden first. The parse below reveals only the first tag
		// view, and only for a non-empty array.
		holder.getTagsView().setVisibility(View.GONE);
		holder.getTagView2().setVisibility(View.GONE);
		holder.getTagView3().setVisibility(View.GONE);
		try {
			// A tags string that fails to parse is caught and printed, so the row shows no tags
			// and the bind still completes.
			JSONArray  jsonArray = new JSONArray(tags);
			if(jsonArray.length() > 0){
				holder.getTagsView().setVisibility(View.VISIBLE);
				String tagStr = jsonArray.getString(0);
				int len = jsonArray.length();
				// The loop starts at index 1 because the first entry seeds the string, so a
				// one-element array yields that element alone.
				for (int i = 1; i < len; i++) {
					tagStr += ","+ jsonArray.getString(i);
				}
				holder.getTagsView().setText(tagStr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		int count = m.getInt(ArticleModel.ArticleModelField.views);
		// The views text is shown only for a positive count and is hidden otherwise.
		if(count > 0){
			holder.getViewsView().setVisibility(View.VISIBLE);
			// views_count is formatted with the count as text, so a count of 42 passes "42" into
			// the string resource.
			holder.getViewsView().setText(getContext().getString(StringIds.views_count
					, String.valueOf(count)));
		}else{
			holder.getViewsView().setVisibility(View.GONE);
		}
		ArticleModelField field = ArticleModel.ArticleModelField.image;
		if(!TextUtils.isEmpty(m.getString(field))){
			// The image is made visible here, since a recycled row may have hidden it.
			holder.getImageView().setVisibility(View.VISIBLE);
			ProfileViews.loadCircleAvatar(holder.getImageView() , m.getString(field));
		}else{
			holder.getImageView().setVisibility(View.GONE);
		}
	}
}
