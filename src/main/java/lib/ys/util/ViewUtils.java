/*
 * Static view and window helpers. They cover canvas clearing and draw filters, dp and px
 * conversion, and a status bar height read by reflection with a cached copy. They also switch on a
 * translucent status bar or switch off overscroll, set text null-tolerantly, and change window
 * size and gravity through setWindowLayout.
 */
package lib.ys.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.support.annotation.StringRes;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

public class ViewUtils {

    /**
     * Sentinel for setWindowLayout meaning that the dimension is left as it is.
     */
    public static final int NO_VALUE = -999;

    private static PaintFlagsDrawFilter drawFilter;
    private static Integer statusBarHeight;

    public static void clearCanvas(Canvas canvas){
        Paint paint = new Paint();
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint.setXfermode(mode);
        // The CLEAR mode makes drawPaint set every pixel inside the clip to transparent.
        canvas.drawPaint(paint);
    }

    public static void removeDrawFilter(Canvas canvas){
        canvas.setDrawFilter(null);
    }

    /**
     * 获得状态栏的高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {

        Class<?> c = null;
        Object obj = null;
        Field field = null;
        // This local statusBarHeight is separate from the static cache field of the same name, and
        // it stays 0 if any reflective step fails.
        int x = 0, statusBarHeight = 0;
        try {
            // Reads the resource id of the internal status_bar_height dimension by reflection,
            // then converts that dimension to pixels for the given context.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;

    }

    public static int dpToPx(float dpValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for positive values: 10.3 dp at density 2
        // gives 20.6 + 0.5 = 21.1, so 21.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPx(int dpValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getCachedStatusBarHeight(Context context){
        // Null means not yet computed. The first result, including 0 from a failed lookup, is kept
        // for the rest of the process.
        if (statusBarHeight == null){
            statusBarHeight = getStatusBarHeight(context);
        }
        return statusBarHeight;
    }

    public static int pxToDp(float pxValue, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds and then adds 1: 100 px at density 2 gives 50.5, truncated to 50 and returned as
        // 51.
        return (int) (pxValue / scale + 0.5f) + 1;
    }

    /**
     * 设置画笔
     * @param canvas
     */
    public static void setDrawFilter(Canvas canvas) {
        if (canvas.getDrawFilter() == null) {
            if (drawFilter == null) {
                // Clears no flags and sets anti-aliasing and bitmap filtering. One filter object
                // is shared by all canvases, and a canvas that already has a filter is left alone.
                drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            }
            canvas.setDrawFilter(drawFilter);
        }
    }

    /**
     * 沉浸式状态栏
     * @param win
     */
    @TargetApi(19)
    public static void setTranslucentStatus(Window win) {
        if (Build.VERSION.SDK_INT >= 19)
        {
            win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 禁用android 2.3.3后的Overscroll（用于关闭魅族机的bouncing）
     * @param listView
     */
    @TargetApi(9)
    public static void disableOverScroll(ListView listView) {
        // Acts only when SystemInfo.getBrand() equals the brand literal here, compared
        // case-sensitively. Any Throwable from setOverScrollMode is swallowed.
        if (SystemInfo.getBrand().equals("Meizu")) {
            try {
                listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            } catch (Throwable t) {
                // Gracefuly ignore
            }
        }
    }

    public static void setText3(TextView view,@StringRes int text){
        if (view != null)
            view.setText(text);
    }

    public static void setText2(TextView view, CharSequence text){
        if (view != null)
            view.setText(text);
    }


    public static void setWindowLayout(Activity activity,int width,int height,int gravity){
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (width != NO_VALUE)
            params.width = width;
        if (height != NO_VALUE)
            params.height = height;
        // Gravity is always overwritten, and nothing changes on screen until setAttributes writes
        // the params back.
        params.gravity = gravity;
        activity.getWindow().setAttributes(params);
    }

    public static void setWindowCentered(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        ViewUtils.setWindowLayout(activity, display.getWidth(), display.getHeight(), Gravity.CENTER);
    }

    public static void setWindowGravity(Activity activity,int gravity){
        Display display = activity.getWindowManager().getDefaultDisplay();
        // Width becomes the full display width in pixels, while NO_VALUE leaves the height
        // unchanged.
        ViewUtils.setWindowLayout(activity, display.getWidth(), NO_VALUE, gravity);
    }
}
