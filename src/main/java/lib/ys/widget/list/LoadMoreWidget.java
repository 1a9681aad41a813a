/*
 * Declares paged loading for a list. It covers page counters and page size, next-page, reload and
 * refresh triggers, and loading and refresh state. It also covers auto-load and load-more footer
 * control and the parsing of a JSON reply into a ListResponse. Load start, end, completion and
 * error are reported through the callbacks prefixed with on.
 */
package lib.ys.widget.list;

import android.support.annotation.StringRes;
import android.view.View;

import java.util.List;

import org.json.JSONException;

import lib.ys.network.resp.ListResponse;

public interface LoadMoreWidget<T> {
    void loadNextPage();

    void reloadPage();

    void onPageLoaded(int page);

    void onRefreshComplete();

    void onLoadComplete();

    void onLoadStart();

    void onLoadEnd();

    int getLoadedPage();

    int getStartPage();

    int getPageNumber();

    void setPageNumber(int number);

    boolean isEmptyState();

    String getEmptyHint();

    List<T> getLoadedItems();

    List<T> getPageItems();

    int getTotalCount();

    int getTotalPages();

    void setAutoLoadEnable(boolean b);

    boolean isAutoLoadEnable();

    void setVisibleViews(@StringRes int... views);

    void setLoadingState(boolean b);

    void setLoadMoreState(int state);

    boolean isLoading();

    boolean isRefreshing();

    /**
     * requestType is passed along with the raw JSON text; parse failures surface as JSONException.
     */
    ListResponse<T> parseResponse(int requestType, String json) throws JSONException;

    void onError(String errorMessage);

    int getPageSize();

    int getPageCount();

    void setRefreshable(boolean b);

    void refresh();

    boolean isRefreshable();

    void stopLoading();

    public void showLoadMore();

    View getLoadMoreView();
}
