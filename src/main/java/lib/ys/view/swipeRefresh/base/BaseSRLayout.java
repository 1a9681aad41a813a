package lib.ys.view.swipeRefresh.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import lib.base.R;
import lib.ys.config.ClassConfig;
import lib.ys.util.ReflectUtils;
import lib.ys.view.swipeRefresh.b.RefreshState;
import lib.ys.view.swipeRefresh.b.StateHeader;
import lib.ys.view.swipeRefresh.interfaces.OnSRListener;

/**
 * Pull-to-refresh layout: a refresh header (the ClassConfig header class, or a text header) above
 * the content view that the subclass creates. Pulling down while the content is at its top, past
 * the header height, starts a refresh and calls {@link OnSRListener#onSwipeRefresh()}.
 */
public abstract class BaseSRLayout extends LinearLayout {

    private final StateHeader header;
    private final View contentView;
    private final int headerHeight;
    private final int touchSlop;
    private OnSRListener listener;
    private boolean refreshEnable = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private int pull;
    private int dividerHeight;

    public BaseSRLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Fixed header height and refresh distance of 78 dp; e.g. 234 px at density 3.
        headerHeight = (int) (78 * context.getResources().getDisplayMetrics().density);
        header = createHeader(context);
        // Index 0, above the content; setPull hides it with a negative top margin.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentView = createView(context, attrs);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts with a top margin of -headerHeight, so the header is hidden.
        setPull(0);
    }

    /**
     * Creates the content view, called once from the constructor.
     */
    protected abstract View createView(Context context, AttributeSet attrs);

    private StateHeader createHeader(Context context) {
        Class<? extends StateHeader> clz = ClassConfig.getHeaderClass();
        // A null instance falls back to the text header.
        StateHeader h = clz == null ? null : ReflectUtils.newInstance(clz, context, this);
        return h != null ? h : new TextHeader(context, this);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Adds a view between the refresh header and the content.
     */
    public void addHeader(View v) {
        // Inserted just before the content, so it follows the refresh header and any header added
        // earlier.
        addView(v, indexOfChild(contentView));
    }

    public void setSRListener(OnSRListener l) {
        listener = l;
    }

    protected OnSRListener getSRListener() {
        return listener;
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows or hides the refreshing header without calling the listener.
     */
    public void setRefreshing(boolean b) {
        if (b) {
            refreshing = true;
            header.setState(RefreshState.loading);
            setPull(headerHeight);
        } else {
            stopRefresh();
        }
    }

    public void stopRefresh() {
        boolean was = refreshing;
        refreshing = false;
        // finish then normal lets the header run its onFinish hook before showing the idle state.
        header.setState(RefreshState.finish);
        header.setState(RefreshState.normal);
        setPull(0);
        // onRefreshEnd fires only if a refresh was running, so repeated stops report it once.
        if (was && listener != null) {
            listener.onRefreshEnd();
        }
    }

    /**
     * Divider height (list) or vertical spacing (grid) of the content.
     */
    public void setDividerHeight(int height) {
        dividerHeight = height;
        if (contentView instanceof ListView) {
            ((ListView) contentView).setDividerHeight(height);
        } else if (contentView instanceof GridView) {
            ((GridView) contentView).setVerticalSpacing(height);
        }
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    private void setPull(int y) {
        // delta is the change since the last call; e.g. going from 100 to 150 passes 50 to
        // onScroll.
        int delta = y - pull;
        pull = y;
        header.onScroll(delta);
        // 0 when hidden, 1 at the refresh distance, above 1 when over-pulled.
        header.updatePercent(headerHeight == 0 ? 0 : (float) y / headerHeight, false);
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        // Goes from -headerHeight (hidden) to 0 (fully shown), and above 0 when over-pulled,
        // pushing the content down.
        lp.topMargin = y - headerHeight;
        header.setLayoutParams(lp);
    }

    private boolean canPull() {
        // A pull starts only when refresh is on, none is running, the listener allows it and the
        // content is at its top.
        return refreshEnable && !refreshing && isEnabled() && (listener == null || listener.canRefresh())
                && !contentView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move past the slop starts a pull; downY is reset so the pull
                // starts from zero.
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches outside a pull get the normal LinearLayout handling.
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The header moves half the finger distance and never below zero; e.g. 300 px of
                // travel gives a pull of 150.
                int y = Math.max(0, (int) ((ev.getY() - downY) / 2));
                header.setState(y >= headerHeight ? RefreshState.ready : RefreshState.normal);
                setPull(y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Release at or past the header height starts a refresh; a shorter pull snaps back
                // and reports a cancel.
                if (pull >= headerHeight) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onSwipeRefresh();
                    }
                } else {
                    setPull(0);
                    if (listener != null) {
                        listener.onRefreshCanceled();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Default header: one line of text for the state.
     */
    private static class TextHeader extends StateHeader {
        private TextView text;

        TextHeader(Context context, BaseSRLayout layout) {
            super(context, layout);
        }

        @Override
        protected View createContentView() {
            text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(R.string.sr_pull_to_refresh);
            return text;
        }

        @Override
        public void onScroll(int offset) {
        }

        @Override
        public void showNormal() {
            text.setText(R.string.sr_pull_to_refresh);
        }

        @Override
        public void showReady() {
            text.setText(R.string.sr_release_to_refresh);
        }

        @Override
        public void showLoading() {
            text.setText(R.string.sr_refreshing);
        }

        @Override
        public void showFailed() {
            // A failed refresh shows the pull prompt again.
            text.setText(R.string.sr_pull_to_refresh);
        }

        @Override
        public void onFinish() {
        }
    }
}
