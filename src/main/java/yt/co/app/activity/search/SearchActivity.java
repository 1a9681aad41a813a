/*
 * Runs an Android search screen that shows stored search history and hot keywords, runs paged
 * keyword searches within one of six category tabs, and opens a tapped result. setViews binds the
 * views, attaches every listener, creates the three adapters, then loads history, requests hot
 * keywords and, for a user with a type, requests the profile. A search starts from the enter key,
 * a history or hot keyword tap, or a tab change, and always goes through startSearch, which resets
 * the results and sends page 1 through loadNextPage. Scrolling to the end sends further pages.
 * Responses are parsed by request code in onNetworkResponse and applied in onNetworkSuccess, and
 * all of these steps share keyword, currentType, resultNews, page and noMoreData.
 */
package yt.co.app.activity.search;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;
import app.net.error.HttpException;
import app.net.error.NetException;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.WebViewActivity;
import lib.ut.activity.base.BaseActivity;
import lib.ut.activity.web.UserPreviewWebViewActivity;
import lib.ut.adapter.IndexNewsAdapter;
import lib.ut.adapter.SearchKeywordAdapter;
import lib.ut.adapter.SearchKeywordCompactAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.api.result.ApiResult;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.CookieUtil;
import lib.ut.util.DialogUtil;
import lib.ut.util.FormatUtils;
import lib.ut.model.IndexNewsModel;
import lib.ut.model.IndexNewsModel.IndexNewsModelField;
import lib.ut.model.Profile;
import lib.ut.model.Profile.ProfileProperty;
import lib.ut.model.SearchKeyword;
import lib.ut.model.SearchKeyword.SearchKeywordProperty;
import lib.ut.view.CustomGridView;
import lib.ut.view.MyListView;
import lib.ut.view.MyScrollView;
import lib.ys.decor.DecorLayout;
import lib.ys.view.DecorProgressView;

import yt.co.app.R;
import yt.co.app.activity.demand.PublishDemandDetailActivity;
import yt.co.app.activity.user.LoginActivity;

public class SearchActivity extends BaseActivity {
    /**
     * Request codes 100, 101 and 102 tell the profile, hot keyword and search requests apart in
     * onNetworkResponse and onNetworkSuccess, so the three values must stay distinct.
     */
    private static final int PROFILE_REQUEST_CODE = 100;

    private ImageView backImage;
    private ImageView clearImage;
    private ImageView clearHistoryImage;
    private TextView cancelText;

    private MyScrollView scrollView;
    private AutoCompleteTextView searchText;
    private LinearLayout previousLayout;
    private LinearLayout resultLayout;
    private LinearLayout noDataLayout;

    private TextView articleTagText;
    private TextView businessTagText;
    private TextView parkTagText;
    private TextView providerTagText;
    private TextView governmentTagText;
    private TextView embassyTagText;
    private TextView noDataText;

    private LinearLayout articleTagLayout;
    private LinearLayout businessTagLayout;
    private LinearLayout parkTagLayout;
    private LinearLayout providerTagLayout;
    private LinearLayout governmentTagLayout;
    private LinearLayout embassyTagLayout;
    private ImageView noDataImage;

    private View articleTagIndicator;
    private View businessTagIndicator;
    private View parkTagIndicator;
    private View providerTagIndicator;
    private View governmentTagIndicator;
    private View embassyTagIndicator;

    private MyListView historyList;
    private MyListView resultList;
    private CustomGridView hotKeywordGrid;
    private HorizontalScrollView tagScroll;

    private View footerLoadingLayout;
    private DecorProgressView footerProgressView;
    private TextView footerLoadingText;

    /**
     * Entries parsed from the stored history string, rebuilt on every loadSearchHistory call.
     */
    private List<SearchKeyword> historyKeywords;
    /**
     * Raw hot keyword list from the server; blank entries are filtered out only in the copy given
     * to the adapter.
     */
    private List<SearchKeyword> hotKeywords;
    /**
     * All result pages fetched so far for the current keyword and type; its size drives the page
     * number sent by loadNextPage.
     */
    private List<IndexNewsModel> resultNews;

    private SearchKeywordAdapter historyAdapter;
    private SearchKeywordCompactAdapter hotKeywordAdapter;
    private IndexNewsAdapter resultAdapter;

    // separates the entries of the stored search history
    private final String SEPARATOR = "&#&";
    private final int HOT_KEYWORD_REQUEST_CODE = 101;
    private final int SEARCH_REQUEST_CODE = 102;

    /**
     * Term of the current search, set by the enter key or a history or hot keyword tap; a tab
     * change searches this same term again in the new category.
     */
    private String keyword;
    /**
     * Category sent with each search; updateTagSelection matches it against six literal values,
     * and every new keyword resets it to "article".
     */
    private String currentType = "article";
    /**
     * Set once a page comes back empty or shorter than count; while it is set, reaching the scroll
     * end loads nothing more, and startSearch clears it.
     */
    private boolean noMoreData;
    /**
     * One-based page number; showSearchResult uses it to scroll to the top only for a first page.
     */
    private int page = 1;
    /**
     * Page size sent with each search, also the threshold below which a returned page is treated
     * as the last one.
     */
    private int count = 10;

    /**
     * Derives the page from the results already held rather than from a counter: with 20 results
     * and count 10 it asks for 20 / 10 + 1 = 3, and with a null or empty list it asks for page 1.
     */
    private void loadNextPage() {
        if (resultNews != null && resultNews.size() > 0) {
            page = resultNews.size() / count + 1;
        } else {
            page = 1;
        }
        Log.w("SearchActivity", "getSearchData page:" + page + ",count:" + count + ";type:" + currentType + ";keyWord:" + keyword);
        this.exeNetworkReq(SEARCH_REQUEST_CODE, ApiRequests.searchApp(page, count, currentType, keyword));
    }

    /**
     * Rebuilds the history list from the stored string split on SEPARATOR, skipping blank pieces
     * and keeping stored order, which puts the most recent term first because saveSearchHistory
     * prepends it.
     */
    private void loadSearchHistory() {
        if (historyKeywords == null) {
            historyKeywords = new ArrayList<SearchKeyword>();
        }
        // Clearing before refilling keeps repeated calls, such as one from the cancel button, from
        // doubling the list.
        historyKeywords.clear();
        String text = ConfigPrefs.getInstance().getString("search_history");
        if (!FormatUtils.isBlank(text)) {
            String[] items = text.split(SEPARATOR);
            if (items != null && items.length > 0) {
                for (String item : items) {
                    if (!FormatUtils.isBlank(item)) {
                        SearchKeyword keyword = new SearchKeyword();
                        keyword.setValue(SearchKeywordProperty.keyword, item);
                        historyKeywords.add(keyword);
                    }
                }
            }
        }
        // historyAdapter must already exist here, which is why setViews creates the adapters
        // before its first call to this method.
        refreshHistoryAdapter();
    }

    /**
     * A blank keyword only shows a tip and sends nothing; otherwise the old results are dropped,
     * page 1 is requested, and the term is saved to history.
     */
    private void startSearch() {
        if (FormatUtils.isBlank(keyword)) {
            showToast(getString(R.string.search_tip));
        } else {
            // Clearing the flag lets scrolling load further pages of the new search even if the
            // previous search ran out.
            noMoreData = false;
            if (resultNews == null) {
                resultNews = new ArrayList<IndexNewsModel>();
            }
            // An empty list makes loadNextPage compute page 1 and keeps the new results from being
            // appended to those of the last keyword or tab.
            resultNews.clear();

            page = 1;
            loadNextPage();
            saveSearchHistory();

        }
    }

    /**
     * Hides the footer spinner shown while a further page loads.
     */
    private void hideSearchLoading() {
        footerLoadingLayout.setVisibility(View.INVISIBLE);
        footerProgressView.stop();
    }

    /**
     * Only an enter key release triggers a search, so the matching key press alone does nothing;
     * returning false leaves the event to any other handling.
     */
    private void setupKeyListener() {
        searchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The typed text is trimmed, so "  tea " searches and stores "tea".
                    String text = searchText.getText().toString().trim();
                    if (FormatUtils.isBlank(text)) {
                        showToast(getString(R.string.search_tip));
                    } else {
                        keyword = text;
                        // A new term always starts in the "article" tab, whichever tab was
                        // selected before.
                        currentType = "article";
                        updateTagSelection();
                        startSearch();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Writes the current keyword first, then every stored entry except blanks and exact repeats of
     * it, so searching an old term moves it to the front: stored "b&#&a" plus a search for "a"
     * becomes "a&#&b". The list on screen is not refreshed here; loadSearchHistory rebuilds it
     * later.
     */
    private void saveSearchHistory() {
        if (FormatUtils.isBlank(keyword)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(keyword);
        String text = ConfigPrefs.getInstance().getString("search_history");
        if (!FormatUtils.isBlank(text)) {
            String[] items = text.split(SEPARATOR);
            if (items != null && items.length > 0) {
                for (String item : items) {
                    if (!FormatUtils.isBlank(item) && !item.equals(keyword)) {
                        builder.append(SEPARATOR).append(item);
                    }
                }
            }
        }
        ConfigPrefs.getInstance().put("search_history", builder.toString());
    }

    private void refreshHistoryAdapter() {
        historyAdapter.setData(historyKeywords);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Gives the adapter a fresh list holding only entries that are non-null and have a non-blank
     * keyword, leaving hotKeywords itself unchanged.
     */
    private void refreshHotKeywordAdapter() {
        List<SearchKeyword> datas = new ArrayList<SearchKeyword>();
        if (hotKeywords != null && hotKeywords.size() > 0) {
            for (SearchKeyword data : hotKeywords) {
                if (data != null && !FormatUtils.isBlank(data.getString(SearchKeywordProperty.keyword))) {
                    datas.add(data);
                }
            }
        }
        hotKeywordAdapter.setData(datas);
        hotKeywordAdapter.notifyDataSetChanged();
    }

    /**
     * Switches from the history panel to the result panel and shows either the no-data view or the
     * list, depending on whether any result is held across all pages so far.
     */
    private void showSearchResult() {
        hideSearchLoading();
        previousLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        if (resultNews == null || resultNews.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
        }
        resultAdapter.setData(resultNews);
        resultAdapter.notifyDataSetChanged();
        // Only a first page scrolls back to the top; later pages keep the scroll position so
        // appended rows continue below what the user was reading.
        if (page == 1) {
            scrollView.scrollTo(0, 0);
        }
    }

    /**
     * Resets all six tabs to the plain color and hidden indicator, then highlights only the tab
     * whose value equals currentType; a value matching no case leaves every tab plain.
     */
    private void updateTagSelection() {
        articleTagText.setTextColor(getResources().getColor(R.color.text_333333));
        articleTagIndicator.setVisibility(View.INVISIBLE);
        businessTagText.setTextColor(getResources().getColor(R.color.text_333333));
        businessTagIndicator.setVisibility(View.INVISIBLE);
        parkTagText.setTextColor(getResources().getColor(R.color.text_333333));
        parkTagIndicator.setVisibility(View.INVISIBLE);
        providerTagText.setTextColor(getResources().getColor(R.color.text_333333));
        providerTagIndicator.setVisibility(View.INVISIBLE);
        governmentTagText.setTextColor(getResources().getColor(R.color.text_333333));
        governmentTagIndicator.setVisibility(View.INVISIBLE);
        embassyTagText.setTextColor(getResources().getColor(R.color.text_333333));
        embassyTagIndicator.setVisibility(View.INVISIBLE);
        switch (currentType) {
            case "embassy":
                embassyTagText.setTextColor(getResources().getColor(R.color.text_fbb802));
                embassyTagIndicator.setVisibility(View.VISIBLE);
                break;
            case "article":
                articleTagText.setTextColor(getResources().getColor(R.color.text_fbb802));
                articleTagIndicator.setVisibility(View.VISIBLE);
                break;
            case "opportunity":
                businessTagText.setTextColor(getResources().getColor(R.color.text_fbb802));
                businessTagIndicator.setVisibility(View.VISIBLE);
                break;
            case "provider":
                providerTagText.setTextColor(getResources().getColor(R.color.text_fbb802));
                providerTagIndicator.setVisibility(View.VISIBLE);
                break;
            case "park":
                parkTagText.setTextColor(getResources().getColor(R.color.text_fbb802));
                parkTagIndicator.setVisibility(View.VISIBLE);
                break;
            case "government":
                governmentTagText.setTextColor(getResources().getColor(R.color.text_fbb802));
                governmentTagIndicator.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_search;
    }

    @Override
    public void setViews() {
        scrollView = findView(R.id.scrollview);
        searchText = findView(R.id.atv_search_text);
        previousLayout = findView(R.id.ll_search_previous);
        resultLayout = findView(R.id.ll_search_result);
        articleTagLayout = findView(R.id.ll_tag_article);
        businessTagLayout = findView(R.id.ll_tag_business);
        parkTagLayout = findView(R.id.ll_tag_park);
        providerTagLayout = findView(R.id.ll_tag_provider);
        governmentTagLayout = findView(R.id.ll_tag_government);
        embassyTagLayout = findView(R.id.ll_tag_embassy);
        noDataLayout = findView(R.id.ll_no_data);

        backImage = findView(R.id.iv_backup);
        clearImage = findView(R.id.iv_clear);
        clearHistoryImage = findView(R.id.iv_clear_history_search);
        noDataImage = findView(R.id.iv_no_data);
        cancelText = findView(R.id.tv_cancel);
        articleTagText = findView(R.id.tv_tag_article);
        businessTagText = findView(R.id.tv_tag_business);
        parkTagText = findView(R.id.tv_tag_park);
        providerTagText = findView(R.id.tv_tag_provider);
        governmentTagText = findView(R.id.tv_tag_government);
        embassyTagText = findView(R.id.tv_tag_embassy);
        noDataText = findView(R.id.tv_no_data);

        articleTagIndicator = findView(R.id.view_tag_article);
        businessTagIndicator = findView(R.id.view_tag_business);
        parkTagIndicator = findView(R.id.view_tag_park);
        providerTagIndicator = findView(R.id.view_tag_provider);
        governmentTagIndicator = findView(R.id.view_tag_government);
        embassyTagIndicator = findView(R.id.view_tag_embassy);

        historyList = findView(R.id.lst_search_history);
        resultList = findView(R.id.lst_search_result);
        hotKeywordGrid = findView(R.id.gv_hot_keyword);
        tagScroll = findView(R.id.hsv_tag);
        footerLoadingLayout = findView(R.id.ll_footer_layout_loading);
        footerProgressView = findView(R.id.sr_footer_progress_view);
        footerLoadingText = findView(R.id.tv_list_footer_loading);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setupKeyListener();
        // Clears only the typed text; the results and the visible panel stay as they are.
        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });
        // With an empty box the button closes the screen; otherwise it clears the text, returns to
        // the history panel and reloads history so that terms saved by recent searches appear.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FormatUtils.isBlank(searchText.getText().toString())) {
                    finish();
                } else {
                    searchText.setText("");
                    previousLayout.setVisibility(View.VISIBLE);
                    resultLayout.setVisibility(View.GONE);
                    loadSearchHistory();
                }
            }
        });
        // Empties both the stored string and the in-memory list so the two stay in step.
        clearHistoryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyKeywords == null) {
                    historyKeywords = new ArrayList<SearchKeyword>();
                }
                ConfigPrefs.getInstance().put("search_history", "");
                historyKeywords.clear();
                refreshHistoryAdapter();
            }
        });
        // The keyword is taken even when blank, in which case startSearch shows the tip instead of
        // searching; a non-blank term is also copied into the search box.
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchKeyword item = (SearchKeyword) parent.getAdapter().getItem(position);
                if (item == null) {
                    return;
                }
                keyword = item.getString(SearchKeywordProperty.keyword);
                if (!FormatUtils.isBlank(keyword)) {
                    searchText.setText(keyword);
                }
                currentType = "article";
                updateTagSelection();
                startSearch();
            }
        });
        // Behaves like a history tap: it fills the box, resets the tab to "article" and starts a
        // new search.
        hotKeywordGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchKeyword item = (SearchKeyword) parent.getAdapter().getItem(position);
                if (item == null) {
                    return;
                }
                keyword = item.getString(SearchKeywordProperty.keyword);
                if (!FormatUtils.isBlank(keyword)) {
                    searchText.setText(keyword);
                }
                currentType = "article";
                updateTagSelection();
                startSearch();
            }
        });
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IndexNewsModel item = (IndexNewsModel) parent.getAdapter().getItem(position);
                if (item == null) {
                    return;
                }
                openNewsItem(item);
            }
        });
        // Reaching the bottom requests the next page only while more data may exist and the result
        // panel is showing, so scrolling the history panel never triggers a search.
        scrollView.setOnScrollChangeListener(new MyScrollView.EdgeListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
                Log.w("dev", "scrollview onScrollToEnd！！！");
                if (!noMoreData) {
                    if (resultLayout.getVisibility() == View.VISIBLE) {
                        showSearchLoading();
                        loadNextPage();
                    }

                }
            }
        });
        // Tapping the tab that is already selected does nothing; switching tabs searches the
        // current keyword in the new category from page 1 and saves the keyword to history again.
        articleTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"article".equals(currentType)) {
                    currentType = "article";
                    updateTagSelection();
                    startSearch();
                }
            }
        });
        businessTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"opportunity".equals(currentType)) {
                    currentType = "opportunity";
                    updateTagSelection();
                    startSearch();
                }
            }
        });
        parkTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"park".equals(currentType)) {
                    currentType = "park";
                    updateTagSelection();
                    startSearch();
                }
            }
        });
        providerTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"provider".equals(currentType)) {
                    currentType = "provider";
                    updateTagSelection();
                    startSearch();
                }
            }
        });
        governmentTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"government".equals(currentType)) {
                    currentType = "government";
                    updateTagSelection();
                    startSearch();
                }
            }
        });
        embassyTagLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"embassy".equals(currentType)) {
                    currentType = "embassy";
                    updateTagSelection();
                    startSearch();
                }
            }
        });

        // Adapters start empty and receive data later through setData calls in the refresh methods
        // and showSearchResult.
        hotKeywordAdapter = new SearchKeywordCompactAdapter();
        hotKeywordGrid.setAdapter(hotKeywordAdapter);
        hotKeywordAdapter.notifyDataSetChanged();
        historyAdapter = new SearchKeywordAdapter();
        historyList.setAdapter(historyAdapter);
        historyAdapter.notifyDataSetChanged();
        resultAdapter = new IndexNewsAdapter();
        resultList.setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();

        loadSearchHistory();
        // The hot keyword request goes out on every screen setup, even when history is present.
        exeNetworkReq(HOT_KEYWORD_REQUEST_CODE, ApiRequests.getHotKeywords());
        // The profile is requested only for a user who already has a type; its result refreshes
        // the shared profile and cookies.
        if (Profile.getInstance().hasUserType()) {
            loadProfile();
        }
    }

    public void loadProfile() {
        exeNetworkReq(PROFILE_REQUEST_CODE, ApiRequests.getUser(Profile.getInstance().getUid()));
    }

    @Override
    public Object onNetworkResponse(int requestCode, Response response) throws Exception {
        if (requestCode == PROFILE_REQUEST_CODE) {
            return ResponseParser.parseProfileAt(response.getMessage(), "");
        } else if (requestCode == HOT_KEYWORD_REQUEST_CODE) {
            return ResponseParser.parseList(response.getMessage(), SearchKeyword.class, "data");
        } else if (requestCode == SEARCH_REQUEST_CODE) {
            return ResponseParser.parseList(response.getMessage(), IndexNewsModel.class, "data");
        }
        return null;
    }

    @Override
    public void onNetworkSuccess(int requestCode, Object aty) {
        if (requestCode == PROFILE_REQUEST_CODE) {
            ApiListResult<Profile> result = (ApiListResult<Profile>) aty;
            if (result.isSuccess()) {
                Profile profile = result.getData();
                // After the shared profile is updated, cookies are synced as user cookies when it
                // has a user type and as base cookies otherwise.
                Profile.getInstance().updateFrom(profile);
                if (Profile.getInstance().hasUserType()) {
                    CookieUtil.syncUserCookies();
                } else {
                    CookieUtil.syncBaseCookies();
                }
            } else {
                this.onNetworkError(requestCode, new HttpException(result.getError()));
            }
        } else if (requestCode == HOT_KEYWORD_REQUEST_CODE) {
            dismissLoadingDialog();
            ApiResult<SearchKeyword> result = (ApiResult<SearchKeyword>) aty;
            if (result.isSuccess()) {
                hotKeywords = result.getData();
                refreshHotKeywordAdapter();
            } else {
                onNetworkError(requestCode, new NetException(result.getError()));
            }
        } else if (requestCode == SEARCH_REQUEST_CODE) {
            dismissLoadingDialog();
            ApiResult<IndexNewsModel> result = (ApiResult<IndexNewsModel>) aty;
            // A page is appended to resultNews, and a short page ends paging: with count 10 and 7
            // items returned, all 7 are added and noMoreData is set; an empty or null list sets
            // the flag and adds nothing.
            if (result.isSuccess()) {
                List<IndexNewsModel> list = result.getData();
                if (list != null && list.size() > 0) {
                    if (list.size() < count) {
                        noMoreData = true;
                    }
                    if (resultNews == null) {
                        resultNews = new ArrayList<IndexNewsModel>();
                    }
                    for (IndexNewsModel model : list) {
                        resultNews.add(model);
                    }
                } else {
                    noMoreData = true;
                }
                showSearchResult();
            } else {
                onNetworkError(requestCode, new NetException(result.getError()));
            }
            // Runs after both success and failure, so the footer spinner started by a scroll load
            // is hidden even when the request fails.
            hideSearchLoading();
        }
    }

    /**
     * Called only from the scroll-end listener, so first-page searches show no footer spinner.
     */
    private void showSearchLoading() {
        footerLoadingLayout.setVisibility(View.VISIBLE);
        footerProgressView.start();
    }

    @Override
    public void onNetworkError(int requestCode, NetException e) {
        super.onNetworkError(requestCode, e);
        // Every network error, including one raised for a failed result, puts the screen into the
        // error view state.
        setViewState(DecorLayout.ViewState.ERROR);
    }

    @Override
    public void onNetworkResult(int requestCode, Object aty) {
        super.onNetworkResult(requestCode, aty);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initNavBar() {

    }

    @Override
    public void initData() {

    }

    /**
     * Picks the item type from shop_type, falling back to search_type when that is null or empty,
     * then opens one of three destinations; any type other than "article" and "opportunity",
     * including null, takes the final branch.
     */
    public void openNewsItem(IndexNewsModel model) {
        String type = model.getString(IndexNewsModelField.shop_type);
        if (type == null || type.equals("")) {
            type = model.getString(IndexNewsModelField.search_type);
        }

        // Articles open in the web view at the item's url with sharing enabled.
        if ("article".equals(type)) {
            Intent intent = WebViewActivity.buildIntent(this, null, model.getString(IndexNewsModelField.url), "60");
            intent.putExtra("isCanShare", true);
            startActivity(intent);
        } else if ("opportunity".equals(type)) {
            if (!Profile.getInstance().hasUserType()) {
                openActivity(LoginActivity.class);
            } else if (Profile.getInstance().getUserType() == 100) {
                int level = Profile.getInstance().getInt(ProfileProperty.level);
                if (level < 1) {
                    DialogUtil.showDialog(this, R.string.title_tip, R.string.str_not_vip_tip_content, R.string.confirm, null);
                } else {
                    String id = model.getString(IndexNewsModelField.id);
                    // The detail screen receives the item's type, id and uid under the extra names
                    // it reads.
                    Intent newIntent = new Intent(this, PublishDemandDetailActivity.class);
                    newIntent.putExtra("demandType", model.getString(IndexNewsModelField.type));
                    newIntent.putExtra("demand_id", id);
                    newIntent.putExtra("uid", model.getString(IndexNewsModelField.uid));
                    startActivity(newIntent);
                }
            } else {
                DialogUtil.showDialog(this, R.string.title_tip, R.string.str_not_co_tip_content, R.string.confirm, null);
            }
        } else {
            //record the click hseeprovider
            IndexNewsModel item = model;
            // Records the tap with the viewer's user type and the item's user type before opening
            // the page.
            AnalyticsTracker.logClickEvent("cu_click_hseeprovider", String.valueOf(Profile.getInstance().getUserType()), "customId",
                    String.valueOf(item.getInt(IndexNewsModelField.user_type)), false);
            //end record

            Intent webIntent = UserPreviewWebViewActivity.buildIntent(this, null, model.getString(IndexNewsModelField.url), "60");
            webIntent.putExtra("uid", model.getString(IndexNewsModelField.uid));
            webIntent.putExtra("id", model.getValue(IndexNewsModelField.id));
            webIntent.putExtra("user_style", model.getInt(IndexNewsModelField.user_type));
            webIntent.putExtra("share_title", getString(R.string.utou_person_page));
            webIntent.putExtra("isCanShare", true);
            startActivity(webIntent);
        }
    }
}
