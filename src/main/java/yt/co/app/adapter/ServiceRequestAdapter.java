/*
 * Binds business orders to list rows of service requests, choosing text fields by app language, a
 * bid-status label from the demand status code, and a membership or experience tag from the
 * order's country. The divider and badge views are hidden on every row.
 */
package yt.co.app.adapter;

import android.widget.TextView;

import lib.viewholder.BadgeHolder;
import lib.ut.model.BizOrder;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.PicListHelper;
import lib.ys.adapter.ItemAdapter;
import lib.ys.util.StringUtils;
import lib.ys.util.view.ViewUtils;

import yt.co.app.R;

public class ServiceRequestAdapter extends ItemAdapter<BizOrder, BadgeHolder> {
    @Override
    public int getItemType() {
        return R.layout.layout_item_service_request;
    }

    @Override
    protected void bindRow(int position, BadgeHolder holder) {
        BizOrder item = getItem(position);
        ViewUtils.setGone(holder.getDivider());
        // In Chinese the desc and title fields fill the title and amount views. Otherwise the
        // translated description is used when non-empty, falling back to desc, and the English
        // title fills the amount view.
        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            holder.getTitle().setText(item.getString(BizOrder.BizOrderField.desc));
            holder.getAmount().setText(item.getString(BizOrder.BizOrderField.title));
        } else {
            if (StringUtils.isEmpty(item.getString(BizOrder.BizOrderField.desc_translate))) {
                holder.getTitle().setText(item.getString(BizOrder.BizOrderField.desc));
            } else {
                holder.getTitle().setText(item.getString(BizOrder.BizOrderField.desc_translate));
            }
            holder.getAmount().setText(item.getString(BizOrder.BizOrderField.title_en));
        }
        holder.getTag().setText(item.getString(BizOrder.BizOrderField.c_time));

        TextView place = holder.getPlace();
        TextView type = holder.getType();
        // Both status views are hidden first so a recycled row never keeps a label from a previous
        // order. Status 0 then shows the yellow bid label in the place view, 1 to 3 show the type
        // view with purple or gray styling, and any other code leaves both hidden.
        goneView(place);
        goneView(type);
        switch (item.getInt(BizOrder.BizOrderField.business_demand_status)) {
            case 0:
                place.setText(R.string.bid);
                showView(place);
                place.setBackgroundResource(R.drawable.demand_btn_bg_selector_yellow);
                break;
            case 1:
                type.setBackgroundResource(R.drawable.demand_btn_bg_selector_purple);
                type.setText(R.string.bid_in_progress);
                showView(type);
                break;
            case 2:
                type.setBackgroundResource(R.drawable.demand_btn_bg_selector_purple);
                type.setText(R.string.bid_success);
                showView(type);
                break;
            case 3:
                type.setBackgroundResource(R.drawable.demand_btn_bg_selector_gray);
                type.setText(R.string.bid_failed);
                showView(type);
                break;
        }

        goneView(holder.getBadge());
        TextView subtitle = holder.getSubtitle();

        if (PicListHelper.isExperienceCountry(item.getInt(BizOrder.BizOrderField.country_id))) {
            subtitle.setText(R.string.service_experience);
            subtitle.setBackgroundResource(R.mipmap.service_ic_experience);
        } else {
            subtitle.setText(R.string.service_member);
            subtitle.setBackgroundResource(R.mipmap.service_ic_member);
        }
    }
}
