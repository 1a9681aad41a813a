/*
 * Lists the members of one chat group and opens a member's user page when tapped. The conversation
 * id arrives in the "id" extra and initData stores it. onLoadComplete then sends the group-detail
 * request with request id 0. parseResponse turns the reply's uids_info array into Member items,
 * which MemberAdapter displays.
 */
package lib.ut.im.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.List;

import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiResult;
import lib.ut.common.R;
import lib.ut.im.adapter.MemberAdapter;
import lib.ut.im.model.chat.Member;
import lib.ut.model.Profile;
import lib.ut.util.PageRouter;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.AbstractListResponse;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.JsonUtils;
import lib.ys.util.StringUtils;

import org.json.JSONObject;

/**
 * 聊天界面 《聊天成员》
 */

public class ChatMemberActivity extends BaseSRListActivity<Member> {

    private String conversationId;

    public static void start(Context context, String conversationId) {
        Intent intent = new Intent(context, ChatMemberActivity.class);
        intent.putExtra("id", conversationId);
        context.startActivity(intent);
    }

    @Override
    public ListResponse<Member> parseResponse(int reqId, String json) {
        // This object is returned in every case. Null JSON from checkedJson gives a null list, and
        // an exception is printed and leaves the list unset.
        AbstractListResponse<Member>  resp =new ApiResult<>();
        try {
            JSONObject jsonObject =  ResponseParser.checkedJson(json,resp);
            // Only the uids_info array is read; other fields of the reply are ignored here.
            List<Member> list = jsonObject != null ? JsonUtils.parseList(Member.class, jsonObject.optJSONArray("uids_info")) : null;
            resp.setList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.layout_chat_member_header;
    }

    @Override
    protected int getFooterLayoutId() {
        return R.string.chat_member_footer;
    }

    @Override
    public void setViews() {
        findTextView(R.string.chat_member_title);
        setBackClick();
    }

    @Override
    public void initData() {
        conversationId = getIntent().getStringExtra("id");
    }

    @Override
    public void onItemClick(View v, int position) {
        String uid = getItem(position).getString(Member.MemberField.uid);
        // Tapping a member whose uid is empty, or the signed-in user's own entry, does nothing.
        if (StringUtils.isEmpty(uid)||uid.equals(Profile.getInstance().getUid())) {
            return;
        }
        int type = getItem(position).getInt(Member.MemberField.user_type);
        // The uid is passed both as the third and as the fourth argument of openUserPage, together
        // with the member's user_type.
        PageRouter.openUserPage(getApplication(), type, uid, uid);
    }

    @Override
    public void onLoadComplete() {
        // Uses the conversationId stored by initData. If the launch Intent had no "id" extra, the
        // request is built with null.
        executeRequest(0,ApiRequests.getGroupDetail(conversationId));
    }

    @Override
    public ItemAdapter2 createAdapter() {
        return new MemberAdapter();
    }
}
