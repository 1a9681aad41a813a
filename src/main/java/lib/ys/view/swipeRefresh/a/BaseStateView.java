package lib.ys.view.swipeRefresh.a;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import lib.ys.util.view.ViewUtils;
import lib.ys.view.swipeRefresh.b.RefreshState;
import lib.ys.view.swipeRefresh.c.RefreshHeader;

/**
 * State view inflated from a layout, used as a load-more footer: each state calls its show hook,
 * and a retry view can be wired to the retry listener.
 */
public abstract class BaseStateView extends FrameLayout implements RefreshHeader {

    private OnClickListener retryListener;

    public BaseStateView(Context context) {
        super(context);
        // Inflated and bound before showNormal, so the show hooks can use the bound views.
        inflate(context, getContentViewId(), this);
        bindViews();
        bindRetryClick();
        showNormal();
    }

    /**
     * These abstract methods are package-private, so subclasses must be in this package.
     */
    abstract int getContentViewId();

    abstract void bindViews();

    abstract void bindRetryClick();

    @Override
    public void setState(RefreshState state) {
        switch (state) {
            case ready:
                showReady();
                break;
            case loading:
                showLoading();
                break;
            case failed:
                showFailed();
                break;
            case finish:
                onFinish();
                break;
            default:
                showNormal();
                break;
        }
    }

    /**
     * Called when the retry view is clicked.
     */
    public void setOnRetryClickListener(OnClickListener l) {
        retryListener = l;
    }

    protected void setOnRetryClickView(View v) {
        if (v != null) {
            // The listener is read at click time, so one set later still applies; with none the
            // click is ignored.
            v.setOnClickListener(view -> {
                if (retryListener != null) {
                    retryListener.onClick(view);
                }
            });
        }
    }

    protected void showView(View v) {
        ViewUtils.show(v);
    }

    protected void hideView(View v) {
        ViewUtils.setGone(v);
    }
}
