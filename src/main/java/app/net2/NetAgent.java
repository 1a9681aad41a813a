/*
 * Provides one wrapper per social endpoint; each builds a parameter map and fetches a typed
 * response synchronously through ObjAgent.getObjSync. Every call here is therefore a blocking GET
 * that throws IOException when the transport fails. Two addressing schemes are used. Sns and
 * message calls target baseUrl and name the endpoint in the "s" parameter. User-list calls append
 * a slash-prefixed path to baseUrl and send no "s". Each method builds its own map, so calls share
 * no state beyond ApiConfig's statics.
 */
package app.net2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.LogUtils;
import app.net.api.ApiConfig;
import app.net.api.ObjAgent;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import lib.utsns.net.bean.BaseDataBean;
import lib.utsns.net.bean.BaseServiceListBean;
import lib.utsns.net.bean.CmtBean;
import lib.utsns.net.bean.FriendBean;
import lib.utsns.net.bean.MsgCmtBean;
import lib.utsns.net.bean.MsgUpBean;
import lib.utsns.net.bean.RpstBean;
import lib.utsns.net.bean.TimeLineBean;
import lib.utsns.net.bean.UpBean;
import lib.utsns.net.bean.UploadPic;

// 社交接口
public class NetAgent {
    private static final String TAG = "NetAgent";

    /**
     * 删除评论
     */
    public static BaseDataBean<Object> deleteComment(String commentId) throws IOException {
        LogUtils.debug(TAG, "---delCmt---");
        // The endpoint is not part of the URL; it travels as the "s" parameter set below.
        String url = ApiConfig.baseUrl;

        HashMap<String,String>params = new HashMap<>();
        params.put("s", ApiConfig.delCommentPath);
        params.put("id", commentId);

        // The anonymous TypeToken subclass keeps the full generic type at runtime, which Gson
        // needs to build the payload; a plain class literal would lose the type argument to
        // erasure.
        Type type = new TypeToken<BaseDataBean<Object>>(){}.getType();
        // The cast only restates the generic result; the decoded class is fixed by the Type above.
        return (BaseDataBean<Object>) ObjAgent.getObjSync(url, params, type);
    }

    /**
     * 删除动态
     */
    public static BaseDataBean<Object> deleteDynamic(String dynamicId) throws IOException {
        // Deleting a post uses the same "id" key as deleting a comment; only the "s" path tells
        // the server which kind of object is meant.
        LogUtils.debug(TAG, "---delDynamic---");
        String url = ApiConfig.baseUrl;

        HashMap<String,String>params = new HashMap<>();
        params.put("s", ApiConfig.delDynamicPath);
        params.put("id", dynamicId);

        Type type = new TypeToken<BaseDataBean<Object>>(){}.getType();
        return (BaseDataBean<Object>) ObjAgent.getObjSync(url, params, type);
    }

    /**
     * 点赞
     */
    public static BaseDataBean<Object> like(String postId) throws IOException {
        LogUtils.debug(TAG, "---doLike---");
        String url = ApiConfig.baseUrl;

        HashMap<String,String>params = new HashMap<>();
        params.put("s", ApiConfig.doLikePath);
        // Like every method here, this goes through getObjSync and so is sent as a GET with
        // post_id among the query parameters.
        params.put("post_id", postId);

        Type type = new TypeToken<BaseDataBean<Object>>(){}.getType();
        return (BaseDataBean<Object>) ObjAgent.getObjSync(url, params, type);
    }

    /**
     * 举报
     */
    public static BaseDataBean<Object> report(String postId, String toUid, String content, int type) throws IOException {
        LogUtils.debug(TAG, "---doReport---");
        String url = ApiConfig.baseUrl;

        HashMap<String,String>params = new HashMap<>();
        params.put("s", ApiConfig.doReportPath);
        params.put("post_id", postId);
        params.put("to_uid", toUid);
        params.put("content", content);
        // The int parameter is named type, so the Gson Type local below is named t; the value goes
        // out in decimal, e.g. 3 becomes is_type "3".
        params.put("is_type", String.valueOf(type));

        Type t = new TypeToken<BaseDataBean<Object>>(){}.getType();
        return (BaseDataBean<Object>) ObjAgent.getObjSync(url, params, t);
    }

    /**
     * 所有评论
     */
    public static BaseDataBean<List<MsgCmtBean>> getAllComments(int page, int pageSize) throws IOException {
        LogUtils.debug(TAG, "---getAllComments---");
        String url = ApiConfig.baseUrl;

        HashMap<String,String>params = new HashMap<>();
        params.put("s", ApiConfig.allCommentsPath);
        // Paging values are sent as decimal strings under page and pagesize; page 2 with size 20
        // gives page "2" and pagesize "20" next to the shared parameters.
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));

        Type type = new TypeToken<BaseDataBean<List<MsgCmtBean>>>(){}.getType();
        return (BaseDataBean<List<MsgCmtBean>>) ObjAgent.getObjSync(url, params, type);
    }

    /**
     * 所有赞
     */
    public static BaseDataBean<List<MsgUpBean>> getAllLikes(int page, int pageSize) throws IOException {
        LogUtils.debug(TAG, "---getAllLikeList---");
        String url = ApiConfig.baseUrl;

        HashMap<String,String>params = new HashMap<>();
        params.put("s", ApiConfig.allLikesPath);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));

        Type type = new TypeToken<BaseDataBean<List<MsgUpBean>>>(){}.getType();
        return (BaseDataBean<List<MsgUpBean>>) ObjAgent.getObjSync(url, params, type);
    }

    /**
     * 获取评论列表
     */
    public static BaseDataBean<List<CmtBean>> getCommentList(String postId, int page, int pageSize) throws IOException {
        LogUtils.debug(TAG, "---getCommentList---");
        String url = ApiConfig.baseUrl;

        HashMap<String,String>params = new HashMap<>();
        params.put("s", ApiConfig.commentListsPath);
        params.put("post_id", postId);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));

        Type type = new TypeToken<BaseDataBean<List<CmtBean>>>(){}.getType();
        return (BaseDataBean<List<CmtBean>>) ObjAgent.getObjSync(url, params, type);
    }

    /**
     * 获取收藏列表
     */
    public static BaseServiceListBean<List<FriendBean>> getFavorites(String uid, int page, int pageSize) throws IOException {
        LogUtils.debug(TAG, "---getFavorites---");
        // Here the path is appended to baseUrl, so no "s" key is sent.
        String url = ApiConfig.baseUrl + ApiConfig.favoritesPath;

        HashMap<String,String>params = new HashMap<>();
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));

        // This method and getFollowers decode into BaseServiceListBean instead of BaseDataBean, so
        // callers read a different wrapper for them.
        Type type = new TypeToken<BaseServiceListBean<List<FriendBean>>>(){}.getType();
        return (BaseServiceListBean<List<FriendBean>>) ObjAgent.getObjSync(url, params, type);
    }

    /**
     * 获取粉丝列表
     */
    public static BaseServiceListBean<List<FriendBean>> getFollowers(String uid, int page, int pageSize) throws IOException {
        LogUtils.debug(TAG, "---getFollowers---");
        // Same request shape as getFavorites: the path goes on the URL, and uid and paging go in
        // the parameters.
        String url = ApiConfig.baseUrl + ApiConfig.followersPath;

        HashMap<String,String>params = new HashMap<>();
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));

        Type type = new TypeToken<BaseServiceListBean<List<FriendBean>>>(){}.getType();
        return (BaseServiceListBean<List<FriendBean>>) ObjAgent.getObjSync(url, params, type);
    }

    /**
     * 获取朋友列表
     */
    public static BaseDataBean<List<FriendBean>> getFriendsList(String uid, int page, int pageSize) throws IOException {
        LogUtils.debug(TAG, "---getFriendsList---");
        // Same URL-path scheme as getFavorites, but the response wrapper is BaseDataBean.
        String url = ApiConfig.baseUrl + ApiConfig.friendsListPath;

        HashMap<String,String>params = new HashMap<>();
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));

        Type type = new TypeToken<BaseDataBean<List<FriendBean>>>(){}.getType();
        return (BaseDataBean<List<FriendBean>>) ObjAgent.getObjSync(url, params, type);
    }

    /**
     * 获取别人动态
     */
    public static BaseDataBean<List<TimeLineBean>> getOtherTimeline(String uid, int page, int pageSize) throws IOException {
        // Unlike the user lists, the other user's timeline is an sns endpoint addressed through
        // "s", with the target user passed as uid.
        LogUtils.debug(TAG, "---getOtherTimeline---");
        String url = ApiConfig.baseUrl;

        HashMap<String,String>params = new HashMap<>();
        params.put("s", ApiConfig.otherTimelinePath);
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));

        // Decoded with the same wrapper as getTimeline, so both timelines yield TimeLineBean
        // entries.
        Type type = new TypeToken<BaseDataBean<List<TimeLineBean>>>(){}.getType();
        return (BaseDataBean<List<TimeLineBean>>) ObjAgent.getObjSync(url, params, type);
    }

    /**
     * 获取转发列表
     */
    public static BaseDataBean<List<RpstBean>> getRepostList(String postId, int page, int pageSize) throws IOException {
        LogUtils.debug(TAG, "---getRpstList---");
        String url = ApiConfig.baseUrl;

        HashMap<String,String>params = new HashMap<>();
        params.put("s", ApiConfig.repostListPath);
        params.put("post_id", postId);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));

        // Repost entries decode into RpstBean, not the TimeLineBean used for posts.
        Type type = new TypeToken<BaseDataBean<List<RpstBean>>>(){}.getType();
        return (BaseDataBean<List<RpstBean>>) ObjAgent.getObjSync(url, params, type);
    }

    /**
     * 获取我的动态
     */
    public static BaseDataBean<List<TimeLineBean>> getTimeline(int page, int province) throws IOException {
        LogUtils.debug(TAG, "---getTimeline---");
        String url = ApiConfig.baseUrl;

        HashMap<String,String>params = new HashMap<>();
        params.put("s", ApiConfig.myTimelinePath);
        params.put("page", String.valueOf(page));
        // No pagesize is sent; the second argument goes out as province instead, so getTimeline(1,
        // 0) sends page "1" and province "0".
        params.put("province", String.valueOf(province));

        Type type = new TypeToken<BaseDataBean<List<TimeLineBean>>>(){}.getType();
        return (BaseDataBean<List<TimeLineBean>>) ObjAgent.getObjSync(url, params, type);
    }

    /**
     * 获取动态详情
     */
    public static BaseDataBean<List<TimeLineBean>> getTimelineDetails(String id) throws IOException {
        LogUtils.debug(TAG, "---getTimelineDtl---");
        String url = ApiConfig.baseUrl;

        HashMap<String,String>params = new HashMap<>();
        params.put("s", ApiConfig.dynamicDetailsPath);
        params.put("id", id);

        // The detail response is decoded as a list of TimeLineBean rather than a single bean, so
        // callers take the entry from the list.
        Type type = new TypeToken<BaseDataBean<List<TimeLineBean>>>(){}.getType();
        return (BaseDataBean<List<TimeLineBean>>) ObjAgent.getObjSync(url, params, type);
    }

    /**
     * 获得赞列表
     */
    public static BaseDataBean<List<UpBean>> getUpList(String postId, int page, int pageSize) throws IOException {
        LogUtils.debug(TAG, "---getUpList---");
        String url = ApiConfig.baseUrl;

        HashMap<String,String>params = new HashMap<>();
        // Returns the likes for one post; getAllLikes uses a different endpoint and takes no
        // post_id.
        params.put("s", ApiConfig.likesListPath);
        params.put("post_id", postId);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));

        Type type = new TypeToken<BaseDataBean<List<UpBean>>>(){}.getType();
        return (BaseDataBean<List<UpBean>>) ObjAgent.getObjSync(url, params, type);
    }

    /**
     * 获取访客列表
     */
    public static BaseDataBean<List<FriendBean>> getVisitorList(String uid, int page, int pageSize) throws IOException {
        LogUtils.debug(TAG, "---getVisitorList---");
        // Slash-prefixed path appended to baseUrl, as for favorites and followers.
        String url = ApiConfig.baseUrl + ApiConfig.visitorListsPath;

        HashMap<String,String>params = new HashMap<>();
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(pageSize));

        Type type = new TypeToken<BaseDataBean<List<FriendBean>>>(){}.getType();
        return (BaseDataBean<List<FriendBean>>) ObjAgent.getObjSync(url, params, type);
    }

    /**
     * 评论
     */
    public static BaseDataBean<Object> postComment(String postId, String toUid, String content) throws IOException {
        LogUtils.debug(TAG, "---postCmt---");
        String url = ApiConfig.baseUrl;

        HashMap<String,String>params = new HashMap<>();
        params.put("s", ApiConfig.postCommentPath);
        params.put("post_id", postId);
        // to_uid names the recipient; content is placed in the map unchanged, so any encoding of
        // it is done by UrlBuilder.
        params.put("to_uid", toUid);
        params.put("content", content);

        Type type = new TypeToken<BaseDataBean<Object>>(){}.getType();
        return (BaseDataBean<Object>) ObjAgent.getObjSync(url, params, type);
    }

    /**
     * 发表策划动态
     */
    public static BaseDataBean<Object> postDynamic(String content, List<UploadPic> pics) throws IOException {
        LogUtils.debug(TAG, "---postDynamic---");
        String url = ApiConfig.baseUrl;

        HashMap<String,String>params = new HashMap<>();
        params.put("s", ApiConfig.postDynamicPath);
        params.put("content", content);
        Gson gson = new Gson();
        // The picture list is serialized by Gson to a JSON array string and sent as the single
        // pics value; an empty list becomes "[]".
        String convertResult = gson.toJson(pics);
        params.put("pics", convertResult);

        Type type = new TypeToken<BaseDataBean<Object>>(){}.getType();
        return (BaseDataBean<Object>) ObjAgent.getObjSync(url, params, type);
    }

    /**
     * 转发
     */
    public static BaseDataBean<Object> repostDynamic(String postId, String toUid, String content) throws IOException {
        // Sends the same three fields as postComment, but the "s" path selects the repost
        // endpoint.
        LogUtils.error(TAG, "---repostDynamic---");
        String url = ApiConfig.baseUrl;

        HashMap<String,String>params = new HashMap<>();
        params.put("s", ApiConfig.repostDynamicPath);
        params.put("post_id", postId);
        params.put("to_uid", toUid);
        params.put("content", content);

        Type type = new TypeToken<BaseDataBean<Object>>(){}.getType();
        return (BaseDataBean<Object>) ObjAgent.getObjSync(url, params, type);
    }

    /**
     * 回复评论
     */
    public static BaseDataBean<Object> replyComment(String postId, String toUid, String commentId, String content) throws IOException {
        LogUtils.debug(TAG, "---rplyCmt---");
        String url = ApiConfig.baseUrl;

        HashMap<String,String>params = new HashMap<>();
        params.put("s", ApiConfig.postCommentReviewPath);
        params.put("post_id", postId);
        params.put("to_uid", toUid);
        // comment_id identifies the comment being answered, while post_id and to_uid name the post
        // and the user as in postComment.
        params.put("comment_id", commentId);
        params.put("content", content);

        Type type = new TypeToken<BaseDataBean<Object>>(){}.getType();
        return (BaseDataBean<Object>) ObjAgent.getObjSync(url, params, type);
    }
}
