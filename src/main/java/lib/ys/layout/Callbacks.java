package lib.ys.layout;

/**
 * {@link ResultCallbacks} under the name some callers use, also as {@code ResultCallback}.
 */
public interface Callbacks extends ResultCallbacks {

    /**
     * An instance of it can be passed wherever an OnResultCallback is taken.
     */
    interface ResultCallback extends OnResultCallback {
    }
}
