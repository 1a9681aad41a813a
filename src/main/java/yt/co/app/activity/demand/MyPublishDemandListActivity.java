/*
 * Tabbed list of a user's published demands, one PublishDemandListFrag per tab. initData decides
 * whether the viewed uid is the logged-in user. It always adds the "issue" and "join" tabs with
 * self or other-user titles, and adds "collect" only for self. bindData then selects the tab given
 * by the "vp_item" extra.
 */
package yt.co.app.activity.demand;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import lib.ut.activity.base.BaseTabActivity;
import lib.ut.model.Profile;
import lib.ys.util.view.LayoutParamsFactory;

import yt.co.app.R;
import yt.co.app.frag.PublishDemandListFrag;

public class MyPublishDemandListActivity extends BaseTabActivity {

    String uid = "";
    boolean isSelf = true;

    @Override
    public void bindData() {
        super.bindData();
        // The tab index comes from "vp_item" and defaults to 0, the "issue" tab.
        int defaultSel = getIntent().getIntExtra("vp_item", 0);
        setCurrentPage(defaultSel, false);
    }

    @Override
    public void initTitleBar() {
        setTitleText(R.string.publish_my_info);
        addBackIcon();
    }

    @Override
    public View getTopView() {
        // The tab strip is white, full width and fixed at 44dp tall.
        View v = inflateView(R.layout.layout_tab);
        v.setBackgroundColor(Color.WHITE);
        v.setLayoutParams(LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, dpToPx(44f)));
        return v;
    }

    /**
     * Each tab gets its own fragment, whose arguments carry the status tag plus uid and isSelf as
     * they are at call time. This is why initData sets both of them before adding any tab.
     */
    private void addPublishTab(String tag, String title) {
        Fragment fg = new PublishDemandListFrag();
        Bundle bundle = new Bundle();
        bundle.putString("order_status", tag);
        bundle.putBoolean("isSelf", isSelf);
        bundle.putString("uid", uid);
        fg.setArguments(bundle);
        addTab(fg, title);
    }

    @Override
    public void initData() {
        super.initData();
        uid = getIntent().getStringExtra("uid");
        String myUid = Profile.getInstance().getUid();
        // When the logged-in uid is empty, isSelf keeps its default true.
        if (!TextUtils.isEmpty(myUid)) {
            isSelf = myUid.equals(uid);
        }
        addPublishTab("issue", getString(isSelf ? R.string.publish_my_published_info : R.string.publish_ta_published_info));

        addPublishTab("join", getString(isSelf ? R.string.publish_my_join_info : R.string.publish_ta_join_info));
        if (isSelf) {
            addPublishTab("collect", getString(R.string.publish_my_collect_info));
        }
    }

}
