/*
 * Deferred half of ListWidget.bindTitleBarScroll. It waits before each draw until the title bar
 * has a height, then registers the scroll listener that fades the bar and removes itself.
 */
package lib.ys.widget.list;

import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.AbsListView;

import lib.ys.ex.TitleBarEx;
import lib.ys.widget.list.contract.ScrollListener;

class PreDrawScrollListener implements OnPreDrawListener {
    final ListWidget listWidget;
    final TitleBarEx titleBar;
    final int scrollOffset;

    PreDrawScrollListener(ListWidget listWidget, TitleBarEx titleBar, int scrollOffset) {
        this.listWidget = listWidget;
        this.titleBar = titleBar;
        this.scrollOffset = scrollOffset;
    }

    @Override
    public boolean onPreDraw() {
        int hh = titleBar.getHeight();
        // Returning true lets the frame draw, and the listener stays registered to check again on
        // the next pre-draw.
        if (hh == 0) {
            // title bar尚未完成测量
            return true;
        }

        // Same rule as bindTitleBarScroll: the measured bar height is subtracted from the raw
        // offset passed in here.
        final int offset = (scrollOffset - hh);
        listWidget.listener.addScrollListener(new ScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView listView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listWidget.updateTitleAlpha(listView, firstVisibleItem, titleBar, offset);
            }
        });
        // Removing itself makes the binding happen only once; otherwise each frame would add
        // another scroll listener.
        titleBar.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }

}
