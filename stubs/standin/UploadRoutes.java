// Stand-in for the app's API server: image upload (ApiUrls STREAM_IMAGE) and the files it serves.
package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * Keeps uploaded pictures in the "files" section (name -> {uid, type, data in Base64}) and serves
 * every entry of that section, the seeded PDF and HTML page included, at PREFIX/files/name.
 */
public class UploadRoutes {

    static final int NOT_LOGGED_IN = DemandRoutes.SESSION_EXPIRED;
    static final int BAD_UPLOAD = 1004;

    private final Store store;

    public UploadRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.route("/api/upload/streamimage", this::upload);
        server.serve("/files/", this::serve);
    }

    /**
     * The signed picture of the user whose token the request carries: sig is the MD5 of the token
     * and fext, fdata the picture in Base64. Answers its id and the URL it is served at.
     */
    private JSONObject upload(Req r) throws Exception {
        String token = r.get("access_token", "");
        JSONObject me = store.account(r);
        if (me == null) {
            throw new ApiError(NOT_LOGGED_IN, "Please log in");
        }
        String ext = r.get("fext", "").toLowerCase();
        if (ext.isEmpty() || !md5(token + r.get("fext", "")).equals(r.get("sig", ""))) {
            throw new ApiError(BAD_UPLOAD, "The upload signature is wrong");
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(r.get("fdata", ""));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            throw new ApiError(BAD_UPLOAD, "The picture is empty");
        }
        synchronized (store) {
            JSONObject files = store.section("files");
            String name = "img" + (files.length() + 1) + "." + ext;
            files.put(name, new JSONObject().put("uid", me.getString("uid")).put("type", "image/" + ext)
                    .put("data", Base64.getEncoder().encodeToString(bytes)));
            String url = "http://" + r.header("Host") + ApiServer.PREFIX + "/files/" + name;
            return Json.ok(new JSONObject().put("id", name).put("url", url));
        }
    }

    /** The stored file's bytes (a "text" entry is served as it is written), or 404. */
    private void serve(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().replaceFirst(".*/files/", "");
        JSONObject f;
        synchronized (store) {
            f = store.section("files").optJSONObject(name);
        }
        byte[] body = f == null ? new byte[0] : f.has("text")
                ? f.optString("text").getBytes(StandardCharsets.UTF_8) : Base64.getDecoder().decode(f.optString("data"));
        if (f != null) {
            ex.getResponseHeaders().set("Content-Type", f.optString("type"));
        }
        ex.sendResponseHeaders(f == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
