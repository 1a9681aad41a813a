package lib.ys.form;

/**
 * {@link SelectListener} whose callers implement {@link #onItemClick}.
 */
public interface OnFlowItemListener extends SelectListener {

    /**
     * Implement this one; onSelected passes its items array here unchanged.
     */
    void onItemClick(Object... items);

    @Override
    default void onSelected(Object... items) {
        onItemClick(items);
    }
}
