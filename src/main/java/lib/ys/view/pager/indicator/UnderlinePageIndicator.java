package lib.ys.view.pager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Line under the current page that follows the pager's scrolling. The view width is split into one
 * segment per page; the line is centred in the segment, lineWidth wide (the whole segment when 0).
 * With fades on, the line shows only while the pager moves.
 */
public class UnderlinePageIndicator extends View implements PagerIndicator, ViewPager.OnPageChangeListener {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;
    private int position;
    private float offset;
    private int lineWidth;
    private boolean fades = true;
    /**
     * Starts idle, so with fades on nothing shows until the pager starts moving.
     */
    private boolean idle = true;

    public UnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public UnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF33B5E5);
    }

    public void setSelectedColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setFades(boolean fades) {
        this.fades = fades;
        invalidate();
    }

    public void setLineWidth(int width) {
        lineWidth = width;
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(this);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        // Read from the pager so the first draw is in place. pager must not be null.
        position = pager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        listener = l;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0 || (fades && idle)) {
            return;
        }
        // Example: width 300, no padding and 3 pages give a segment of 100. A lineWidth of 40 at
        // position 1 with offset 0.5 gives left 150 + 30 = 180.
        float segment = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        // A lineWidth wider than the segment is capped to it.
        float w = lineWidth > 0 ? Math.min(lineWidth, segment) : segment;
        float left = getPaddingLeft() + segment * (position + offset) + (segment - w) / 2;
        canvas.drawRect(left, getPaddingTop(), left + w, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager moves, onPageScrolled keeps the line placed; only a selection made while
        // idle moves it here.
        if (idle) {
            this.position = position;
            offset = 0;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Drives the fade: with fades on, the line is drawn only while the pager is not idle.
        idle = state == ViewPager.SCROLL_STATE_IDLE;
        invalidate();
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
