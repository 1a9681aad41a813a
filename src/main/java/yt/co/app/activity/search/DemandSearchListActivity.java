/*
 * Search screen for demand listings with a single result tab. The title bar carries a search box:
 * submitting it by the keyboard search action or by the header button sends the keyword through
 * the Dispatcher as event 26. A popup history list is collapsed whenever the box gains focus, is
 * clicked or submits. A back press the base class does not consume requests search history, and
 * onDataLoaded fills and toggles that popup below the header. setupViews uses searchEditText and
 * resultListManager, which initHeader creates.
 */
package yt.co.app.activity.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;
import lib.ut.activity.base.BaseTabActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.result.ApiResult;
import lib.ut.events.Dispatcher;
import lib.ys.decor.DecorLayout;
import lib.ys.network.resp.AbstractListResponse;
import lib.ys.util.view.LayoutParamsFactory;
import yt.co.app.R;
import app.dialog.SearchHistoryDialog;
import yt.co.app.frag.list.PublishDemandFragment;
import yt.co.app.parser.ResponseParser;

import java.util.List;

public class DemandSearchListActivity extends BaseTabActivity {
	SearchHistoryDialog resultListManager;
	View headerView;
	EditText searchEditText;
	/**
	 * Default used only until initTabs overwrites it from the intent.
	 */
	private String searchType = "att";

	@Override
	public void setupViews() {
		super.setupViews();

		// A missing extra gives 0, the first page; only one tab is added here.
		int vp_item = getIntent().getIntExtra("vp_item", 0);
		setCurrentPage(vp_item, false);
		
		searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (resultListManager.isExpanded()) {
						resultListManager.collapse();
					}
				}
				
			}
		});
		
		searchEditText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (resultListManager.isExpanded()) {
					resultListManager.collapse();
				}
			}
		});
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	        @Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
	            	String keyword = searchEditText.getText().toString();
					Dispatcher.getInstance().dispatch(26, keyword);
					if (resultListManager.isExpanded()) {
						resultListManager.collapse();
					}
	                return true;
	            }
	            return false;
	        }
	    });
		hideContentView();
	}
	
	/** 添加搜索结果页*/
	private void addSearchTab(String tabName) {
		Fragment pageDiscover = new PublishDemandFragment();
		Bundle bundle = new Bundle();
		// The type is fixed, while s_type carries the value taken from the intent.
		bundle.putString("type", "att");
		bundle.putString("s_type", searchType);
		pageDiscover.setArguments(bundle);
		addTab(pageDiscover, tabName);
	}
	
	@Override
	public Object loadData(int method, Response resp) throws Exception {
		return ResponseParser.parseSearchModels(resp.getMessage());
	}
	
	@Override
	public void initHeader() {
		headerView = View.inflate(this, R.layout.layout_header_search_edit, null);
		TextView cancelBtn = (TextView) headerView.findViewById(R.id.home_reg);
		searchEditText = (EditText) headerView.findViewById(R.id.home_search);
		headerView.findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String keyword = searchEditText.getText().toString();
				Dispatcher.getInstance().dispatch(26, keyword);
			}
		});
		headerView.findViewById(R.id.search_content_clear).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("devlog", "onClick search_content_clear ");
				searchEditText.setText("");
			}
		});
		// Adds the inflated search header across the full title bar width, with its height
		// wrapping the content.
		getTitleBar().addCustomView(headerView, LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT), null);
		
		resultListManager = new SearchHistoryDialog(this);
	}

	@Override
	public void onLoadFailed(int method, NetException error) {
		super.onLoadFailed(method, error);
		setViewState(DecorLayout.ViewState.ERROR);
	}
	
	@Override
	public void initTabs() {
		super.initTabs();
		// getStringExtra yields null when the extra is absent, replacing the default. This must
		// precede addSearchTab, which copies searchType into the fragment's bundle.
		searchType = getIntent().getStringExtra("s_type");
		addSearchTab("商机需求");
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void onDataLoaded(int requestCode, Object data) {
		// Assumes the parsed result is an ApiResult; any other type would throw ClassCastException
		// here.
		AbstractListResponse result = (ApiResult) data;
		if (result.isSucceed()) {
			List history = result.getData();
			// A null or empty history collapses the popup instead of showing it.
			if (history !=null  && history.size() > 0) {
				resultListManager.setHistory(history);
				resultListManager.showHistory();
				// Acts as a toggle: an open popup is closed, otherwise it is shown under the
				// search header and marked expanded.
				if (resultListManager.isExpanded()) {
					resultListManager.collapse();
				} else {
					resultListManager.showBelow(headerView);
					resultListManager.setExpanded(true);
				}
			}else{
				resultListManager.collapse();
			}
		} else {
			// Wraps the server error so failure takes the same path as a network error, ending in
			// the ERROR view state.
			onLoadFailed(requestCode, new NetException(result.getError()));
		}
	}
	
	@Override
	public View getHeaderView() {
		// This local shadows the field; it is the 44dp white header above the tabs, not the search
		// header.
		View headerView = inflateView(R.layout.layout_tab_search);
		headerView.setBackgroundColor(Color.WHITE);
		headerView.setLayoutParams(LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, dpToPx(44.0F)));
		return headerView;
	}

	@Override
	public boolean handleBack() {
		// Always returns true, so back never reaches default handling; when the base class
		// declines it, history loading starts with request code 0.
		if (!super.handleBack()) {
			startLoading(1);
			executeRequest(0, ApiRequests.getSearchHistory(0));
		}
		return true;
	}
}
