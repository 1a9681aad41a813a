/*
 * Hosts four main pages as fragments: home, service hall, notifications and profile. The tab views
 * are taken from the children of the tab bar layout. Every page except the first requires login.
 * LoginActivity opens when tabs are refreshed, when the base class asks for the login page and on
 * notification code 20. Each start of the activity also starts the IM login service.
 */
package yt.co.app.activity;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.base.other.BaseMainActivity;
import lib.ut.im.ImManager;
import lib.ys.inst.SharedNotifier;

import yt.co.app.R;
import yt.co.app.activity.user.LoginActivity;
import yt.co.app.frag.profile.HomeFragment;
import yt.co.app.frag.profile.NotifyFragment;
import yt.co.app.frag.profile.ProfileFragment;
import yt.co.app.frag.profile.ServiceHallFragment;
import yt.co.app.nav.Navigator;

public class MainActivity extends BaseMainActivity {

    @Override
    protected Boolean enableSwipeFinish() {
        return false;
    }

    @Override
    protected void refreshTabs() {
        // Opens login and jumps back to the first page, the only one that needs no login.
        startActivity(LoginActivity.class);
        setCurrentPage(0);

    }

    @Override
    protected List<View> createTabViews() {
        // Tab views are the tab bar's direct children in layout order; wrapping them in an extra
        // container would yield a single tab.
        ViewGroup tabView = (ViewGroup) findView(R.id.main_layout_tab);
        List<View> list = new ArrayList<>();
        for (int i = 0; i < tabView.getChildCount(); i++) {
            list.add(tabView.getChildAt(i));
        }
        return list;
    }

    @Override
    protected void showLoginPage() {
        startActivity(LoginActivity.class);
    }

    @Override
    public void initData() {
        super.initData();
        // Add order fixes the page indexes, with 0 as home and 1 as service hall; needsLogin and
        // setCurrentPage(1) use these positions.
        addFragment(new HomeFragment());
        addFragment(new ServiceHallFragment());
        addFragment(new NotifyFragment());
        addFragment(new ProfileFragment());
    }

    @Override
    public void onNotify(int what, Object objResult) {

        // The base handler runs first. Then code 20 opens login, 21 switches to page 1 and 17
        // routes to registration.
        super.onNotify(what, objResult);
        switch (what) {
            case 20:
                startActivity(LoginActivity.class);
                break;
            case 21:
                setCurrentPage(1);
                break;
            case 17:
                Navigator
                        .routeToRegister(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedNotifier.
                getInstance()
                .publish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so the IM login service is requested again
        // each time the activity becomes visible.
        ImManager
                .getInstance()
                .startLoginService();
    }

    @Override
    protected boolean needsLogin(int pos) {
        // Position 0 is the only page shown without login.
        return pos == 0 ? false : true;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }
}
