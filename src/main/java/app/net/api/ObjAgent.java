/*
 * Runs one blocking HTTP call and decodes its JSON body into a typed object. Both methods merge
 * ApiConfig's shared parameters into the caller's map before sending. The GET variant turns the
 * URL and map into a request URL through UrlBuilder, while the POST variant hands the map to
 * HttpClient. Gson then decodes the response with the Type the caller passes, so that Type decides
 * the result class.
 */
package app.net.api;

import app.util.GsonUtils;
import app.util.LogUtils;
import app.social.net.api.http.HttpClient;
import app.social.net.api.url.UrlBuilder;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;

public class ObjAgent {
    private static final String TAG = "ObjAgent";

    public static <T> T getObjSync(String url, HashMap<String,String> params, Type type) throws IOException {
        LogUtils.error(TAG, "---getObj_Sync---");

        LogUtils.error(TAG, "url: " + url);
        LogUtils.error(TAG, "params: " + params);

        // A null map is replaced; a non-null one is the caller's own object and gains the shared
        // keys in place. Shared keys are added last, so they overwrite any caller key of the same
        // name.
        if (params == null) {
            params = new HashMap<String, String>();
        }

        // 公共参数处理
        params.putAll(ApiConfig.commonParams());

        String realUrl = UrlBuilder.buildUrl(url, params);

        LogUtils.debug(TAG, "requestUrl: " + realUrl);

        // Always null here, so HttpClient receives no signature value.
        String sign = null;

        // 请求接口
        String result = HttpClient.get(realUrl, sign);
        LogUtils.debug(TAG, "result: " + result);

        // Unchecked cast: a Type that does not match T fails with ClassCastException only where
        // the caller uses the value.
        return (T) GsonUtils.fromJsonType(result, type);
    }

    public static <T> T postObjSync(String url, HashMap<String,String> params, Type type) throws IOException {
        LogUtils.error(TAG, "---postObj_Sync---");

        LogUtils.error(TAG, "url: " + url);
        LogUtils.error(TAG, "params: " + params);

        if (params == null) {
            params = new HashMap<String, String>();
        }

        // 公共参数处理
        params.putAll(ApiConfig.commonParams());

        String sign = null;

        // 请求接口
        String result = HttpClient.post(url, params, sign);
        LogUtils.debug(TAG, "result: " + result);

        return (T) GsonUtils.fromJsonType(result, type);
    }
}
