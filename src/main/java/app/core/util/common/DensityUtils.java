package app.core.util.common;

import android.content.Context;

import app.build.common.util.DisplayUtils;

/**
 * Unit conversions, as in DisplayUtils.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Delegates, so both classes round alike: 10 dp at density 1.5 gives 15 px.
        return DisplayUtils.dp2px(context, dp);
    }
}
