/*
 * Gives typed access to a row's logo image, company name and check-state label, each fetched by id
 * through findCachedView when its getter is called.
 */
package app.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class CompanyViewHolder extends BaseViewHolder {

    public CompanyViewHolder(@NonNull View convertView) {
        super(convertView);
    }

    public NetworkImageView getCompanyLogo() {
        return (NetworkImageView) findCachedView(R.id.company_logo);
    }

    public TextView getProfileCheckState() {
        return (TextView) findCachedView(R.id.profile_tv_check_state);
    }

    public TextView getCompanyName() {
        return (TextView) findCachedView(R.id.company_tv_name);
    }

}
