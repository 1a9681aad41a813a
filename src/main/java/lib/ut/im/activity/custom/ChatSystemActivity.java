package lib.ut.im.activity.custom;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.imsdk.TIMConversationType;

import lib.ut.activity.WebViewActivity;
import lib.ut.im.activity.ChatActivity;
import lib.ut.im.model.chat.ChatCustom;
import lib.ut.ui.R;
import lib.ys.util.StringUtils;

/**
 * System message list; a tap marks the item read, then opens at most one target.
 */
public class ChatSystemActivity extends BaseChatCustomActivity {

    public static void start(Context context, String id, TIMConversationType type) {
        context.startActivity(newIntent(context, id, type));
    }

    public static Intent newIntent(Context context, String id, TIMConversationType type) {
        return new Intent(context, ChatSystemActivity.class)
                .putExtra("id", id)
                .putExtra("mType", type)
                ;
    }

    @Override
    public void initToolbar() {
        setBackClick();
        setToolbarTitle(R.string.chat_system_title);
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        ChatCustom item = getItem(position);
        // Precedence: a demand detail when att_id is set, else a group chat when contract_id is
        // set, else the web page when a url is present.
        if (!TextUtils.isEmpty(item.getString(ChatCustom.CustomField.att_id))) {
            Intent intent = new Intent("yt.co.app.app.publish_demand_detail");
            intent.putExtra("demand_id", item.getString(ChatCustom.CustomField.att_id));
            startActivity(intent);
        }else if(!StringUtils.isEmpty(item.getString(ChatCustom.CustomField.contract_id))){
            String groupId = item.getString(ChatCustom.CustomField.im_id);
            // With no im_id, the group id falls back to "prd" followed by the demand id, for
            // example "prd42" for demand 42.
            ChatActivity.startChat(this,TextUtils.isEmpty(groupId)?"prd"+item.getString(ChatCustom.CustomField.demand_id):groupId,TIMConversationType.Group,0,item.getInt(ChatCustom.CustomField.demand_id));
        }else {
            String url = item.getString(ChatCustom.CustomField.url);
            if (StringUtils.isNotEmpty(url)) {
                WebViewActivity.launch(this, item.getString(ChatCustom.CustomField.title), url, "60");
            }
        }
    }
}
