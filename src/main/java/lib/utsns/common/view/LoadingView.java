/*
 * Overlay that switches between a loading content area and lazily inflated error and empty
 * layouts. Each show method makes the whole view visible, shows one of the three areas and hides
 * whichever of the others exist; hide removes the view from layout altogether. The error and empty
 * layouts come from ViewStubs on first use, and the retry listener is bound to them at that
 * moment. setRetryListener must therefore run before the first showError or showEmpty for taps to
 * reach it.
 */
package lib.utsns.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.R;

public class LoadingView extends RelativeLayout {

    private LinearLayout contentLayout;
    /**
     * Inflated at most once; after inflation the stub leaves the hierarchy and errorLayout is used
     * instead.
     */
    private ViewStub errorStub;
    private LinearLayout errorLayout;

    private ViewStub emptyStub;
    private LinearLayout emptyLayout;

    private ImageView emptyIcon = null;
    private TextView emptyText = null;

    private View.OnClickListener retryListener;

    public LoadingView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates the frame layout into this view, so the three ids below are found among its
        // children.
        LayoutInflater.from(context).inflate(R.layout.layout_loading_frame, this);

        contentLayout = (LinearLayout) findViewById(R.id.layout_content);
        errorStub = (ViewStub) findViewById(R.id.layout_error_vs);
        emptyStub = (ViewStub) findViewById(R.id.layout_empty_vs);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingView(Context context,
                       AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 隐藏整个视图
     */
    public void hide() {
        setVisibility(View.GONE);
    }


    public boolean isContentShown() {
        // True only when both this view and the loading content area are visible; the error or
        // empty state makes it false.
        return (LoadingView.this.getVisibility() == View.VISIBLE && contentLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * 显示加载视图
     */
    public void showLoading() {
        this.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        // Null means the stub was never inflated, so there is nothing to hide.
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示错误视图
     */
    public void showError() {
        this.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            // The first call inflates the stub, which is added visible, so no explicit
            // setVisibility is needed.
            errorLayout = (LinearLayout) errorStub.inflate();
            errorLayout.setOnClickListener(retryListener);
        }
    }

    public void showEmpty() {
        showEmptyState(R.string.empty_common);
    }

    /**
     * 显示空视图
     */
    public void showEmptyState(int tipsResId) {
        this.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout = (LinearLayout) emptyStub.inflate();
            emptyLayout.setOnClickListener(retryListener);
            // Looked up once on first inflation and reused by later calls.
            emptyIcon = (ImageView) emptyLayout.findViewById(R.id.empty_icon);
            emptyText = (TextView) emptyLayout.findViewById(R.id.empty_text);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
        // Runs on every call, so a different tips resource updates an empty layout that is already
        // shown.
        emptyText.setText(tipsResId);
    }

    /**
     * 设置重试监听
     */
    public void setRetryListener(View.OnClickListener listener) {
        retryListener = listener;
    }
}
