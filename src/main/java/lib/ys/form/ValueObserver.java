package lib.ys.form;

/**
 * {@link ItemObserver} whose callers implement {@link #onValueChanged}.
 */
public interface ValueObserver extends ItemObserver {

    /**
     * Implement this one; onItemRemoved passes its values array here unchanged.
     */
    void onValueChanged(Object... values);

    @Override
    default void onItemRemoved(Object... values) {
        onValueChanged(values);
    }
}
