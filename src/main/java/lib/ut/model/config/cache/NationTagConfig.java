/*
 * Loads the nation tag config. R.raw.config_nation_tag is the bundled fallback, the nations
 * request carries the timestamp saved under KEY_NATION_TAG, replies are parsed as a localized
 * list, and valid ones are kept in NationTagPrefs.
 */
package lib.ut.model.config.cache;

import lib.ut.R;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.constant.CacheKey;
import lib.ut.cache2.NationTagPrefs;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.prefs.PreferenceModel;

import app.net.request.Request;

import org.json.JSONException;

public class NationTagConfig extends BaseConfig {

    @Override
    protected int getConfigType() {
        return R.raw.config_nation_tag;
    }

    @Override
    protected Request createRequest() {
        // The timestamp comes from ConfigPrefs, not from NationTagPrefs.
        return ApiRequests.getNations(ConfigPrefs.getInstance().getString(getTimestampKey()));
    }

    @Override
    protected PreferenceModel getStorage() {
        return NationTagPrefs.getInstance();
    }

    @Override
    protected void parseConfig(String text) throws JSONException {
        ResponseParser.parseLocalizedList(text);
    }

    @Override
    protected String getTimestampKey() {
        return CacheKey.KEY_NATION_TAG;
    }

}
