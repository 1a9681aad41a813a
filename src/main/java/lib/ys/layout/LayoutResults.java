package lib.ys.layout;

/**
 * {@link ResultCallbacks} under the name some callers use.
 */
public interface LayoutResults extends ResultCallbacks {
}
