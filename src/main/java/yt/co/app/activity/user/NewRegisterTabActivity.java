/*
 * Registration start screen with two tabs, one for mobile sign-up and one for email sign-up, under
 * a fixed-height header and a transparent title bar.
 */
package yt.co.app.activity.user;

import android.view.View;

import lib.ut.activity.base.BaseTabActivity;
import lib.ut.util.PicListHelper;
import lib.ys.decor.LayoutDecor;
import lib.ys.ex.TitleBarEx;
import lib.ys.util.view.LayoutParamsFactory;

import yt.co.app.R;

public class NewRegisterTabActivity extends BaseTabActivity {


    private TitleBarEx titleBar;

    @Override
    public void initData() {
        super.initData();
        setTabStyle(1);
        addRegisterTabs();
    }

    private void addRegisterTabs() {
        // Tab order sets the page index: 0 is mobile and 1 is email.
        addTab(new MobileRegisterFragment(), getString(R.string.reg_by_mobile));
        addTab(new EmailRegisterFragment(), getString(R.string.reg_by_email));
    }


    @Override
    protected LayoutDecor.Placement getDecorPlacement() {
        return LayoutDecor.Placement.above;
    }

    @Override
    public View getTopView() {
        View view = inflate(R.layout.layout_tab_register);
        // Match-parent width and a fixed 144dp header height.
        view.setLayoutParams(LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, dpToPx(144.0F)));
        return view;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar = getTitleBar();
    }

    @Override
    public void initNavBar() {
        // An "mType" of 100, or no extra at all, shows the VIP title; any other value shows the
        // store title.
        setNavBarTitle((getIntent().getIntExtra("mType", 100) == 100) ? R.string.register_preview_vip : R.string.register_preview_store);
        setupNavBar();
    }

    @Override
    public void onSetup() {
        super.onSetup();
        // "vp_item" chooses the opening tab by index and defaults to the mobile tab; false turns
        // off the page-change animation.
        setCurrentPage(getIntent().getIntExtra("vp_item",0), false);
        titleBar.setBackgroundAlpha(0);
        PicListHelper.decorateTitleBar(titleBar, this);
    }

}
