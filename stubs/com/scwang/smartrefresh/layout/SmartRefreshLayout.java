// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a plain pull-to-refresh / load-more container.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.c.h_2;
import com.scwang.smartrefresh.layout.g.b_2;
import com.scwang.smartrefresh.layout.g.d_2;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Holds one content view. Pulling down past the header height at the top calls the refresh
 * listener; pulling up at the end, or scrolling to the end with auto load-more on, calls the
 * load-more listener.
 */
public class SmartRefreshLayout extends ViewGroup implements h_2 {
    private final ClassicsHeader header;
    private final ClassicsHeader footer;
    private final int touchSlop;
    private View content;
    private d_2 refreshListener;
    private b_2 loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean autoLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private boolean dragging;
    private int offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ClassicsHeader(context);
        footer = new ClassicsHeader(context);
        addView(header);
        addView(footer);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child == header || child == footer || content != null) {
            return;
        }
        content = child;
        content.setOnScrollChangeListener((v, x, y, ox, oy) -> {
            if (autoLoadMore && !v.canScrollVertically(1) && v.canScrollVertically(-1)) {
                startLoadMore();
            }
        });
    }

    /** Sets the refresh listener. */
    public SmartRefreshLayout b0(d_2 l) {
        refreshListener = l;
        return this;
    }

    /** Sets the load-more listener. */
    public SmartRefreshLayout o(b_2 l) {
        loadMoreListener = l;
        return this;
    }

    /** Enables load-more when scrolling to the end. */
    public SmartRefreshLayout F(boolean enabled) {
        autoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout f(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout M() {
        refreshing = false;
        // Jumps straight back with no animation or delay, where the library animates the header
        // closed.
        moveTo(0);
        return this;
    }

    @Override
    public SmartRefreshLayout l() {
        loading = false;
        moveTo(0);
        return this;
    }

    private void startRefresh() {
        refreshing = true;
        header.setText(ClassicsHeader.b);
        moveTo(header.getMeasuredHeight());
        if (refreshListener != null) {
            refreshListener.l(this);
        }
    }

    private void startLoadMore() {
        if (!loadMoreEnabled || loading || refreshing || loadMoreListener == null) {
            return;
        }
        loading = true;
        footer.setText(ClassicsHeader.e);
        moveTo(-footer.getMeasuredHeight());
        loadMoreListener.r(this);
    }

    private void moveTo(int y) {
        offset = y;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null || refreshing || loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !content.canScrollVertically(-1) && refreshListener != null) {
                    dragging = true;
                } else if (dy < -touchSlop && !content.canScrollVertically(1) && loadMoreEnabled
                        && loadMoreListener != null) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return content != null;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) ((ev.getY() - downY) / 2);
                if (dy > 0) {
                    header.setText(dy >= header.getMeasuredHeight() ? ClassicsHeader.d : ClassicsHeader.a_5);
                } else if (!loadMoreEnabled) {
                    dy = 0;
                } else {
                    footer.setText(ClassicsHeader.c);
                }
                moveTo(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (offset >= header.getMeasuredHeight() && refreshListener != null) {
                    startRefresh();
                } else if (offset <= -footer.getMeasuredHeight() && offset < 0) {
                    moveTo(0);
                    startLoadMore();
                } else {
                    moveTo(0);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(header, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        measureChild(footer, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                h = content.getMeasuredHeight();
            }
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        header.layout(0, offset - header.getMeasuredHeight(), w, offset);
        footer.layout(0, h + offset, w, h + offset + footer.getMeasuredHeight());
        if (content != null) {
            content.layout(0, offset, w, offset + h);
        }
    }
}
