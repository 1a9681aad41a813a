/*
 * Shows a home screen with a country selector in a transparent title bar, an auto-scrolling banner
 * and two list pages under a tab strip. setViews sets the selector label, then loads banners; a
 * successful load fills the banner, builds the pages once and shows content, and any failure shows
 * the error state. The chosen country id reaches every page and the Profile singleton through
 * selectCountry.
 */
package yt.co.app.frag.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.net.error.NetException;
import app.net.request.Response;
import lib.ut.api.ApiRequests;
import lib.ut.api.result.ApiResult;
import lib.ut.fragment.base.EventBusBaseFragment;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.group.Child;
import lib.ys.decor.DecorLayout;
import lib.ys.inst.PagerTitle;
import lib.ys.view.pager.indicator.TabStripIndicator;
import lib.ys.view.scrollableLayout.ScrollableLayout;

import yt.co.app.R;
import yt.co.app.activity.HomeCountrySelectActivity;
import yt.co.app.frag.BizListFrag;
import yt.co.app.parser.ResponseParser;
import yt.co.app.view.BannerView;

public class HomeFragment extends EventBusBaseFragment {

	private TabStripIndicator tabIndicator;
	private TextView countryText;
	private BannerView banner;
	private ScrollableLayout scrollLayout;
	
	private List<PagerTitle> titles;
	
	/**
	 * setupTabs adds only BizListFrag pages, so the cast holds for every page this class adds.
	 */
	@Override
	protected BizListFrag getPage(int i) {
		return (BizListFrag) super.getPage(i);
	}
	
	@Override
	public int getContentViewId() {
		return R.layout.fragment_home;
	}
	
	@Override
	protected DecorLayout.Placement getDecorPosition() {
		return DecorLayout.Placement.above;
	}
	
	@Override
	public void initTitleBar() {
		getTitleBar().setCustomView(inflate(R.layout.layout_title_country_selector), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// State 0 opens the country selector with request code 0, whose reply reaches
				// handleActivityResult; states 1 and 2 only show a toast, and other states do
				// nothing.
				switch(getDecorView().getViewState()){
					case 0:
						Intent intent = HomeCountrySelectActivity.createIntent(R.string.title_country_select);
						startActivityForResult(intent, 0);
						break;
					case 1:
						showToast(getString(R.string.please_later));
						break;
					case 2:
						showToast(getString(R.string.data_error_reload));
						break;
					default:
						break;
				}
			}
		});
		
		getTitleBar().setBackgroundAlpha(0);
	}
	
	@Override
	public void initViews() {
		super.initViews();
		tabIndicator = (TabStripIndicator) findView(R.id.home_layout_indicator);
		countryText = (TextView) findView(R.id.title_country_selector_tv_name);
		banner = (BannerView) findView(R.id.home_layout_banner);
		scrollLayout = (ScrollableLayout) findView(R.id.home_layout_scrollable);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The banner is null until initViews has run, so auto-scroll is toggled only once it
		// exists.
		if(banner != null){
			banner.stopAutoScroll();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(banner != null){
			banner.startAutoScroll();
		}
	}
	
	@Override
	public void setViews() {
		super.setViews();
		// The label and stored vip id come from the first pager title of a user with a type; with
		// no type or no titles the label uses a fixed text and the vip id is left unchanged.
		if(Profile.getInstance().hasUserType()){
			List<PagerTitle> s = Profile.getInstance().getPagerTitles();
			if(!s.isEmpty()){
				PagerTitle city = s.get(0);
				countryText.setText(city.getString(PagerTitle.TitleKey.name));
				Profile.getInstance().setVipId(city.getString(PagerTitle.TitleKey.id));
			}else{
				countryText.setText("\u5168\u90e8");
			}
		}else{
			countryText.setText("\u5168\u90e8");
		}
		
		// Every setViews pass reloads the banners; the tab pages are built only when that request
		// succeeds.
		refresh(1);
		loadData();
	}
	
	@Override
	public void initData() {
		titles = new ArrayList<PagerTitle>();
		titles.add((PagerTitle) new PagerTitle().put(PagerTitle.TitleKey.id, 0).put(PagerTitle.TitleKey.name, getString(R.string.role_store)));
		titles.add((PagerTitle) new PagerTitle().put(PagerTitle.TitleKey.id, Integer.valueOf(1)).put(PagerTitle.TitleKey.name, getString(R.string.main_calc_title_um)));
		getAdapter2().setData(titles);
	}
	
	private void loadData() {
		// Request id 0; requestData parses its reply, which onLoadSuccess then reads as an
		// ApiResult.
		sendRequest(0, ApiRequests.getBanners());
	}
	
	@Override
	public Object requestData(int requestId, Response request) throws Exception {
		return ResponseParser.parseBanners(request.getMessage());
	}
	
	private BizListFrag createChildFragment(String vipId, int type) {
		BizListFrag fragment = new BizListFrag();
		Bundle args = new Bundle();
		args.putInt("mType", type);
		args.putString("country_id", vipId);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onLoadSuccess(int requestId, Object data) {
		ApiResult result = (ApiResult)data;
		// An unsuccessful result is turned into a NetException from its error, so both kinds of
		// failure end in the ERROR view state.
		if(result.isSuccess()){
			banner.setData(result.getData());
			setupTabs();
			setViewState(DecorLayout.ViewState.CONTENT);
		}else{
			onLoadFailed(requestId, new NetException(result.getError()));
		}
	}
	
	@Override
	public void onLoadFailed(int requestId, NetException e) {
		super.onLoadFailed(requestId, e);
		setViewState(DecorLayout.ViewState.ERROR);
	}
	
	private void setupTabs(){
		// Banners reload on each setViews and back press, so this guard keeps pages from being
		// added again once any exist.
		if (getCount() > 0) {
			return;
		}
		// Pages start with the first VIP's id when a typed user has VIPs, otherwise with "-1", the
		// id handle pairs with the R.string.all label.
		String s = "-1";
		if(Profile.getInstance().hasUserType()){
			List<Vip> vips = Profile.getInstance().getVips();
			if(vips != null && !vips.isEmpty()){
				Vip vip = vips.get(0);
				s = vip.getString(Vip.VipField.id);
			}
		}
		
		final int id_claim = 200;
		final int id_service = 300;
		
		// The indicator is bound before pages are added; the overridden notifyDataSetChanged2 then
		// also refreshes it so both tabs appear.
		tabIndicator.setViewPager(getPager());
		addPage(createChildFragment(s, id_claim));
		addPage(createChildFragment(s, id_service));
		notifyDataSetChanged2();
		
		setPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				// The scrollable layout follows the selected page, so its container is switched on
				// each selection and set to page 0 below.
				scrollLayout.getHelper().setCurrentScrollableContainer(getPage(index));
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
		});
		
		scrollLayout.getHelper().setCurrentScrollableContainer(getPage(0));
	}
	
	@Override
	protected void notifyDataSetChanged2() {
		super.notifyDataSetChanged2();
		tabIndicator.notifyDataSetChanged();
	}
	
	@Override
	public void handle(int what, Object obj) {
		switch(what){
			case 4:
				// Event 4 resets to all countries with id "-1"; events 14 and 16 use the first
				// profile pager title.
				selectCountry("-1", getString(R.string.all));
				break;
			case 14:
			case 16:
				List<PagerTitle> s = Profile.getInstance().getPagerTitles();
				// a user without a VIP country sees all countries, as setViews shows
				if (s.isEmpty()) {
					selectCountry("-1", getString(R.string.all));
					break;
				}
				selectCountry(s.get(0).getString(PagerTitle.TitleKey.id), s.get(0).getString(PagerTitle.TitleKey.name));
				break;
		}
	}
	
	@Override
	protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result is read; data must then hold a Child under "selector_result", whose id
		// and name become the current country.
		if(resultCode != Activity.RESULT_OK){
			return;
		}
		Child child = (Child) data.getSerializableExtra("selector_result");
		selectCountry(child.getString(Child.ChildField.id), child.getString(Child.ChildField.name));
		Profile.getInstance().setVipId(child.getString(Child.ChildField.id));
		cancelRequest2(15);
	}
	
	private void selectCountry(String vipId, String name) {
		// Each existing page gets the new id; before setupTabs has run getCount is 0 and only the
		// label and profile change.
		for (int i = 0; i < getCount(); i++) {
			getPage(i).setCountryId(vipId);
		}
		countryText.setText(name);
		Profile.getInstance().setVipId(vipId);
	}
	
	@Override
	public boolean onBackPressed() {
		// When the base class does not consume back, the screen reloads instead; either way back
		// is reported as handled.
		if(!super.onBackPressed()){
			refresh(1);
			loadData();
		}
		return true;
	}
}
