/*
 * Receiver for the page, lifecycle and custom events that Logger2 forwards; eventWithParams also
 * carries string key-value pairs.
 */
package lib.ys.stats;

import android.content.Context;

import java.util.HashMap;

public interface LogListener {
    void pageStart(String pageName);
    void resume(Context context, String event);
    void pause(Context context, String event);
    void pageEnd(String pageName);
    void event(Context context, String event);
    void eventWithParams(Context context, String event, HashMap<String,String> params);
}
