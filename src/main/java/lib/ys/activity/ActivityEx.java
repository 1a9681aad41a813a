package lib.ys.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;

import org.json.JSONException;

import app.net.RequestExecutor;
import app.net.error.NetException;
import app.net.request.Request;
import lib.ys.activity.form.FormActivityEx;
import lib.ys.base.ScreenHost;
import lib.ys.decor.DecorLayout;
import lib.ys.decor.LayoutDecor;
import lib.ys.form.OnFormClickListener;
import lib.ys.inst.LoadingDialog;
import lib.ys.layout.BaseChatFragment;
import lib.ys.layout.LoadingCallback;
import lib.ys.network.resp.ListResponse;
import lib.ys.permission.PermissionManager;
import lib.ys.permission.PermissionRequest;
import lib.ys.widget.list.scroll.OnListScrollListener;
import lib.ys.widget.list.scroll.ScrollListener;

/**
 * Base of every screen. {@link #onCreate} runs the set-up hooks in this order:
 * <ol>
 * <li>data: {@link #initState}, {@link #initParams}, {@link #readExtras}, then {@link #initData};</li>
 * <li>the content from {@link #getContentViewId}, wrapped in a {@link DecorLayout} with a title bar
 * and loading and error states;</li>
 * <li>title bar: {@link #initNavBar} and the other title hooks; a bar left empty is hidden until
 * something is put on it;</li>
 * <li>views: {@link #findViews}, {@link #initViews}, {@link #initView}, {@link #bindViews}, which
 * may find views the title hooks put on the bar;</li>
 * <li>set-up: {@link #setupWidget}, {@link #setViews} and the other set-up hooks, then
 * {@link #flushPendingItems}, {@link #onLoadMoreInit} and {@link #onInitLoad}.</li>
 * </ol>
 * A screen that reads its data in initParams or initState fills its views in initData, so for it
 * initData runs after the views are found, and the title hooks, which may use that data, after it,
 * unless the class that finds its views also puts views on its bar (its own initNavBar).
 * A screen that declares its own getHeaderView also runs the title hooks after the views, so the
 * views in its header are found before any of the same ids on the title bar.
 * A pager screen ({@link ViewPagerActivityEx}) runs initHeader, initTabs and its loadData before
 * setupWidget, so its pages are added before the pager is set up.
 */
public abstract class ActivityEx extends FragmentActivity implements ScreenHost, LoadingCallback {

    /** Refresh ways for {@link #refresh(int)}: a loading dialog, or the decor's loading state. */
    public static final int REFRESH_DIALOG = 0;
    public static final int REFRESH_EMBED = 1;

    protected final String TAG = getClass().getSimpleName();
    protected final String tag = TAG;

    private LayoutDecor decor;
    private RequestExecutor executor;
    private LoadingDialog loadingDialog;
    private int loadingType = 1;
    private int pageNumber;
    private int pageSize = 20;
    private long lastBackPress;
    private View madeHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityTransition();
        setupEnterAnim();

        initState();
        initParams();
        readExtras();
        boolean lateData = isDeclaredBelowBase("initParams") || isDeclaredBelowBase("initState");
        if (!lateData) {
            initData();
        }

        int layoutId = getContentViewId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }

        // a screen's own header view (a tab row in it) is found before the title bar's
        // as is a bar that the screen's own findViews reads, put there by its own title hooks
        boolean titleFirst = !declaresOwn("getHeaderView") && (!lateData || findsOwnTitleViews());
        if (titleFirst) {
            initTitleHooks();
        }
        findViews();
        initViews();
        initView();
        bindViews();
        if (lateData) {
            initData();
        }
        if (!titleFirst) {
            initTitleHooks();
        }

        // a pager screen adds its pages (in its header, tab or load hooks) before its views are set
        boolean pagesFirst = this instanceof ViewPagerActivityEx;
        if (pagesFirst) {
            initHeader();
            initTabs();
            loadDeclared();
        }
        setupWidget();
        setViews();
        setupViews();
        setViewsValue();
        bindData();
        initListener();
        initListeners();
        setupListeners();
        bindListeners();
        onSetup();
        onPrepareView();
        initOther();
        if (!pagesFirst) {
            initHeader();
            initTabs();
        }
        initPopup();
        initShare();
        initAlphaView();
        setupList();
        onInit();
        afterInit();
        flushPendingItems();
        if (!pagesFirst) {
            loadDeclared();
        }
        // a plain list screen's first load is its own refresh, where it declares one
        if (isDeclaredBelowBase("onRefresh") && this instanceof lib.ys.activity.list.ListActivityEx
                && !(this instanceof lib.ys.activity.list.SRListActivityEx)) {
            onRefresh();
        }
        onLoadMoreInit();
        onInitLoad();
    }

    /** The title bar hooks; a bar left empty is hidden until something is put on it. */
    private void initTitleHooks() {
        initNavBar();
        initTitleBar();
        initToolbar();
        setupTitleBar();
        setupToolbar();
        setupNavBar();
        initTitle();
        setUpTitle();
        if (getTitleBar() != null) {
            getTitleBar().hideIfEmpty();
        }
    }

    /** True when the class that declares the screen's findViews declares its initNavBar too. */
    private boolean findsOwnTitleViews() {
        try {
            return isDeclaredBelowBase("initNavBar")
                    && getClass().getMethod("initNavBar").getDeclaringClass() == getClass().getMethod("findViews").getDeclaringClass();
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** A screen's own first load, where it declares one (refreshing forms start theirs in flushPendingItems). */
    private void loadDeclared() {
        if (isDeclaredBelowBase("loadData") && !(this instanceof lib.ys.activity.form.SRFormActivityEx)) {
            loadData();
        }
    }

    /** True when a screen below the lib.ys bases declares the no-argument method, of any visibility. */
    private boolean declaresOwn(String method) {
        for (Class<?> c = getClass(); c != null && !c.getName().startsWith("lib.ys."); c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod(method);
                return true;
            } catch (NoSuchMethodException e) {
                // look further up
            }
        }
        return false;
    }

    /** True when a screen below the lib.ys bases declares the no-argument method. */
    private boolean isDeclaredBelowBase(String method) {
        try {
            return !getClass().getMethod(method).getDeclaringClass().getName().startsWith("lib.ys.");
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /**
     * Wraps the layout in a {@link DecorLayout}: title bar on top, optional header and footer
     * (from {@link #getContentHeaderViewId}, {@link #getContentFooterViewId},
     * {@link #createHeaderView} and {@link #createFooterView}), loading and error states.
     */
    @Override
    public void setContentView(int layoutResID) {
        decor = new LayoutDecor(this, getPlacement(), loadingType, this);
        decor.setLayout(layoutResID, getContentHeaderViewId(), getContentFooterViewId());
        decor.setOnRetryClickListener(this);
        // Forms place some of these views themselves: FormActivityEx its top view, the other
        // forms their header and footer views.
        boolean form = this instanceof OnFormClickListener;
        boolean ownHeader = form && !(this instanceof FormActivityEx);
        View header = ownHeader ? null : createHeaderView();
        madeHeader = header;
        if (header == null && !form) {
            header = getTopView();
        }
        ScreenHost.addDecorViews(decor, header, ownHeader ? null : createFooterView());
        Boolean bar = isToolbarEnabled();
        if (bar == null) {
            bar = isTabEnabled();
        }
        if (Boolean.FALSE.equals(bar)) {
            goneView(decor.getTitleBarEx());
        }
        super.setContentView(decor);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onLoadDestroy();
        cancelNetwork();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        finishActivityTransition();
        setupExitAnim();
    }

    // ---- ScreenHost core

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public DecorLayout getDecorView() {
        return decor;
    }

    public LayoutDecor getDecorLayout() {
        return decor;
    }

    protected View getHeaderView() {
        // the decor holds a header from a layout id; one from createHeaderView is kept here
        return decor == null ? null : decor.getHeaderView() != null ? decor.getHeaderView() : madeHeader;
    }

    public View getFooterContainer() {
        return decor == null ? null : decor.getFooterView();
    }

    public View getContainerView() {
        return getContentView();
    }

    public View getContentLayout() {
        return getContentView();
    }

    @Override
    public void exeNetworkReq(int id, Request request) {
        if (isFinishing()) {
            return;
        }
        if (request == null) {
            onError(id, new NetException());
            return;
        }
        if (executor == null) {
            executor = new RequestExecutor(getClass().getName(), this);
        }
        executor.enqueue(id, request, this);
    }

    public void cancelNetwork() {
        if (executor != null) {
            executor.cancelAll();
            executor = null;
        }
    }

    // ---- refresh and loading

    /**
     * Starts a refresh indicator: {@link #REFRESH_DIALOG} shows a loading dialog, any other way the
     * decor's loading state. {@link #stopRefresh()} ends either.
     */
    public void refresh(int way) {
        if (way == REFRESH_DIALOG) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            if (!loadingDialog.isShowing() && !isFinishing()) {
                loadingDialog.show();
            }
        } else {
            setViewState(DecorLayout.ViewState.LOADING);
        }
    }

    @Override
    public void stopRefresh() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (decor != null && decor.getViewState() == DecorLayout.ViewState.LOADING) {
            decor.setViewState(DecorLayout.ViewState.CONTENT);
        }
    }

    public void refresh() {
        refresh(REFRESH_EMBED);
    }

    /** Loads the screen again; list screens reload their first page. */
    public void reload() {
        refresh();
    }

    public void showLoading(int way) {
        refresh(way);
    }

    public void startRefresh(int way) {
        refresh(way);
    }

    public void startLoading(int way) {
        refresh(way);
    }

    public void setLoadingType(int way) {
        loadingType = way;
        refresh(way);
    }

    public void showTitle(int resId) {
        setTitleText(resId);
    }

    public void showLoadingDialog() {
        refresh(REFRESH_DIALOG);
    }

    public void showUploading() {
        refresh(REFRESH_DIALOG);
    }

    public void hideLoading() {
        stopRefresh();
    }

    public void dismissLoading() {
        stopRefresh();
    }

    public void stopLoading() {
        stopRefresh();
    }

    public void dismissLoadingDialog() {
        stopRefresh();
    }

    public void hideLoadingDialog() {
        stopRefresh();
    }

    public void dismissProgressDialog() {
        stopRefresh();
    }

    public void hideUploading() {
        stopRefresh();
    }

    public void setRefreshState(int way) {
        refresh(way);
    }

    /** Called when the decor's loading state shows or hides without its own animation. */
    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
    }

    /** Parse of a list page from its JSON text; forwards to {@link #parseListResponse}. */
    public ListResponse parseResponse(int id, String json) throws JSONException {
        return parseListResponse(id, json);
    }

    /** A page of a paged list failed to load: ends the refresh and shows the message. */
    public void onError(String message) {
        stopRefresh();
        if (message != null && !message.isEmpty()) {
            showToast(message);
        }
    }

    // ---- paging state for list screens

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int number) {
        pageNumber = number;
    }

    public void setPage(int number) {
        pageNumber = number;
    }

    public int getPage() {
        return pageNumber;
    }

    public int getPageIndex() {
        return pageNumber;
    }

    public int getLoadedPage() {
        return pageNumber;
    }

    /** Called when a page of a paged list has been shown. */
    public void onPageLoaded(int page) {
    }

    public void setLoadMoreState(int state) {
    }

    /** Shows the views with these ids. */
    public void setVisibleViews(int... ids) {
        for (int id : ids) {
            showView(findView(id));
        }
    }

    public void onLoadStart() {
    }

    public void onLoadEnd() {
    }

    /** Number of the first page of a paged list. */
    public int getStartPage() {
        return 0;
    }

    /** Items per page of a paged list. */
    public int getPageCount() {
        return pageSize;
    }

    public int getLimit() {
        return getPageCount();
    }

    public int getPageSize() {
        return getPageCount();
    }

    /** Items before the current page, sent as the offset of a paged request. */
    public int getOffset() {
        return getInitOffset() + Math.max(0, pageNumber - getStartPage()) * getPageCount();
    }

    public boolean hasNextPage() {
        return false;
    }

    // ---- transitions

    /** Applies the enter or exit animation pair of this screen. */
    protected void setTransition(int enterAnim, int exitAnim) {
        overridePendingTransition(enterAnim, exitAnim);
    }

    protected void startActivityTransition() {
    }

    protected void finishActivityTransition() {
    }

    protected void setupEnterAnim() {
    }

    protected void setupExitAnim() {
    }

    /** True on the second back press within two seconds of the first. */
    public boolean isDoubleBackPressed() {
        long now = SystemClock.uptimeMillis();
        boolean twice = now - lastBackPress < 2000;
        lastBackPress = now;
        return twice;
    }

    public boolean isExitConfirmed() {
        return isDoubleBackPressed();
    }

    public void launchService(Class<?> clz) {
        startService(new Intent(this, clz));
    }

    public void startActivityAndFinish(Class<?> clz) {
        startActivity(new Intent(this, clz));
        finish();
    }

    // ---- background of the decor

    public void setBackgroundResId(int resId) {
        if (decor != null) {
            decor.setBackgroundResource(resId);
        } else {
            getWindow().setBackgroundDrawableResource(resId == 0 ? android.R.color.transparent : resId);
        }
    }

    public void setBackgroundRes(int resId) {
        setBackgroundResId(resId);
    }

    public void setBackground(int resId) {
        setBackgroundResId(resId);
    }

    public void setBackgroundColor(int color) {
        if (decor != null) {
            decor.setBackgroundColor(color);
        }
    }

    // ---- keyboard

    /** When true, a touch outside the focused text field hides the soft keyboard. */
    protected boolean enableHideKeyboard() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View focus = getCurrentFocus();
        if (ev.getAction() == MotionEvent.ACTION_DOWN && focus instanceof EditText && enableHideKeyboard()) {
            int[] xy = new int[2];
            focus.getLocationOnScreen(xy);
            if (ev.getRawX() < xy[0] || ev.getRawX() > xy[0] + focus.getWidth()
                    || ev.getRawY() < xy[1] || ev.getRawY() > xy[1] + focus.getHeight()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // ---- permissions

    /**
     * Returns true when all permissions are held; otherwise asks for them and reports through
     * {@link #onPermissionResult}.
     */
    public boolean checkPermission(final int requestCode, String... permissions) {
        return PermissionManager.getInstance().checkAndRequest(new PermissionRequest.Builder()
                .setTarget(this)
                .setRequestCode(requestCode)
                .setPermissions(permissions)
                .setCallback((code, result) -> onPermissionResult(code, result))
                .build());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        PermissionManager.getInstance().handleResult(this, requestCode, permissions, results);
    }

    public void onPermissionResult(int requestCode, int result) {
    }

    // ---- hooks, empty by default

    public abstract int getContentViewId();

    public void initState() {
    }

    public void initParams() {
    }

    public void readExtras() {
    }

    public void initData() {
    }

    public void findViews() {
    }

    public void initViews() {
    }

    public void initView() {
    }

    protected void bindViews() {
    }

    public void initNavBar() {
    }

    public void initTitleBar() {
    }

    public void initToolbar() {
    }

    public void setupTitleBar() {
    }

    public void setupToolbar() {
    }

    public void setupNavBar() {
    }

    public void initTitle() {
    }

    public void setUpTitle() {
    }

    public void setupWidget() {
    }

    public void setViews() {
    }

    public void setupViews() {
    }

    public void setViewsValue() {
    }

    public void bindData() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void setupListeners() {
    }

    public void bindListeners() {
    }

    public void onSetup() {
    }

    public void onPrepareView() {
    }

    public void initOther() {
    }

    public void afterInit() {
    }

    public void initHeader() {
    }

    public void initTabs() {
    }

    public void initPopup() {
    }

    public void initShare() {
    }

    public void initAlphaView() {
    }

    public void setupList() {
    }

    public void onInit() {
    }

    public void flushPendingItems() {
    }

    public void onLoadMoreInit() {
    }

    public void onInitLoad() {
    }

    public void onLoadDestroy() {
    }

    /** A list screen's page request: as in ListLoadPage, the screen writes it as getDataFromNet. */
    public void onLoadComplete() {
        getDataFromNet();
    }

    public void onRefreshStart() {
    }

    public void invalidate() {
        if (getContentView() != null) {
            getContentView().invalidate();
        }
    }

    /** Back press: a true from {@link #onBackPress()} or {@link #handleBack()} consumes it. */
    @Override
    public void onBackPressed() {
        if (!onBackPress()) {
            super.onBackPressed();
        }
    }

    public boolean onBackPress() {
        return handleBack();
    }

    public boolean handleBack() {
        return false;
    }

    /** Pull-to-refresh and load-more hooks of list screens. */
    public void onRefresh() {
    }

    public boolean onLoadMore() {
        return false;
    }

    public void stopRefreshing() {
        stopRefresh();
    }

    protected boolean isRefreshEnabled() {
        return false;
    }

    public boolean isRefreshable() {
        return isRefreshEnabled();
    }

    /** Hook for the screen's own data request. */
    public void loadData() {
    }

    public void getDataFromNet() {
        loadData();
    }

    public void reloadContent() {
    }

    public void onLoad() {
    }

    public boolean ensureData() {
        return true;
    }

    public void onItemClick3(View v, int position) {
    }

    public void onTabSelected(int current, int sub) {
    }

    public void onRefuse() {
    }

    public void setBottomBarVisible(boolean visible) {
    }

    public int getListMode() {
        return 0;
    }

    public int getInitOffset() {
        return 0;
    }

    protected int getEmptyTip() {
        return 0;
    }

    protected int getEmptyIcon() {
        return 0;
    }

    protected boolean checkInput() {
        return true;
    }

    protected boolean isFormComplete() {
        return checkInput();
    }

    // ---- list screens: overridden by the list bases, which hold the list

    public int getFirstVisiblePosition() {
        return 0;
    }

    public int getLastVisiblePosition() {
        return 0;
    }

    public int getHeaderViewsCount() {
        return 0;
    }

    public int getHeaderCount() {
        return getHeaderViewsCount();
    }

    public int getFooterCount() {
        return 0;
    }

    public int getColumnCount() {
        return 1;
    }

    /** Redraws the list of a list screen after its data changed. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setOnScrollListener(ScrollListener l) {
    }

    /** Hands the listener to {@link #setOnScrollListener}, the list screens' scroll hook. */
    public void addScrollListener(final OnListScrollListener l) {
        setOnScrollListener(l instanceof ScrollListener ? (ScrollListener) l : new ScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                l.onScrollStateChanged(view, state);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                l.onScroll(view, first, visible, total);
            }
        });
    }

    public void expandGroup(int groupPosition) {
    }

    public void collapseGroup(int groupPosition) {
    }

    /** Id of the pull-to-refresh layout of a list screen. */
    public int getPageSize2() {
        return 0;
    }

    public boolean isLoadMore() {
        return false;
    }

    public void notifyDataChanged2() {
    }

    public void onLoadMoreComplete() {
    }

    /** Layout ids of a header above and a footer below the content; 0 for none. */
    public int getContentHeaderViewId() {
        return 0;
    }

    public int getContentFooterViewId() {
        return 0;
    }

    protected View createHeaderView() {
        return null;
    }

    /** View above the content, used when there is no header view. */
    protected View getTopView() {
        return null;
    }

    public View createEmptyView() {
        return null;
    }

    protected View createFooterView() {
        return null;
    }

    /** Placement of the title bar against the content; the first non-null hook wins. */
    protected DecorLayout.Placement getPlacement() {
        return getNavBarPlacement();
    }

    protected DecorLayout.Placement getNavBarPlacement() {
        return getTitleBarPlacement();
    }

    protected DecorLayout.Placement getTitleBarPlacement() {
        return getDecorPlacement();
    }

    protected DecorLayout.Placement getDecorPlacement() {
        return null;
    }

    /** False hides the title bar; null keeps it. */
    protected Boolean isToolbarEnabled() {
        return null;
    }

    protected Boolean isTabEnabled() {
        return null;
    }

    protected Boolean enableSwipeFinish() {
        return true;
    }

    /** A loading dialog shown in place of the decor's content, none by default. */
    protected BaseChatFragment getDecorFragment() {
        return null;
    }
}
