package lib.ut.adapter.holder;

import android.view.View;
import android.widget.TextView;

import lib.ut.R;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

/**
 * Row of a published demand: publisher, time, title, service type, countries, status, logo,
 * verification state and the top mark.
 */
public class PublishDemandHolder extends BaseViewHolder {

    public PublishDemandHolder(View itemView) {
        super(itemView);
    }

    public TextView getRealName() {
        return findCachedView(R.id.publish_demand_tv_real_name);
    }

    public TextView getTime() {
        return findCachedView(R.id.publish_demand_tv_time);
    }

    /**
     * Reads publish_demand_tv_att_name; keep the name as is when matching the layout.
     */
    public TextView getAttName() {
        return findCachedView(R.id.publish_demand_tv_att_name);
    }

    public TextView getTypeName() {
        return findCachedView(R.id.publish_demand_tv_type);
    }

    public TextView getCountryNames() {
        return findCachedView(R.id.publish_demand_tv_country);
    }

    /**
     * Distinct from getStateView: this is the status, that one the verification state.
     */
    public TextView getStatusView() {
        return findCachedView(R.id.publish_demand_tv_status);
    }

    public NetworkImageView getLogo() {
        return findCachedView(R.id.publish_demand_iv_logo);
    }

    public TextView getStateView() {
        return findCachedView(R.id.publish_demand_tv_state);
    }

    /**
     * Typed as View, so only generic calls such as visibility apply without a cast.
     */
    public View getTopView() {
        return findCachedView(R.id.publish_demand_iv_top);
    }
}
