/*
 * Lists the profile's current VIP groups in an expandable list with every group expanded, and
 * swallows group taps so they stay open. The footer button, labelled for buying VIPs, opens the
 * country selector in mode 1 with the configured country groups and closes this screen.
 */
package yt.co.app.activity.vip;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

import lib.ut.activity.base.BaseGroupListActivity;
import lib.ut.model.GroupVip;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ExpandableAdapter;

import yt.co.app.R;
import yt.co.app.adapter.VipExpandableAdapter;

public class VipDisplayActivity extends BaseGroupListActivity<GroupVip> {

    private TextView footerText;

    @Override
    public void initData() {
        // Fills the list from the profile's vips list before the adapter renders it.
        addAll(Profile.getInstance().getList(Profile.ProfileProperty.vips));
    }

    @Override
    public ExpandableAdapter<GroupVip, ? extends BaseViewHolder> createAdapter() {
        return new VipExpandableAdapter();
    }

    @Override
    public void initNavBar() {
        setBackClick();
        findTextView(R.string.title_vip);
    }

    @Override
    public View createFooterView() {
        return inflate(R.layout.layout_btn_footer);
    }

    @Override
    public void onClick(View v) {
        ArrayList selected =
                (ArrayList) getIntent().getSerializableExtra("selectable_selected");
        startActivity(new Intent(this, VipSelectableActivity.class)
                .putExtra("data", GlConfig.getInstance().getCountryGroups())
                .putExtra("mode", 1)
                .putExtra("title_id", R.string.title_country_select));
        finish();
    }

    @Override
    public void findViews() {
        super.findViews();
        footerText = (TextView) findView(R.id.btn_footer_tv);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group clicks, so groups opened by expandAllGroups cannot be
        // collapsed.
        return true;
    }

    @Override
    public void setViews() {
        super.setViews();
        showView(footerText);
        footerText.setText(R.string.buy_vips);
        setOnClickListener(R.id.btn_footer_tv);
        expandAllGroups();
    }
}
