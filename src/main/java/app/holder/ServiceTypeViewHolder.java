/*
 * Exposes the single service_type_text TextView of a service type row, fetched by id on each call.
 */
package app.holder;

import android.view.View;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;

import yt.co.app.R;

public class ServiceTypeViewHolder extends BaseViewHolder {

    public ServiceTypeViewHolder(View convertView) {
        super(convertView);
    }

    public TextView getServiceType() {
        return (TextView) findCachedView(R.id.service_type_text);
    }
}
