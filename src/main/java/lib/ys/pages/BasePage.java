package lib.ys.pages;

import lib.ys.fragment.BaseFragment;

/**
 * Base of the list pages; a {@link BaseFragment} that also keeps the state handed to the load
 * helper with each response.
 */
public abstract class BasePage extends BaseFragment {

    /** Load state of the page, passed to the load helper when a response arrives. */
    protected Object loadState;

    /** Whether the list can be pulled to refresh. */
    public boolean isRefreshable() {
        // Follows isRefreshEnabled; override that, not this, to change both.
        return isRefreshEnabled();
    }

    /** Asked by the load helper for the current page; requests it through {@link #loadData()}. */
    @Override
    public void onLoadComplete() {
        // Each completed load asks for the next one through loadData, so overriding loadData
        // changes what is requested.
        loadData();
    }

    /** Hook for the page's own data request. */
    public void loadData() {
        reload0();
    }

    public void getDataFromNet() {
        // Same path as loadData.
        loadData();
    }
}
