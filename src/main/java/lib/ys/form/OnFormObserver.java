package lib.ys.form;

/**
 * {@link ItemObserver} whose callers implement {@link #callback}.
 */
public interface OnFormObserver extends ItemObserver {

    /**
     * Implement this one; onItemRemoved passes its values array here unchanged.
     */
    void callback(Object... values);

    @Override
    default void onItemRemoved(Object... values) {
        callback(values);
    }
}
