package lib.ys.widget.list.scroll;

import android.widget.AbsListView;

/**
 * Scroll callbacks of a list, in the form of {@link AbsListView.OnScrollListener}. Recycler lists
 * report through it too, with a null view.
 */
public interface OnListScrollListener extends AbsListView.OnScrollListener {
}
