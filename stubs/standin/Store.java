// Stand-in for the app's API server: the data it keeps in memory.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The server's data, one JSON object that starts as a copy of stubs/standin/seed.json. Routes
 * read and change it while holding this store's lock (synchronized (store) or the methods here).
 */
public class Store {

    static final String SEED = "stubs/standin/seed.json";

    private final JSONObject data;
    private final String seed;

    public Store(JSONObject data) {
        this.data = data;
        this.seed = data.toString();
    }

    /** Puts the data back as it was when the server started (a test's fresh start). */
    public synchronized void reset() {
        try {
            JSONObject fresh = new JSONObject(seed);
            for (java.util.Iterator<String> i = data.keys(); i.hasNext(); ) {
                i.next();
                i.remove();
            }
            for (java.util.Iterator<String> i = fresh.keys(); i.hasNext(); ) {
                String name = i.next();
                data.put(name, fresh.get(name));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the seed from the working directory (the project root), else from the nearest folder
     * above this class's location that holds it.
     */
    public static Store load() {
        Path seed = Paths.get(SEED);
        try {
            Path dir = Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; !Files.exists(seed) && dir != null; dir = dir.getParent()) {
                seed = dir.resolve(SEED);
            }
        } catch (Exception e) {
            // no code location: keep the relative path
        }
        try {
            return new Store(new JSONObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + seed.toAbsolutePath(), e);
        }
    }

    /**
     * The account (users.accounts) whose access token the request carries, or null.
     */
    public synchronized JSONObject account(Req r) {
        String token = r.get("access_token", "");
        JSONArray all = section("users").optJSONArray("accounts");
        for (int i = 0; !token.isEmpty() && all != null && i < all.length(); i++) {
            if (token.equals(all.optJSONObject(i).optString("access_token"))) {
                return all.optJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The account (users.accounts) of uid, or null.
     */
    public synchronized JSONObject account(String uid) {
        JSONArray all = section("users").optJSONArray("accounts");
        for (int i = 0; all != null && i < all.length(); i++) {
            if (uid.equals(all.optJSONObject(i).optString("uid"))) {
                return all.optJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The top-level object under name, created empty when absent.
     */
    public synchronized JSONObject section(String name) {
        JSONObject o = data.optJSONObject(name);
        if (o == null) {
            o = new JSONObject();
            Json.put(data, name, o);
        }
        return o;
    }
}
