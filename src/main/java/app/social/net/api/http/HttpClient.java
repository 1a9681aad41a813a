package app.social.net.api.http;

import java.io.IOException;
import java.util.Map;

import lib.http.client.core.HttpClientHolder;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Synchronous calls of the SNS api on the shared OkHttp client; they return the response body as
 * text. Run them off the main thread.
 */
public class HttpClient {
    /**
     * Header that carries a request signature, when the caller has one.
     */
    public static final String SIGN_HEADER = "sign";

    public static String get(String url, String sign) throws IOException {
        return execute(new Request.Builder().url(url), sign);
    }

    /**
     * Sends the params as a form body; null values are left out.
     */
    public static String post(String url, Map<String, String> params, String sign) throws IOException {
        // A null params map sends an empty form.
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    form.add(param.getKey(), param.getValue());
                }
            }
        }
        return execute(new Request.Builder().url(url).post(form.build()), sign);
    }

    private static String execute(Request.Builder builder, String sign) throws IOException {
        // Without a sign no header is sent; header() replaces any sign header already on the
        // builder.
        if (sign != null) {
            builder.header(SIGN_HEADER, sign);
        }
        // try-with-resources closes the response also when the status check throws.
        try (Response response = HttpClientHolder.getClient().newCall(builder.build()).execute()) {
            // Only 2xx counts as success; anything else becomes an IOException, e.g. "HTTP 404 Not
            // Found".
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            return response.body().string();
        }
    }
}
