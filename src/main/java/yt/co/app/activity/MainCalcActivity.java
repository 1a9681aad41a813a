package yt.co.app.activity;

import lib.ut.activity.base.other.BaseMainCalcActivity;

import yt.co.app.R;
import yt.co.app.frag.profile.NewHomeFragment;

/**
 * 计算器式主页: shows the UT home page.
 */
public class MainCalcActivity extends BaseMainCalcActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_main_calc;
    }

    @Override
    public void initData() {
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new NewHomeFragment()).commit();
        }
    }
}
