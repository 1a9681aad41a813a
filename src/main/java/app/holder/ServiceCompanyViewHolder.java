/*
 * Gives typed access to a service company row: an avatar image and company name, content, count
 * and name labels. Each getter casts the result of findCachedView for an item_service_com id, and
 * the class keeps no references between calls.
 */
package app.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class ServiceCompanyViewHolder extends BaseViewHolder {

    public ServiceCompanyViewHolder(@NonNull View convertView) {
        super(convertView);
    }

    public NetworkImageView getServiceAvatar() {
        return (NetworkImageView) findCachedView(R.id.item_service_com_iv_avatar);
    }

    public TextView getServiceCompanyName() {
        return (TextView) findCachedView(R.id.item_service_com_tv_company_name);
    }

    public TextView getServiceContent() {
        return (TextView) findCachedView(R.id.item_service_com_tv_content);
    }

    public TextView getServiceCount() {
        return (TextView) findCachedView(R.id.item_service_com_tv_count);
    }

    /**
     * Reads item_service_com_tv_name, not the tv_service_name id that
     * ServiceViewHolder.getServiceName reads, so the two same-named getters point at different
     * views.
     */
    public TextView getServiceName() {
        return (TextView) findCachedView(R.id.item_service_com_tv_name);
    }
}
