/*
 * Single-tab variant of the search screen that lists companies in a UTouUserFragment, with the tab
 * bar hidden. initToolbar builds the search header and a SearchListDialog. The keyboard search key
 * and the home_reg button both dispatch event 26 with the typed keyword. Every reply is parsed as
 * search models, whatever its request code. A non-empty list is loaded into the dialog and toggled
 * open below the header. Focusing or tapping the text field closes the dialog if it is showing all
 * items.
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
import lib.ui.activity.dialog.SearchListDialog;
import lib.ut.api.ApiRequests;
import lib.ut.api.result.ApiResult;
import lib.ut.events.Dispatcher;
import lib.ys.decor.DecorLayout;
import lib.ys.util.view.LayoutParamsFactory;

import yt.co.app.R;
import yt.co.app.frag.list.UTouUserFragment;
import yt.co.app.parser.AppResponseParser;

public class UserSearchListActivity extends BaseTabActivity {
    EditText searchEdit;
    SearchListDialog resultDialog;
    View headerView;

    /**
     * Passes sType as s_type, so sType has to be read from the intent before this runs, as
     * loadData does.
     */
    private void addMemberTab(String title) {
        Fragment fragment = new UTouUserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "member");
        bundle.putString("s_type", sType);
        fragment.setArguments(bundle);
        addTab(fragment, title);
    }

    @Override
    public void setViews() {
        super.setViews();
        int item = getIntent().getIntExtra("vp_item", 0);
        setCurrentPage(item, false);
        // Both focus and click close an open dialog. A tap on a field that already has focus fires
        // no focus change, which is why the click listener is also set.
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (resultDialog.isShowAll()) {
                        resultDialog.hide();
                    }
                }
            }
        });
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultDialog.isShowAll()) {
                    resultDialog.hide();
                }
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchEdit.getText().toString();
                    Dispatcher.getInstance().dispatch(26, keyword);
                    if (resultDialog.isShowAll()) {
                        resultDialog.hide();
                    }
                    return true;
                }
                return false;
            }
        });
        // With a single tab, the tab bar is hidden.
        hideTabs();
    }

    /**
     * There is no request-code check here. Every reply, including the history request from
     * ensureData, is parsed as search models.
     */
    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        return AppResponseParser.parseSearchModels(response.getMessage());
    }

    @Override
    public void initToolbar() {
        headerView = View.inflate(this, R.layout.layout_header_search_edit, null);
        // Here home_reg only dispatches the keyword. Unlike the keyboard action, it leaves the
        // dialog as it is.
        TextView cancel = (TextView) headerView.findViewById(R.id.home_reg);
        searchEdit = (EditText) headerView.findViewById(R.id.home_search);
        headerView.findViewById(R.id.search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSearchListActivity.this.finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = searchEdit.getText().toString();
                Dispatcher.getInstance().dispatch(26, keyword);
            }
        });
        getNavBar().addCustomView(headerView, LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT), null);
        // Created in initToolbar because the listeners in setViews and handleResponse dereference
        // resultDialog.
        resultDialog = new SearchListDialog(this);
    }

    @Override
    public void onError(int requestCode, NetException error) {
        super.onError(requestCode, error);
        setViewState(DecorLayout.ViewState.ERROR);
    }

    /**
     * loadData replaces the default "100" with the s_type extra, which is null when the intent
     * does not carry it.
     */
    private String sType = "100";

    /**
     * Reads s_type before adding the tab, because addMemberTab copies sType into the fragment
     * arguments.
     */
    @Override
    public void loadData() {
        super.loadData();
        sType = getIntent().getStringExtra("s_type");
        addMemberTab("企业列表");
    }

    /**
     * Uses the same toggle as the other search screen. A non-empty list refreshes the dialog. The
     * dialog is then hidden if it was showing all items; otherwise it is shown under the header
     * and marked as showing all.
     */
    @Override
    public void handleResponse(int requestCode, Object data) {
        ApiResult result = (ApiResult) data;
        if (result.isSuccess()) {
            List models = result.getData();
            if (models == null || models.size() <= 0) {
                resultDialog.hide();
            } else {
                resultDialog.setItems(models);
                resultDialog.refreshList();
                if (resultDialog.isShowAll()) {
                    resultDialog.hide();
                } else {
                    resultDialog.showAt(headerView);
                    resultDialog.setShowAll(true);
                }
            }
        } else {
            // A failed result goes to onError, which sets the error view state.
            onError(requestCode, new NetException(result.getError()));
        }
    }

    /**
     * Builds the 44dp white strip shown above the tab area.
     */
    @Override
    public View getHeaderView() {
        View inflate = inflateView(R.layout.layout_tab_search);
        inflate.setBackgroundColor(Color.WHITE);
        inflate.setLayoutParams(LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, dpToPx(44)));
        return inflate;
    }

    /**
     * When the base class reports no data, this refreshes and requests the history again under
     * code 0. It returns true in both cases.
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
