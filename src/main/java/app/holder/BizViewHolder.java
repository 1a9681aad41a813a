/*
 * Wraps a row view and hands out its avatar image and four text labels. The class keeps no fields,
 * so each getter looks its view up by its own R.id through findCachedView on every call.
 */
package app.holder;

import android.view.View;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class BizViewHolder extends BaseViewHolder {


    public BizViewHolder(View convertView) {
        super(convertView);
    }

    public NetworkImageView getBizAvatar() {
        return (NetworkImageView) findCachedView(R.id.item_biz_iv_avatar);
    }

    public TextView getBizCompanyName() {
        return (TextView) findCachedView(R.id.item_biz_tv_company_name);
    }

    public TextView getBizCompanyType() {
        return (TextView) findCachedView(R.id.item_biz_tv_company_type);
    }

    /**
     * Only the widget is returned; any count shown in it must be set as text by the caller, since
     * nothing here formats it.
     */
    public TextView getBizCount() {
        return (TextView) findCachedView(R.id.item_biz_tv_count);
    }

    public TextView getBizUserName() {
        return (TextView) findCachedView(R.id.item_biz_tv_user_name);
    }

}
