/*
 * Abstract application base that holds process-wide static flags (ready, user type, debug) and, in
 * initComponents, configures the view, decor and class defaults before the first screen is shown.
 * The same method takes the user type from the subclass's getAppKey, installs a crash handler when
 * Logger2 is disabled, and then fixes the UI language. The language comes from the saved
 * "language" preference when there is one, otherwise from the system locale; it is applied to the
 * app resources and written back as "en" or "zh-cn". Subclasses supply the channel, app key and
 * demo-mode flag.
 */
package lib.ut;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.FileUtil;
import lib.ut.view.NetworkErrorDecor;
import lib.base.AppEx;
import lib.base.Logger2;
import lib.ys.config.ClassConfig;
import lib.ys.config.DecorConfig;
import lib.ys.config.ViewConfig;
import lib.ys.crash.CrashHandler;
import lib.ys.crash.ExceptionFilter;
import lib.ys.decor.DecorLayout;
import lib.ys.util.SystemInfo;
import lib.ys.util.SystemUtils;
import lib.ys.resource.ResourceUtil;

public abstract class AppUT extends AppEx {
    /**
     * Source-retention only, so it documents the two accepted user-type strings without any
     * runtime or compile-time checking.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserType {
        String PROVIDER = "provider";
        String CUSTOMER = "customer";
    }

    /**
     * Written only through setReady, which subclasses call; there is no synchronization around it.
     */
    private static boolean ready;
    /**
     * default: provider
     */
    private static String userType;
    /**
     * initComponents passes this as the page margin, not as a text size.
     */
    public final static int DEFAULT_TEXT_SIZE = 44;
    private final static int TITLE_SIZE = 10;
    private final static int BODY_SIZE = 16;
    private final static int TOOLBAR_HEIGHT = 17;
    private final static int BUTTON_SIZE = 16;
    private final static int ICON_SIZE = 22;
    private final static int PADDING = 16;

    private static boolean debug;

    public static boolean debugEnabled;

    public static boolean isReady() {
        return ready;
    }

    /**
     * Returns "provider" while userType is null, that is, before initComponents runs or when
     * getAppKey returned null.
     */
    public static String getUserType() {
        return userType != null ? userType : "provider";
    }

    protected static void setReady(boolean ready) {
        AppUT.ready = ready;
    }

    protected abstract String getChannel();

    /**
     * Its return value is stored as the user type, so other code that compares getUserType with
     * "customer" depends on it.
     */
    protected abstract String getAppKey();

    public abstract boolean isDemoMode();

    public static void setDebug(boolean debug) {
        AppUT.debug = debug;
    }

    public static boolean isDebug() {
        return debug;
    }


    @Override
    protected String getCacheDirName() {
        return FileUtil.getCacheDirPath();
    }

    /**
     * TargetApi silences the lint warning for Configuration.setLocale; the SDK check further down
     * keeps older versions on the plain locale field.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void initComponents() {
        ViewConfig.setPageMargin(DEFAULT_TEXT_SIZE);
        ViewConfig.setContentPadding(TOOLBAR_HEIGHT);
        ViewConfig.setFooterHeight(BUTTON_SIZE);
        ViewConfig.setIconSize(ICON_SIZE);
        ViewConfig.setTextSize(BODY_SIZE);
        ViewConfig.setLineSpacing(TITLE_SIZE);
        ViewConfig.setBottomMargin(BUTTON_SIZE);
        // Resource ids are first resolved to color ints through ResourceUtil, and those ints are
        // what the setters receive.
        ViewConfig.setItemLayoutRes(ResourceUtil.getColor(AppResources.ColorIds.u3));
        ViewConfig.setLabelRes(ResourceUtil.getColor(AppResources.ColorIds.v3));
        ViewConfig.setLayoutMode(DecorLayout.Placement.linear);
        ViewConfig.setImageRes(Color.parseColor("#e5e5e5"));
        ViewConfig.setTopMargin(1);
        DecorConfig.setEmptyLayoutResFromId(AppResources.ColorIds.A);
        DecorConfig.setStatusBarEnabled(false);
        DecorConfig.setEmptyPadding(1);
        DecorConfig.setErrorDecorClass(NetworkErrorDecor.class);
        ClassConfig.setTypeId(1);

        // Must run before any screen calls getUserType, or that screen still sees the "provider"
        // default.
        userType = getAppKey();

        // The handler is installed only when logging is off, so with logging on crashes take the
        // default path.
        if (!Logger2.isEnabled()) {
            CrashHandler.getInstance().init(new ExceptionFilter() {
                @Override
                public boolean handleException(final Throwable ex) {
                    // A null throwable is reported as not handled.
                    if (ex == null) {
                        return false;
                    }
                    // The toast is posted through SystemUtils.runInBackground rather than shown on
                    // the failing thread; returning true marks the exception as handled.
                    SystemUtils.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            AppEx.showToastRes(AppResources.StringIds.Xl);
                        }
                    });
                    return true;
                }
            });
        }

        //设置语言
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale locale = config.locale;
        boolean isSystemChinese = false;
        // On Android N and later the first entry of the locale list is used; earlier versions only
        // expose the single locale field.
        Locale locale1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? getResources().getConfiguration().getLocales().get(0)
                : getResources().getConfiguration().locale;
        String language = locale1.getLanguage();
        // Matches plain codes: "zh" gives true and "en" gives false.
        if (language.endsWith("zh")) {
            isSystemChinese = true;
        }
        boolean isChinese;
        // A saved value overrides the system language, and only "zh-cn" selects Chinese; any other
        // non-empty value, such as "en", selects English.
        String sp_language = ConfigPrefs.getInstance().getString("language");
        if (TextUtils.isEmpty(sp_language)) {
            isChinese = isSystemChinese;
        } else {
            isChinese = "zh-cn".equals(sp_language);
        }
        Locale cur = isChinese ? Locale.CHINA : Locale.ENGLISH;
        // Configuration.setLocale exists from API 17; older devices assign the field directly.
        if (SystemInfo.getSdkVersion() >= 17){
            config.setLocale(cur);
        }else{
            config.locale = cur;
        }
        // The change only takes effect once updateConfiguration pushes it into the app resources.
        resources.updateConfiguration(config, dm);
        // Stores the normalized choice, so on later launches the saved value, not the system
        // language, decides until LocaleChangeReceiver overwrites it.
        ConfigPrefs.getInstance().put("language", !isChinese ? "en" : "zh-cn");
    }
}
