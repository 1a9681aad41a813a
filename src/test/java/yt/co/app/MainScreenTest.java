package yt.co.app;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The main screen as the app reaches it from its start: the home feed's items come from the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private ApiServer server;

    @Before
    public void serve() {
        server = AppDriver.server();
    }

    @Test
    public void theHomeFeedListsWhatTheServerHolds() throws Exception {
        JSONArray feed = server.store.section("index").getJSONArray("recommend");
        feed.put(new JSONObject().put("id", 901).put("shop_type", "opportunity").put("uid", "u901")
                .put("att_name", "港口物流项目").put("att_name_en", "Port logistics project").put("att_status", 0));
        try {
            Activity main = AppDriver.toMainScreen();
            assertEquals("yt.co.app.activity.NewMainActivity", main.getClass().getName());
            android.widget.ListView feedList = StartApp.find(main.getWindow().getDecorView(), android.widget.ListView.class, true);
            feedList.setSelection(0);
            AppDriver.idle(100);
            assertTrue(AppDriver.texts(main).contains("Port logistics project"));
        } finally {
            feed.remove(feed.length() - 1);
        }
    }
}
