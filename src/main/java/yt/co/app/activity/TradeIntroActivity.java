/*
 * Trade introduction screen: a view pager with three list fragments and a header of three tab
 * labels over an underline indicator. initData adds the pages in tab order, initView looks up the
 * header views, and createIndicator styles the indicator that initView found. The tabs and the
 * pager are synced both ways: a tab click moves the pager, and a page change updates which tab
 * label is shown as selected.
 */
package yt.co.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import lib.ut.activity.base.BaseVPActivity;
import lib.ys.resource.ResourceUtil;
import lib.ys.view.pager.indicator.PagerIndicator;
import lib.ys.view.pager.indicator.UnderlinePageIndicator;

import yt.co.app.R;
import yt.co.app.frag.InvestAndTradeListFrag;

/**
 * 交易介绍页面
 */
public class TradeIntroActivity extends BaseVPActivity {
    /**
     * These indices are both the tab positions and the pager positions, because initData adds
     * exactly one fragment per tab in this same order.
     */
    private final int ruleTabIndex = 0;
    private final int exampleTabIndex = 1;
    private final int modelTabIndex = 2;
    private TextView ruleTab, exampleTab, modelTab;
    private UnderlinePageIndicator indicator3;

    @Override
    public void initListener() {
        super.initListener();
        ruleTab.setOnClickListener(this);
        exampleTab.setOnClickListener(this);
        modelTab.setOnClickListener(this);
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                ruleTab.setSelected(false);
                exampleTab.setSelected(false);
                modelTab.setSelected(false);
                // The three labels are cleared first so that only one stays selected; a position
                // outside 0 to 2 leaves all of them unselected.
                switch (i) {
                    case ruleTabIndex:
                        ruleTab.setSelected(true);
                        break;
                    case exampleTabIndex:
                        exampleTab.setSelected(true);
                        break;
                    case modelTabIndex:
                        modelTab.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Opens on the rule tab's page, position 0.
        setCurrentPage(0);
    }

    @Override
    public void initToolbar() {
        setVpBackClick();
        getTitleBar().setTitle(R.string.title_trade_intro);
    }

    @Override
    public void initData() {
        // Page i is given invest type String.valueOf(i), so the rule, example and model tabs show
        // types "0", "1" and "2".
        for (int i = 0; i < 3; i++) {
            InvestAndTradeListFrag frag = new InvestAndTradeListFrag();
            frag.setInvestType(String.valueOf(i));
            addFragment(frag);
        }
    }

    @Override
    public void initView() {
        super.initView();
        ruleTab = (TextView) findView(R.id.trade_intro_header_rule);
        exampleTab = (TextView) findView(R.id.trade_intro_header_example);
        modelTab = (TextView) findView(R.id.trade_intro_header_model);
        indicator3 = (UnderlinePageIndicator) findView(R.id.trade_intro_header_indicator);
    }

    @Override
    public void onClick(View v) {
        // The clicked label is marked selected before the switch, so its highlight does not depend
        // on the pager calling back onPageSelected.
        ruleTab.setSelected(false);
        exampleTab.setSelected(false);
        modelTab.setSelected(false);
        v.setSelected(true);
        switch (v.getId()) {
            case R.id.trade_intro_header_rule:
                setCurrentPage(ruleTabIndex);
                break;
            case R.id.trade_intro_header_example:
                setCurrentPage(exampleTabIndex);
                break;
            case R.id.trade_intro_header_model:
                setCurrentPage(modelTabIndex);
                break;
        }
    }

    @Override
    protected PagerIndicator createIndicator() {
        // Uses the indicator that initView found in the header, so the header must already be
        // inflated and looked up by the time this runs.
        indicator3.setSelectedColor(ResourceUtil.getColor(R.color.yellow));
        indicator3.setFades(false);
        // The underline width is given as 72 dp and turned into pixels for the current screen
        // density.
        indicator3.setLineWidth(dpToPx(72));
        return indicator3;
    }

    @Override
    public int getContentHeaderViewId() {
        return R.layout.activity_trade_intro_header;
    }
}
