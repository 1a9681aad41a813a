/*
 * Static helpers for subclasses that turn org.json values into ConfigBase models and filled
 * response objects. Model building is delegated to JsonUtils, and list responses receive items
 * either one at a time or as a whole array. Field readers take either a string key or an enum
 * whose name() is the key. Several readers return null for a null JSONObject, while the int and
 * long readers hand the object straight to JsonUtils.
 */
package lib.ys.network.resp;

import java.util.List;

import lib.ys.model.ConfigBase;
import lib.ys.util.JsonUtils;
import lib.ys.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    /**
     * Returns null for text StringUtils.isEmpty accepts. Text that is not valid JSON makes the
     * JSONObject constructor throw JSONException.
     */
    protected static <T extends ConfigBase> T parseObject(Class<T> cls, String json) throws JSONException {
        if(StringUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.parseObject(cls, new JSONObject(json));
    }

    protected static <T extends ConfigBase> T parseObject(Class<T> cls, JSONObject jSONObject) {
        return JsonUtils.parseObject(cls, jSONObject);
    }

    public static <T extends ConfigBase> List<T> parseArray(Class<T> cls, JSONArray jSONArray) {
        return JsonUtils.parseList(cls, jSONArray);
    }

    /**
     * The enum constant's declared name is the key, so a constant named code reads the "code"
     * field.
     */
    protected static int getInt(JSONObject jSONObject, Enum<?> keyname) {
        return getInt(jSONObject, keyname.name());
    }

    protected static int getInt(JSONObject jSONObject, String keyname) {
        return JsonUtils.getInt(jSONObject, keyname);
    }

    protected static JSONArray getJSONArray(JSONObject jSONObject, Enum key) throws JSONException {
        if(jSONObject == null) {
            return null;
        }
        // optJSONArray yields null when the key is missing or holds something other than an array,
        // so callers must null-check.
        return jSONObject.optJSONArray(key.name());
    }

    protected static JSONArray getJSONArray(JSONObject jSONObject, String str) throws JSONException {
        if(jSONObject == null) {
            return null;
        }
        return jSONObject.optJSONArray(str);
    }

    protected static JSONObject getJSONObject(JSONObject jSONObject, Enum key) throws JSONException {
        if(jSONObject == null) {
            return null;
        }
        return jSONObject.optJSONObject(key.name());
    }

    protected static JSONObject getJSONObject(JSONObject jSONObject, String str) throws JSONException {
        if(jSONObject == null) {
            return null;
        }
        return jSONObject.optJSONObject(str);
    }

    protected static long getLong(JSONObject jSONObject, Enum<?> name) {
        return getLong(jSONObject, name.name());
    }

    protected static long getLong(JSONObject jSONObject, String str) {
        return JsonUtils.getLong(jSONObject, str);
    }

    protected static Object getObject(JSONObject jSONObject, Enum<?> name) {
        return getObject(jSONObject, name.name());
    }

    /**
     * opt returns the raw value, which may be a JSONObject, JSONArray, String, Number, Boolean or
     * JSONObject.NULL, or null when the key is absent.
     */
    protected static Object getObject(JSONObject jSONObject, String str) {
        if(jSONObject == null) {
            return null;
        }
        return jSONObject.opt(str);
    }

    protected static String getString(JSONObject jSONObject, Enum<?> name) {
        return getString(jSONObject, name.name());
    }

    protected static String getString(JSONObject jSONObject, String str) {
        if(jSONObject == null) {
            return null;
        }
        return JsonUtils.getString(jSONObject, str);
    }

    protected static <T extends ConfigBase> void fillResponse(Class<T> cls, BaseResponse<T> baseResponse, JSONObject jSONObject) throws JSONException {
        JsonUtils.handleObject(cls, baseResponse, jSONObject);
    }

    protected static <T extends ConfigBase> void fillListResponse(Class<T> cls, ListResponse<T> listResponse, JSONArray jSONArray) throws JSONException {
        JsonUtils.handleList(cls, listResponse, jSONArray);
    }

    /**
     * Puts the model parsed from json into the response: as its data, or added to it when it is a
     * list. Anything but a JSON object is left out.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends ConfigBase> void parseData(Class<T> cls, BaseResponse<T> resp, Object json) throws JSONException {
        // JSONObject.NULL is not a JSONObject, so a JSON null field also ends here.
        if (!(json instanceof JSONObject)) {
            return;
        }
        // ListResponse extends raw BaseResponse, so this check cannot carry T and the cast is
        // unchecked. AbstractListResponse and ListResponseEx both skip a null parse result in add.
        if (resp instanceof ListResponse) {
            ((ListResponse<T>) resp).add(parseObject(cls, (JSONObject) json));
        } else {
            // Any other response is filled through JsonUtils.handleObject, which receives the
            // response itself rather than returning a model.
            fillResponse(cls, resp, (JSONObject) json);
        }
    }

    /**
     * Same path as setList: both hand the whole array to fillListResponse.
     */
    protected static <T extends ConfigBase> void parseListData(Class<T> cls, ListResponse<T> resp, JSONArray array) throws JSONException {
        fillListResponse(cls, resp, array);
    }

    protected static <T extends ConfigBase> void setList(Class<T> cls, ListResponse<T> resp, JSONArray array) throws JSONException {
        fillListResponse(cls, resp, array);
    }

    /**
     * The model parsed from json, or null when json is not a JSON object.
     */
    protected static <T extends ConfigBase> T evaluate(Class<T> cls, Object json) {
        // The cast selects the JSONObject overload of parseObject, so no string parsing happens
        // here.
        return json instanceof JSONObject ? parseObject(cls, (JSONObject) json) : null;
    }

    protected static <T extends ConfigBase> List<T> evaluateList(Class<T> cls, JSONArray array) {
        return parseArray(cls, array);
    }

    protected static JSONArray getArray(JSONObject jSONObject, String key) throws JSONException {
        return getJSONArray(jSONObject, key);
    }

    protected static JSONArray getEnumArray(JSONObject jSONObject, Enum<?> key) throws JSONException {
        return getJSONArray(jSONObject, key);
    }
}
