/*
 * Loads the subscribe config. It falls back to R.raw.config_subscribe, parses replies as tag evals
 * and keeps valid replies in SubscribePrefs.
 */
package lib.ut.model.config.cache;

import lib.ut.R;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.constant.CacheKey;
import lib.ut.cache2.SubscribePrefs;
import lib.ys.prefs.PreferenceModel;

import app.net.request.Request;

import org.json.JSONException;

public class SubscribeConfig extends BaseConfig {

    @Override
    protected int getConfigType() {
        return R.raw.config_subscribe;
    }

    @Override
    protected Request createRequest() {
        // Unlike the other configs, this request takes no timestamp, so nothing saved under
        // KEY_SUBSCRIBE is sent to the server here.
        return ApiRequests.getEnterpriseTags();
    }

    @Override
    protected PreferenceModel getStorage() {
        return SubscribePrefs.getInstance();
    }

    @Override
    protected void parseConfig(String text) throws JSONException {
        ResponseParser.parseTagEvals(text);
    }

    @Override
    protected String getTimestampKey() {
        return CacheKey.KEY_SUBSCRIBE;
    }

}
