package lib.ys.view.pager.indicator;

import android.support.v4.view.ViewPager;

/**
 * Indicator bound to a ViewPager. Once bound it takes the pager's page events, and a listener set
 * on it receives them in turn.
 */
public interface PagerIndicator {
    void setViewPager(ViewPager pager);

    /**
     * Events reach this listener after the indicator has updated itself; null stops forwarding.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Rebuilds the indicator after the pager's adapter changed.
     */
    void notifyDataSetChanged();
}
