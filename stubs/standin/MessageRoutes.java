// Stand-in for the app's API server: demand chat groups.
package standin;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Message endpoints (ApiUrls.MessageApi) for demand chat groups: join, member list, detail, quit;
 * the members a chat shows (DemandApi.DEMAND_GROUP_DETAIL);
 * a report of a user (UserApi.REPORT); a chat's history and a new chat's status, from the
 * messages the IM service (com.tencent.imsdk, in this process) holds.
 * Groups are the "groups" section's entries by group id, each with its name, type and member
 * uids (the service hall's demands add theirs); each is created in the IM service under its name.
 * The members' profiles come from the "users" accounts. Each call acts for the user whose
 * token it carries.
 */
public class MessageRoutes {

    static final int NOT_LOGGED_IN = DemandRoutes.SESSION_EXPIRED;
    static final int NO_GROUP = DemandRoutes.GONE;

    private final Store store;

    public MessageRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        for (Iterator<String> i = store.section("groups").keys(); i.hasNext(); ) {
            String id = i.next();
            TIMGroupManager.getInstance().createGroup(id, store.section("groups").optJSONObject(id).optString("group_name"));
        }
        server.route("/api/message/joinuser", r -> Json.ok(join(r, true)));
        server.route("/api/message/quit_group", r -> Json.ok(join(r, false)));
        // the chat screens ask it of one-to-one chats too: no such group has no members
        server.route("/api/message/group_memberlist", r -> Json.ok(members(store.section("groups")
                .optJSONObject(r.get("group_id", "")))));
        server.route("/api/message/group_detail", this::detail);
        // the chat's member list: the members under uids_info, beside the answer's code
        server.route("/api/demand/group_detail", r -> Json.ok(null).put("uids_info", Json.localize(
                members(group(r)), !"zh-cn".equals(r.header("language")))));
        server.route("/api/report", this::report);
        server.route("/api/message/get_history", this::history);
        server.route("/api/message/im_status", this::imStatus);
    }

    /** 0 while the sender has written nothing to the receiver (the demand's info then goes first), else 1. */
    private JSONObject imStatus(Req r) throws Exception {
        user(r);
        return Json.ok(TIMManager.getInstance().sentMessages(r.get("sendid", ""), r.get("receiverid", "")).isEmpty() ? 0 : 1);
    }

    /** A new group (a service-hall demand's chat) with its creator as member, also created in the IM service. */
    static void createGroup(Store store, String id, String name, String uid) throws Exception {
        store.section("groups").put(id, new JSONObject().put("group_name", name).put("group_type", "attract")
                .put("members", new JSONArray().put(uid)));
        TIMGroupManager.getInstance().createGroup(id, name);
    }

    /**
     * The messages sent in the group to_account, or between the user and to_account,
     * before timestamp: a page of them, newest first, in the IM service's history shape.
     */
    private JSONObject history(Req r) throws Exception {
        String uid = user(r);
        long before = Long.parseLong(r.get("timestamp", String.valueOf(Long.MAX_VALUE)));
        JSONArray all = new JSONArray();
        for (TIMMessage m : TIMManager.getInstance().sentMessages(uid, r.get("to_account", ""))) {
            TIMElem e = m.getElement(0);
            String type = e.getClass().getSimpleName();
            if (m.timestamp() < before) {
                all.put(new JSONObject().put("from_account", m.getSender()).put("to_account", r.get("to_account", ""))
                        .put("msgtimestamp", m.timestamp()).put("path", e instanceof TIMImageElem ? ((TIMImageElem) e).getPath() : "")
                        .put("msgbody", new JSONArray().put(new JSONObject().put("MsgType", type).put("MsgContent",
                                new JSONObject().put("Text", e instanceof TIMTextElem ? ((TIMTextElem) e).getText() : "")))));
            }
        }
        return Json.ok(IndexRoutes.page(r, all));
    }

    /** A user reports another (from a chat): kept in the "reports" section's list. */
    private JSONObject report(Req r) throws Exception {
        String uid = user(r);
        String to = r.get("to_uid", "");
        String type = r.get("type", "");
        if (to.isEmpty() || !type.matches("[1-6]") || !uid.equals(r.get("come_uid", ""))) {
            throw new ApiError(1001, "Missing or wrong report fields");
        }
        synchronized (store) {
            JSONObject s = store.section("reports");
            if (!s.has("list")) {
                s.put("list", new JSONArray());
            }
            s.getJSONArray("list").put(new JSONObject().put("come_uid", uid).put("to_uid", to)
                    .put("type", Integer.parseInt(type)).put("type_name", r.get("type_name", "")));
        }
        return Json.ok(new JSONObject().put("data", 1));
    }

    /** The uid of the account the request's token belongs to. */
    private String user(Req r) throws Exception {
        JSONObject u = store.account(r);
        if (u == null) {
            throw new ApiError(NOT_LOGGED_IN, "Please log in");
        }
        return u.getString("uid");
    }

    private JSONObject group(Req r) throws Exception {
        JSONObject g = store.section("groups").optJSONObject(r.get("group_id", ""));
        if (g == null) {
            throw new ApiError(NO_GROUP, "This group does not exist");
        }
        return g;
    }

    /**
     * Adds (join) or removes (quit) the user, answered as the data itself: 1 when the membership changed or already was as
     * asked for a join, 0 for a quit by a non-member.
     */
    private int join(Req r, boolean join) throws Exception {
        synchronized (store) {
            String uid = user(r);
            JSONArray m = group(r).getJSONArray("members");
            for (int i = 0; i < m.length(); i++) {
                if (uid.equals(m.getString(i))) {
                    if (!join) {
                        m.remove(i);
                    }
                    return 1;
                }
            }
            if (join) {
                m.put(uid);
            }
            return join ? 1 : 0;
        }
    }

    /** The profiles (without passwords or tokens) of the group's members. */
    private JSONArray members(JSONObject g) throws Exception {
        synchronized (store) {
            JSONArray out = new JSONArray();
            if (g == null) {
                return out;
            }
            JSONArray all = store.section("users").optJSONArray("accounts");
            JSONArray m = g.getJSONArray("members");
            for (int i = 0; i < m.length(); i++) {
                for (int k = 0; all != null && k < all.length(); k++) {
                    JSONObject u = all.getJSONObject(k);
                    if (m.getString(i).equals(u.optString("uid"))) {
                        JSONObject p = new JSONObject(u.toString());
                        p.remove("password");
                        p.remove("access_token");
                        out.put(p);
                    }
                }
            }
            return out;
        }
    }

    private JSONObject detail(Req r) throws Exception {
        user(r);
        JSONObject g = group(r);
        JSONArray members = members(g);
        boolean en = !"zh-cn".equals(r.header("language"));
        return Json.ok(new JSONObject().put("group_name", Json.localize(g, en) instanceof JSONObject
                ? ((JSONObject) Json.localize(g, en)).optString("group_name") : "")
                .put("group_num", String.valueOf(members.length())).put("group_type", g.optString("group_type"))
                .put("members", Json.localize(members, en)));
    }
}
