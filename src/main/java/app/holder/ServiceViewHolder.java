/*
 * Gives typed access to a service row's hot marker, image, name and description. The hot marker is
 * a plain ImageView while the service image is a NetworkImageView, so only the latter offers that
 * class's methods without another cast.
 */
package app.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class ServiceViewHolder extends BaseViewHolder {

    public ServiceViewHolder(@NonNull View convertView) {
        super(convertView);
    }

    public ImageView getHotIcon() {
        return (ImageView) findCachedView(R.id.iv_hot);
    }

    public NetworkImageView getServiceImage() {
        return (NetworkImageView) findCachedView(R.id.iv_service_img);
    }

    public TextView getServiceDesc() {
        return (TextView) findCachedView(R.id.tv_service_desc);
    }

    public TextView getServiceName() {
        return (TextView) findCachedView(R.id.tv_service_name);
    }
}
