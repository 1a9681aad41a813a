package lib.ys.form;

/**
 * {@link SelectListener} whose callers implement {@link #call}.
 */
public interface FormCallback extends SelectListener {

    void call(Object... items);

    /**
     * The Object[] passes through as the varargs array itself, not wrapped in a one-element array.
     */
    @Override
    default void onSelected(Object... items) {
        call(items);
    }
}
