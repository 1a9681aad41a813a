/*
 * Binds a user's favourites into photo rows: the real name is the title, the company type's
 * display name the subtitle, the slogan the note, and the header image the cover.
 */
package lib.ut.adapter;

import lib.ut.AppResources;
import lib.viewholder.PhotoHolder;
import lib.ut.model.UserFavorite;
import lib.ut.model.config.GlConfig;
import lib.ys.adapter.ItemAdapter;
import lib.ys.network.image.size.ColorRatioSize;

public class UserFavoriteAdapter extends ItemAdapter<UserFavorite, PhotoHolder> {
    @Override
    public int getItemType() {
        return AppResources.LayoutIds.item_user_favorite;
    }

    @Override
    protected void bindRow(int position, PhotoHolder holder) {
        UserFavorite item = getItem(position);
        holder.getTitle().setText(item.getString(UserFavorite.UserFavoriteField.real_name));
        // The stored company_type code is turned into a display name by the GlConfig singleton
        // before it is shown.
        String companyType = GlConfig.getInstance().getCompanyTypeName(item.getString(UserFavorite.UserFavoriteField.company_type));
        holder.getSubtitle().setText(companyType);
        holder.getNote().setText(item.getString(UserFavorite.UserFavoriteField.company_slogan));
        // The header URL goes into the cover's loader chain together with a ColorRatioSize.
        holder.getCover().load(item.getString(UserFavorite.UserFavoriteField.header_url)).size(new ColorRatioSize()).show();
    }
}
