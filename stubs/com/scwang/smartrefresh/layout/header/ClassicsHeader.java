// Stand-in for SmartRefreshLayout 1.x: ClassicsHeader, a text header whose texts are static fields.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text line shown above (header) or below (footer) the content while pulling.
 */
public class ClassicsHeader extends TextView {
    /** Pull down to refresh. */
    public static String a_5 = "Pull down to refresh";
    /** Refreshing. */
    public static String b = "Refreshing...";
    /** Loading. */
    public static String c = "Loading...";
    /** Release to refresh. */
    public static String d = "Release to refresh";
    /** Loading more. */
    public static String e = "Loading...";

    /**
     * Unlike the library header, this never displays these texts.
     */
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }
}
