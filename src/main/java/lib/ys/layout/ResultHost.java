package lib.ys.layout;

/**
 * {@link ResultCallbacks} under the name some callers use.
 */
public interface ResultHost extends ResultCallbacks {
}
