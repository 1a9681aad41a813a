/*
 * Returns the time text and the countries container of a VIP group item, looked up by id through
 * findCachedView; the container is cast to ViewGroup, so callers get a parent that accepts child
 * views.
 */
package app.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;

import yt.co.app.R;

public class VipGroupViewHolder extends BaseViewHolder {
    public VipGroupViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getTimeText() {
        return (TextView) findCachedView(R.id.vip_item_group_tv_time);
    }

    public ViewGroup getCountriesLayout() {
        return (ViewGroup) findCachedView(R.id.vip_countries_layout_flow);
    }
}
