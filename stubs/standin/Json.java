// Stand-in for the app's API server: builds the JSON answers that lib.ut.api.ResponseParser reads.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The answer envelope {"code":1000,"msg":"...","data":...} and the Chinese/English split of
 * config data.
 */
public final class Json {

    public static final int SUCCESS = 1000;

    private Json() {
    }

    /**
     * A success answer; data is left out when null.
     */
    public static JSONObject ok(Object data) {
        JSONObject o = error(SUCCESS, "ok");
        put(o, "data", data);
        return o;
    }

    public static JSONObject error(int code, String msg) {
        JSONObject o = new JSONObject();
        put(o, "code", code);
        put(o, "msg", msg);
        return o;
    }

    /**
     * Puts a value, turning the checked exception (only thrown for a null key or NaN) unchecked.
     */
    public static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * {"cn": data in Chinese, "en": data in English}, the shape the config parsers pick a
     * language from.
     */
    public static JSONObject localized(Object data) {
        JSONObject o = new JSONObject();
        put(o, "cn", localize(data, false));
        put(o, "en", localize(data, true));
        return o;
    }

    /**
     * A deep copy of the value in one language. The seed holds Chinese texts under k and English
     * ones under k_en: in English k takes k_en's value, and k_en is left out in both languages.
     */
    public static Object localize(Object v, boolean en) {
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            JSONArray copy = new JSONArray();
            for (int i = 0; i < a.length(); i++) {
                copy.put(localize(a.opt(i), en));
            }
            return copy;
        }
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            JSONObject copy = new JSONObject();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String k = keys.next();
                if (!k.endsWith("_en") || !o.has(k.substring(0, k.length() - 3))) {
                    put(copy, k, localize(o.opt(en && o.has(k + "_en") ? k + "_en" : k), en));
                }
            }
            return copy;
        }
        return v;
    }
}
