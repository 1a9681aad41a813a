/*
 * Renders photo cells: each loads the photo's id string as the image URL into a square 60 dp
 * thumbnail with no fade, and shows a selected mark only when the selected flag is true.
 */
package lib.ut.adapter;

import lib.ut.AppResources;
import lib.ut.adapter.holder.PhotoHolder;
import lib.ut.model.Photo;
import lib.ut.model.Photo.PhotoProperty;
import lib.ys.adapter.ItemAdapter;

public class PhotoAdapter extends ItemAdapter<Photo, PhotoHolder> {

	private int thumbSize = dpToPx(60.0F);
	/**
	 * Equal to thumbSize, so the requested image size is square.
	 */
	private int selectedSize = thumbSize;

	@Override
	public int getItemType() {
		return AppResources.LayoutIds.item_photo;
	}

	@Override
	protected void bindRow(int position, PhotoHolder h) {
		Photo item = getItem(position);
		h.getCover()
				.setImageUrl(item.getString(PhotoProperty.id))
				.setFadeDuration(0).setSize(selectedSize, thumbSize)
				.setPlaceholder(AppResources.ImageIds.ic_photo_placeholder).show();

		if (item.getBoolean(PhotoProperty.selected, false)) {
			showView(h.getSelectedMark());
		} else {
			goneView(h.getSelectedMark());
		}
	}

}
