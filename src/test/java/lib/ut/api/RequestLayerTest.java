package lib.ut.api;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.net.RequestExecutor;
import app.net.error.NetException;
import app.net.request.Callback;
import app.net.request.Request;
import app.net.request.Response;
import lib.ut.api.result.ApiListResult;
import lib.ut.events.Dispatcher;
import lib.ut.model.Profile;
import lib.ut.model.config.CityConfig;
import lib.ut.model.group.Group;
import standin.ApiError;
import standin.ApiServer;
import yt.co.app.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The request layer that every job rests on, from the app's own request to the stand-in server and
 * back through the app's response parser.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {

    private ApiServer server;

    @Before
    public void serve() {
        server = AppDriver.server();
    }

    /** A callback that parses as the app's screens do and keeps what comes back. */
    private static class Probe implements Callback {
        Object result;
        NetException error;

        @Override
        public void onProgress(int requestId, float progress, long total) {
        }

        @Override
        public Object parseResponse(int requestId, Response response) throws Exception {
            // Every probe parses as a Profile, whatever the route returns; the tests only read the
            // result's code, error and success flag.
            return ResponseParser.parseObject(response.getMessage(), Profile.class);
        }

        @Override
        public void onSuccess(int requestId, Object result) {
            this.result = result;
        }

        @Override
        public void onError(int requestId, NetException error) {
            this.error = error;
        }

        Probe send(String url) {
            new RequestExecutor("test", this).enqueue(1, new Request.Builder(url).build());
            // Up to 50 rounds of 100 ms looper time plus 20 ms real sleep; the real sleep lets the
            // network thread answer. The loop ends as soon as either callback has fired.
            for (int i = 0; i < 50 && result == null && error == null; i++) {
                AppDriver.idle(100);
                sleep();
            }
            return this;
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String url(String path) {
        return ApiUrls.getApiBaseUrl() + path;
    }

    @Test
    public void errorCodeAndMessageComeBackUnsuccessful() {
        server.route("/api/test/refused", req -> {
            throw new ApiError(1002, "Wrong password");
        });
        // An error code still arrives through onSuccess as a parsed result, so result is set and
        // error stays null.
        ApiListResult<?> r = (ApiListResult<?>) new Probe().send(url("/api/test/refused")).result;
        assertFalse(r.isSucceed());
        assertEquals(1002, r.getResponseCode());
        assertEquals("Wrong password", r.getError());
    }

    @Test
    public void sessionExpiredDispatchesTheLogoutEvent() {
        server.route("/api/test/expired", req -> {
            throw new ApiError(60000, "Session expired");
        });
        final List<Integer> events = new ArrayList<>();
        Dispatcher.Handler2 h = (action, data) -> events.add(action);
        Dispatcher.getInstance().register(h);
        try {
            Probe p = new Probe().send(url("/api/test/expired"));
            // A transport failure would otherwise surface as a NullPointerException on r, hiding
            // the real cause.
            if (p.error != null) throw new AssertionError(p.error);
            ApiListResult<?> r = (ApiListResult<?>) p.result;
            // One more idle gives an event posted to the main looper time to reach the handler
            // before the check.
            AppDriver.idle(100);
            assertFalse(r.isSucceed());
            assertTrue(events.contains(4));
        } finally {
            // Unregistered in finally so a failed assertion leaves no handler on the shared
            // dispatcher for later tests.
            Dispatcher.getInstance().unregister(h);
        }
    }

    @Test
    public void aResponseWithNoCodeCountsAsSuccess() {
        server.route("/api/test/plain", req -> new JSONObject().put("data", new JSONObject().put("uid", "u1")));
        ApiListResult<?> r = (ApiListResult<?>) new Probe().send(url("/api/test/plain")).result;
        assertTrue(r.isSucceed());
    }

    @Test
    public void aFailedConnectionReachesOnError() {
        // Port 0 lets the system pick a free port; stopping at once leaves an address nobody
        // listens on, so the connection is refused.
        ApiServer gone = ApiServer.start(0);
        String base = "http://127.0.0.1:" + gone.getPort();
        gone.stop();
        Probe p = new Probe().send(base + "/api/config/get_version");
        assertNull(p.result);
        assertNotNull(p.error);
    }

    @Test
    public void theLaunchConfigRefreshFetchesWhatTheServerHolds() throws Exception {
        // The group goes into the server's live store, so it is taken out again in finally.
        JSONArray groups = server.store.section("cities").getJSONArray("groups");
        JSONObject added = new JSONObject().put("id", 990000).put("name", "测试省").put("name_en", "Testshire")
                .put("lower_level", new JSONArray().put(new JSONObject().put("id", 990100)
                        .put("name", "测试市").put("name_en", "Testville")));
        groups.put(added);
        try {
            AppDriver.launch();
            boolean found = false;
            for (int i = 0; i < 50 && !found; i++) {
                AppDriver.idle(100);
                sleep();
                for (Group g : CityConfig.getInstance().getGroups()) {
                    // |= keeps found true once any group matches, whatever groups follow.
                    found |= "Testshire".equals(g.getString(Group.GroupField.name));
                }
            }
            assertTrue("the server's city list reaches the app's config", found);
        } finally {
            // Removes the last group, which is the one appended above as long as nothing else
            // appended after it.
            groups.remove(groups.length() - 1);
        }
    }
}
