package lib.ys.decor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import lib.ys.listener.OnRetryClickListener;

/**
 * Error state of a {@link DecorLayout}. It inflates {@link #getContentViewId()} and then runs
 * {@link #findViews()}, {@link #setupListeners()} and {@link #bindRetryButton()}; a click on a
 * view bound with setOnRetryClick reaches the {@link OnRetryClickListener}.
 */
public abstract class ErrorDecorEx extends RelativeLayout {

    private OnRetryClickListener retryListener;

    /**
     * Forwards null attrs, which still reaches the inflate-and-hooks constructor.
     */
    public ErrorDecorEx(Context context) {
        this(context, null);
    }

    public ErrorDecorEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These hooks run from the constructor, before a subclass's own field initializers, so a
        // field set in its declaration is still null or zero inside them.
        inflate(context, getContentViewId(), this);
        findViews();
        setupListeners();
        bindRetryButton();
    }

    public abstract int getContentViewId();

    public void findViews() {
    }

    public void setupListeners() {
    }

    /** Hook to bind the retry control, e.g. with {@link #setOnRetryClick(int)}. */
    public void bindRetryButton() {
    }

    /** Called when a load succeeded but brought no data. */
    public void onEmptyData() {
    }

    public void setOnRetryClickListener(OnRetryClickListener l) {
        retryListener = l;
    }

    /** A click on the view asks the listener to retry. */
    public void setOnRetryClick(View v) {
        // A null view, such as an id missing from the layout, is skipped and gets no click.
        if (v != null) {
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so it may be set after binding; clicks
                    // before then do nothing.
                    if (retryListener != null) {
                        retryListener.onRetryClick();
                    }
                }
            });
        }
    }

    public void setOnRetryClick(int id) {
        setOnRetryClick(findViewById(id));
    }
}
