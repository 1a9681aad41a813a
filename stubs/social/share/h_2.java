// Stand-in for Umeng share (obfuscated UMShareAPI, named into the app's social.share package): set-up of the share API.
package social.share;

import android.content.Context;

/**
 * Share API set-up.
 */
public class h_2 {

    private static Context appContext;

    /** Initialises the share API with the application context. */
    public static void e(Context context) {
        appContext = context.getApplicationContext();
    }
}
