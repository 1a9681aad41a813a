/*
 * Reads typed values from JSON objects without letting lookup errors escape, turns JSON text into
 * a flat map, and builds ConfigBase models from objects and arrays. parseList calls parseObject
 * per element, which instantiates the model through ReflectUtils.newInstance and lets it fill
 * itself via parse; handleObject and handleList store those results on response objects.
 */
package lib.ys.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lib.base.Logger2;
import lib.ys.model.ConfigBase;
import lib.ys.network.resp.BaseResponse;
import lib.ys.network.resp.ListResponse;

public class JsonUtils {
	private static final String TAG = "";
	
	private static final String EMPTY_STRING = "";
	
	
	
	/**
	 * A key missing from jObj yields the empty string rather than null.
	 */
	public static Object getValue(JSONObject jObj, String key) {
		Object obj = jObj.opt(key);
		return (obj == null) ? EMPTY_STRING : obj;
	}
	
	/**
	 * optString returns "" for a missing key; null comes back only when the call throws, for
	 * example when jObj is null, after the error is logged under the key.
	 */
	public static String getString(JSONObject jObj, String key) {
		String str = null;
		try {
			str = jObj.optString(key);
		} catch (Exception e) {
			Logger2.logErrorWithCause(TAG, key, e);
		}
		return str;
	}
	
	public static int getInt(JSONObject jObj, String key) {
		int num = 0;
		try {
			num = jObj.optInt(key);
		} catch (Exception e) {
			Logger2.logErrorWithCause(TAG, key, e);
		}
		return num;
	}
	
	public static double getDouble(JSONObject jObj, String key) {
		double num = 0d;
		try {
			// optDouble yields NaN, not 0, for a missing or non-numeric value; the 0 initial value
			// is returned only after an exception.
			num = jObj.optDouble(key);
		} catch (Exception e) {
			Logger2.logErrorWithCause(TAG, key, e);
		}
		return num;
	}

	
	public static long getLong(JSONObject jObj, String key) {
		long num = 0l;
		try {
			num = jObj.optLong(key);
		} catch (Exception e) {
			Logger2.logErrorWithCause(TAG, key, e);
		}
		return num;
	}
	
	
	public static Map<String,Object> toMap(String json){
		Map<String,Object> dataMap = new HashMap<String, Object>();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(json);
			for(Iterator iter = jsonObject.keys(); iter.hasNext();){
	            String key = (String)iter.next();
	            // Values are kept as org.json types, so nested objects and arrays stay JSONObject
	            // and JSONArray rather than becoming maps or lists; text that cannot be parsed is
	            // logged and gives an empty map.
	            dataMap.put(key, jsonObject.get(key));
	        }
			} catch (JSONException e) {
				Logger2.logErrorLineWithCause(TAG, "toMap", e);
			}
        return dataMap;
	}
	
	
	
	
	public static <T extends ConfigBase> T parseObject(Class<T> clss,
			JSONObject jsonObject) {
		if (jsonObject == null) {
			return null;
		}
		// No init parameters are passed, so the model class needs a public no-argument
		// constructor; without one the result is null.
		T t = ReflectUtils.newInstance(clss);
		if (t == null) {
			return null;
		}
		t.parse(jsonObject);
		return t;
	}
	
	public static <T extends ConfigBase> List<T> parseList(Class<T> clss,
			JSONArray jsonArr) {
		if (jsonArr == null) {
			return null;
		}
		List<T> list = new ArrayList<T>();
		int len = jsonArr.length();
		for (int i = 0; i < len; i++) {
			// Elements that are not objects are skipped, but an element whose model cannot be
			// created still adds a null entry.
			JSONObject jsonObj = jsonArr.optJSONObject(i);
			if (jsonObj != null) {
				list.add(parseObject(clss, jsonObj));
			}
		}
		return list;
	}
	
	public static <T extends ConfigBase> void handleObject(Class<T> clss,BaseResponse<T> resp,JSONObject jObj)throws JSONException{
		// A null object or array leaves resp untouched, so any data it already holds remains.
		if (jObj == null) {
			return ;
		}
		T obj = parseObject(clss,jObj);
		resp.setData(obj);
	}
	
	public static <T extends ConfigBase> void handleList(Class<T> clss,ListResponse<T> resp,JSONArray jArray)throws JSONException{
		if (jArray == null) {
			return ;
		}
		resp.setList(parseList(clss, jArray));
	}
	
	
}
