package lib.ys.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONException;

import app.net.RequestExecutor;
import app.net.error.NetException;
import app.net.request.Request;
import lib.base.R;
import lib.ys.adapter.contract.ItemSelectListener;
import lib.ys.base.ScreenHost;
import lib.ys.decor.DecorLayout;
import lib.ys.decor.LayoutDecor;
import lib.ys.form.OnFormClickListener;
import lib.ys.inst.LoadingDialog;
import lib.ys.layout.LoadingCallback;
import lib.ys.network.resp.ListResponse;
import lib.ys.permission.PermissionManager;
import lib.ys.permission.PermissionRequest;
import lib.ys.util.view.LayoutParamsFactory;

/**
 * Base of the fragments, with the set-up hooks of {@link lib.ys.activity.ActivityEx}:
 * {@link #onCreate} runs {@link #registerEvents()} and the data hooks; {@link #onCreateView} wraps
 * the content ({@link #getContentViewId()} or {@link #createContentView()}) in a
 * {@link DecorLayout}; {@link #onViewCreated} finds the views, sets the title bar and sets up the
 * views. As in ActivityEx, initData runs after the views are found when the fragment reads its
 * data in initState.
 */
public abstract class BaseFragment extends Fragment implements ScreenHost, LoadingCallback {

    public static final int REFRESH_DIALOG = 0;
    public static final int REFRESH_EMBED = 1;

    protected final String TAG = getClass().getSimpleName();

    private LayoutDecor decor;
    private RequestExecutor executor;
    private LoadingDialog loadingDialog;
    private boolean lateData;
    private int pageNumber;
    private int startPage;
    private int pageSize = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEvents();
        initState();
        init();
        lateData = isDeclaredBelowBase("initState");
        if (!lateData) {
            initData();
        }
    }

    private boolean isDeclaredBelowBase(String method) {
        try {
            return !getClass().getMethod(method).getDeclaringClass().getName().startsWith("lib.ys.");
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        decor = new LayoutDecor(getActivity(), getPlacement(), 1, this);
        int layoutId = getContentViewId();
        View content = layoutId == 0 ? createContentView() : null;
        decor.setLayout(layoutId != 0 ? layoutId : R.layout.layout_decor_frame,
                getContentHeaderViewId(), getContentFooterViewId());
        if (content != null) {
            ((ViewGroup) decor.getContentView()).addView(content, LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.MATCH_PARENT);
        }
        decor.setOnRetryClickListener(this);
        if (!(this instanceof OnFormClickListener)) {
            // forms place their header and footer views in the form
            ScreenHost.addDecorViews(decor, createHeaderView(), createFooterView());
        }
        return decor;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews();
        initViews();
        // bindViews finds what initView then sets up (SrDetailFrag's footer)
        bindViews();
        initView();
        if (lateData) {
            initData();
        }

        initNavBar();
        initTitleBar();
        setUpTitle();
        if (getTitleBar() != null) {
            getTitleBar().hideIfEmpty();
        }

        setViews();
        setupViews();
        setupPager();
        initFragments();
        onSetup();
        onPrepareView();
        initHeader();
        flushPendingItems();
        initLoad();
        onPrepared();
        onInitialized();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onPageStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onPageStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            executor.cancelAll();
            executor = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** Set while a result is handed on, so a handler that calls back up here gets it once. */
    private boolean handingResult;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!handingResult) {
            handingResult = true;
            handleActivityResult(requestCode, resultCode, data);
            handingResult = false;
        }
    }

    // ---- ScreenHost core

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View root = decor != null ? decor : getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    @Override
    public LayoutDecor getDecorView() {
        return decor;
    }

    public DecorLayout getPageLayout() {
        return decor;
    }

    public View getRootView() {
        return decor;
    }

    public View getHeaderView() {
        View h = decor == null ? null : decor.getHeaderView();
        // a form holds its header view in the form's header layout
        ViewGroup form = h == null && decor != null ? (ViewGroup) decor.findViewById(R.id.header) : null;
        return form != null && form.getChildCount() > 0 ? form.getChildAt(0) : h;
    }

    @Override
    public void exeNetworkReq(int id, Request request) {
        if (getActivity() == null || getActivity().isFinishing()) {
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

    /** The intent of the activity holding this fragment. */
    public Intent getIntent() {
        return getActivity().getIntent();
    }

    public Intent getActivityIntent() {
        return getIntent();
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void finishPage() {
        finish();
    }

    public void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /** A true return tells the activity that the fragment used the back press. */
    public boolean onBackPressed() {
        return false;
    }

    // ---- refresh and loading, as in ActivityEx

    protected void refresh(int way) {
        if (way == REFRESH_DIALOG) {
            if (getActivity() == null) {
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
            }
            if (!loadingDialog.isShowing()) {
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

    /** Loads the page again; list pages reload their first page. */
    public void refresh() {
        refresh(REFRESH_EMBED);
    }

    public void showLoading(int way) {
        refresh(way);
    }

    public void showProgress() {
        refresh(REFRESH_DIALOG);
    }

    public void startRefreshing() {
        refresh(REFRESH_EMBED);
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

    public void hideProgress() {
        stopRefresh();
    }

    public void finishRefresh() {
        stopRefresh();
    }

    public void finishLoad() {
        stopRefresh();
    }

    public void stopRefreshing() {
        stopRefresh();
    }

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

    // ---- paging state for list pages

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int number) {
        pageNumber = number;
    }

    public int getPage() {
        return pageNumber;
    }

    public int getPageNum() {
        return pageNumber;
    }

    public int getPageIndex() {
        return pageNumber;
    }

    protected int getCurrentPage() {
        return pageNumber;
    }

    public void setPageSize(int size) {
        pageSize = size;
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

    /** Number of the first page of a paged list. */
    public int getStartPage() {
        return startPage;
    }

    /** Items per page of a paged list. */
    public int getPageCount() {
        return pageSize;
    }

    public int getLimit() {
        return getPageCount();
    }

    /** Items before the current page, sent as the offset of a paged request. */
    public int getOffset() {
        return Math.max(0, pageNumber - getStartPage()) * getPageCount();
    }

    public void setStartPage(int number) {
        startPage = number;
        pageNumber = number;
    }

    // ---- permissions

    /**
     * True when all permissions are held; otherwise asks for them and reports through
     * {@link #onPermissionResult}.
     */
    public boolean checkPermission(int requestCode, String... permissions) {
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

    /** Layout of the content; 0 to use {@link #createContentView()} instead. */
    public abstract int getContentViewId();

    protected View createContentView() {
        return null;
    }

    /** Registers the fragment for events; called first in onCreate. */
    protected void registerEvents() {
    }

    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void initState() {
    }

    public void init() {
    }

    public void initData() {
    }

    public void findViews() {
    }

    public void initViews() {
    }

    public void initView() {
    }

    public void bindViews() {
    }

    public void initNavBar() {
    }

    public void initTitleBar() {
    }

    public void setUpTitle() {
    }

    public void setViews() {
    }

    public void setupViews() {
    }

    public void setupPager() {
    }

    public void initFragments() {
    }

    public void onSetup() {
    }

    public void onPrepareView() {
    }

    public void initHeader() {
    }

    public void flushPendingItems() {
    }

    /** First load of a list page. */
    public void initLoad() {
    }

    public void onPrepared() {
    }

    protected void onInitialized() {
    }

    /** Called when the page becomes visible or stops being visible. */
    public void onPageStart() {
    }

    public void onPageStop() {
    }

    public void resetPage() {
        pageNumber = 0;
    }

    public void reload0() {
    }

    public void onRefresh() {
    }

    protected void onLoadMore() {
    }

    public void onLoadStart() {
    }

    public void onLoadEnd() {
    }

    public void onLoadComplete() {
    }

    public void onLoadMoreComplete() {
    }

    public void resetViews() {
    }

    public void onContentShown() {
    }

    public void onSwipeRefresh() {
    }

    public void swipeRefresh() {
    }

    public void stopSwipeRefresh() {
    }

    public void onRefreshEnd() {
    }

    public boolean canRefresh() {
        return true;
    }

    public boolean canLoadMore() {
        return false;
    }

    public void onItemClick3(View v, int position) {
    }

    public int getLoadViewId() {
        return 0;
    }

    public int getContentHeaderViewId() {
        return 0;
    }

    public int getContentFooterViewId() {
        return 0;
    }

    protected View createHeaderView() {
        return null;
    }

    protected View createFooterView() {
        return null;
    }

    public View getEmptyView() {
        return null;
    }

    protected int getEmptyIconRes() {
        return 0;
    }

    protected int getEmptyTextRes() {
        return 0;
    }

    protected int getEmptyIcon() {
        return getEmptyIconRes();
    }

    protected int getEmptyText() {
        return getEmptyTextRes();
    }

    protected boolean enableRefresh() {
        return true;
    }

    protected boolean isPullEnabled() {
        return enableRefresh();
    }

    protected boolean isRefreshEnabled() {
        return isPullEnabled();
    }

    protected boolean isHeaderEnabled() {
        return true;
    }

    protected void onPageChanged(int position) {
    }

    /** View above the tabs of a pager page. */
    public View createTabHeaderView() {
        return getEmptyView();
    }

    protected void setupPagerBase() {
    }

    public void refreshData() {
    }

    public void loadGroups() {
    }

    public void onRequestResult(int requestCode, int resultCode) {
    }

    public void showRefreshView() {
        refresh(REFRESH_EMBED);
    }

    public void hideRefreshView() {
        stopRefresh();
    }

    public void itemOnClick(View v, int position) {
        onItemClick3(v, position);
    }

    public void invalidate() {
        if (getContentView() != null) {
            getContentView().invalidate();
        }
    }

    /** Item selection of list pages: both names reach the page's own listener list. */
    public void addItemSelectListener(ItemSelectListener l) {
    }

    public void addObserver(ItemSelectListener l) {
        addItemSelectListener(l);
    }

    protected DecorLayout.Placement getPlacement() {
        return getTitleBarPlacement();
    }

    protected DecorLayout.Placement getTitleBarPlacement() {
        return getDecorPosition();
    }

    protected DecorLayout.Placement getDecorPosition() {
        return getDecorPlacement();
    }

    protected DecorLayout.Placement getDecorPlacement() {
        return null;
    }
}
