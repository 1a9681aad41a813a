package social.share.net;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import social.share.ShareConfig;

/**
 * A form request to the share server (ShareConfig.serverUrl); null values are left out.
 */
public class ApiRequest {

    private final Map<String, String> params = new LinkedHashMap<>();

    /**
     * The context is not kept; it only ties the request to the app that sends it.
     */
    public ApiRequest(Context context) {
    }

    /**
     * Null removes the key, so it also clears an earlier value. Keys keep insertion order in the
     * body.
     */
    public ApiRequest addParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        } else {
            params.remove(key);
        }
        return this;
    }

    public String getUrl() {
        return ShareConfig.serverUrl + "/share/token/";
    }

    /**
     * Returns the live map, so changes made through it bypass addParam.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
