/*
 * Builds a two-tab pager of DemandChatListFrag lists. Each list gets its demand status through a
 * "status" argument: 2 for the progressing tab and 3 for the ended tab.
 */
package yt.co.app.frag;

import android.os.Bundle;

import lib.ut.fragment.base.TabPagerFragment;

import yt.co.app.R;

public class BizOrderTabFrag extends TabPagerFragment {

	private DemandChatListFrag createTab(int demandStatus) {
		DemandChatListFrag frag = new DemandChatListFrag();

		Bundle bundle = new Bundle();
		bundle.putInt("status", demandStatus);
		frag.setArguments(bundle);

		return frag;
	}

	@Override
	public void initData(){
		super.initData();

		addTab(createTab(2), getString(R.string.title_progressing));
		addTab(createTab(3), getString(R.string.title_end));
	}

}
