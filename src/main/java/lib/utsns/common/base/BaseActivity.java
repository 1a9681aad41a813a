/*
 * Base activity that inflates a subclass layout and wires a shared title bar, a LoadingView and an
 * optional loading dialog. onCreate calls getLayoutId, then initViews, initTitlebar,
 * initLoadingView, initData and initListeners in that order. Subclass view setup therefore runs
 * before the title bar fields exist, and data loading runs after both the title bar and the
 * loading view are bound. The PageStateCallback methods forward to the LoadingView and do nothing
 * when the layout has no view with the loading_view id.
 */
package lib.utsns.common.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.R;
import app.ui.dialog.DialogFactory;
import app.util.LogUtils;
import app.util.StatusBarUtils;

import lib.utsns.common.view.LoadingView;

public abstract class BaseActivity extends AppCompatActivity implements PageStateCallback {
    private static final String TAG = "BaseActivity";

    /**
     * Root view inflated from getLayoutId in onCreate; it is null before onCreate runs.
     */
    public View contentView;

    protected View titleBar;
    protected ImageView backButton;
    protected TextView titleText;
    protected TextView rightText;

    protected LoadingView loadingView;

    /**
     * Non-null only between showLoadingDialog and dismissLoadingDialog; isLoadingDialogShown reads
     * this reference.
     */
    Dialog loadingDialog;

    /**
     * Subclasses override this to change the flag that applyStatusBar passes to StatusBarUtils;
     * onCreate does not call applyStatusBar itself.
     */
    public boolean isStatusBarEnabled() {
        return true;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    protected boolean isNavigationBarEnabled() {
        return true;
    }

    /**
     * 初始化加载视图
     */
    protected void initLoadingView() {
        LogUtils.debug(TAG, "---initLoadingView---");
        // findViewById returns null when the layout has no loading view, which turns the
        // PageStateCallback methods into no-ops.
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        if (loadingView != null) {
            loadingView.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry taps reach any subclass override of onRetryClick; the base version
                    // only logs.
                    BaseActivity.this.onRetryClick();
                }
            });
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    public void applyStatusBar() {
        StatusBarUtils.setLightStatusBar(this, isStatusBarEnabled(), isNavigationBarEnabled());
    }

    protected abstract void initListeners();

    /**
     * 初始化自定义标题栏
     */
    protected void initTitlebar() {
        LogUtils.debug(TAG, "---initTitlebar---");
        // Each lookup may return null if the layout lacks that id; the back and right listeners
        // are attached only when their views exist.
        titleBar = findViewById(R.id.title_bar);
        backButton = findViewById(R.id.btn_back);
        titleText = findViewById(R.id.tv_title);
        rightText = findViewById(R.id.tv_right);

        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back button closes this activity.
                    finish();
                }
            });
        }
        if (rightText != null) {
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTitleRightClick();
                }
            });
        }
    }

    protected boolean isLoadingDialogShown() {
        return loadingDialog != null;
    }

    /**
     * 重试请求
     */
    protected void onRetryClick() {
        LogUtils.debug(TAG, "---onRetryClick---");
    }

    /**
     * 点击标题栏右侧按钮
     */
    protected void onTitleRightClick() {
        LogUtils.debug(TAG, "---onTitleRightClick---");
    }

    /**
     * 设置标题栏右侧标题
     */
    protected void setTitleBarRight(String title) {
        LogUtils.debug(TAG, "---setTitleBarRight---");
        // A null or empty title leaves the current text unchanged.
        if (!TextUtils.isEmpty(title)) {
            rightText.setText(title);
        }
    }

    /**
     * 设置标题栏标题
     */
    protected void setTitleBarTitle(String title) {
        LogUtils.debug(TAG, "---setTitleBarTitle---");
        if (!TextUtils.isEmpty(title))
            titleText.setText(title);
    }

    @Override
    public void showNoData() {
        LogUtils.debug(TAG, "---showNoData---");
        if (loadingView != null) {
            loadingView.showEmpty();
        }
    }

    public void showLoadingDialog() {
        // Any dialog already held is dismissed first, so only one reference is tracked at a time.
        if (loadingDialog != null) {
            dismissLoadingDialog();
        }
        // Stores the dialog from DialogFactory so that dismissLoadingDialog can later dismiss it.
        loadingDialog = DialogFactory.createDialog(this, false);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the reference makes isLoadingDialogShown return false and lets a repeated
            // call return early.
            loadingDialog = null;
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.debug(TAG, "---onCreate---");
        super.onCreate(savedInstanceState);
        // Inflated with a null parent and then set as content, so contentView holds the page root
        // for subclasses.
        contentView = View.inflate(this, getLayoutId(), null);
        setContentView(contentView);
        // Order matters: initViews runs before titleText and loadingView are looked up, while
        // initData runs after, so it may set titles and call showLoading.
        initViews();
        initTitlebar();
        initLoadingView();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        LogUtils.debug(TAG, "---onDestroy---");
        super.onDestroy();
    }

    @Override
    public void showNetError() {
        LogUtils.debug(TAG, "---showNetError---");
        if (loadingView != null) {
            loadingView.showError();
        }
    }

    @Override
    public void showLoading() {
        LogUtils.debug(TAG, "---showLoading---");
        if (loadingView != null)
            loadingView.showLoading();
    }
}
