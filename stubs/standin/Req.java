// Stand-in for the app's API server: one request as the app's request layer sends it.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A request's route path and values. Params come from the query and from a form-encoded or
 * multipart body, all UTF-8; files are the multipart parts that carry a file name. The common
 * params (device_os, appversion_code, device_id, language, access_token, user_type) come as
 * headers.
 */
public class Req {

    /** The path without the domain's prefix, repeated and trailing slashes dropped, lower case. */
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    private final HttpExchange exchange;

    Req(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
        String p = exchange.getRequestURI().getPath();
        if (p.startsWith(ApiServer.PREFIX + "/") || p.equals(ApiServer.PREFIX)) {
            p = p.substring(ApiServer.PREFIX.length());
        }
        // The SNS client names its action in "s" on the root path: "/?s=api/sns/do_like"
        if (p.replace("/", "").isEmpty() && params.containsKey("s")) {
            p = params.get("s");
        }
        path = normalize(p);
    }

    /**
     * "/ut//api/User/login/" and "api/user/login" both give "/api/user/login".
     */
    public static String normalize(String path) {
        String p = ("/" + path).replaceAll("/+", "/").toLowerCase();
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    public String param(String name) {
        return params.get(name);
    }

    /**
     * A header's value; the app sends UTF-8 bytes that the JDK has read as ISO-8859-1.
     */
    public String header(String name) {
        String v = exchange.getRequestHeaders().getFirst(name);
        return v == null ? null : new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /**
     * The param, else the header of that name, else def.
     */
    public String get(String name, String def) {
        String v = param(name);
        if (v == null) {
            v = header(name);
        }
        return v == null ? def : v;
    }

    public int getInt(String name, int def) {
        try {
            return Integer.parseInt(get(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (!key.isEmpty()) {
                params.put(decode(key), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /**
     * Splits the body at the boundary; ISO-8859-1 keeps each byte as one char.
     */
    private void parseMultipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            String name = attribute(head, "name");
            String file = attribute(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (name == null) {
                continue;
            }
            if (file != null) {
                files.put(name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String name) {
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }
}
