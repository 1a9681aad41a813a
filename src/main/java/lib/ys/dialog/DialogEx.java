package lib.ys.dialog;

import lib.ys.layout.ResultCallbacks;

/**
 * {@link ResultCallbacks} under the name the main screen uses for its dialog results.
 */
public interface DialogEx extends ResultCallbacks {
}
