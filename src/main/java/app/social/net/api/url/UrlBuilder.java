package app.social.net.api.url;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Builds GET urls for the SNS api.
 */
public class UrlBuilder {

    /**
     * Appends the params to the url's query, URL-encoded; null values are left out.
     */
    public static String buildUrl(String url, Map<String, String> params) {
        // HttpUrl.get throws IllegalArgumentException on a malformed url.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    // addQueryParameter appends, so a key already in the url is kept next to the
                    // new one.
                    builder.addQueryParameter(param.getKey(), param.getValue());
                }
            }
        }
        return builder.build().toString();
    }
}
