package lib.ys.view.swipeRefresh.listener;

/**
 * Swipe-refresh listener under the name the form fragments use; see {@link SRListener}.
 */
public abstract class SwipeRefreshListener extends SRListener {
}
