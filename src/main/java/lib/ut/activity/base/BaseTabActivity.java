/*
 * Builds a tab row over the BaseVPActivity pager. addTab records a title and adds its fragment, so
 * titles and pages share one index. initViews finds the tab container and underline indicator,
 * initData reads the start page from "vp_item", and setViews adds one tab per title, wires taps to
 * setCurrentPage and keeps the selected tab in step with page changes. tabStyle picks a 72 dp
 * underline (0) or larger tab text (1), so setTabStyle must be called before those steps read it.
 */
package lib.ut.activity.base;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppResources.ColorIds;
import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.util.PicListHelper;
import lib.ys.resource.ResourceUtil;
import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.view.pager.indicator.PagerIndicator;
import lib.ys.view.pager.indicator.UnderlinePageIndicator;

public abstract class BaseTabActivity extends BaseVPActivity {
    private LinearLayout tabContainer;
    private UnderlinePageIndicator underlineIndicator;
    private int startItem;
    private List<String> tabTitles = new ArrayList<>();

    @Override
    public void setViews() {
        super.setViews();

        // All tabs share one params object with weight 1, so each gets an equal width: with 3
        // tabs, each takes a third.
        LinearLayout.LayoutParams lp = LayoutParamsFactory.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        // Only tabs added before setViews appear; a later addTab adds a page without a title view.
        for (int i = 0; i < tabTitles.size(); i++) {
            View view = inflateView(LayoutIds.tab_item);
            TextView tvTabTitle = view.findViewById(ResIds.tab_item_title);
            tvTabTitle.setText(tabTitles.get(i));
            if (tabStyle == 1) {
                // Style 1 scales the title text from 56f through PicListHelper.
                tvTabTitle.setTextSize(PicListHelper.scaleTextSize(getApplication(), 56f));
            }
            final int position = i;
            tvTabTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setCurrentPage(position);
                }
            });
            tabContainer.addView(view, lp);
        }

        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every tab is cleared before one is selected, so exactly one stays marked.
                // Selecting page 2 of three leaves tabs 0 and 1 unselected.
                for (int i = 0; i < tabContainer.getChildCount(); i++) {
                    tabContainer.getChildAt(i).setSelected(false);
                }
                tabContainer.getChildAt(position).setSelected(true);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // startItem must be a valid tab index, since getChildAt returns null for any other value.
        setCurrentPage(startItem);
        tabContainer.getChildAt(startItem).setSelected(true);
    }

    @Override
    public void initToolbar() {
        // The inflated tab bar fills the toolbar's center view.
        getToolbar().setCenterView(inflateView(LayoutIds.tab_bar),
                LayoutParamsFactory.createLinearLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT), null);
    }

    protected void addTab(Fragment fragment, String tabTitle) {
        tabTitles.add(tabTitle);
        addFragment(fragment);
    }

    private int tabStyle = 0;

    public void setTabStyle(int tabStyle) {
        this.tabStyle = tabStyle;
    }

    /**
     * Hides the indicator and the tab row; the pages stay.
     */
    public void hideTabs() {
        underlineIndicator.setVisibility(View.GONE);
        tabContainer.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Defaults to the first page when "vp_item" is absent.
        startItem = getIntent().getIntExtra("vp_item", 0);
    }

    @Override
    public void initViews() {
        super.initViews();
        tabContainer = findViewById(ResIds.tab_container);
        underlineIndicator = (UnderlinePageIndicator) findViewById(ResIds.tab_indicator);
    }

    @Override
    protected PagerIndicator createIndicator() {
        // Uses the indicator found in initViews. Only style 0 sets a fixed underline width;
        // otherwise the width is left to the indicator.
        underlineIndicator.setSelectedColor(ResourceUtil.getColor(ColorIds.tab_indicator_color));
        underlineIndicator.setFades(false);
        if (tabStyle == 0) {
            underlineIndicator.setLineWidth(dpToPx(72));
        }
        return underlineIndicator;
    }
}
