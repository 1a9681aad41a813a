/*
 * Builds a pager of four contact list tabs for one user. The id comes from the activity's "Uid"
 * extra and falls back to the signed-in profile's id when empty.
 */
package yt.co.app.frag;

import lib.ut.fragment.base.TabPagerFragment;
import lib.ut.model.Profile;
import lib.utsns.ui.contact.friend.FriendListFragment;
import lib.utsns.ui.contact.friend.ServiceListFragment;
import lib.ys.util.StringUtils;

import yt.co.app.R;

public class ContactsTabFrag extends TabPagerFragment {
	private String uid;

	@Override
	public void initView() {
		super.initView();
	}

	@Override
	public void initData() {
		super.initData();
		uid = getActivityIntent().getStringExtra("Uid");
		if(StringUtils.isEmpty(uid)){
			uid = Profile.getInstance().getUid();
		}

		// Tabs appear in the order of these addTab calls. Each fragment gets the same user id and
		// its own first argument, from 1 to 4.
		addTab(FriendListFragment.newInstance(1,uid),
				getString(R.string.cntcts_tab_friends));
		addTab(ServiceListFragment.newInstance(2,uid),
				getString(R.string.cntcts_tab_care));
		addTab(ServiceListFragment.newInstance(3,uid),
				getString(R.string.cntcts_tab_fans));
		addTab(FriendListFragment.newInstance(4,uid),
				getString(R.string.cntcts_tab_visitor));
	}
}
