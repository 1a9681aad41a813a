/*
 * Tabbed chat screen with a demand-chat tab and an unread-messages tab, plus static helpers that
 * build its launch Intent. The helpers put the peer id, conversation type, vp_item and a demand id
 * into extras. One helper stores demand_id as an int and the other as a String, so the reader must
 * use the getter that matches the launcher. After initData adds the tabs, it checks camera,
 * microphone and storage permissions. If a request is needed, it shows a confirmation dialog
 * before calling PermissionUtil.requestPermissions.
 */
package lib.ut.im.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.imsdk.TIMConversationType;

import java.util.ArrayList;

import lib.ut.activity.base.BaseTabActivity;
import lib.ut.common.R;
import lib.ut.chat.fragment.DemandChatFragment;
import lib.ut.im.frag.chat.ChatUnreadFrag;
import lib.ut.util.PermissionUtil;
import lib.ut.view.InfoCardView;

/**
 *
 * 聊天界面 《可订阅聊天和未读消息》
 */

public class ChatActivity extends BaseTabActivity {

    public static final int TYPE_CHAT = 0;
    public static final int TYPE_GROUP = 1;
    /**
     * Holds the permission dialog while it is showing. Either button resets it to null, so a later
     * call starts fresh.
     */
    private InfoCardView permissionDialog = null;

    /**
     * Builds the four permissions on each call and shows the dialog only when
     * PermissionUtil.needsPermissionRequest returns true; otherwise nothing happens.
     */
    private void requestChatPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (PermissionUtil.needsPermissionRequest(this, permissions)) {
            showPermissionDialog(permissions);
        }

    }


    /**
     * 启动聊天
     *
     * @param id        要聊天的ID
     */
    public static void startChat(Context context, String id, TIMConversationType mType, int vpItem,int demandId) {
        Intent intent = createChatIntent(context, id, mType,vpItem,demandId);
        context.startActivity(intent);
    }


    public static void startChatWithDemandId(Context context, String id, TIMConversationType mType, int vpItem,String demandId) {
        Intent intent = createChatIntentWithDemandId(context, id, mType,vpItem,demandId);
        context.startActivity(intent);
    }

    /**
     * Stores demand_id as an int extra. createChatIntentWithDemandId stores the same key as a
     * String, so the value type depends on which helper built the Intent.
     */
    public static Intent createChatIntent(Context context, String id, TIMConversationType mType, int vpItem,int demandId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("mType", mType);
        intent.putExtra("demand_id", demandId);
        intent.putExtra("vp_item",vpItem);
        return intent;
    }
    public static Intent createChatIntentWithDemandId(Context context, String id, TIMConversationType mType, int vpItem,String demandId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("mType", mType);
        intent.putExtra("demand_id", demandId);
        intent.putExtra("vp_item",vpItem);
        return intent;
    }
    private void showPermissionDialog(ArrayList<String> permissions) {
        // Dismisses any earlier dialog first, so repeated calls never leave two on screen.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }

        permissionDialog = new InfoCardView(this);
        // Marked non-cancelable, so the user has to answer through one of the two buttons.
        permissionDialog.setCancelable(false);
        permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        String title = getString(R.string.permission_dialog_title);
        String info = getString(R.string.permission_dialog_message);
        String leftString = getString(R.string.permission_dialog_cancel);
        String rightString = getString(R.string.permission_dialog_confirm);
        permissionDialog.bindData(title, info, leftString, rightString, new InfoCardView.ActionListener() {
            @Override
            public void onLeftClick() {
                permissionDialog.dismiss();
                permissionDialog = null;
            }

            @Override
            public void onRightClick() {
                permissionDialog.dismiss();
                permissionDialog = null;
                // Only the confirm button triggers the permission request, with the same list the
                // check used. The cancel button just closes the dialog.
                PermissionUtil.requestPermissions(ChatActivity.this, permissions);
            }
        });

        permissionDialog.show();
    }


    @Override
    public void setViews() {
        super.setViews();
        setBackClick();
    }

    @Override
    public void initData() {
        super.initData();

        // Both tabs are added, demand chat first and unread second, before the permission check
        // runs.
        addTab(new DemandChatFragment(),getString(R.string.chat_tab_demand));
        // 未读消息
        addTab(new ChatUnreadFrag(), getString(R.string.chat_tab_unread));
        // 权限请求
        requestChatPermissions();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the fixed event id 23 to sendEventId each time a new Intent is delivered to an
        // existing instance.
        sendEventId(23);
    }
}
