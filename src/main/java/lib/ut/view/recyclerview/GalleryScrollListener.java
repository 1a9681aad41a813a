package lib.ut.view.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore when a scroll brings the last item into view.
 */
public class GalleryScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Only forward scrolls count, and every such event while the last item is visible calls
        // onLoadMore again. Other layout managers never trigger it.
        if ((dx > 0 || dy > 0) && lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() == lm.getItemCount() - 1) {
            onLoadMore();
        }
    }

    public void onLoadMore() {
    }
}
