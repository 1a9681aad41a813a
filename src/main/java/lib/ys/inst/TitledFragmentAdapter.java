/*
 * Fragment pager adapter whose page titles come from PagerTitle items; all behavior is inherited
 * from PagerAdapterEx.
 */
package lib.ys.inst;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import lib.ys.adapter.PagerAdapterEx;

public class TitledFragmentAdapter extends PagerAdapterEx<Fragment, PagerTitle> {

	public TitledFragmentAdapter(FragmentManager fm) {
		super(fm);
	}
}
