package lib.ut.view.panel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Demand-type panel of the service hall; isOpen() tells whether it is open and toggle() toggles it.
 */
public class ServHallDrPanel extends ProfileDrPanel {

    public ServHallDrPanel(Context context) {
        super(context);
    }

    public ServHallDrPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
