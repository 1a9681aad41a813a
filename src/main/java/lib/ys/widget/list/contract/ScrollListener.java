package lib.ys.widget.list.contract;

import lib.ys.widget.list.scroll.OnListScrollListener;

/**
 * Scroll listener added to a list widget's host.
 */
public interface ScrollListener extends OnListScrollListener {
}
