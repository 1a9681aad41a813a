/*
 * Loads the city config. The bundled fallback is R.raw.config_city, the request carries the
 * timestamp saved in ConfigPrefs under KEY_CITY, replies are parsed as group configs, and the
 * latest valid text is kept in CityPrefs.
 */
package lib.ut.model.config.cache;

import lib.ut.R;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.constant.CacheKey;
import lib.ut.cache2.CityPrefs;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.prefs.PreferenceModel;

import app.net.request.Request;

import org.json.JSONException;

public class CityConfig extends BaseConfig {

    @Override
    protected int getConfigType() {
        return R.raw.config_city;
    }

    @Override
    protected Request createRequest() {
        String cachedKey = getTimestampKey();
        String timestamp = ConfigPrefs.getInstance().getString(cachedKey);
        return ApiRequests.getCities(timestamp);
    }

    @Override
    protected PreferenceModel getStorage() {
        return CityPrefs.getInstance();
    }

    @Override
    protected void parseConfig(String text) throws JSONException {
        // A JSONException thrown here makes BaseConfig treat the text as invalid and not store it.
        ResponseParser.parseGroupConfigs(text);
    }

    @Override
    protected String getTimestampKey() {
        return CacheKey.KEY_CITY;
    }

}
