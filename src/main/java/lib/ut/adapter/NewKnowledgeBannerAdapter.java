/*
 * Drives a wrap-around banner pager of single images: each page loads the item's image_url into
 * the cover, showing the banner placeholder until it arrives, with the default banner drawable
 * returned for every position.
 */
package lib.ut.adapter;

import lib.ut.AppResources;
import lib.viewholder.ImageOnlyHolder;
import lib.ut.model.NewKnowledgeBanner;
import lib.ut.model.NewKnowledgeBanner.NewKnowledgeBannerField;
import lib.ys.adapter.BasePagerAdapter;

public class NewKnowledgeBannerAdapter extends
		BasePagerAdapter<NewKnowledgeBanner, ImageOnlyHolder> {

	@Override
	public int getIconResId(int position) {
		return AppResources.DrawableIds.banner_default;
	}

	@Override
	public int getLayoutId() {
		return AppResources.LayoutIds.page_new_knowledge_banner;
	}

	@Override
	protected void onBindView(int position, ImageOnlyHolder h) {
		NewKnowledgeBanner item = getItemAt(position);
		
		h.getCover().setImageUrl(item.getString(NewKnowledgeBannerField.image_url))
		.setPlaceholder(AppResources.ImageIds.ic_banner_placeholder).show();
	}

	@Override
	public boolean isInfinite() {
		return true;
	}
}
