/*
 * Loads the topic config. It falls back to R.raw.config_topic, parses replies with the topic
 * parser and keeps valid replies in TopicPrefs.
 */
package lib.ut.model.config.cache;

import lib.ut.R;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.constant.CacheKey;
import lib.ut.model.constant.ChannelType;
import lib.ut.cache2.TopicPrefs;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.prefs.PreferenceModel;

import app.net.request.Request;

import org.json.JSONException;

public class TopicConfig extends BaseConfig {

    @Override
    protected int getConfigType() {
        return R.raw.config_topic;
    }

    @Override
    protected Request createRequest() {
        // Sends the timestamp saved under KEY_TOPIC and the column as a string: CHANNEL_B + ""
        // gives "2".
        return ApiRequests.getStoryConfigWithColumn(ConfigPrefs.getInstance().getString(getTimestampKey()), ChannelType.CHANNEL_B + "");
    }

    @Override
    protected PreferenceModel getStorage() {
        return TopicPrefs.getInstance();
    }

    @Override
    protected void parseConfig(String text) throws JSONException {
        // A thrown JSONException marks the text as invalid for BaseConfig.
        ResponseParser.parseTopics(text);
    }

    @Override
    protected String getTimestampKey() {
        return CacheKey.KEY_TOPIC;
    }

}
