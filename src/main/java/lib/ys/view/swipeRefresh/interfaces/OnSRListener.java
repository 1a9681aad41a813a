package lib.ys.view.swipeRefresh.interfaces;

/**
 * Callbacks of a swipe-refresh layout: pull-to-refresh and load-more at the end of the list.
 */
public interface OnSRListener {
    /**
     * The user pulled down far enough to refresh.
     */
    void onSwipeRefresh();

    /**
     * The list reached its end and the next page should load.
     */
    void onLoadMore();

    /**
     * Asked before a pull starts; false blocks it.
     */
    boolean canRefresh();

    /**
     * Asked before each load-more; false skips it.
     */
    boolean canLoadMore();

    /**
     * The refresh indicator was stopped.
     */
    default void onRefreshEnd() {
    }

    /**
     * A pull was released before it reached the refresh distance.
     */
    default void onRefreshCanceled() {
    }
}
