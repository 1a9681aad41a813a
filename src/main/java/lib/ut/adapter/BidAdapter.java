/*
 * Binds each Bid row: the amount with a currency unit suffix, order count and praise count, then
 * the bidder's real name and avatar from the nested user_info Profile. Clicks are registered on
 * the divider and note views by position.
 */
package lib.ut.adapter;

import lib.ut.R;
import lib.viewholder.ImageTextHolder;
import lib.ut.model.Bid;
import lib.ut.model.Bid.BidField;
import lib.ut.model.Profile;
import lib.ut.util.ProfileViews;
import lib.ys.adapter.ItemAdapter;
import lib.ys.resource.ResourceUtil;

public class BidAdapter extends ItemAdapter<Bid, ImageTextHolder> {

    @Override
    public int getItemType() {
        return R.layout.item_bid;
    }

    @Override
    protected void bindRow(int position, ImageTextHolder holder) {
        Bid item = getItem(position);

        holder.getNote().setText(item.getString(BidField.amount_rmb) + ResourceUtil.getString(R.string.rmb_unit));
        holder.getTime().setText(item.getString(BidField.order_num));
        holder.getTitle().setText(item.getString(BidField.high_praise_num));

        // user_info must hold a Profile; any other object fails the cast.
        Profile profile = (Profile) item.getObject(BidField.user_info);
        holder.getSubtitle().setText(profile.getString(Profile.ProfileProperty.real_name));
        ProfileViews.loadImage(holder.getCover(), profile.getString(Profile.ProfileProperty.header_url));

        setClickListener(position, holder.getDivider());
        setClickListener(position, holder.getNote());
    }
}
