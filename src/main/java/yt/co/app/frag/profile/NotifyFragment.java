/*
 * Shows one tab holding a conversation list, titled as notifications.
 */
package yt.co.app.frag.profile;

import lib.ut.fragment.base.TabPagerFragment;
import lib.ut.chat.fragment.ConversationListFragment;

import yt.co.app.R;

/**
 * 消息Fragment
 * 
 */
public class NotifyFragment extends TabPagerFragment{

	ConversationListFragment notifyList = null;
	@Override
	public void initTitleBar() {
		// Relies on initData having already created notifyList; the tip flag is also set there.
		notifyList.disableFirstLaunchTip(false);
		getTitleBar().setTitle(R.string.msg_tab_notify);
	}
	
	@Override
	public void initData() {
		super.initData();
		notifyList = new ConversationListFragment();
		notifyList.disableFirstLaunchTip(false);
		addTab(notifyList, getString(R.string.msg_tab_notify));
	}
}
