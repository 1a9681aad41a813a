/*
 * Loads the foreign-city config. R.raw.config_city_foreign is the fallback, the request carries
 * the timestamp saved under KEY_CITY_FOREIGN, and valid replies are kept in CityForeignPrefs. Its
 * parser wraps localized-group parsing so that every failure surfaces as a JSONException.
 */
package lib.ut.model.config.cache;

import android.util.Log;

import lib.ut.R;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.constant.CacheKey;
import lib.ut.cache2.CityForeignPrefs;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.prefs.PreferenceModel;

import app.net.request.Request;

import org.json.JSONException;

/**
 * 国外城市
 */
public class CityForeignConfig extends BaseConfig {

    @Override
    protected int getConfigType() {
        return R.raw.config_city_foreign;
    }

    @Override
    protected Request createRequest() {
        String cachedKey = getTimestampKey();
        String timestamp = ConfigPrefs.getInstance().getString(cachedKey);
        return ApiRequests.getForeignCities(timestamp);
    }

    @Override
    protected PreferenceModel getStorage() {
        return CityForeignPrefs.getInstance();
    }

    /**
     * Logs any exception and reports it as a JSONException, so a bad stored text is seen as a
     * parse failure.
     */
    @Override
    protected void parseConfig(String text) throws JSONException {
        try {
            ResponseParser.parseLocalizedGroups(text);
        } catch (Exception e) {
            // The rejected text is written to the error log in full, before the stack trace.
            Log.e(tag, " text " + text);
            e.printStackTrace();
            // The message is the exception's toString, so the original exception's class name is
            // kept.
            throw new JSONException(String.valueOf(e));
        }
    }

    @Override
    protected String getTimestampKey() {
        return CacheKey.KEY_CITY_FOREIGN;
    }
}
