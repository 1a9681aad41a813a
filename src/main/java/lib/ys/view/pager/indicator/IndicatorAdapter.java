package lib.ys.view.pager.indicator;

/**
 * Pager adapter data an indicator needs: the real page count (an infinite adapter reports a huge
 * count) and an icon per page.
 */
public interface IndicatorAdapter {
    /**
     * Number of distinct pages, which an indicator should show instead of getCount.
     */
    int getRealCount();

    boolean isInfinite();

    int getIconResId(int position);
}
