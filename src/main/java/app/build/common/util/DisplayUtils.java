package app.build.common.util;

import android.content.Context;

/**
 * Screen size and unit conversions.
 */
public class DisplayUtils {

    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, giving 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
