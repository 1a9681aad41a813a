package lib.ys.fragment;

/**
 * The fragment base under the name the form and pager fragments use; see {@link BaseFragment}.
 */
public abstract class BaseChatFragment extends BaseFragment {

    /** Whether the page can be pulled to refresh. */
    protected boolean isRefreshable() {
        return isRefreshEnabled();
    }
}
