/*
 * Converts between JSON and Java objects, creating a new Gson for every call. The parsing methods
 * and toJson2 do not throw: empty JSON, a null class or target, a null parse result or any
 * exception yields null, and exceptions are printed and logged through LogUtils. mapToJson lets
 * Gson exceptions propagate.
 */
package app.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GsonUtils {

    private final static String TAG = "GsonUtils";

    public static <T, K> String mapToJson(HashMap<T, K> map) {
        // The anonymous TypeToken subclass records Map<T, K> as the declared type handed to Gson.
        Type type = new TypeToken<Map<T, K>>() {
        }.getType();
        Gson gson = new Gson();
        String json = gson.toJson(map, type);
        return json;
    }


    /**
     * The result is an unchecked cast to the caller's T, so if T does not match clazz the
     * ClassCastException appears at the caller's assignment, not here.
     */
    public static <T> T fromJsonClass(Class<?> clazz, String json) {
        LogUtils.debug(TAG, "--getFromStr--");

        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            Object targetClass = gson.fromJson(json, clazz);
            if (targetClass != null) {
                return (T) targetClass;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.error(TAG, "ex: " + ex.getMessage());
        }
        return null;
    }

    public static Object fromJsonType(String json, Type type) {
        LogUtils.debug(TAG, "getFromStr: " + json);

        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            Object targetClass = gson.fromJson(json, type);
            if (targetClass != null) {
                return targetClass;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.error(TAG, "ex: " + ex.getMessage());
        }
        return null;
    }

    /**
     * Null returns null rather than the text null that Gson would write.
     */
    public static String toJson2(Object target) {

        if (target == null) {
            return null;
        }

        try {
            Gson gson = new Gson();
            return gson.toJson(target);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.error(TAG, "ex: " + ex.getMessage());
        }
        return null;
    }

}
