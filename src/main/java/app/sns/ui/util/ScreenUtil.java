package app.sns.ui.util;

import android.content.Context;

import app.build.common.util.DisplayUtils;

/**
 * Screen size, as in DisplayUtils.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        // Delegates, so both report the same width.
        return DisplayUtils.screenWidth(context);
    }
}
