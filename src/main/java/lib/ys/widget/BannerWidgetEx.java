package lib.ys.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import lib.ys.adapter.BasePagerAdapter;
import lib.ys.adapter.BaseViewHolder;

/**
 * Banner: a pager over the adapter's items with a row of indicator dots at the bottom, turning
 * to the next page every getInterval() ms while attached. An infinite adapter starts in the middle
 * of its range so it can be swiped both ways.
 */
public abstract class BannerWidgetEx<T> extends RelativeLayout {

    private final ViewPager pager;
    private final LinearLayout indicatorLayout;
    private final BasePagerAdapter<T, ? extends BaseViewHolder> adapter;
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            // With one item or none the pager stays put, but the task still reposts itself.
            if (adapter.getRealCount() > 1) {
                int next = pager.getCurrentItem() + 1;
                // Past the last page it wraps to 0 with animation.
                pager.setCurrentItem(next < adapter.getCount() ? next : 0, true);
            }
            // Reposts itself, so it runs every getInterval() ms until its callbacks are removed.
            postDelayed(this, getInterval());
        }
    };
    private boolean autoScrolling;

    public BannerWidgetEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs inside the constructor, before subclass fields are set, so createAdapter must not
        // rely on them.
        adapter = createAdapter();
        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        // Dots sit twice the dot spacing above the bottom; e.g. 6 dp spacing gives 12 dp.
        lp.bottomMargin = getIndicatorSpace() * 2;
        addView(indicatorLayout, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(position);
            }
        });
    }

    protected abstract BasePagerAdapter<T, ? extends BaseViewHolder> createAdapter();

    /**
     * Space between indicator dots, in px.
     */
    protected int getIndicatorSpace() {
        return (int) (6 * getResources().getDisplayMetrics().density);
    }

    /**
     * Auto-scroll interval in ms.
     */
    protected long getInterval() {
        return 5000L;
    }

    public BasePagerAdapter<T, ? extends BaseViewHolder> getAdapter() {
        return adapter;
    }

    public ViewPager getViewPager() {
        return pager;
    }

    public void setData(List<T> data) {
        adapter.setItems(data);
        adapter.notifyDataSetChanged();
        buildIndicators();
        int real = adapter.getRealCount();
        // Starts at the multiple of real nearest below the middle, so the first item shows with
        // room to swipe both ways; e.g. count 1000 with 3 items gives 500 / 3 * 3 = 498.
        int start = adapter.getCount() > real && real > 0 ? adapter.getCount() / 2 / real * real : 0;
        pager.setCurrentItem(start, false);
        // Selected directly too, since the pager may already be on that page and report no change.
        selectIndicator(start);
        // Restarts the timer, so new data waits a full interval before the first turn.
        startAutoScroll();
    }

    public void clearData() {
        stopAutoScroll();
        adapter.clearItems();
        adapter.notifyDataSetChanged();
        indicatorLayout.removeAllViews();
    }

    /**
     * Clears the pages and returns to the first one.
     */
    public void reset() {
        clearData();
        pager.setCurrentItem(0, false);
    }

    public void startAutoScroll() {
        // Removing first keeps one pending callback even when called twice.
        stopAutoScroll();
        autoScrolling = true;
        postDelayed(autoScroll, getInterval());
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        removeCallbacks(autoScroll);
    }

    private void buildIndicators() {
        indicatorLayout.removeAllViews();
        int real = adapter.getRealCount();
        // One page or none shows no dots.
        if (real < 2) {
            return;
        }
        // Dots are a fixed 6 dp, whatever getIndicatorSpace returns.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        int space = getIndicatorSpace();
        for (int i = 0; i < real; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageDrawable(createDot(size));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Half the spacing on each side gives the full spacing between neighbours.
            lp.leftMargin = lp.rightMargin = space / 2;
            indicatorLayout.addView(dot, lp);
        }
    }

    private static StateListDrawable createDot(int size) {
        StateListDrawable d = new StateListDrawable();
        // The selected state is added first because the empty state set matches every state;
        // selected is opaque white, others half-alpha white.
        d.addState(new int[]{android.R.attr.state_selected}, oval(0xFFFFFFFF, size));
        d.addState(new int[]{}, oval(0x80FFFFFF, size));
        return d;
    }

    private static GradientDrawable oval(int color, int size) {
        GradientDrawable g = new GradientDrawable();
        g.setShape(GradientDrawable.OVAL);
        g.setColor(color);
        g.setSize(size, size);
        return g;
    }

    private void selectIndicator(int position) {
        int real = adapter.getRealCount();
        // Pager positions map onto dots modulo the item count; e.g. position 498 with 3 items
        // selects dot 0.
        int current = real == 0 ? 0 : position % real;
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            indicatorLayout.getChildAt(i).setSelected(i == current);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if it was running before detaching, since autoScrolling stays set while
        // detached.
        if (autoScrolling) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending callback but keeps autoScrolling set, so reattaching resumes the
        // timer.
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }
}
