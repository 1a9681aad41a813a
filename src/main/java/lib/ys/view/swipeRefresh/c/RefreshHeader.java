package lib.ys.view.swipeRefresh.c;

import lib.ys.view.swipeRefresh.b.RefreshState;

/**
 * A refresh header or load-more footer: setState switches it to a state, and each state has a
 * show hook.
 */
public interface RefreshHeader {
    /**
     * Implementations route each state to its show hook, and finish to onFinish.
     */
    void setState(RefreshState state);

    void showNormal();

    void showReady();

    void showLoading();

    void showFailed();

    void onFinish();
}
