// Stand-in for the app's API server: video consultation bookings (meetings) with experts.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Meeting endpoints (ApiUrls.MeetingApi), reached through the site URL. The "meetings" section
 * holds the experts (accountId: the expert's uid) and the bookings ("list": fromId the customer,
 * toId the expert, meetingStatus 1 requested, 2 time set, 3 its time has come (the expert may
 * open the room), 4 room open, 5/6 ended, 7 cancelled, 8 refused). A user sees the bookings they
 * made or were asked for. The 1v1 page's service sectors are the "service_sectors" section.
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
        server.route("/api/service_sector_api", this::sectors);
        server.route("/api/expert/getExpertList", this::experts);
        server.route("/api/meeting/createMeeting", this::create);
        server.route("/api/meeting/updateMeetingTime", this::setTime);
        server.route("/api/meeting/refuseMeeting", this::refuse);
        server.route("/api/meeting/getMeeting", this::get);
        server.route("/api/im/sendIM", this::sendIm);
        server.route("/api/meeting/exitMeeting", this::exit);
    }

    /** A booking whose set time has come opens for the expert (2 becomes 3). */
    private static JSONObject due(JSONObject m) throws Exception {
        if (m.getInt("meetingStatus") == 2 && m.optLong("startTime") <= System.currentTimeMillis()) {
            m.put("meetingStatus", 3);
        }
        return m;
    }

    /** One booking of the logged-in user (either side), by meetingId. */
    private JSONObject get(Req r) throws Exception {
        String uid = SubscriptionRoutes.user(store, r).getString("uid");
        int id = r.getInt("meetingId", 0);
        synchronized (store) {
            JSONArray all = store.section("meetings").getJSONArray("list");
            for (int i = 0; i < all.length(); i++) {
                JSONObject m = all.getJSONObject(i);
                if (m.getInt("id") == id && (uid.equals(m.getString("fromId")) || uid.equals(m.getString("toId")))) {
                    return Json.ok(new JSONObject().put("data", Json.localize(new JSONObject(due(m).toString()), !"zh-cn".equals(r.header("language")))));
                }
            }
        }
        throw new ApiError(id <= 0 ? BAD_PARAM : NO_MEETING, id <= 0 ? "Missing meetingId" : "No such booking");
    }

    /**
     * The assistant's message to the other side, kept in "signals". Type 101 is the expert
     * entering the room of a booking that is due ({"roomId": the booking}): the room opens for
     * the customer (4) for an hour.
     */
    private JSONObject sendIm(Req r) throws Exception {
        String uid = SubscriptionRoutes.user(store, r).getString("uid");
        int type = r.getInt("msgType", 0);
        JSONObject content;
        try {
            content = new JSONObject(r.get("msgContent", ""));
        } catch (Exception e) {
            throw new ApiError(BAD_PARAM, "msgContent is not JSON");
        }
        synchronized (store) {
            JSONObject meetings = store.section("meetings");
            if (type == 101) {
                r.params.put("meetingId", String.valueOf(content.optInt("roomId")));
                JSONObject m = expertsBooking(r, "meetingId", 2, 3, 4);
                if (due(m).getInt("meetingStatus") == 2) {
                    throw new ApiError(WRONG_STATE, "The booking's time has not come");
                }
                if (m.getInt("meetingStatus") == 3) {
                    m.put("meetingStatus", 4).put("endTime", System.currentTimeMillis() + 3600000L);
                }
                content.put("toAccount", m.getString("fromId"));
            }
            if (!meetings.has("signals")) {
                meetings.put("signals", new JSONArray());
            }
            meetings.getJSONArray("signals").put(new JSONObject().put("from", uid).put("to", content.optString("toAccount"))
                    .put("msgType", type).put("content", content.toString()));
            return Json.ok(null);
        }
    }

    /** The expert leaves the room: the consultation has ended (5). */
    private JSONObject exit(Req r) throws Exception {
        synchronized (store) {
            JSONObject m = expertsBooking(r, "meetingId", 3, 4);
            m.put("meetingStatus", 5).put("endTime", System.currentTimeMillis()).put("updateAt", now());
            return Json.ok(new JSONObject(m.toString()));
        }
    }

    /**
     * The booking of the id param (id or meetingId) asked of the logged-in expert, in one of the
     * states given.
     */
    private JSONObject expertsBooking(Req r, String idParam, int... states) throws Exception {
        String uid = SubscriptionRoutes.user(store, r).getString("uid");
        int id = r.getInt(idParam, 0);
        JSONArray all = store.section("meetings").getJSONArray("list");
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            if (m.getInt("id") == id && uid.equals(m.getString("toId"))) {
                for (int s : states) {
                    if (m.getInt("meetingStatus") == s) {
                        return m;
                    }
                }
                throw new ApiError(WRONG_STATE, "The booking is no longer open");
            }
        }
        throw new ApiError(id <= 0 ? BAD_PARAM : NO_MEETING, id <= 0 ? "Missing " + idParam : "No such booking");
    }

    /** The expert sets (or moves) a waiting booking's time, which must be ahead. */
    private JSONObject setTime(Req r) throws Exception {
        long start;
        try {
            start = Long.parseLong(r.get("startTime", ""));
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_PARAM, "Missing startTime");
        }
        if (start <= System.currentTimeMillis()) {
            throw new ApiError(BAD_PARAM, "The time has passed");
        }
        synchronized (store) {
            JSONObject m = expertsBooking(r, "id", 1, 2);
            m.put("startTime", start).put("meetingStatus", 2).put("updateAt", now());
            return Json.ok(new JSONObject(m.toString()));
        }
    }

    /** The expert declines a booking that has not started, giving the reason (extra). */
    private JSONObject refuse(Req r) throws Exception {
        String reason = r.get("extra", "").trim();
        if (reason.isEmpty()) {
            throw new ApiError(BAD_PARAM, "Missing reason");
        }
        synchronized (store) {
            JSONObject m = expertsBooking(r, "meetingId", 1, 2);
            m.put("meetingStatus", 8).put("extra", reason).put("updateAt", now());
            return Json.ok(new JSONObject(m.toString()));
        }
    }

    /** The service sectors of the 1v1 page, in the seed's order; online ones book an expert. */
    private JSONObject sectors(Req r) throws Exception {
        synchronized (store) {
            JSONArray all = store.section("service_sectors").getJSONArray("list");
            return Json.ok(Json.localize(all, !"zh-cn".equals(r.header("language"))));
        }
    }

    /**
     * The experts, a page at a time, narrowed to those whose name or specialty holds expertType
     * and to the country expertCountry when given.
     */
    private JSONObject experts(Req r) throws Exception {
        String word = r.get("expertType", ""), country = r.get("expertCountry", "");
        JSONArray found = new JSONArray();
        synchronized (store) {
            JSONArray all = store.section("meetings").getJSONArray("experts");
            for (int i = 0; i < all.length(); i++) {
                JSONObject e = all.getJSONObject(i);
                String text = e.optString("name") + e.optString("name_en") + e.optString("specialty") + e.optString("specialty_en");
                if (text.contains(word) && (country.isEmpty() || country.equals(e.optString("country")))) {
                    found.put(new JSONObject(e.toString()).put("account", account(e.getString("accountId"))));
                }
            }
        }
        return Json.ok(new JSONObject().put("data", IndexRoutes.page(r, found)));
    }

    /**
     * The logged-in customer (fromId) asks an expert (toId, the expert's account) for a video
     * consultation: a new booking waiting for the expert to set its time.
     */
    private JSONObject create(Req r) throws Exception {
        String uid = SubscriptionRoutes.user(store, r).getString("uid");
        String desc = r.get("meetingDesc", "").trim();
        if (!uid.equals(r.get("fromId", "")) || desc.isEmpty()) {
            throw new ApiError(BAD_PARAM, "Missing or wrong fromId or meetingDesc");
        }
        synchronized (store) {
            JSONObject expert = null;
            JSONArray experts = store.section("meetings").getJSONArray("experts");
            for (int i = 0; i < experts.length(); i++) {
                if (experts.getJSONObject(i).getString("accountId").equals(r.get("toId", ""))) {
                    expert = experts.getJSONObject(i);
                }
            }
            if (expert == null || expert.getString("accountId").equals(uid)) {
                throw new ApiError(BAD_PARAM, "No such expert");
            }
            JSONArray all = store.section("meetings").getJSONArray("list");
            int id = 0;
            for (int i = 0; i < all.length(); i++) {
                id = Math.max(id, all.getJSONObject(i).getInt("id"));
            }
            id++;
            JSONObject m = new JSONObject().put("id", id).put("fromId", uid).put("toId", expert.getString("accountId"))
                    .put("expertId", expert.getInt("id")).put("meetingDesc", desc).put("meetingStatus", 1)
                    .put("evaluate", false).put("extra", "").put("createAt", now())
                    .put("meetingHome", "http://c.app.example/meeting.html?meetingId=" + id);
            all.put(m);
            return Json.ok(new JSONObject(m.toString()));
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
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
                    JSONObject o = new JSONObject(due(m).toString());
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
                    m.put("meetingStatus", 7).put("updateAt", now());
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
                return new JSONObject().put("uid", uid).put("userName", u.optString("name")).put("userName_en", u.optString("name_en", u.optString("name")))
                        .put("accountName", u.optString("company_name"));
            }
        }
        return null;
    }
}
