/*
 * Exposes the picture, content, time, title and type of a service content row, each found by a
 * service_content id through findCachedView whenever its getter runs.
 */
package app.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class ServiceContentViewHolder extends BaseViewHolder {

    public ServiceContentViewHolder(@NonNull View convertView) {
        super(convertView);
    }

    public NetworkImageView getServiceContentPic() {
        return (NetworkImageView) findCachedView(R.id.service_content_iv_pic);
    }

    public TextView getServiceContentText() {
        return (TextView) findCachedView(R.id.service_content_tv_content);
    }

    public TextView getServiceContentTime() {
        return (TextView) findCachedView(R.id.service_content_tv_time);
    }

    public TextView getServiceContentTitle() {
        return (TextView) findCachedView(R.id.service_content_tv_title);
    }

    /**
     * Returns a TextView, so the type is shown as text set by the caller; no mapping of type
     * values happens here.
     */
    public TextView getServiceContentType() {
        return (TextView) findCachedView(R.id.service_content_tv_type);
    }
}
