package lib.ut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Locale;

import lib.ut.model.config.GlConfig;
import lib.ut.model.order.OsUnitRegistry;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.inst.SharedNotifier;

/**
 * Switches the app between English and Simplified Chinese to follow the system locale whenever it changes.
 */
public class LocaleChangeReceiver extends BroadcastReceiver {

    /**
     * The language argument is ignored; the new locale follows the system language,
     * Simplified Chinese for a Chinese system locale and English otherwise.
     */
    protected void switchLocale(Context context,String language){
        String old = ConfigPrefs.getInstance().getString("language");
        Resources resources = context.getResources();//获得res资源对象
        Configuration config = resources.getConfiguration();//获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
        String lang;
        if ("zh".equals(Resources.getSystem().getConfiguration().locale.getLanguage())){
            config.locale = Locale.SIMPLIFIED_CHINESE; //简体中文
            lang = "zh-cn";
        }else {
            config.locale = Locale.ENGLISH; //英语
            lang = "en";
        }

        resources.updateConfiguration(config, dm);
        ConfigPrefs.getInstance().put("language", lang);
        SharedNotifier.getInstance().publish();

        // Locale-dependent caches are cleared and config reloaded; failures are swallowed so the
        // switch itself still stands.
        try {
            OsUnitRegistry.getInstance().clear();
            GlConfig.getInstance().reset();
            GlConfig.getInstance().reload();
        } catch (Exception e) {}
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("locale","mReceiver  onReceive  intent.getAction(): "+intent.getAction());
        // Assumes the intent always carries an action; a null action would throw here.
        if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
            try {
                switchLocale(context, "");
            } catch (Exception e) {}
        }
    }
}
