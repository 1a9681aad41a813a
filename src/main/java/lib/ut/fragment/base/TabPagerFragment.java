/*
 * A pager of fragments with a row of tab views. Subclasses call addTab to record a title and add
 * its page at the same index. flushPendingItems inflates one equally weighted tab view per title,
 * wires tab clicks and a page listener that keeps exactly one tab selected, and opens the page
 * given by the "vp_item" argument. A tab set with setPendingIndex works like an action button:
 * selecting it calls onSelectedTabAgain and returns to the last page. refreshTabs rebuilds
 * everything, and loadHeaderData fetches the user's profile.
 */
package lib.ut.fragment.base;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.net.request.Response;
import lib.ut.AppResources;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.Profile;
import lib.ut.util.PicListHelper;
import lib.ut.view.BadgeView;
import lib.ys.resource.ResourceUtil;
import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.view.pager.indicator.PagerIndicator;
import lib.ys.view.pager.indicator.UnderlinePageIndicator;

public abstract class TabPagerFragment extends EventBusBaseFragment {

    /**
     * Found in initViews; when the layout has no fb view it is null, so createIndicator returns
     * null and the single-page hiding step is skipped.
     */
    private UnderlinePageIndicator indicator2;

    /**
     * Request code for loadHeaderData's user request; parseResponse matches on it.
     */
    public static final int TAB_LIST_REQUEST = 1000;

    /**
     * Kept parallel to the pages, so title i, tab view i and page i share an index.
     */
    private List<String> tabTitles = new ArrayList<String>();
    /**
     * initialTab comes from the "vp_item" argument. tabIndex is a single value that picks the
     * layout for every tab view.
     */
    private int initialTab, tabIndex = 0;
    /**
     * -1 means no pending tab, since page indices start at 0.
     */
    private int pendingIndex = -1;
    /**
     * The last page selected that was not the pending tab; selecting the pending tab returns here.
     */
    private int lastIndex = -1;


    @Override
    public void flushPendingItems() {
        super.flushPendingItems();

        LinearLayout.LayoutParams params = LayoutParamsFactory.createLinearLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;

        if (tabContainer != null) {
            int N = tabTitles.size();
            for (int i = 0; i < N; i++) {
                View v;
                // tabIndex is not the loop counter, so every tab uses the same layout: X4 when
                // tabIndex is 1, W4 otherwise.
                if (tabIndex == 1) {
                    v = inflateLayout(AppResources.LayoutIds.X4);
                } else if (tabIndex == 2) {
                    v = inflateLayout(AppResources.LayoutIds.W4);
                } else {
                    v = inflateLayout(AppResources.LayoutIds.W4);
                }
                TextView tv = (TextView) v.findViewById(AppResources.ResIds.dk);
                tv.setText(tabTitles.get(i));
                // A final copy of i so each click listener keeps its own tab index.
                final int index = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the pending tab runs onSelectedTabAgain without changing pages;
                        // any other tab switches to its page.
                        if (index == pendingIndex) {
                            onSelectedTabAgain();
                            return;
                        }
                        setCurrentPage(index);
                    }
                });
                tabContainer.addView(v, params);
            }
        }

        setPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Clears every tab's selection before selecting the new page's tab, so only one
                // tab shows as selected.
                for (int j = 0; j < tabContainer.getChildCount(); j++) {
                    View child = tabContainer.getChildAt(j);
                    child.setSelected(false);
                }
                tabContainer.getChildAt(i).setSelected(true);

                // Tapping the pending tab runs its action and returns to the previous tab
                if (i == pendingIndex) {
                    onSelectedTabAgain();
                    // Example: with lastIndex 0 and pendingIndex 2, swiping to page 2 calls
                    // onSelectedTabAgain, moves back to page 0 and reselects tab 0; lastIndex
                    // stays 0.
                    setCurrentPage(lastIndex);
                    tabContainer.getChildAt(lastIndex).setSelected(true);
                    return;
                }
                lastIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // The start page and lastIndex are set together, so the pending-tab return target is valid
        // before any user action.
        setCurrentPage(initialTab);
        lastIndex = initialTab;

        // With one page or none the indicator is hidden; otherwise the initial tab is marked
        // selected.
        if (getCount() <= 1) {
            if (indicator2 != null) {
                goneView(indicator2);
            }
        } else {
            if (tabContainer != null) {
                tabContainer.getChildAt(initialTab).setSelected(true);
            }
        }
    }

    @Override
    public Object parseResponse(int requestCode, Response body) throws Exception {
        // Only the profile request is parsed here; other codes yield null.
        if (requestCode == TAB_LIST_REQUEST) {
            return ResponseParser.parseProfile(body.getMessage());
        }
        return null;
    }


    protected void addTab(Fragment fragment, String text) {
        tabTitles.add(text);
        addPage(fragment);
    }

    protected void addFragment(Fragment fragment, String text) {
        addTab(fragment, text);
    }

    /**
     * Rebuilds the tabs: drops every tab and page, lets initData add them again and lays them out.
     */
    protected void refreshTabs() {
        // Tab views are removed before flushPendingItems runs again, because it appends one view
        // per title and would otherwise duplicate the row.
        tabTitles.clear();
        clearItems();
        if (tabContainer != null) {
            tabContainer.removeAllViews();
        }
        initData();
        notifyDataSetChanged2();
        flushPendingItems();
    }

    protected void setTitleButton(@StringRes int ResId, View.OnClickListener callback) {
        PicListHelper.setTitleButton(getTitleBar(), ResId, callback);
    }

    protected TextView findTitleView(@StringRes int textId) {
        return PicListHelper.findTextView(getTitleBar(), textId);
    }


    @Override
    public void setUpTitle() {
        getTitleBar().setContentView(
                inflateLayout(AppResources.LayoutIds.T4),
                LayoutParamsFactory.createLinearLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT),
                null);
    }

    public void loadHeaderData() {
        if (!isAdded())
            return;
        String uid = Profile.getInstance().getUid();
        // Skips the request when the fragment is not attached or the uid is empty or "0".
        if (TextUtils.isEmpty(uid) || "0".equals(uid))
            return;
        sendRequest(TAB_LIST_REQUEST, ApiRequests.getUser(uid));
    }

    protected BadgeView getBadgeView(int tabIndex) {
        // Expects each tab view's layout to contain an Sa badge; tabIndex is a position in the tab
        // row.
        return (BadgeView) tabContainer.getChildAt(tabIndex)
                .findViewById(AppResources.ResIds.Sa);
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setPendingIndex(int pendingIndex) {
        this.pendingIndex = pendingIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public void initState() {
        if (getArguments() != null) {
            // Without arguments, or without "vp_item", initialTab stays 0.
            initialTab = getArguments().getInt("vp_item", 0);
        }
    }

    /**
     * The row holding one tab view per title; assigned in initViews and null if the layout has no
     * gb view.
     */
    private LinearLayout tabContainer;

    @Override
    public void initViews() {
        super.initViews();
        tabContainer = (LinearLayout) findView(AppResources.ResIds.gb);
        indicator2 = (UnderlinePageIndicator) findView(AppResources.ResIds.fb);
    }

    @Override
    protected PagerIndicator createIndicator() {
        PagerIndicator piti;
        if (indicator2 != null) {
            // Styles the indicator with colour M3, no fading and a 72dp line width.
            piti = indicator2;
            indicator2.setSelectedColor(ResourceUtil.getColor(AppResources.ColorIds.M3));
            indicator2.setFades(false);
            indicator2.setLineWidth(dpToPx(72.0F));
        } else {
            piti = null;
        }
        return piti;
    }

    /**
     * Hook for the pending tab or a repeat tap on it; does nothing unless overridden.
     */
    public void onSelectedTabAgain() {
    }

}
