package lib.ys.ex;

import android.content.Context;

import lib.ys.layout.BaseLayout;

/**
 * A {@link BaseLayout} dialog whose window size comes from {@link #getWidth()} and
 * {@link #getHeight()}.
 */
public abstract class ExtendedDialog extends BaseLayout {

    /**
     * Only forwards the context to BaseLayout.
     */
    public ExtendedDialog(Context context) {
        super(context);
    }
}
