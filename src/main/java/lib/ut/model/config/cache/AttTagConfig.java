/*
 * Loader for one cached config. It requests the att-type config, sending the timestamp saved under
 * its key, parses replies with the group-config parser and keeps the latest valid text in its own
 * preference store.
 */
package lib.ut.model.config.cache;

import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.constant.CacheKey;
import lib.ut.cache2.AttTagPrefs;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.prefs.PreferenceModel;

import app.net.request.Request;

import org.json.JSONException;

public class AttTagConfig extends BaseConfig {

    @Override
    protected Request createRequest() {
        // Reads the timestamp from the shared ConfigPrefs, not from this class's own storage, and
        // passes it to the request.
        return ApiRequests.getAttTypeConfig(ConfigPrefs.getInstance().getString
                (getTimestampKey()));
    }

    @Override
    protected PreferenceModel getStorage() {
        return AttTagPrefs.getInstance();
    }

    @Override
    protected void parseConfig(String text) throws JSONException {
        ResponseParser.parseGroupConfig(text);
    }

    @Override
    protected String getTimestampKey() {
        return CacheKey.KEY_ATT_TAG;
    }

    @Override
    protected int getConfigType() {
        return 0;
    }

}
