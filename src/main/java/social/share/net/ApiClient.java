package social.share.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import social.share.ShareConfig;
import social.share.util.ShareLog;

/**
 * Sends share-server requests synchronously: call it off the main thread.
 */
public final class ApiClient {

    private ApiClient() {
    }

    /**
     * Posts the request's parameters as a form and returns the response text, or null on
     * failure.
     */
    public static String execute(ApiRequest request) {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : request.getParams().entrySet()) {
                // Null values are left out of the body, even ones put straight into the map.
                if (e.getValue() == null) {
                    continue;
                }
                // '&' goes between pairs only, e.g. a=1&b=2, with none leading or trailing.
                if (body.length() > 0) {
                    body.append('&');
                }
                // Form encoding in UTF-8: a space becomes '+', and '&' inside a value becomes %26.
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(ShareConfig.connectTimeout);
            conn.setReadTimeout(ShareConfig.readTimeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Status 400 or above returns the server's error text instead of failing. A null error
            // stream yields an empty string, not null.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; in != null && (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            return buf.toString("UTF-8");
        } catch (Exception e) {
            ShareLog.error("request failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
