package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.R;
import lib.ys.adapter.BaseViewHolder;

/**
 * Holder for one published demand row: category badge, name, service type, countries, status
 * label and amount.
 */
public class PublishDemandViewHolder extends BaseViewHolder {

    public PublishDemandViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Each getter casts the view found under its id to TextView. A layout holding another widget
     * type under one of these ids fails with ClassCastException at the call.
     */
    public TextView getCategoryView() {
        return (TextView) findCachedView(R.id.publish_demand_tv_category);
    }

    public TextView getNameView() {
        return (TextView) findCachedView(R.id.publish_demand_tv_name);
    }

    public TextView getServiceTypeView() {
        return (TextView) findCachedView(R.id.publish_demand_tv_service_type);
    }

    public TextView getCountryView() {
        return (TextView) findCachedView(R.id.publish_demand_tv_country);
    }

    public TextView getStatusView() {
        return (TextView) findCachedView(R.id.publish_demand_tv_status);
    }

    public TextView getMoneyView() {
        return (TextView) findCachedView(R.id.publish_demand_tv_money);
    }
}
