package lib.ys.listener;

/**
 * Told when the retry control of an error state is clicked.
 */
public interface OnRetryClickListener {

    /**
     * @return true when the retry was handled
     */
    boolean onRetryClick();
}
