package yt.co.app;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Video consultation bookings, reached from the profile tab of a logged-in customer.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    private ApiServer server;
    /** The server's bookings before the test, put back after it. */
    private JSONArray saved;

    @Before
    public void serve() throws Exception {
        server = AppDriver.server();
        saved = new JSONArray(server.store.section("meetings").getJSONArray("list").toString());
    }

    @After
    public void logOut() throws Exception {
        server.store.section("meetings").put("list", saved);
    }

    private static String text(int id) {
        return AppDriver.app().getString(id);
    }

    private int status(int id) throws Exception {
        JSONArray all = server.store.section("meetings").getJSONArray("list");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("id") == id) {
                return all.getJSONObject(i).getInt("meetingStatus");
            }
        }
        return -1;
    }

    /** Taps the shown view whose text is the one given. */
    private static boolean tap(android.view.View v, String text) {
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return false;
        }
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) {
            return v.performClick();
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (tap(((android.view.ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void myBookingsListTheCustomersBookingsAndCancelOneOnTheServer() throws Exception {
        Activity main = AppDriver.loggedInMainScreen("13800000001", "secret100");
        AppDriver.selectTab(main, 4).getView().findViewById(R.id.rl_video_booking).performClick();
        Activity list = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        List<String> texts = AppDriver.texts(list);
        // The customer's two bookings (one waiting, one ended), not another customer's.
        assertEquals(texts.toString(), 2, texts.stream().filter("Lawyer Chen"::equals).count());

        assertTrue(texts.toString(), tap(list.getWindow().getDecorView(), text(R.string.cancelAction)));
        AppDriver.settle(1500);
        assertEquals(7, status(3003));
        texts = AppDriver.texts(list);
        assertTrue(texts.toString(), texts.contains(text(R.string.cancelledStatus)));
        assertFalse(texts.toString(), texts.contains(text(R.string.cancelAction)));
    }
}
