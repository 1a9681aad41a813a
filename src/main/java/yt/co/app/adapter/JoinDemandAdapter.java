package yt.co.app.adapter;

import lib.ut.model.UTouUser;
import lib.ut.model.UTouUser.UTouUserProperty;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.ProfileViews;
import lib.ys.adapter.ItemAdapter;
import lib.ys.util.StringUtils;

import yt.co.app.R;
import app.holder.CompanyViewHolder;

/**
 * Users who joined a published demand: logo, company name (the user name when there is no
 * company, English when the app language is not Chinese and an English name exists) and the
 * certification state.
 */
public class JoinDemandAdapter extends ItemAdapter<UTouUser, CompanyViewHolder> {

    @Override
    public int getItemType() {
        return R.layout.layout_item_join_demand;
    }

    @Override
    protected void bindRow(int position, CompanyViewHolder holder) {
        UTouUser user = getItem(position);
        ProfileViews.loadAvatar(holder.getCompanyLogo(), user.getString(UTouUserProperty.logo_url));
        String name = user.getString(UTouUserProperty.company_name);
        // English is tried only when company_name is empty. A set company name is shown as is in
        // both languages.
        if (StringUtils.isEmpty(name)) {
            String en = ConfigPrefs.getInstance().isChineseLanguage() ? null : user.getString(UTouUserProperty.name_en);
            // For example, English mode with an empty name_en shows name.
            name = StringUtils.isEmpty(en) ? user.getString(UTouUserProperty.name) : en;
        }
        holder.getCompanyName().setText(name);
        ProfileViews.setStateDrawable(holder.getProfileCheckState(), user.getInt(UTouUserProperty.is_cert));
    }
}
