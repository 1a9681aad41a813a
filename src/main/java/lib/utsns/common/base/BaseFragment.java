/*
 * Fragment counterpart of the base activity. onCreateView inflates the subclass layout without
 * attaching it, runs initViews, initTitlebar, initLoadingView, initData and initListeners in that
 * order, and then returns the root. Title bar and loading view lookups search the inflated root,
 * because the fragment's views are not yet in the window when onCreateView runs. PageStateCallback
 * calls forward to the LoadingView when the layout has one.
 */
package lib.utsns.common.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.R;
import app.util.LogUtils;
import app.build.common.util.ViewUtils;

import lib.utsns.common.view.LoadingView;

public abstract class BaseFragment extends Fragment implements PageStateCallback {
    private static final String TAG = "BaseFragment";

    /**
     * Root from onCreateView; it is also passed to initTitlebar and initLoadingView.
     */
    protected View rootView;

    protected View titleBar;
    /**
     * Outer container whose visibility setTitleBarVisible toggles; it is looked up separately from
     * titleBar.
     */
    private View titleBarContainer;
    protected ImageView backButton;
    protected TextView titleText;
    protected TextView rightText;
    protected LoadingView loadingView;

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 设置标题栏标题
     */
    protected void setTitleBarTitle(String title) {
        LogUtils.debug(TAG, "---setTitleBarTitle---");
        // A null or empty title keeps the current text.
        if (!TextUtils.isEmpty(title))
            titleText.setText(title);
    }

    /**
     * 设置标题栏右侧标题
     */
    protected void setTitleBarRight(String title) {
        LogUtils.debug(TAG, "---setTitleBarRight---");
        // Unlike the title setter, this also tolerates layouts without a right-side text view.
        if (!TextUtils.isEmpty(title) && rightText != null) {
            rightText.setText(title);
        }
    }

    /**
     * 初始化加载视图
     */
    protected void initLoadingView(View root) {
        LogUtils.debug(TAG, "---initLoadingView---");
        loadingView = (LoadingView) root.findViewById(R.id.loading_view);
        if (loadingView != null) {
            loadingView.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetryClick();
                }
            });
        }
    }

    /**
     * 初始化自定义标题栏
     */
    protected void initTitlebar(View root) {
        LogUtils.debug(TAG, "---initTitlebar---");
        // Any of these lookups may yield null when the layout lacks the id. The back button gets
        // no click listener here; it is passed to ViewUtils.apply instead.
        titleBarContainer = root.findViewById(R.id.title_bar_container);
        titleBar = root.findViewById(R.id.title_bar);
        backButton = (ImageView) root.findViewById(R.id.btn_back);
        ViewUtils.apply(backButton);
        titleText = (TextView) root.findViewById(R.id.tv_title);
        rightText = (TextView) root.findViewById(R.id.tv_right);

        if (rightText != null) {
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTitleRightClick();
                }
            });
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE; it requires initTitlebar to have found a
     * title_bar_container view.
     */
    public void setTitleBarVisible(int visible) {
        titleBarContainer.setVisibility(visible);
    }

    @Override
    public void showNoData() {
        LogUtils.debug(TAG, "---showNoData---");
        if (loadingView != null) {
            loadingView.showEmpty();
        }
    }

    @Override
    public void hideLoading() {
        LogUtils.debug(TAG, "---hideLoading---");
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(TAG, "---onCreate---");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LogUtils.debug(TAG, "---onCreateView---");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // initData runs after the title bar and loading view are bound, so it may set titles and
        // call showLoading.
        initViews();
        initTitlebar(rootView);
        initLoadingView(rootView);
        initData();
        initListeners();

        return rootView;
    }

    @Override
    public void onDestroy() {
        LogUtils.debug(TAG, "---onDestroy---");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogUtils.debug(TAG, "---onDestroyView---");
        super.onDestroyView();
    }

    /**
     * 重试请求
     */
    protected void onRetryClick() {
        LogUtils.debug(TAG, "---onRetryClick---");
    }

    @Override
    public void showNetError() {
        LogUtils.debug(TAG, "---showNetError---");
        if (loadingView != null) {
            loadingView.showError();
            // Stores the retry listener again on the loading view, so that error or empty layouts
            // inflated later forward taps to onRetryClick.
            loadingView.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRetryClick();
                }
            });
        }
    }

    @Override
    public void showLoading() {
        LogUtils.debug(TAG, "---showLoading---");
        if (loadingView != null)
            loadingView.showLoading();
    }

    /**
     * 点击标题栏右侧按钮
     */
    protected void onTitleRightClick() {
        LogUtils.debug(TAG, "---onTitleRightClick---");
    }

}
