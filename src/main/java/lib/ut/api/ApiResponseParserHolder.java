package lib.ut.api;

import org.json.JSONException;

import lib.ut.api.result.ApiListResult;
import lib.ut.api.result.ApiResult;
import lib.ys.model.ConfigBase;

/**
 * The API's response parsing under the names the home page calls; each hands on to
 * {@link ResponseParser}.
 */
public class ApiResponseParserHolder {

    /**
     * The object under dataKey at the top level.
     */
    public static <T extends ConfigBase> ApiListResult<T> parseObjectAt(String json, Class<T> clazz, String dataKey) throws JSONException {
        // Malformed json surfaces as the JSONException declared here; nothing is caught.
        return ResponseParser.parseObjectAt(json, clazz, dataKey);
    }

    /**
     * The list under dataKey inside data.
     */
    public static <T extends ConfigBase> ApiResult<T> parseItems(String json, Class<T> clazz, String dataKey) throws JSONException {
        return ResponseParser.parseItems(json, clazz, dataKey);
    }

    /**
     * The list under dataKey at the top level.
     */
    public static <T extends ConfigBase> ApiResult<T> parseList(String json, Class<T> clazz, String dataKey) throws JSONException {
        return ResponseParser.parseList(json, clazz, dataKey);
    }
}
