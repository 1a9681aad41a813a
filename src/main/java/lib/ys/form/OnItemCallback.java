package lib.ys.form;

/**
 * {@link SelectListener} whose callers implement {@link #onCallback}.
 */
public interface OnItemCallback extends SelectListener {

    /**
     * Implement this one; onSelected passes its items array here unchanged.
     */
    void onCallback(Object... items);

    @Override
    default void onSelected(Object... items) {
        onCallback(items);
    }
}
