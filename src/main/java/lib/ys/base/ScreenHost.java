package lib.ys.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import org.json.JSONException;

import app.net.error.NetException;
import app.net.request.Callback;
import app.net.request.Request;
import app.net.request.Response;
import lib.base.AppEx;
import lib.ys.autosize.AutoSizeViews;
import lib.ys.decor.DecorLayout;
import lib.ys.ex.TitleBarEx;
import lib.ys.listener.OnRetryClickListener;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.util.view.ViewUtils;

/**
 * Behaviour shared by the screen bases ({@link lib.ys.activity.ActivityEx} and
 * {@link lib.ys.fragment.BaseFragment}): view lookup, click binding, the title bar, toasts,
 * navigation and the network callbacks.
 * <p>
 * The screens name the same step in several ways. Each family of names forwards to the next one,
 * so whichever name a screen overrides is reached: a request started under any name goes to
 * {@link #exeNetworkReq}; the parse, success and error callbacks form chains that start at
 * {@link Callback#parseResponse}, {@link Callback#onSuccess} and {@link Callback#onError}.
 */
public interface ScreenHost extends View.OnClickListener, Callback, OnRetryClickListener {

    FragmentActivity getActivity();

    <T extends View> T findView(int id);

    /**
     * The root that holds the title bar, the content and the loading and error states; null until
     * the content is set.
     */
    DecorLayout getDecorView();

    void startActivity(Intent intent);

    /** Sends the request; its result comes back through this host's callbacks. */
    void exeNetworkReq(int id, Request request);

    /** Hides the loading dialog or the loading state shown by a refresh. */
    void stopRefresh();

    /**
     * Adds a header view under the title bar and a footer view at the bottom of the decor and keeps
     * the content (and its loading and error states, which share its layout params) between them.
     */
    static void addDecorViews(DecorLayout decor, View header, View footer) {
        RelativeLayout.LayoutParams content = (RelativeLayout.LayoutParams) decor.getContentView().getLayoutParams();
        if (header != null) {
            header.setId(View.generateViewId());
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT);
            p.addRule(RelativeLayout.BELOW, decor.getTitleBarEx().getId());
            decor.addView(header, p);
            content.addRule(RelativeLayout.BELOW, header.getId());
        }
        if (footer != null) {
            footer.setId(View.generateViewId());
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT);
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            decor.addView(footer, p);
            content.addRule(RelativeLayout.ABOVE, footer.getId());
        }
    }

    // ---- views

    default View getContentView() {
        return getDecorView() == null ? null : getDecorView().getContentView();
    }

    default <T extends View> T findLayoutView(int id) {
        return findView(id);
    }

    default View inflate(int layoutId) {
        return LayoutInflater.from(getActivity()).inflate(layoutId, null);
    }

    default View inflateView(int layoutId) {
        return inflate(layoutId);
    }

    default View inflateLayout(int layoutId) {
        return inflate(layoutId);
    }

    default LayoutInflater getInflater() {
        return LayoutInflater.from(getActivity());
    }

    default void showView(View v) {
        ViewUtils.show(v);
    }

    default void hideView(View v) {
        ViewUtils.setInvisible(v);
    }

    default void goneView(View v) {
        ViewUtils.setGone(v);
    }

    /** Scales the view's sizes to the screen (see {@link AutoSizeViews}). */
    default void fit(View v) {
        AutoSizeViews.adaptView(v);
    }

    default int dpToPx(float dp) {
        return lib.ys.util.ViewUtils.dpToPx(dp, getActivity());
    }

    default void addOnPreDrawListener(ViewTreeObserver.OnPreDrawListener l) {
        getContentView().getViewTreeObserver().addOnPreDrawListener(l);
    }

    default void removeOnPreDrawListener(ViewTreeObserver.OnPreDrawListener l) {
        getContentView().getViewTreeObserver().removeOnPreDrawListener(l);
    }

    default void addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener l) {
        getContentView().getViewTreeObserver().addOnGlobalLayoutListener(l);
    }

    default void removeOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener l) {
        getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(l);
    }

    default void addLayoutListener(ViewTreeObserver.OnGlobalLayoutListener l) {
        addOnGlobalLayoutListener(l);
    }

    default void removeLayoutListener(ViewTreeObserver.OnGlobalLayoutListener l) {
        removeOnGlobalLayoutListener(l);
    }

    // ---- clicks: every variant makes this host the view's click listener

    @Override
    default void onClick(View v) {
    }

    default void setOnClickListener(View v) {
        if (v != null) {
            v.setOnClickListener(this);
        }
    }

    default void setOnClickListener(int id) {
        setOnClickListener(findView(id));
    }

    default void setClickListener(View v) {
        setOnClickListener(v);
    }

    default void setClickListener(int id) {
        setOnClickListener(id);
    }

    default void bindClick(View v) {
        setOnClickListener(v);
    }

    default void bindClick(int id) {
        setOnClickListener(id);
    }

    default void setClick(int id) {
        setOnClickListener(id);
    }

    default void addClickListener(int id) {
        setOnClickListener(id);
    }

    default void setItemClick(int id) {
        setOnClickListener(id);
    }

    default void bindClickListener(int id) {
        setOnClickListener(id);
    }

    default void setOnClickListenerById(int id) {
        setOnClickListener(id);
    }

    default void setClickListenerById(int id) {
        setOnClickListener(id);
    }

    default void setViewClickListener(View v) {
        setOnClickListener(v);
    }

    default void bindClickId(int id) {
        setOnClickListener(id);
    }

    // ---- title bar

    default TitleBarEx getTitleBar() {
        return getDecorView() == null ? null : getDecorView().getTitleBarEx();
    }

    default TitleBarEx getNavBar() {
        return getTitleBar();
    }

    default TitleBarEx getToolbar() {
        return getTitleBar();
    }

    default TitleBarEx getToolbar2() {
        return getTitleBar();
    }

    /** Puts a back arrow on the left of the title bar that finishes the screen. */
    default void addBackIcon() {
        getTitleBar().addBackIcon(getActivity());
    }

    default void setBackIcon() {
        addBackIcon();
    }

    default void showBackIcon() {
        addBackIcon();
    }

    default void setNavBack() {
        addBackIcon();
    }

    default void setVpBackClick() {
        addBackIcon();
    }

    default void setFormBackClick() {
        addBackIcon();
    }

    default void setListBackClick() {
        addBackIcon();
    }

    default void setDefaultNavBar() {
        addBackIcon();
    }

    default void setDefaultTitleBar() {
        addBackIcon();
    }

    default void setDefaultToolbar() {
        addBackIcon();
    }

    default void initDefaultNavBar() {
        addBackIcon();
    }

    default void setTitleText(int resId) {
        getTitleBar().setTitle(resId);
    }

    default void setNavTitle(int resId) {
        setTitleText(resId);
    }

    default void setNavBarTitle(int resId) {
        setTitleText(resId);
    }

    default void setBarTitle(int resId) {
        setTitleText(resId);
    }

    default void setListTitle(int resId) {
        setTitleText(resId);
    }

    default void setFormTitle(int resId) {
        setTitleText(resId);
    }

    default void setToolbarTitle(int resId) {
        setTitleText(resId);
    }

    /** Back arrow plus the given title. */
    default void setDefaultTitles(int resId) {
        addBackIcon();
        setTitleText(resId);
    }

    /** Adds a text button on the right of the title bar. */
    default void addRightTextButton(int resId, View.OnClickListener l) {
        getTitleBar().addTextRight(resId, l);
    }

    default void addRightText(int resId, View.OnClickListener l) {
        addRightTextButton(resId, l);
    }

    default void addTextViewRight(int resId, View.OnClickListener l) {
        addRightTextButton(resId, l);
    }

    default void setRightTextButton(int resId, View.OnClickListener l) {
        addRightTextButton(resId, l);
    }

    default void addNavRightText(int resId, View.OnClickListener l) {
        addRightTextButton(resId, l);
    }

    default void setFormRightClick(int resId, View.OnClickListener l) {
        addRightTextButton(resId, l);
    }

    default void setListRightClick(int resId, View.OnClickListener l) {
        addRightTextButton(resId, l);
    }

    default void addTitleBarRightText(int resId, View.OnClickListener l) {
        addRightTextButton(resId, l);
    }

    default void addNavBarRightText(int resId, View.OnClickListener l) {
        addRightTextButton(resId, l);
    }

    /**
     * Fades the title bar in as the content scrolls down by {@code range} pixels. Mode 0 fades the
     * bar's background only, any other mode the whole bar.
     */
    default void setTitleBarFade(final int range, final TitleBarEx bar, final int mode) {
        final View content = getContentView();
        final ViewTreeObserver.OnScrollChangedListener l = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                View scroller = ScreenHost.findScroller(content);
                int y = scroller == null ? 0 : scroller.getScrollY();
                float alpha = range <= 0 ? 1 : Math.min(1f, Math.max(0f, y / (float) range));
                if (mode == 0) {
                    bar.setBackgroundAlpha((int) (alpha * 255));
                } else {
                    bar.setAlpha(alpha);
                }
            }
        };
        l.onScrollChanged();
        content.getViewTreeObserver().addOnScrollChangedListener(l);
    }

    default void bindTitleBarAlpha(int range, TitleBarEx bar, int mode) {
        setTitleBarFade(range, bar, mode);
    }

    default void setTitleBarScroll(int range, TitleBarEx bar, int mode) {
        setTitleBarFade(range, bar, mode);
    }

    default void bindAlphaScroll(int range, TitleBarEx bar, int mode) {
        setTitleBarFade(range, bar, mode);
    }

    default void setFadeRange(int range, TitleBarEx bar, int mode) {
        setTitleBarFade(range, bar, mode);
    }

    /** The first view under {@code v} (or v itself) that scrolls vertically. */
    static View findScroller(View v) {
        View s = findFirst(v, android.widget.ScrollView.class);
        return s != null ? s : findFirst(v, android.support.v4.widget.NestedScrollView.class);
    }

    /** The first view of the type under {@code v}, or v itself. */
    static <T extends View> T findFirst(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T t = findFirst(g.getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Divider height of the screen's list. */
    default void setDividerHeight(int height) {
        android.widget.ListView list = findFirst(getContentView(), android.widget.ListView.class);
        if (list != null) {
            list.setDividerHeight(height);
        }
    }

    /** Space below each item of the screen's recycler list. */
    default void setItemSpacing(final int spacing) {
        android.support.v7.widget.RecyclerView list = findFirst(getContentView(), android.support.v7.widget.RecyclerView.class);
        if (list != null) {
            list.addItemDecoration(new android.support.v7.widget.RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(android.graphics.Rect out, View view,
                                           android.support.v7.widget.RecyclerView parent,
                                           android.support.v7.widget.RecyclerView.State state) {
                    out.set(0, 0, 0, spacing);
                }
            });
        }
    }


    // ---- view states of the decor: 0 content, 1 loading, 2 error

    default void setViewState(int state) {
        if (getDecorView() != null) {
            getDecorView().setViewState(state);
        }
    }

    default void setLoadState(int state) {
        setViewState(state);
    }

    default void setState(int state) {
        setViewState(state);
    }

    default void setPageState(int state) {
        setViewState(state);
    }

    default void showState(int state) {
        setViewState(state);
    }

    default void setStatus(int state) {
        setViewState(state);
    }

    default void setLoading(int state) {
        setViewState(state);
    }

    default void setResultViewState(int state) {
        setViewState(state);
    }

    default void showContent() {
        setViewState(DecorLayout.ViewState.CONTENT);
    }

    /**
     * A view state (0 to 2) is applied to the decor; any other value is a string resource shown as
     * a toast.
     */
    default void showError(int stateOrResId) {
        if (stateOrResId >= 0 && stateOrResId <= 2) {
            setViewState(stateOrResId);
        } else {
            showToast(stateOrResId);
        }
    }

    // ---- toasts, navigation, threads

    default void showToast(String msg) {
        AppEx.showToast(msg);
    }

    default void showToast(int resId) {
        AppEx.showToastRes(resId);
    }

    default void showToastRes(int... resIds) {
        AppEx.showToastRes(resIds);
    }

    default void launchActivity(Class<?> clz) {
        startActivity(new Intent(getActivity(), clz));
    }

    default void startActivity(Class<?> clz) {
        launchActivity(clz);
    }

    default void openActivity(Class<?> clz) {
        launchActivity(clz);
    }

    default void startPage(Class<?> clz) {
        launchActivity(clz);
    }

    default void post(Runnable r) {
        postDelayed(r, 0);
    }

    default void postDelayed(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    default void postRunnable(Runnable r) {
        post(r);
    }

    default void postToMain(Runnable r) {
        post(r);
    }

    default void runOnMain(Runnable r) {
        post(r);
    }

    default void runOnUIThread(Runnable r) {
        post(r);
    }

    /** Event hooks, empty by default. */
    default void onNotify(int type, Object data) {
    }

    default void onEvent(int type, Object data) {
    }

    // ---- network: every start name sends through exeNetworkReq

    default void executeRequest(int id, Request request) {
        exeNetworkReq(id, request);
    }

    default void sendRequest(int id, Request request) {
        exeNetworkReq(id, request);
    }

    default void request(int id, Request request) {
        exeNetworkReq(id, request);
    }

    default void execRequest(int id, Request request) {
        exeNetworkReq(id, request);
    }

    default void loadData(int id, Request request) {
        exeNetworkReq(id, request);
    }

    default void startTask(int id, Request request) {
        exeNetworkReq(id, request);
    }

    default void startRequest(int id, Request request) {
        exeNetworkReq(id, request);
    }

    default void requestData(int id, Request request) {
        exeNetworkReq(id, request);
    }

    default void submitRegUrl(int id, Request request) {
        exeNetworkReq(id, request);
    }

    @Override
    default void onProgress(int id, float progress, long total) {
    }

    // parse chain, run off the main thread; the last link returns null

    @Override
    default Object parseResponse(int id, Response r) throws Exception {
        return onNetworkResponse(id, r);
    }

    default Object onNetworkResponse(int id, Response r) throws Exception {
        return parseNetworkResponse(id, r);
    }

    default Object parseNetworkResponse(int id, Response r) throws Exception {
        return doInBackground(id, r);
    }

    default Object doInBackground(int id, Response r) throws Exception {
        return parseData(id, r);
    }

    default Object parseData(int id, Response r) throws Exception {
        return loadData(id, r);
    }

    default Object loadData(int id, Response r) throws Exception {
        return parseResult(id, r);
    }

    default Object parseResult(int id, Response r) throws Exception {
        return handleRequest(id, r);
    }

    default Object handleRequest(int id, Response r) throws Exception {
        return parseNetworkData(id, r);
    }

    default Object parseNetworkData(int id, Response r) throws Exception {
        return requestData(id, r);
    }

    default Object requestData(int id, Response r) throws Exception {
        return requestInBackground(id, r);
    }

    default Object requestInBackground(int id, Response r) throws Exception {
        return loadInBackground(id, r);
    }

    default Object loadInBackground(int id, Response r) throws Exception {
        return null;
    }

    /** Parse of a list page from its JSON text (paged lists); the last link returns null. */
    default ListResponse parseListResponse(int id, String json) throws JSONException {
        return parseNetworkResponse(id, json);
    }

    default ListResponse parseNetworkResponse(int id, String json) throws JSONException {
        return onNetworkResponse(id, json);
    }

    default ListResponse onNetworkResponse(int id, String json) throws JSONException {
        return null;
    }

    // success chain, on the main thread

    @Override
    default void onSuccess(int id, Object result) {
        onNetworkSuccess(id, result);
    }

    default void onNetworkSuccess(int id, Object result) {
        onResponse(id, result);
    }

    default void onResponse(int id, Object result) {
        onTaskResult(id, result);
    }

    default void onTaskResult(int id, Object result) {
        onResult(id, result);
    }

    default void onResult(int id, Object result) {
        onRequestSuccess(id, result);
    }

    default void onRequestSuccess(int id, Object result) {
        onApiResult(id, result);
    }

    default void onApiResult(int id, Object result) {
        onDataLoaded(id, result);
    }

    default void onDataLoaded(int id, Object result) {
        onRequestResult(id, result);
    }

    default void onRequestResult(int id, Object result) {
        onRequestComplete(id, result);
    }

    default void onRequestComplete(int id, Object result) {
        onNetworkResult(id, result);
    }

    default void onNetworkResult(int id, Object result) {
        handleResponse(id, result);
    }

    default void handleResponse(int id, Object result) {
        onLoadSuccess(id, result);
    }

    default void onLoadSuccess(int id, Object result) {
        onLoadResult(id, result);
    }

    default void onLoadResult(int id, Object result) {
        onPageResponse(id, result);
    }

    default void onPageResponse(int id, Object result) {
    }

    // error chain; the last link stops the refresh and shows the message

    @Override
    default void onError(int id, NetException e) {
        onNetworkError(id, e);
    }

    default void onNetworkError(int id, NetException e) {
        onFailure(id, e);
    }

    default void onFailure(int id, NetException e) {
        onTaskError(id, e);
    }

    default void onTaskError(int id, NetException e) {
        onNetError(id, e);
    }

    default void onNetError(int id, NetException e) {
        handleError(id, e);
    }

    default void handleError(int id, NetException e) {
        onRequestError(id, e);
    }

    default void onRequestError(int id, NetException e) {
        onRequestFailed(id, e);
    }

    default void onRequestFailed(int id, NetException e) {
        onLoadFailed(id, e);
    }

    default void onLoadFailed(int id, NetException e) {
        handleResult(id, e);
    }

    default void handleResult(int id, NetException e) {
        handleRequestError(id, e);
    }

    default void handleRequestError(int id, NetException e) {
        onLoadError(id, e);
    }

    default void onLoadError(int id, NetException e) {
        stopRefresh();
        if (e != null && e.getMessage() != null && !e.getMessage().isEmpty()) {
            showToast(e.getMessage());
        }
    }

    // retry chain from the error state; true when the retry was handled

    @Override
    default boolean onRetryClick() {
        return onRetry();
    }

    default boolean onRetry() {
        return handleRetry();
    }

    default boolean handleRetry() {
        return retryLoad();
    }

    default boolean retryLoad() {
        return onReload();
    }

    default boolean onReload() {
        return false;
    }
}
