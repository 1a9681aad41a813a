// Stand-in for the app's API server: the SNS timeline (s=api/sns/...) and the contact lists.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The timeline client app.net2.NetAgent (ApiConfig paths): posts, reposts, comments and their
 * replies, likes, reports, and the friends / favourites / followers / visitors lists (pictures
 * go through UploadRoutes). Data is the "sns" section: posts, comments, likes, reports,
 * follows ({uid follows to_uid}), visits, and members (people with no log-in, besides the
 * "users" accounts). Counts are worked out from the lists; lists are newest first.
 */
public class SnsRoutes {

    static final int NEED_LOGIN = 60000;
    static final int BAD_PARAM = 1001;
    static final int NOT_FOUND = 1004;
    static final int NOT_ALLOWED = 1005;

    private final Store store;

    public SnsRoutes(Store store) {
        this.store = store;
    }

    public void register(ApiServer server) {
        server.route("api/sns/my_timeline", r -> page(r, timeline(me(r), null, en(r))));
        server.route("api/sns/lookother_timeline", r -> page(r, timeline(me(r), need(r, "uid"), en(r))));
        server.route("api/sns/dynamic_details", this::details);
        server.route("api/sns/post_dynamic", this::post);
        server.route("api/sns/repost_dynamic", this::post);
        server.route("api/sns/repost_list", this::reposts);
        server.route("api/sns/del_dynamic", this::deletePost);
        server.route("api/sns/do_like", this::like);
        server.route("api/sns/post_comment", this::comment);
        server.route("api/sns/post_comment_review", this::comment);
        server.route("api/sns/del_comment", this::deleteComment);
        server.route("api/sns/comment_lists", this::comments);
        server.route("api/sns/likes_list", this::likes);
        server.route("api/sns/do_report", this::report);
        server.route("api/sns/getall_comments", this::allComments);
        server.route("api/sns/getlikes_all", this::allLikes);
        server.route("/api/user/friends_list", r -> people(r, "friends"));
        server.route("/api/user/visitor_lists", r -> people(r, "visitors"));
        server.route("/api/user/favorites", r -> people(r, "favorites"));
        server.route("/api/user/followers", r -> people(r, "followers"));
    }

    // ---- timeline

    /** The posts the user sees: the author's own ones, or (author null) the user's and those of whom the user follows. */
    private List<JSONObject> timeline(String me, String author, boolean en) throws Exception {
        synchronized (store) {
            List<String> shown = new ArrayList<>();
            if (author != null) {
                shown.add(author);
            } else {
                shown.add(me);
                shown.addAll(following(me));
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : newest(list("posts"), p -> shown.contains(p.optString("uid")))) {
                out.add(item(p, me, en));
            }
            return out;
        }
    }

    private JSONObject details(Req r) throws Exception {
        String me = me(r);
        synchronized (store) {
            JSONObject p = find("posts", need(r, "id"));
            p.put("views", p.optInt("views") + 1);
            return Json.ok(new JSONArray().put(item(p, me, en(r))));
        }
    }

    /** A post, or (post_id given) a repost of one; a repost may have no words of its own. */
    private JSONObject post(Req r) throws Exception {
        String me = me(r);
        String source = r.param("post_id");
        String content = r.get("content", "").trim();
        JSONArray pics = new JSONArray();
        String picsJson = r.get("pics", "null");
        if (!"null".equals(picsJson) && !picsJson.isEmpty()) {
            pics = new JSONArray(picsJson);
        }
        if (source == null && content.isEmpty() && pics.length() == 0) {
            throw new ApiError(BAD_PARAM, "Please enter the content");
        }
        synchronized (store) {
            JSONObject p = new JSONObject().put("id", nextId("p")).put("uid", me).put("content", content)
                    .put("pics", pics).put("c_time", now()).put("views", 0);
            if (source != null) {
                find("posts", source);
                p.put("is_type", 1).put("source_id", source);
            }
            list("posts").put(p);
            return Json.ok(new JSONObject().put("id", p.get("id")));
        }
    }

    private JSONObject reposts(Req r) throws Exception {
        String me = me(r);
        String id = need(r, "post_id");
        boolean en = en(r);
        synchronized (store) {
            find("posts", id);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : newest(list("posts"), p -> id.equals(p.optString("source_id")))) {
                out.add(item(p, me, en));
            }
            return page(r, out);
        }
    }

    private JSONObject deletePost(Req r) throws Exception {
        String me = me(r);
        String id = need(r, "id");
        synchronized (store) {
            JSONObject p = find("posts", id);
            if (!me.equals(p.optString("uid"))) {
                throw new ApiError(NOT_ALLOWED, "You can only delete your own posts");
            }
            remove("posts", x -> x == p);
            remove("comments", c -> id.equals(c.optString("post_id")));
            remove("likes", l -> id.equals(l.optString("post_id")));
            return Json.ok(null);
        }
    }

    /** Likes the post, or takes back the user's like. */
    private JSONObject like(Req r) throws Exception {
        String me = me(r);
        String id = need(r, "post_id");
        synchronized (store) {
            find("posts", id);
            Predicate<JSONObject> mine = l -> id.equals(l.optString("post_id")) && me.equals(l.optString("uid"));
            boolean liked = remove("likes", mine) == 0;
            if (liked) {
                list("likes").put(new JSONObject().put("id", nextId("l")).put("post_id", id).put("uid", me).put("c_time", now()));
            }
            return Json.ok(new JSONObject().put("is_likes", liked ? 1 : 0));
        }
    }

    // ---- comments

    /** A comment on a post, or (comment_id given) a reply under one of its comments. */
    private JSONObject comment(Req r) throws Exception {
        String me = me(r);
        String id = need(r, "post_id");
        String content = need(r, "content").trim();
        if (content.isEmpty()) {
            throw new ApiError(BAD_PARAM, "Please enter the content");
        }
        synchronized (store) {
            JSONObject post = find("posts", id);
            JSONObject c = new JSONObject().put("id", nextId("c")).put("post_id", id).put("uid", me)
                    .put("to_uid", r.get("to_uid", post.optString("uid"))).put("content", content).put("c_time", now());
            String parent = r.param("comment_id");
            if (parent != null) {
                JSONObject p = find("comments", parent);
                if (!id.equals(p.optString("post_id"))) {
                    throw new ApiError(BAD_PARAM, "The comment is not on this post");
                }
                c.put("comment_id", parent);
            }
            list("comments").put(c);
            return Json.ok(new JSONObject().put("id", c.get("id")));
        }
    }

    /** The commenter, or the post's author, takes a comment away with its replies. */
    private JSONObject deleteComment(Req r) throws Exception {
        String me = me(r);
        String id = need(r, "id");
        synchronized (store) {
            JSONObject c = find("comments", id);
            JSONObject post = find("posts", c.optString("post_id"));
            if (!me.equals(c.optString("uid")) && !me.equals(post.optString("uid"))) {
                throw new ApiError(NOT_ALLOWED, "You can only delete your own comments");
            }
            remove("comments", x -> x == c || id.equals(x.optString("comment_id")));
            return Json.ok(null);
        }
    }

    private JSONObject comments(Req r) throws Exception {
        me(r);
        String id = need(r, "post_id");
        boolean en = en(r);
        synchronized (store) {
            find("posts", id);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : newest(list("comments"), c -> id.equals(c.optString("post_id")) && !c.has("comment_id"))) {
                JSONArray subs = new JSONArray();
                List<JSONObject> replies = newest(list("comments"), x -> c.optString("id").equals(x.optString("comment_id")));
                for (int i = replies.size() - 1; i >= 0; i--) {
                    subs.put(commentItem(replies.get(i), en));
                }
                out.add(commentItem(c, en).put("sub_comment", subs));
            }
            return page(r, out);
        }
    }

    private JSONObject commentItem(JSONObject c, boolean en) throws Exception {
        return new JSONObject().put("id", c.get("id")).put("content", c.optString("content")).put("state", 1)
                .put("c_time", c.optLong("c_time")).put("u_time", c.optLong("c_time"))
                .put("uid", c.optString("uid")).put("user", user(c.optString("uid"), en))
                .put("to_uid", c.optString("to_uid")).put("to_user", user(c.optString("to_uid"), en));
    }

    private JSONObject likes(Req r) throws Exception {
        me(r);
        String id = need(r, "post_id");
        boolean en = en(r);
        synchronized (store) {
            JSONObject post = find("posts", id);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject l : newest(list("likes"), l -> id.equals(l.optString("post_id")))) {
                out.add(new JSONObject().put("id", l.get("id")).put("state", 1).put("c_time", l.optLong("c_time"))
                        .put("uid", l.optString("uid")).put("user", user(l.optString("uid"), en))
                        .put("to_uid", post.optString("uid")).put("to_user", user(post.optString("uid"), en)));
            }
            return page(r, out);
        }
    }

    private JSONObject report(Req r) throws Exception {
        String me = me(r);
        String id = need(r, "post_id");
        int type = r.getInt("is_type", 0);
        if (type <= 0) {
            throw new ApiError(BAD_PARAM, "Please choose a reason");
        }
        synchronized (store) {
            find(type == 2 ? "comments" : "posts", id);
            list("reports").put(new JSONObject().put("id", nextId("r")).put("uid", me).put("post_id", id)
                    .put("to_uid", r.get("to_uid", "")).put("content", r.get("content", "")).put("is_type", type).put("c_time", now()));
            return Json.ok(null);
        }
    }

    /** Others' comments on the user's posts, with the post each is on. */
    private JSONObject allComments(Req r) throws Exception {
        String me = me(r);
        boolean en = en(r);
        synchronized (store) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : newest(list("comments"), c -> !me.equals(c.optString("uid")) && !c.has("comment_id"))) {
                JSONObject post = opt("posts", c.optString("post_id"));
                if (post != null && me.equals(post.optString("uid"))) {
                    JSONObject u = user(c.optString("uid"), en);
                    JSONArray subs = new JSONArray();
                    for (JSONObject x : newest(list("comments"), x -> c.optString("id").equals(x.optString("comment_id")))) {
                        subs.put(commentItem(x, en));
                    }
                    out.add(postSummary(post, en).put("comment_id", c.get("id")).put("comment_uid", c.optString("uid"))
                            .put("comment_cname", name(u)).put("comment_content", c.optString("content"))
                            .put("comment_sub_comment", subs));
                }
            }
            return page(r, out);
        }
    }

    /** Others' likes of the user's posts. */
    private JSONObject allLikes(Req r) throws Exception {
        String me = me(r);
        boolean en = en(r);
        synchronized (store) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject l : newest(list("likes"), l -> !me.equals(l.optString("uid")))) {
                JSONObject post = opt("posts", l.optString("post_id"));
                if (post != null && me.equals(post.optString("uid"))) {
                    out.add(postSummary(post, en).put("like_id", l.get("id")).put("like_uid", l.optString("uid"))
                            .put("like_cname", name(user(l.optString("uid"), en))));
                }
            }
            return page(r, out);
        }
    }

    private JSONObject postSummary(JSONObject post, boolean en) throws Exception {
        JSONObject u = user(post.optString("uid"), en);
        return new JSONObject().put("post_id", post.get("id")).put("post_uid", post.optString("uid"))
                .put("post_cname", name(u)).put("post_content", post.optString("content"))
                .put("post_c_time", post.optLong("c_time")).put("post_header_s_url", u.optString("header_s_url"))
                .put("post_user_type", u.optString("user_type"));
    }

    // ---- people

    /**
     * The uid's friends (both follow each other), favourites (whom the uid follows), followers, or
     * visitors (newest visit first). Favourites and followers answer the total in "count".
     */
    private JSONObject people(Req r, String which) throws Exception {
        String me = me(r);
        String uid = r.get("uid", "").isEmpty() ? me : r.get("uid", "");
        boolean en = en(r);
        synchronized (store) {
            List<String> uids = new ArrayList<>();
            if ("visitors".equals(which)) {
                for (JSONObject v : newest(list("visits"), v -> uid.equals(v.optString("to_uid")))) {
                    if (!uids.contains(v.optString("uid"))) {
                        uids.add(v.optString("uid"));
                    }
                }
            } else {
                List<String> following = following(uid);
                for (JSONObject f : newest(list("follows"), f -> uid.equals(f.optString("to_uid")))) {
                    String fan = f.optString("uid");
                    if ("followers".equals(which) || "friends".equals(which) && following.contains(fan)) {
                        uids.add(fan);
                    }
                }
                if ("favorites".equals(which)) {
                    uids = following;
                }
            }
            List<JSONObject> out = new ArrayList<>();
            for (String u : uids) {
                out.add(friend(u, en).put("url", ResourceRoutes.pageUrl(r, u)));
            }
            return page(r, out);
        }
    }

    /**
     * Records that uid follows (add) or no longer follows toUid: the follow routes of the members'
     * pages (ProfileRoutes) call it, the contacts' lists and the timeline read it.
     */
    static void follow(Store store, String uid, String toUid, boolean add) {
        synchronized (store) {
            JSONObject sns = store.section("sns");
            JSONArray all = sns.optJSONArray("follows");
            JSONArray kept = new JSONArray();
            for (int i = 0; all != null && i < all.length(); i++) {
                JSONObject f = all.optJSONObject(i);
                if (!uid.equals(f.optString("uid")) || !toUid.equals(f.optString("to_uid"))) {
                    kept.put(f);
                }
            }
            if (add) {
                kept.put(Json.put(Json.put(new JSONObject(), "uid", uid), "to_uid", toUid));
            }
            Json.put(sns, "follows", kept);
        }
    }

    /** The profile p with its counts from the follows: whom its uid follows (attention) and its followers (fans). */
    static JSONObject counts(Store store, JSONObject p) throws Exception {
        synchronized (store) {
            JSONArray all = store.section("sns").optJSONArray("follows");
            int attention = 0, fans = 0;
            for (int i = 0; all != null && i < all.length(); i++) {
                attention += p.optString("uid").equals(all.optJSONObject(i).optString("uid")) ? 1 : 0;
                fans += p.optString("uid").equals(all.optJSONObject(i).optString("to_uid")) ? 1 : 0;
            }
            return p.put("attention", attention).put("fans", fans);
        }
    }

    /** Records that uid viewed the page of toUid, for toUid's visitors list. */
    static void visit(Store store, String uid, String toUid) throws Exception {
        synchronized (store) {
            JSONObject sns = store.section("sns");
            if (sns.optJSONArray("visits") == null) {
                sns.put("visits", new JSONArray());
            }
            sns.getJSONArray("visits").put(new JSONObject().put("uid", uid).put("to_uid", toUid).put("c_time", now()));
        }
    }

    /** Whom the uid follows, latest first. */
    private List<String> following(String uid) {
        List<String> out = new ArrayList<>();
        for (JSONObject f : newest(list("follows"), f -> uid.equals(f.optString("uid")))) {
            out.add(f.optString("to_uid"));
        }
        return out;
    }

    // ---- items

    /** A post as TimeLineBean reads it, for the viewer me. */
    private JSONObject item(JSONObject p, String me, boolean en) throws Exception {
        String id = p.getString("id");
        JSONObject o = new JSONObject().put("id", id).put("content", p.optString("content"))
                .put("is_type", p.optInt("is_type")).put("source_type", 0).put("views", p.optInt("views"))
                .put("c_time", p.optLong("c_time")).put("u_time", p.optLong("c_time"))
                .put("pics", p.optJSONArray("pics") == null ? new JSONArray() : p.getJSONArray("pics"))
                .put("comments", count("comments", c -> id.equals(c.optString("post_id"))))
                .put("likes", count("likes", l -> id.equals(l.optString("post_id"))))
                .put("forwarded", count("posts", x -> id.equals(x.optString("source_id"))))
                .put("is_likes", count("likes", l -> id.equals(l.optString("post_id")) && me.equals(l.optString("uid"))) > 0 ? 1 : 0)
                .put("user", user(p.optString("uid"), en));
        JSONObject src = p.has("source_id") ? opt("posts", p.getString("source_id")) : null;
        if (src != null) {
            JSONObject u = user(src.optString("uid"), en);
            o.put("to_uid", src.optString("uid")).put("to_user", new JSONObject().put("post_id", src.get("id"))
                    .put("uid", src.optString("uid")).put("source_type", 0).put("cname", u.optString("cname"))
                    .put("nickname", u.optString("nickname")).put("photo", u.optString("header_s_url"))
                    .put("content", src.optString("content")));
        }
        return o;
    }

    /** A person as UserBean reads it: an account, else a member. */
    private JSONObject user(String uid, boolean en) throws Exception {
        JSONObject a = person(uid);
        JSONObject u = new JSONObject().put("uid", uid);
        if (a != null) {
            a = (JSONObject) Json.localize(a, en);
            u.put("nickname", a.optString("name")).put("cname", a.optString("company_name", a.optString("name")))
                    .put("header_url", a.optString("header_url")).put("header_s_url", a.optString("header_url"))
                    .put("user_type", String.valueOf(a.optInt("user_type", 100)));
        }
        return u;
    }

    /** A person as FriendBean reads it. */
    private JSONObject friend(String uid, boolean en) throws Exception {
        JSONObject a = person(uid);
        a = a == null ? new JSONObject() : (JSONObject) Json.localize(a, en);
        return new JSONObject().put("uid", uid).put("name", a.optString("name")).put("real_name", a.optString("real_name", a.optString("name")))
                .put("header_url", a.optString("header_url")).put("address", a.optString("address"))
                .put("company_type", a.optString("company_type")).put("company_slogan", a.optString("company_slogan"))
                .put("user_type", a.optInt("user_type", 100));
    }

    private static String name(JSONObject user) {
        return user.optString("cname", user.optString("nickname"));
    }

    private JSONObject person(String uid) {
        for (String where : new String[]{"users/accounts", "sns/members"}) {
            String[] w = where.split("/");
            JSONArray all = store.section(w[0]).optJSONArray(w[1]);
            for (int i = 0; all != null && i < all.length(); i++) {
                if (uid.equals(all.optJSONObject(i).optString("uid"))) {
                    return all.optJSONObject(i);
                }
            }
        }
        return null;
    }

    // ---- helpers

    /** The uid whose access token the request carries. */
    private String me(Req r) throws ApiError {
        JSONObject u = store.account(r);
        if (u == null) {
            throw new ApiError(NEED_LOGIN, "Please log in");
        }
        return u.optString("uid");
    }

    private static String need(Req r, String name) throws ApiError {
        String v = r.param(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ApiError(BAD_PARAM, "Missing " + name);
        }
        return v;
    }

    private static boolean en(Req r) {
        return !"zh-cn".equals(r.get("language", ""));
    }

    /** One page ("page" from 1, "pagesize" default 20) of the items, with the total in "count". */
    private static JSONObject page(Req r, List<JSONObject> items) {
        int size = Math.max(1, r.getInt("pagesize", 20));
        int from = (Math.max(1, r.getInt("page", 1)) - 1) * size;
        JSONArray a = new JSONArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) {
            a.put(items.get(i));
        }
        return Json.put(Json.ok(a), "count", items.size());
    }

    private JSONArray list(String name) {
        JSONObject sns = store.section("sns");
        JSONArray a = sns.optJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            Json.put(sns, name, a);
        }
        return a;
    }

    /** The list's items that match, the latest added first. */
    private List<JSONObject> newest(JSONArray a, Predicate<JSONObject> match) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = a.length() - 1; i >= 0; i--) {
            if (match.test(a.optJSONObject(i))) {
                out.add(a.optJSONObject(i));
            }
        }
        return out;
    }

    private int count(String name, Predicate<JSONObject> match) {
        return newest(list(name), match).size();
    }

    private int remove(String name, Predicate<JSONObject> match) {
        JSONArray a = list(name);
        int n = 0;
        for (int i = a.length() - 1; i >= 0; i--) {
            if (match.test(a.optJSONObject(i))) {
                a.remove(i);
                n++;
            }
        }
        return n;
    }

    private JSONObject opt(String name, String id) {
        List<JSONObject> found = newest(list(name), x -> id.equals(x.optString("id")));
        return found.isEmpty() ? null : found.get(0);
    }

    private JSONObject find(String name, String id) throws ApiError {
        JSONObject o = opt(name, id);
        if (o == null) {
            throw new ApiError(NOT_FOUND, "This item no longer exists");
        }
        return o;
    }

    private String nextId(String prefix) {
        JSONObject sns = store.section("sns");
        int n = sns.optInt("next_id", 1000) + 1;
        Json.put(sns, "next_id", n);
        return prefix + n;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
