package lib.ys.view.scrollableLayout;

import android.view.View;

/**
 * Tells a ScrollableLayout whether its current inner scrolling view is at its top, and passes a
 * fling on to it.
 */
public class ScrollableHelper {

    private ScrollableContainer current;

    /**
     * Something that holds the inner scrolling view (a fragment or page).
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    /**
     * Inner scrolling view holder, under the name activities use.
     */
    public interface ScrollableView extends ScrollableContainer {
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        current = container;
    }

    public View getScrollableView() {
        return current == null ? null : current.getScrollableView();
    }

    /**
     * True when there is no inner view or it cannot scroll further up.
     */
    public boolean isTop() {
        View v = getScrollableView();
        // With no inner view this counts as top, so the outer layout takes every downward drag.
        return v == null || !v.canScrollVertically(-1);
    }

    /**
     * Scrolls the inner view by dy pixels.
     */
    public void scrollContentBy(int dy) {
        View v = getScrollableView();
        // Lists move their rows through scrollListBy, other views through scrollBy; with no view
        // nothing happens.
        if (v instanceof android.widget.AbsListView) {
            ((android.widget.AbsListView) v).scrollListBy(dy);
        } else if (v != null) {
            v.scrollBy(0, dy);
        }
    }
}
