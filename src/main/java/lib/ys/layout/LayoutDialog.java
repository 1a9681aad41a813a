package lib.ys.layout;

import android.content.Context;

/**
 * A {@link BaseLayout} dialog whose picks and inputs are reported to the result callback.
 */
public abstract class LayoutDialog extends BaseLayout {

    public LayoutDialog(Context context) {
        super(context);
    }

    /** Reports the option picked, numbered from 1. */
    protected void onOptionSelected(int option) {
        notifyListener(option);
    }

    /**
     * Each of these reports one value, and the receiver tells them apart by type: Integer, String
     * or Long.
     */
    protected void onSubmit(String text) {
        notifyListener(text);
    }

    protected void onInputConfirmed(String text) {
        notifyListener(text);
    }

    protected void onTimeRangeConfirmed(long time) {
        notifyListener(time);
    }
}
