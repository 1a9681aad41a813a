package lib.ut.im.activity.custom;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.imsdk.TIMConversationType;

import lib.ut.im.activity.ChatActivity;
import lib.ut.im.model.chat.ChatCustom;
import lib.ut.model.Profile;
import lib.ut.ui.R;

/**
 * Notification list; tapping an item marks it read, then opens its group chat.
 */
public class ChatNotifyActivity extends BaseChatCustomActivity {

    public static void start(Context context, String id, TIMConversationType type) {
        context.startActivity(newIntent(context, id, type));
    }

    public static Intent newIntent(Context context,String id, TIMConversationType type) {
        return new Intent(context, ChatNotifyActivity.class)
                .putExtra("id", id)
                .putExtra("mType", type)
                ;
    }

    @Override
    public void initToolbar() {
        setBackClick();
        setToolbarTitle(R.string.chat_notify_title);
    }

    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
        ChatCustom item = getItem(position);
        // The group id comes from the item's im_id, and the demand id is passed along with it.
        ChatActivity.startChat(this,item.getString(ChatCustom.CustomField.im_id),TIMConversationType.Group,0,item.getInt(ChatCustom.CustomField.demand_id));
        // Event 9 is sent only for user type 200.
        if(Profile.getInstance().getUserType() == 200){
            sendEventId(9);
        }
    }

}
