// Stand-in for the app's API server: video consultation bookings (meetings) with experts.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Meeting endpoints (ApiUrls.MeetingApi), reached through the site URL. The "meetings" section
 * holds the experts (accountId: the expert's uid) and the bookings ("list": fromId the customer,
 * toId the expert, meetingStatus 1 requested, 2 time set, 3/4 room open, 5/6 ended, 7 cancelled,
 * 8 refused). A user sees the bookings they made or were asked for.
 */
public class MeetingRoutes {

    static final int NO_MEETING = 1004;
    static final int BAD_PARAM = 1005;
    static final int WRONG_STATE = 1006;

    private final Store store;

    public MeetingRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.route("/api/meeting/getMeetingList", this::list);
        server.route("/api/meeting/cancelMeeting", this::cancel);
    }

    /**
     * The user's bookings, narrowed to fromId / toId when given, newest first, a page at a time;
     * each with its expert and both sides' accounts.
     */
    private JSONObject list(Req r) throws Exception {
        String uid = SubscriptionRoutes.user(store, r).getString("uid");
        String from = r.get("fromId", ""), to = r.get("toId", "");
        JSONArray mine = new JSONArray();
        synchronized (store) {
            JSONArray all = store.section("meetings").getJSONArray("list");
            for (int i = 0; i < all.length(); i++) {
                JSONObject m = all.getJSONObject(i);
                String f = m.getString("fromId"), t = m.getString("toId");
                if ((uid.equals(f) || uid.equals(t)) && (from.isEmpty() || from.equals(f)) && (to.isEmpty() || to.equals(t))) {
                    JSONObject o = new JSONObject(m.toString());
                    o.put("expert", expert(m.getInt("expertId")));
                    o.put("fromAccount", account(f));
                    o.put("toAccount", account(t));
                    mine.put(o);
                }
            }
        }
        return Json.ok(new JSONObject().put("data", IndexRoutes.page(r, mine)));
    }

    /**
     * The customer cancels a booking of theirs that has not started (status 1 or 2).
     */
    private JSONObject cancel(Req r) throws Exception {
        String uid = SubscriptionRoutes.user(store, r).getString("uid");
        int id = r.getInt("meetingId", 0);
        synchronized (store) {
            JSONArray all = store.section("meetings").getJSONArray("list");
            for (int i = 0; i < all.length(); i++) {
                JSONObject m = all.getJSONObject(i);
                if (m.getInt("id") == id && uid.equals(m.getString("fromId"))) {
                    int s = m.getInt("meetingStatus");
                    if (s != 1 && s != 2) {
                        throw new ApiError(WRONG_STATE, "The booking can no longer be cancelled");
                    }
                    m.put("meetingStatus", 7).put("updateAt", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                    return Json.ok(new JSONObject(m.toString()));
                }
            }
        }
        throw new ApiError(id <= 0 ? BAD_PARAM : NO_MEETING, id <= 0 ? "Missing meetingId" : "No such booking");
    }

    private JSONObject expert(int id) throws Exception {
        JSONArray all = store.section("meetings").getJSONArray("experts");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getInt("id") == id) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** A user's account as the booking rows show it. */
    private JSONObject account(String uid) throws Exception {
        JSONArray all = store.section("users").getJSONArray("accounts");
        for (int i = 0; i < all.length(); i++) {
            JSONObject u = all.getJSONObject(i);
            if (uid.equals(u.optString("uid"))) {
                return new JSONObject().put("userName", u.optString("name")).put("accountName", u.optString("company_name"));
            }
        }
        return null;
    }
}
