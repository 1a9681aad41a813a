/*
 * Lists profiles as image-plus-label rows: the name becomes the label, and header_url is loaded at
 * medium size into the cover, with the default logo as placeholder.
 */
package lib.ut.adapter;

import lib.ut.AppResources;
import lib.viewholder.ImageLabelHolder;
import lib.ut.model.Profile;
import lib.ut.model.Profile.ProfileProperty;
import lib.ys.adapter.ItemAdapter;
import lib.ys.network.image.size.MediumSize;

public class ProfileAdapter  extends ItemAdapter<Profile, ImageLabelHolder>{

	@Override
	public int getItemType() {
		return AppResources.LayoutIds.item_profile;
	}
	
	@Override
	protected void bindRow(int position, ImageLabelHolder h) {
		Profile item = getItem(position);
		// Every profile gets the same placeholder; nothing here picks another logo by type.
		int res = AppResources.ImageIds.ic_default_logo;

		String author = item.getString(ProfileProperty.name);
		
		h.getLabel().setText(author);
 		h.getCover().setImageUrl(item.getString(ProfileProperty.header_url))
 		.setImageSize(new MediumSize(0))
 		.setPlaceholder(res)
 		.show();
		
	}

}
