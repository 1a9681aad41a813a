/*
 * Loads the global config. It falls back to R.raw.config_gl, requests the init config with the
 * timestamp saved under KEY_GL, and keeps valid replies in GlobalPrefs.
 */
package lib.ut.model.config.cache;

import lib.ut.R;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.constant.CacheKey;
import lib.ut.cache2.GlobalPrefs;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.prefs.PreferenceModel;

import app.net.request.Request;

import org.json.JSONException;

public class GlConfig2 extends BaseConfig {

    @Override
    protected int getConfigType() {
        return R.raw.config_gl;
    }

    @Override
    protected Request createRequest() {
        return ApiRequests.getInitConfig(ConfigPrefs.getInstance().getString(getTimestampKey()));
    }

    @Override
    protected PreferenceModel getStorage() {
        return GlobalPrefs.getInstance();
    }

    @Override
    protected void parseConfig(String text) throws JSONException {
        // Parses with the second argument set to true; BaseConfig only checks whether this call
        // throws.
        ResponseParser.parseConfig(text, true);
    }

    @Override
    protected String getTimestampKey() {
        return CacheKey.KEY_GL;
    }

}
