/*
 * Loads a second story config. It uses the same request as TopicConfig but with column "5", falls
 * back to R.raw.config_topic_win_ser, parses replies as a topic list and keeps valid replies in
 * WindowServiceTopicPrefs.
 */
package lib.ut.model.config.cache;

import lib.ut.R;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.constant.CacheKey;
import lib.ut.cache2.WindowServiceTopicPrefs;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.prefs.PreferenceModel;

import app.net.request.Request;

import org.json.JSONException;

public class TopicWinSerConfig extends BaseConfig {

    @Override
    protected int getConfigType() {
        return R.raw.config_topic_win_ser;
    }

    @Override
    protected Request createRequest() {
        // The column is the literal "5", not a ChannelType value; the timestamp is read from
        // KEY_TOPIC_WIN_SER.
        return ApiRequests.getStoryConfigWithColumn(ConfigPrefs.getInstance().getString(getTimestampKey()), "5");
    }

    @Override
    protected PreferenceModel getStorage() {
        return WindowServiceTopicPrefs.getInstance();
    }

    @Override
    protected void parseConfig(String text) throws JSONException {
        ResponseParser.parseTopicList(text);
    }

    @Override
    protected String getTimestampKey() {
        return CacheKey.KEY_TOPIC_WIN_SER;
    }

}
