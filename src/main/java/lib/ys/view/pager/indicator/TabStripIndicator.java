package lib.ys.view.pager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable strip of tabs, one per pager page titled by the adapter's page titles, with a line
 * under the current tab. Tapping a tab shows its page. The tabs fill the width when they fit.
 */
public class TabStripIndicator extends HorizontalScrollView implements PagerIndicator, ViewPager.OnPageChangeListener {

    private final LinearLayout tabsLayout;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineHeight;
    private final int tabPadding;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;
    private int position;
    private float offset;

    public TabStripIndicator(Context context) {
        this(context, null);
    }

    public TabStripIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tab row stretch to this view's width, so the weight-1 tabs share it equally
        // when they fit.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default, and the underline is drawn there.
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        // Pixel sizes from dp: at density 2 the line is 4 px and the padding 24 px.
        lineHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        linePaint.setColor(0xFF33B5E5);
        tabsLayout = new LinearLayout(context);
        tabsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setIndicatorColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager pager) {
        // pager must not be null. The old pager is detached so it no longer drives this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(this);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener l) {
        listener = l;
    }

    @Override
    public void notifyDataSetChanged() {
        // Tabs are rebuilt from scratch. With no pager or adapter the strip is left empty and no
        // line is drawn.
        tabsLayout.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // Pages without a title are numbered from 1.
            tab.setText(title == null ? String.valueOf(i + 1) : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            final int index = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(index));
            tabsLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        position = pager == null ? 0 : pager.getCurrentItem();
        offset = 0;
        updateSelection();
        invalidate();
    }

    private void updateSelection() {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            tabsLayout.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsLayout.getChildAt(position);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsLayout.getChildAt(position + 1);
        // While scrolling, the line slides toward the next tab: left 100, next left 200 and offset
        // 0.25 give 125.
        if (offset > 0 && next != null) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), linePaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        offset = positionOffset;
        View tab = tabsLayout.getChildAt(position);
        if (tab != null) {
            // Keeps the current tab centred as it moves: left 300, width 100, offset 0.5 and view
            // width 400 scroll to 200.
            scrollTo(tab.getLeft() + (int) (tab.getWidth() * positionOffset) - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // Only a selection changes the tabs' selected state; scrolling just moves the line.
        updateSelection();
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
