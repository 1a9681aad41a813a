/*
 * Gives typed access to the views of a service list item: each getter looks up its id through
 * findCachedView from the base holder and casts it to a widget type. The casts assume the item
 * layout declares those ids with matching types, such as a RoundImageView for the service image.
 */
package app.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.view.RoundImageView;

import yt.co.app.R;

public class ServiceViewHolder2 extends BaseViewHolder {
    public ServiceViewHolder2(@NonNull View itemView) {
        super(itemView);
    }

    public TextView getDetailsButton() {
        return (TextView) findCachedView(R.id.tv_details_btn);
    }

    public ImageView getHotIcon() {
        return (ImageView) findCachedView(R.id.iv_hot);
    }

    public RoundImageView getServiceImage() {
        return (RoundImageView) findCachedView(R.id.iv_service_img);
    }

    public TextView getServiceDesc() {
        return (TextView) findCachedView(R.id.tv_service_desc);
    }

    public TextView getServiceName() {
        return (TextView) findCachedView(R.id.tv_service_name);
    }
}
