package yt.co.app;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.ApiServer;
import yt.co.app.activity.VideoConsultation.BookingListTabActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Video consultation bookings, reached from the profile tab of a logged-in customer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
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
        server.store.section("evaluations").put("answers", new JSONArray());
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

    /** The shown list's row whose texts hold the text. */
    private static android.view.View row(Activity a, String text) {
        android.widget.ListView list = StartApp.find(a.getWindow().getDecorView(), android.widget.ListView.class, true);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + AppDriver.texts(list));
    }

    /** Logs in and taps Lawyer Wang in the online sector's expert list on the 1v1 service page. */
    private static void tapLawyerWang(String mobile, String password) {
        Activity main = AppDriver.loggedInMainScreen(mobile, password);
        AppDriver.showPage(AppDriver.selectTab(main, 1), 3);
        android.widget.ListView sectors = main.findViewById(R.id.one_to_one_list);
        assertTrue(AppDriver.texts(sectors.getChildAt(0)).contains("Legal advice"));
        sectors.performItemClick(sectors.getChildAt(0), 0, 0);
        Activity experts = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        row(experts, "Lawyer Wang").performClick();
    }

    /** The VIP customer books Lawyer Wang from the 1v1 service page and finds the booking in my bookings. */
    static Activity bookLawyerWang() {
        tapLawyerWang("13800000005", "secret500");
        android.app.Dialog input = AppDriver.dialog(500);
        ((android.widget.TextView) input.findViewById(R.id.input_edit)).setText("Opening a subsidiary");
        input.findViewById(R.id.submit_button).performClick();
        AppDriver.settle(1500);
        AppDriver.dialog(500).findViewById(R.id.btn_option).performClick();
        Activity bookings = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        return bookings;
    }

    @Test
    public void aCustomerWhoIsNotVipIsOfferedMembershipInsteadOfABooking() throws Exception {
        int before = server.store.section("meetings").getJSONArray("list").length();
        tapLawyerWang("13800000001", "secret100");
        android.app.Dialog offer = AppDriver.dialog(500);
        assertEquals(text(R.string.choice_title_two), ((android.widget.TextView) offer.findViewById(R.id.tv_title)).getText().toString());
        offer.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppDriver.nextStarted(500).getStringExtra("data").contains("buyvip.html?user_level=1"));
        assertEquals(before, server.store.section("meetings").getJSONArray("list").length());
    }

    @Test
    public void aVipCustomerBooksAnExpertAndFindsTheBookingInMyBookings() throws Exception {
        Activity bookings = bookLawyerWang();
        JSONArray all = server.store.section("meetings").getJSONArray("list");
        JSONObject made = all.getJSONObject(all.length() - 1);
        assertEquals("500 700 1 Opening a subsidiary", made.getString("fromId") + " " + made.getString("toId") + " "
                + made.getInt("meetingStatus") + " " + made.getString("meetingDesc"));
        List<String> texts = AppDriver.texts(bookings);
        assertTrue(texts.toString(), texts.contains("Lawyer Wang"));
        assertTrue(texts.toString(), texts.contains(text(R.string.cancelAction)));
    }

    /** Logs in and opens my bookings from the profile tab. */
    private static Activity myBookings(String mobile, String password) {
        Activity main = AppDriver.loggedInMainScreen(mobile, password);
        AppDriver.selectTab(main, 4).getView().findViewById(R.id.rl_video_booking).performClick();
        Activity list = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        return list;
    }

    @Test
    public void theExpertSetsATimeAndTheCustomerSeesIt() throws Exception {
        Activity list = myBookings("13800000007", "secret700");
        assertEquals(BookingListTabActivity.class, list.getClass());
        assertTrue(AppDriver.texts(list).toString(), tap(list.getWindow().getDecorView(), text(R.string.acceptAction)));
        android.app.Dialog time = AppDriver.dialog(500);
        time.findViewById(R.id.tv_date).performClick();
        android.app.Dialog picker = AppDriver.dialog(500);
        ((android.widget.DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2027, 2, 15);
        picker.findViewById(R.id.btn_picker_confirm).performClick();
        AppDriver.idle(100);
        assertEquals("2027-03-15", ((android.widget.TextView) time.findViewById(R.id.tv_date)).getText().toString());
        time.findViewById(R.id.btn_confirm).performClick();
        AppDriver.settle(1500);
        assertEquals(2, status(3004));
        assertTrue(AppDriver.texts(list).contains(text(R.string.confirmedAction)));

        lib.ut.model.Profile.getInstance().logout();
        List<String> texts = AppDriver.texts(myBookings("13800000005", "secret500"));
        assertTrue(texts.toString(), texts.contains(text(R.string.outgoingConfirmedStatus)));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("2027年03月15日")));
    }

    @Test
    public void theExpertDeclinesOnTheBookingsPageAndItsActionsGo() throws Exception {
        Activity list = myBookings("13800000007", "secret700");
        android.widget.ListView rows = StartApp.find(list.getWindow().getDecorView(), android.widget.ListView.class, true);
        android.view.View waiting = row(list, text(R.string.acceptAction));
        rows.performItemClick(waiting, rows.getPositionForView(waiting), 0);
        Activity page = AppDriver.start(AppDriver.nextStarted(1000));
        WebShareTest.tapLink(page, "ytwebaction://actionAppointRefuse?meetingId=3004");
        android.app.Dialog reason = AppDriver.dialog(500);
        reason.findViewById(R.id.btn_confirm).performClick();
        AppDriver.settle(500);
        assertEquals("a reason is needed", 1, status(3004));
        ((android.widget.TextView) reason.findViewById(R.id.et_input)).setText("Out of my field");
        reason.findViewById(R.id.btn_confirm).performClick();
        AppDriver.settle(1500);
        assertEquals(8, status(3004));

        lib.ut.model.Profile.getInstance().logout();
        List<String> texts = AppDriver.texts(myBookings("13800000007", "secret700"));
        assertTrue(texts.toString(), texts.contains(text(R.string.revokedStatus)));
        assertFalse(texts.toString(), texts.contains(text(R.string.acceptAction)));
    }

    @Test
    public void theExpertEntersTheRoomAndLeavesItAndTheBookingFollows() throws Exception {
        shadowOf(AppDriver.app()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity list = myBookings("13800000007", "secret700");
        // the booking whose time has come
        assertTrue(AppDriver.texts(list).toString(), tap(list.getWindow().getDecorView(), text(R.string.rebookAction)));
        Activity room = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        assertEquals(4, status(3005));
        assertFalse(room.isFinishing());

        room.findViewById(lib.ut.res.R.id.btn_exit).performClick();
        AppDriver.settle(1000);
        assertTrue(room.isFinishing());
        assertEquals(5, status(3005));
    }

    @Test
    public void theCustomerRatesAnEndedConsultationAndSeesTheThanks() throws Exception {
        Activity list = myBookings("13800000005", "secret500");
        assertTrue(AppDriver.texts(list).toString(), tap(list.getWindow().getDecorView(), text(R.string.evaluateAction)));
        Activity rate = AppDriver.start(AppDriver.nextStarted(1000));
        AppDriver.settle(1500);
        List<String> texts = AppDriver.texts(rate);
        assertTrue(texts.toString(), texts.contains("Was your question answered?"));
        StartApp.find(rate.getWindow().getDecorView(), android.widget.RatingBar.class).setRating(4);
        rate.findViewById(R.id.rb_yes).performClick();
        rate.findViewById(R.id.tv_submit).performClick();
        AppDriver.settle(1000);
        assertEquals("a question is unanswered", 0, server.store.section("evaluations").getJSONArray("answers").length());

        ((android.widget.TextView) rate.findViewById(R.id.edt_content)).setText("Clear and useful");
        rate.findViewById(R.id.tv_submit).performClick();
        AppDriver.settle(1500);
        Activity thanks = AppDriver.start(AppDriver.nextStarted(1000));
        assertTrue(AppDriver.texts(thanks).contains(text(R.string.video_service_evaluate_ok)));
        thanks.findViewById(R.id.tv_contact).performClick();
        assertEquals(android.content.Intent.ACTION_DIAL, AppDriver.nextStarted(1000).getAction());
        JSONObject answer = server.store.section("evaluations").getJSONArray("answers").getJSONObject(0);
        assertEquals("3006 4 1 Clear and useful", answer.getInt("detailId") + " " + answer.getInt("whole") + " "
                + answer.getInt("solve") + " " + answer.getJSONArray("others").getJSONObject(0).getString("answer"));
    }
}
