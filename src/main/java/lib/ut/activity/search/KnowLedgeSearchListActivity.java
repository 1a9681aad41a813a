/*
 * Knowledge-base search screen, with a custom search bar as the decor header over one tab holding
 * an ArticleListFragment. A keyword entered through the IME search key or the search text is
 * posted as Dispatcher event 26 and not requested here. Request 0 loads search history, at startup
 * and whenever the base class leaves a back press unhandled. Its response is parsed by
 * SearchResultParser and shown in a SearchListDialog anchored to the search bar. Failed responses
 * are turned into NetException and end in page state 2.
 */
package lib.ut.activity.search;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import java.util.List;

import lib.ut.R;
import lib.ut.activity.base.BaseTabActivity;
import lib.ui.activity.dialog.SearchListDialog;
import lib.ut.activity.parser.SearchResultParser;
import lib.ut.api.ApiRequests;
import lib.ut.api.result.ApiResult;
import lib.ut.events.Dispatcher;
import lib.ut.article.ArticleListFragment;
import lib.ys.network.resp.AbstractListResponse;
import lib.ys.util.view.LayoutParamsFactory;

/**
 * 知识库搜索， 搜索结果
 */
public class KnowLedgeSearchListActivity extends BaseTabActivity {

    /**
     * Inflated in initView and later passed to resultDialog.showHeader as the dialog's anchor.
     */
    View searchBar;
    EditText mEdtKeyword;
    /**
     * Created at the end of initView. The focus, click and editor listeners all dereference it, so
     * it must exist before any of those events fire.
     */
    SearchListDialog resultDialog;


    /**
     * 显示分页列表界面
     *
     * @param title 要显示的 tab 界面的标题
     */
    private void showListFragment(String title) {

        // The bundle is empty, so the fragment gets an empty argument set.
        Fragment fragment = new ArticleListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        addTab(fragment, title);
    }

    @Override
    public void initListener() {
        super.initListener();

        // The "vp_item" extra chooses the starting tab and defaults to 0 when absent.
        setCurrentPage(getIntent().getIntExtra("vp_item", 0), false);

        mEdtKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Gaining focus or tapping the field closes a fully shown result dialog so the
                // user can type again.
                if (hasFocus && resultDialog.isShowAll()) {
                    resultDialog.dismiss();
                }
            }
        });
        mEdtKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultDialog.isShowAll()) {
                    resultDialog.dismiss();
                }
            }
        });

        mEdtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the IME search action is consumed; any other action returns false and gets
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = mEdtKeyword.getText().toString();
                    // Posts the same event 26 as the search text does, carrying the raw field
                    // text, which may be empty.
                    Dispatcher.getInstance().postEvent(26, content);

                    if (resultDialog.isShowAll()) {
                        resultDialog.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

        // Request id 0 is the only id this screen uses.
        request(0, ApiRequests.getSearchHistory(0));
    }


    @Override
    public Object parseResponse(int requestType, Response response) throws Exception {

        // The request type is ignored, and every response is parsed as a search result list.
        return SearchResultParser.parseSearchResults(response.getMessage());
    }

    @Override
    public void initView() {

        searchBar = View.inflate(this, R.layout.search_view, null);

        TextView tvSearch = searchBar.findViewById(R.id.search_tv);
        mEdtKeyword = searchBar.findViewById(R.id.keyword_edt);

        searchBar.findViewById(R.id.search_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String content = mEdtKeyword.getText().toString();

                Dispatcher.getInstance().postEvent(26, content);
            }
        });

        getDecorLayout().addHeaderView(searchBar,
                LayoutParamsFactory.createLinearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT), null);

        resultDialog = new SearchListDialog(this);
    }

    @Override
    public void onNetError(int requestId, NetException e) {

        super.onNetError(requestId, e);
        setPageState(2);

    }

    @Override
    public void initData() {
        super.initData();

        showListFragment("企业列表");
    }

    @Override
    public void onResponse(int requestId, Object obj) {
        // Assumes the parsed object is an ApiResult; any other type throws ClassCastException
        // here.
        AbstractListResponse apiResponse = (ApiResult) obj;
        if (apiResponse.isSuccess()) {
            List searchList = apiResponse.getList();
            // A null or empty list closes the dialog.
            if (null != searchList && searchList.size() > 0) {

                resultDialog.setItems(searchList);
                resultDialog.refreshList();

                // Successive non-empty results toggle the dialog. For example, a first load shows
                // it under the search bar with showAll set, and the next non-empty load dismisses
                // it.
                if (resultDialog.isShowAll()) {
                    resultDialog.dismiss();
                } else {
                    resultDialog.showHeader(searchBar);
                    resultDialog.setShowAll(true);
                }
            } else {
                resultDialog.dismiss();
            }
        } else {
            String errString = apiResponse.getError();
            // A server-side failure goes through the same onNetError path as a network failure, so
            // both end in page state 2.
            onNetError(requestId, new NetException(errString));
        }
    }

    @Override
    public View getHeaderView() {
        // Header is white, full width and 44dp tall.
        View header = inflateView(R.layout.layout_header);
        header.setBackgroundColor(Color.WHITE);
        header.setLayoutParams(LayoutParamsFactory.createLinearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(44.0F)));

        return header;
    }

    @Override
    public boolean onBackPress() {
        // Always returns true, so the back event is consumed here. When the base class does not
        // handle it, history is reloaded with loading type 1, and onResponse then toggles the
        // dialog.
        if (!super.onBackPress()) {
            setLoadingType(1);
            request(0, ApiRequests.getSearchHistory(0));

        }

        return true;
    }
}
