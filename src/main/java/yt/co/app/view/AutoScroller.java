package yt.co.app.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Turns the pages of the first ViewPager inside a banner every few seconds, wrapping from the
 * last page to the first.
 */
class AutoScroller implements Runnable {

    private static final long INTERVAL_MS = 5000;

    private final ViewGroup banner;

    AutoScroller(ViewGroup banner) {
        this.banner = banner;
    }

    void start() {
        // Removing first keeps repeated start() calls from queuing a second cycle.
        banner.removeCallbacks(this);
        banner.postDelayed(this, INTERVAL_MS);
    }

    void stop() {
        banner.removeCallbacks(this);
    }

    @Override
    public void run() {
        ViewPager pager = findPager(banner);
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        // With zero or one page nothing turns, but the timer keeps running.
        if (adapter != null && adapter.getCount() > 1) {
            // e.g. with 3 pages, item 2 moves to (2+1)%3 = 0.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), true);
        }
        // Reposts itself until stop(). The pager is looked up on every run, so a replaced pager is
        // still found.
        banner.postDelayed(this, INTERVAL_MS);
    }

    /**
     * Searches depth-first and returns the first ViewPager found, or null.
     */
    private static ViewPager findPager(View v) {
        if (v instanceof ViewPager) {
            return (ViewPager) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ViewPager p = findPager(g.getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
