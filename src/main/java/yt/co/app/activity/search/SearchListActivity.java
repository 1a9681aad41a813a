/*
 * Runs a tabbed search screen with a search field in the navigation bar. initToolbar builds the
 * header and a SearchHistoryDialog, loadData requests the search history and adds two list tabs,
 * and setViews wires the keyboard search key. Submitting a keyword, by keyboard or by the header
 * button, sends it through Dispatcher as event 26 and closes the popup if it is open. History
 * replies under listRequestCode are parsed into search models and shown in the dialog, anchored
 * below the header. Event 27 sends a request to clear the history.
 */
package yt.co.app.activity.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import java.util.List;

import lib.ut.activity.base.BaseTabActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiResult;
import lib.ut.events.Dispatcher;
import lib.ut.model.CustomEVal;
import lib.ys.decor.DecorLayout;
import lib.ys.util.view.LayoutParamsFactory;

import yt.co.app.R;
import app.dialog.SearchHistoryDialog;
import yt.co.app.frag.list.PublishDemandFragment;
import yt.co.app.frag.list.UTouUserFragment;
import yt.co.app.parser.AppResponseParser;

public class SearchListActivity extends BaseTabActivity {
    EditText searchEdit;
    SearchHistoryDialog resultAdapter;
    View headerView;
    /**
     * Request code of the history list request; parseResponse and handleResponse both match on it.
     */
    private int listRequestCode = 100;
    /**
     * Request code of the clear-history request; parseResponse maps its reply to a CustomEVal.
     */
    private int reloadRequestCode = 101;

    /**
     * Adds a PublishDemandFragment tab whose arguments are type "att" and an empty s_type.
     */
    private void addBusinessTab(String title) {
        Fragment fragment = new PublishDemandFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "att");
        bundle.putString("s_type", "");
        fragment.setArguments(bundle);
        addTab(fragment, title);
    }

    /**
     * Adds a UTouUserFragment tab whose arguments are type "member" and an empty s_type.
     */
    private void addMemberTab(String title) {
        Fragment fragment = new UTouUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "member");
        bundle.putString("s_type", "");
        fragment.setArguments(bundle);
        addTab(fragment, title);
    }

    /**
     * Set in getHeaderView to the history list view inside the tab header.
     */
    View historyListView;

    /**
     * Opens the page given by the vp_item extra without animation; a missing extra gives 0. Then
     * it makes the keyboard search key submit the keyword.
     */
    @Override
    public void setViews() {
        super.setViews();
        int item = getIntent().getIntExtra("vp_item", 0);
        setCurrentPage(item, false);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed by returning true. Any other action
                // returns false, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchEdit.getText().toString();
                    Dispatcher.getInstance().dispatch(26, keyword);
                    // Closes the history popup only when it is showing, so a search always leaves
                    // it closed.
                    if (resultAdapter.isExpanded()) {
                        resultAdapter.hide();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Chooses a parser by request code. Any other code, such as the 0 used in ensureData, goes to
     * the base class parser.
     */
    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        if (requestCode == listRequestCode) {
            return AppResponseParser.parseSearchModels(response.getMessage());
        }else if(requestCode == reloadRequestCode){
            return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        }
        return super.parseResponse(requestCode, response);
    }

    @Override
    public void initToolbar() {
        // setViews and handleResponse dereference searchEdit and resultAdapter, so these
        // assignments have to happen before either of them runs.
        headerView = View.inflate(this, R.layout.layout_header_search_edit, null);
        getNavBar().addCustomView(headerView, LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT), null);
        resultAdapter = new SearchHistoryDialog(this);
        searchEdit = (EditText) headerView.findViewById(R.id.home_search);
        headerView.findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchListActivity.this.finish();
            }
        });
        headerView.findViewById(R.id.search_content_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchEdit.setText("");
            }
        });
        // The home_reg button does the same as the keyboard search key: it dispatches event 26
        // with the current text and hides an open popup.
        headerView.findViewById(R.id.home_reg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = searchEdit.getText().toString();
                Dispatcher.getInstance().dispatch(26, keyword);
                if (resultAdapter.isExpanded()) {
                    resultAdapter.hide();
                }
            }
        });
    }

    @Override
    public void onError(int requestCode, NetException error) {
        super.onError(requestCode, error);
        // Any failed request switches the screen to the error view state.
        setViewState(DecorLayout.ViewState.ERROR);
    }

    /**
     * Sends the history request before the tabs are added. The reply arrives later through
     * parseResponse and handleResponse.
     */
    @Override
    public void loadData() {
        super.loadData();
        execRequest(listRequestCode, ApiRequests.getSearchHistory(0));
        addBusinessTab("商机需求");
        addMemberTab("企业机构");
    }

    /**
     * Event 27 sends the clear-history request under reloadRequestCode.
     */
    @Override
    public void handle(int requestCode, Object data) {
        super.handle(requestCode, data);
        if (requestCode == 27) {
            execRequest(reloadRequestCode, ApiRequests.clearSearchHistory());
        }
    }

    /**
     * Only listRequestCode replies are handled; replies with other codes are ignored here.
     */
    @Override
    public void handleResponse(int requestCode, Object data) {
        if(requestCode == listRequestCode){
            ApiResult result = (ApiResult) data;
            if (result.isSuccess()) {
                List models = result.getData();
                // A null or empty list hides the popup rather than showing an empty one.
                if (models == null || models.size() <= 0) {
                    resultAdapter.hide();
                } else {
                    // Loads the list into the dialog and shows it inside the dialog first. The
                    // toggle below then decides whether the popup window itself appears.
                    resultAdapter.setHistory(models);
                    resultAdapter.showHistory();
                    // toggles the result popup below the search header
                    if (resultAdapter.isExpanded()) {
                        resultAdapter.hide();
                    } else {
                        resultAdapter.showAt(headerView);
                        resultAdapter.setExpanded(true);
                    }
                }
            } else {
                // A failed result goes to onError, which switches the screen to the error view
                // state.
                onError(requestCode, new NetException(result.getError()));
            }
        }

    }

    /**
     * Builds the white strip above the tabs, 44dp high once converted to pixels, and keeps a
     * reference to its history list view.
     */
    @Override
    public View getHeaderView() {
        View inflate = inflateView(R.layout.layout_tab_search);
        inflate.setBackgroundColor(Color.WHITE);
        inflate.setLayoutParams(LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, dpToPx(44)));
        historyListView = inflate.findViewById(R.id.history_list_layout);
        return inflate;
    }

    /**
     * When the base class reports no data, this starts a refresh and requests the history again
     * under code 0. It returns true in both cases.
     */
    @Override
    public boolean ensureData() {
        if (!super.ensureData()) {
            refresh(1);
            execRequest(0, ApiRequests.getSearchHistory(0));
        }
        return true;
    }
}
