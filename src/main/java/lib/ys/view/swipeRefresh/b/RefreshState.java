package lib.ys.view.swipeRefresh.b;

/**
 * States of a refresh header or load-more footer.
 */
public enum RefreshState {
    /** Idle, or being pulled but not far enough. */
    normal,
    /** Pulled far enough; releasing starts the refresh. */
    ready,
    /** Refreshing or loading. */
    loading,
    /** The last load failed. */
    failed,
    /** The load finished. */
    finish
}
