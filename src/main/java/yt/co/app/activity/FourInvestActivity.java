/*
 * Shows five InvestAndTradeSearchFrag pages in a view pager with a tab strip: a summary page
 * first, then buy, produce, contract and business. initData creates the fragments and their titles
 * in that same order, and setViews opens the page chosen by the four_invest_index extra. In mode
 * 0, a popup lists the profile's VIP countries. Choosing one stores its id in vip, updates the
 * header label and passes the id to every page as a filter.
 */
package yt.co.app.activity;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.base.BaseVPActivity;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.config.GlConfig;
import lib.ut.util.PicListHelper;
import lib.ys.inst.PagerTitle;
import lib.ys.util.ViewAnimUtils;
import lib.ys.view.pager.indicator.TabStripIndicator;

import yt.co.app.R;
import yt.co.app.frag.InvestAndTradeSearchFrag;
import app.popup.CountryListPopup;

/**
 * 首页－四种模式
 */
public class FourInvestActivity extends BaseVPActivity implements CountryListPopup.OnCountrySelectListener {
    private int initialIndex;
    private int mainMode;

    private List<Vip> vipList;
    private TextView summaryView, buyView, produceView, contractView, businessView, countryNameView;
    private TabStripIndicator tabIndicator;
    private View arrowView;
    private CountryListPopup filterPopup;
    private Vip vip;

    private List<PagerTitle> pagerTitles;
    /**
     * These ids are used both as page invest types and as title ids. Summary is 4 but sits at page
     * 0.
     */
    private final int tabBuy = 0;
    private final int tabProduce = 1;
    private final int tabContract = 2;
    private final int tabBusiness = 3;
    private final int tabSummary = 4;

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCountrySelected(String text) {
        vip.put(Vip.VipField.id, text);
        if (countryNameView != null) countryNameView.setText(GlConfig.getInstance().getCountryName(text));
        // Every page is an InvestAndTradeSearchFrag, as built in initData, so the cast holds and
        // each page gets the new filter.
        InvestAndTradeSearchFrag frag;
        for (int i = 0; i < getCount(); i++) {
            frag = (InvestAndTradeSearchFrag) getItem2(i);
            frag.setFilterId(text);
        }
    }

    @Override
    public void initData() {
        mainMode = getIntent().getIntExtra("main_mode", 1);
        vip = new Vip();
        // Only mode 0 loads the VIP list for the popup; other modes set the id to "".
        if (mainMode == 0) {
            vipList = Profile.getInstance().getVipMap();
        } else vip.put(Vip.VipField.id, "");
        // The summary fragment is added first so it becomes page 0. The loop then adds invest
        // types "0" to "3" as pages 1 to 4.
        InvestAndTradeSearchFrag frag = new InvestAndTradeSearchFrag();
        frag.setInvestType(String.valueOf(tabSummary));
        if (PicListHelper.isNotEmpty(vip.getObject(Vip.VipField.id))) frag.setFilterId(vip.getString(Vip.VipField.id));
        addFragment(frag);
        for (int i = 0; i < 4; i++) {
            frag = new InvestAndTradeSearchFrag();
            frag.setInvestType(i + "");
            if (PicListHelper.isNotEmpty(vip.getObject(Vip.VipField.id)))
                frag.setFilterId(vip.getString(Vip.VipField.id));
            addFragment(frag);
        }

        initialIndex = getIntent().getIntExtra("four_invest_index", 0);
        filterPopup = new CountryListPopup(this, this);
        pagerTitles = new ArrayList<>();
        // Title order must match fragment order so each tab names its page.
        pagerTitles.add((PagerTitle) new PagerTitle().put(PagerTitle.TitleKey.id, tabSummary).put(PagerTitle.TitleKey.name, getString(R.string.main_calc_invest_summary)));
        pagerTitles.add((PagerTitle) new PagerTitle().put(PagerTitle.TitleKey.id, tabBuy).put(PagerTitle.TitleKey.name, getString(R.string.main_calc_invest_buy)));
        pagerTitles.add((PagerTitle) new PagerTitle().put(PagerTitle.TitleKey.id, tabProduce).put(PagerTitle.TitleKey.name, getString(R.string.main_calc_invest_produce)));
        pagerTitles.add((PagerTitle) new PagerTitle().put(PagerTitle.TitleKey.id, tabContract).put(PagerTitle.TitleKey.name, getString(R.string.main_calc_invest_contract)));
        pagerTitles.add((PagerTitle) new PagerTitle().put(PagerTitle.TitleKey.id, tabBusiness).put(PagerTitle.TitleKey.name, getString(R.string.main_calc_invest_business)));
        getPagerAdapter().setTitles(pagerTitles);
    }

    @Override
    public void initNavBar() {
        addBackIcon();
        getNavBar().setTitle(R.string.title_four_invest);
        if (mainMode == 0) {
            // The country selector and its popup are set up only in mode 0. Right after it is
            // added, goneView hides the nav bar's right area.
            getNavBar().addViewRight(inflateView(R.layout.layout_title_four_invest_right), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup's checked flag tracks whether it is open. A tap while it is open
                    // closes it; otherwise the tap fills it with vipList, shows it under the nav
                    // bar and turns the arrow 180 degrees over 100 ms.
                    if (filterPopup.isChecked())
                        filterPopup.dismiss();
                    else {
                        filterPopup.setCountries(vipList);
                        filterPopup.showAsDropDown(getNavBar());
                        ViewAnimUtils.rotate(arrowView, 180, 100L);
                        filterPopup.setChecked(true);
                    }
                }
            });
            goneView(getNavBar().getLayoutRight());
        }
    }

    @Override
    public void setViews() {
        super.setViews();

        buyView.setOnClickListener(this);
        summaryView.setOnClickListener(this);
        produceView.setOnClickListener(this);
        contractView.setOnClickListener(this);
        businessView.setOnClickListener(this);

        if (mainMode == 0 && countryNameView != null) {
            if (PicListHelper.isNotEmpty(vip.getObject(Vip.VipField.id))) countryNameView.setText(GlConfig.getInstance().getCountryName(vip.getString(Vip.VipField.id)));
            else countryNameView.setText(R.string.title_all_city);
        }
        filterPopup.setOutsideDismiss(true);
        // Resets the arrow and the flag however the popup closes, including an outside tap, so the
        // next tap opens it again.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewAnimUtils.rotate(arrowView, 0, 100L);
                filterPopup.setChecked(false);
            }
        });
        // Offset by one because summary is page 0, e.g. index 0 opens buy on page 1.
        setCurrentPage(initialIndex + 1);
        tabIndicator.setViewPager(getViewPager());
    }

    @Override
    protected void notifyAdapterChanged() {
        super.notifyAdapterChanged();
        // Keeps the tab strip in step whenever the pager adapter changes.
        tabIndicator.notifyDataSetChanged();
    }

    @Override
    public int getContentHeaderViewId() {
        return R.layout.activity_four_invest_header;
    }

    @Override
    public void findViews() {
        super.findViews();
        summaryView = (TextView) findView(R.id.four_invest_header_summary);
        buyView = (TextView) findView(R.id.four_invest_header_buy);
        produceView = (TextView) findView(R.id.four_invest_header_produce);
        contractView = (TextView) findView(R.id.four_invest_header_contract);
        businessView = (TextView) findView(R.id.four_invest_header_business);
        tabIndicator = (TabStripIndicator) findView(R.id.four_invest_header_indicator);
        countryNameView = (TextView) findView(R.id.title_country_selector_tv_name);
        arrowView = findView(R.id.title_country_selector_iv_arrow);
    }

}
