/*
 * Fragment that shows layout_blank and nothing else: every lifecycle hook and the click handler
 * are empty, and the nav bar is left as the base class sets it.
 */
package lib.ut.fragment;

import android.view.View;

import lib.ut.R;
import lib.ut.fragment.base.EventBusFragment;

public class BlankFragment extends EventBusFragment {
    @Override
    public int getContentViewId() {
        return R.layout.layout_blank;
    }

    @Override
    public void setViews() {

    }

    @Override
    public void initNavBar() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void findViews() {

    }

    @Override
    public void onClick(View v){

    }
}
