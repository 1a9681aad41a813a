/*
 * Sets whether status bar icons are dark and can make the status bar transparent with content laid
 * out beneath it. setLightStatusBar does nothing below Android M; it tries the MIUI extra flag,
 * then the Meizu layout-param flag, both by reflection and reporting failure as false, and uses
 * the platform LIGHT_STATUS_BAR flag only if both fail. When transparency is requested,
 * makeStatusBarTransparent runs afterwards and replaces the window's system UI visibility flags.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {


    /**
     * Reads Meizu's dark-icon bit from a static field and sets or clears it in the window's
     * meizuFlags; any missing field or access failure returns false so the caller moves on to the
     * next method.
     */
    private static boolean setMeizuDarkStatusBarIcon(Window window, boolean isDark) {
        if (window != null) {
            try {
                WindowManager.LayoutParams params = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(params);
                if (isDark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(params, value);
                // The changed params take effect only once set back on the window.
                window.setAttributes(params);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }


    /**
     * 设置小米状态栏字体颜色
     */
    private static boolean setMiuiDarkStatusBarIcon(Window window, boolean isDark) {
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                int darkModeFlagValue = darkModeFlag.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags",
                        new Class[]{int.class, int.class});
                if (isDark) {
                    // The second argument names the dark-mode bit in both calls; the first sets
                    // that bit or, as zero, clears it.
                    extraFlagField.invoke(window, darkModeFlagValue, darkModeFlagValue);//黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlagValue);//清除黑色字体
                }
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }


    /**
     * 依次尝试小米、魅族、系统方法设置状态栏字体颜色，返回所用的方式，未设置返回0
     */
    private static int setDarkStatusBarIcon(Activity activity, boolean isDark) {

        // The return value tells which method worked, but setLightStatusBar ignores it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (setMiuiDarkStatusBarIcon(activity.getWindow(), isDark)) {
                return 1;
            } else if (setMeizuDarkStatusBarIcon(activity.getWindow(), isDark)) {
                return 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This sets LIGHT_STATUS_BAR only when isDark is true and replaces any other
                // system UI flags.
                activity.getWindow().getDecorView().setSystemUiVisibility(isDark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
                return 3;
            }
        }
        return 0;
    }

    /**
     * 设置顶部状态栏文字颜色
     *
     * @param isDark       是否使用深色文字
     * @param makeTranslud true 同时设置透明，false 只设置文字颜色
     */
    public static void setLightStatusBar(Activity activity, boolean isDark, boolean makeTranslud) {
        // Below M nothing happens, so the KITKAT check in setDarkStatusBarIcon is always true on
        // this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setDarkStatusBarIcon(activity, isDark);//设置文字颜色
            if (makeTranslud) {
                // Runs after the icon call because it overwrites the visibility flags, re-adding
                // LIGHT_STATUS_BAR only when isDark is true.
                makeStatusBarTransparent(activity, isDark);//设置透明
            }
        }
    }

    private static void makeStatusBarTransparent(Activity activity, boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // setStatusBarColor needs FLAG_TRANSLUCENT_STATUS unset and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, hence this clear and the add below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            if (isDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the transparent
                // status bar.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

}
