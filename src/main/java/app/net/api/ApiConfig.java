/*
 * Holds the endpoint paths and a helper that turns the shared request parameters into a map. The
 * base URL is read once, and every path is a mutable static string read when a request is built.
 * Paths without a leading slash are sent by NetAgent as the value of an "s" parameter against the
 * base URL. Slash-prefixed paths are appended to the base URL instead.
 */
package app.net.api;

import java.util.HashMap;
import java.util.List;

import app.net.param.KeyValue;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;

public class ApiConfig {
    /**
     * Evaluated once, when the class is initialised; later changes to what ApiUrls returns are not
     * seen unless this field is reassigned.
     */
    public static String baseUrl = ApiUrls.getApiBaseUrl();

    // 策划动态 -- 朋友圈 sns
    public static String myTimelinePath = "api/sns/my_timeline";    //获取我的动态列表
    public static String otherTimelinePath = "api/sns/lookother_timeline";   //获取别人动态列表
    public static String postDynamicPath = "api/sns/post_dynamic";  //发布策划动态
    public static String dynamicDetailsPath = "api/sns/dynamic_details";    //取出动态详情
    public static String repostDynamicPath = "api/sns/repost_dynamic";  //定制[转发]策划
    public static String repostListPath = "api/sns/repost_list";   //获取Rpst列表
    public static String delDynamicPath = "api/sns/del_dynamic";    //删除自己的策划动态
    public static String doLikePath = "api/sns/do_like";   //do_like
    public static String postCommentPath = "api/sns/post_comment";  //post_comment
    public static String doReportPath = "api/sns/do_report";    //[举报]策划动态
    public static String delCommentPath = "api/sns/del_comment";    //delete comment
    public static String commentListsPath = "api/sns/comment_lists";    //comment lists
    public static String likesListPath = "api/sns/likes_list";  //like list
    public static String postCommentReviewPath = "api/sns/post_comment_review"; //回复评论

    // 好友API
    public static String friendsListPath = "/api/user/friends_list";
    /**
     * Like the other slash-prefixed user paths, NetAgent concatenates this onto baseUrl rather
     * than sending it as "s".
     */
    public static String visitorListsPath = "/api/user/visitor_lists";  // 访客列表
    public static String favoritesPath = "/api/user/favorites"; // 获取该用户收藏的用户列表
    public static String followersPath = "/api/user/followers"; // 获取粉丝
    public static String customerFavoritesAddPath = "api/user/customer_favorites_add";  // 关注他人
    public static String customerFavoritesDeletePath = "api/user/customer_favorites_delete"; // 取消关注对方

    // 消息api
    public static String allCommentsPath = "api/sns/getAll_Comments";//获取所有评论 (comment messages)
    public static String allLikesPath = "api/sns/getLikes_all";//获取所有点赞

    /**
     * Builds a new map on every call from the list ApiRequests supplies; when two entries share a
     * key, HashMap.put keeps the later one, so [(a,1),(a,2)] yields {a=2}.
     */
    public static HashMap<String,String> commonParams() {
        HashMap<String, String> params = new HashMap<String, String>();

        List<KeyValue> paramsList = ApiRequests.getCommonParams();
        for (int i = 0; i < paramsList.size(); i ++) {
            KeyValue keyValue = paramsList.get(i);
            params.put(keyValue.getKey(), keyValue.getValue());
        }

        return params;
    }
}
