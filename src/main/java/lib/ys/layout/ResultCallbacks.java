package lib.ys.layout;

/**
 * Holder of the result callback that the dialogs and layouts report to. The other holder names
 * (LayoutCallbacks, ResultHost, Listeners, ...) extend this one, so {@code X.OnResultCallback}
 * is the same type under each of them.
 */
public interface ResultCallbacks {

    /** Told of a result, for example the index of the option picked in a dialog. */
    interface OnResultCallback {
        /**
         * Values depend on the sender: LayoutDialog sends one option number, text or time.
         */
        void onResult(Object... results);
    }
}
