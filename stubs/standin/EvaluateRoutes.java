// Stand-in for the app's API server: the rating questions and the ratings given.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Evaluation endpoints (ApiUrls.EvaluateApi). The "evaluations" section holds the questions of
 * each unit (1: a video consultation) and the answers given. A customer rates an ended
 * consultation of theirs once; the booking is then marked evaluated.
 */
public class EvaluateRoutes {

    static final int BAD_PARAM = 1005;
    static final int WRONG_STATE = 1006;

    private final Store store;

    public EvaluateRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.route("/api/evaluate/getEvaluateList", this::list);
        server.route("/api/evaluate/evaluateSubmit", this::submit);
    }

    /** The questions of the unit in the state asked (1: in use), in order. */
    private JSONObject list(Req r) throws Exception {
        int unit = r.getInt("unit", 0), state = r.getInt("state", 1);
        JSONArray found = new JSONArray();
        synchronized (store) {
            JSONArray all = store.section("evaluations").getJSONArray("questions");
            for (int i = 0; i < all.length(); i++) {
                JSONObject q = all.getJSONObject(i);
                if (q.getInt("unit") == unit && q.getInt("state") == state) {
                    found.put(Json.localize(q, !"zh-cn".equals(r.header("language"))));
                }
            }
        }
        return Json.ok(new JSONObject().put("data", found));
    }

    /**
     * The customer's answers for a consultation (detailId): the overall rating (whole, 1 to 5),
     * whether it solved the question (solve, 1 yes or 2 no) and the other answers (childStr).
     */
    private JSONObject submit(Req r) throws Exception {
        String uid = SubscriptionRoutes.user(store, r).getString("uid");
        int whole = r.getInt("whole", 0), solve = r.getInt("solve", 0), id = r.getInt("detailId", 0);
        if (!uid.equals(r.get("uid", "")) || r.getInt("unit", 0) != 1 || whole < 1 || whole > 5 || solve < 1 || solve > 2) {
            throw new ApiError(BAD_PARAM, "Missing or wrong uid, unit, whole or solve");
        }
        JSONArray others;
        try {
            others = new JSONArray(r.get("childStr", "[]"));
        } catch (Exception e) {
            throw new ApiError(BAD_PARAM, "childStr is not a JSON array");
        }
        synchronized (store) {
            JSONArray all = store.section("meetings").getJSONArray("list");
            for (int i = 0; i < all.length(); i++) {
                JSONObject m = all.getJSONObject(i);
                if (m.getInt("id") == id && uid.equals(m.getString("fromId"))) {
                    int s = m.getInt("meetingStatus");
                    if ((s != 5 && s != 6) || m.optBoolean("evaluate")) {
                        throw new ApiError(WRONG_STATE, "The consultation cannot be rated");
                    }
                    m.put("evaluate", true);
                    JSONObject answer = new JSONObject().put("uid", uid).put("unit", 1).put("detailId", id)
                            .put("whole", whole).put("solve", solve).put("others", others);
                    store.section("evaluations").getJSONArray("answers").put(answer);
                    return Json.ok(new JSONObject(answer.toString()));
                }
            }
        }
        throw new ApiError(BAD_PARAM, "No such consultation");
    }
}
