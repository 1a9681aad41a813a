package lib.ut.model.config;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import lib.ut.cache2.CityPrefs;
import lib.ut.model.group.Group;
import lib.ys.inst.SharedNotifier;
import standin.ApiServer;
import yt.co.app.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A config cache reads its stored copy first, falls back to the built-in resource, and keeps the
 * server's answer for the next start (the city list, as the launch loads it).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigCacheTest {

    private ApiServer server;

    @Before
    public void newProcess() {
        server = AppDriver.server();
        SharedNotifier.getInstance().publish();
    }

    private static List<String> provinces() {
        List<String> names = new ArrayList<>();
        for (Group g : CityConfig.getInstance().getGroups()) {
            names.add(g.getString(Group.GroupField.name));
        }
        return names;
    }

    private static String stored() {
        // The key under which CityPrefs keeps the server's city answer, as the whole JSON text.
        return CityPrefs.getInstance().getString("single_config");
    }

    @Test
    public void theBuiltInCopyServesUntilTheServerAnswerIsStored() throws Exception {
        JSONArray groups = server.store.section("cities").getJSONArray("groups");
        groups.put(new JSONObject().put("id", 980000).put("name", "服务省").put("name_en", "Servershire")
                .put("lower_level", new JSONArray().put(new JSONObject().put("id", 980100).put("name_en", "Servertown"))));
        try {
            // The cache class is written out in full because its simple name is also the
            // CityConfig of this package.
            new lib.ut.model.config.cache.CityConfig().loadConfig();
            // Beijing can only come from the built-in resource: the server's answer has not
            // arrived yet.
            assertTrue("the built-in copy", provinces().contains("Beijing"));
            // Up to 50 rounds of 100 ms looper time and 20 ms real time for the server's answer to
            // be stored.
            for (int i = 0; i < 50 && !stored().contains("Servershire"); i++) {
                AppDriver.idle(100);
                Thread.sleep(20);
            }
            assertTrue("the server's answer is kept", stored().contains("Servershire"));

            // A restart, so the next load has only the stored copy to go on.
            SharedNotifier.getInstance().publish();
            new lib.ut.model.config.cache.CityConfig().loadConfig();
            assertTrue("the next start reads the stored copy", provinces().contains("Servershire"));
        } finally {
            groups.remove(groups.length() - 1);
        }
    }

    @Test
    public void aStoredCopyComesBeforeTheBuiltInOne() throws Exception {
        // The stored text mimics a server answer: code 1000, with the groups under the "en" key.
        CityPrefs.getInstance().put("single_config", new JSONObject().put("code", 1000).put("data", new JSONObject()
                .put("en", new JSONArray().put(new JSONObject().put("id", 1).put("name", "Storedshire")
                        .put("lower_level", new JSONArray().put(new JSONObject().put("id", 2).put("name", "Storedtown")))))).toString());
        // The lock is held until after the assertion, so the first province read can only come
        // from the stored copy.
        synchronized (server.store) {
            // the server's answer, parsed off the main thread, waits until the groups are read
            new lib.ut.model.config.cache.CityConfig().loadConfig();
            assertEquals("Storedshire", provinces().get(0));
        }
    }
}
