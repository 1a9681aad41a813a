/*
 * Hosts the notification fragment as the only page of a view-pager activity that shows a back
 * icon.
 */
package yt.co.app.activity.me;

import lib.ut.activity.base.BaseVPActivity;

import yt.co.app.R;
import yt.co.app.frag.profile.NotifyFragment;

public class MessageActivity extends BaseVPActivity {
    @Override
    public void initTitleBar() {
        findTextViewByText(getString(R.string.msg_tab_notify));
        showBackIcon();
    }

    @Override
    public void initData() {
        addFragment(new NotifyFragment());
    }

}
