/*
 * Shows short toasts through one cached Toast. Text equal to the last call re-shows the cached
 * toast, while different text replaces it with a new one. Toast.makeText needs a thread with a
 * Looper, in practice the main thread.
 */
package lib.ys.util;

import android.widget.Toast;

import lib.base.AppEx;
import lib.ys.resource.ResourceUtil;

public class ToastUtils {
    private static Toast toast;
    private static String lastText = "";

    public static void show(int textID){
        // A zero resource id is ignored; otherwise the resolved text is compared with the last
        // text as in the string overload.
        if (textID == 0) return;
        String text = ResourceUtil.getString(textID);
        if ((toast == null)||(!lastText.equals(text))) {
            lastText = text;
            toast = Toast.makeText(AppEx.getAppContext(),lastText, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void show(String text){
        if (text == null) return;
        if ((toast == null)||(!lastText.equals(text))) {
            lastText = text;
            toast = Toast.makeText(AppEx.getAppContext(),text, Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void show(String text,int duration){
        if (text == null) return;
        // When the text matches the last one, the cached toast keeps the duration it was created
        // with, and this duration argument is not applied.
        if ((toast == null) || (!lastText.equals(text))) {
            lastText = text;
            toast = Toast.makeText(AppEx.getAppContext(),text, duration);
        }
        toast.show();
    }

    // other names the code uses for show
    public static void showRes(int textID) { show(textID); }
    public static void showText(String text) { show(text); }
}
