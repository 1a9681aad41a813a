package lib.ys.layout;

/**
 * Told when a loading state without its own animation is shown or hidden, so the host can show
 * its own indicator.
 */
public interface LoadingCallback {

    /**
     * BaseFragment implements both as empty; override them to show a custom indicator.
     */
    void onShown();

    void onHidden();
}
