/*
 * Trading-hall screen. It logs a click event with the current user type and service id 0, then
 * shows a single BizOrderListFrag in the pager.
 */
package yt.co.app.activity.user;

import app.analytics.AnalyticsTracker;

import lib.ut.activity.base.BaseVPActivity;
import lib.ut.model.Profile;

import yt.co.app.frag.BizOrderListFrag;

public class SrHallActivity extends BaseVPActivity
{
    @Override
    public void initState() {
        AnalyticsTracker.logClickEvent("cu_click_tradinghall", String.valueOf(Profile.getInstance().getUserType()),
                "serviceId", String.valueOf(0), false);
        addFragment(new BizOrderListFrag());
    }

    /**
     * The nav bar is given no setup.
     */
    @Override public void initNavBar()
    {
    }

    @Override public void handle(int what, Object obj) {
        super.handle(what, obj);
    }
}
