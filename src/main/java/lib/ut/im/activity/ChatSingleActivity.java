/*
 * One-to-one chat screen that hosts a single ChatSimpleFrag in a view pager. Each of the three
 * launchers fills the id, title and avatar extras, sets mType to C2C and starts through
 * ActivityLauncher. startWithInfo adds info, and startWithProfile copies info, demand_id and
 * user_style from a Profile. initData adds the fragment and reads the title, which setViews shows.
 * A permission check then offers a confirmation dialog before PermissionUtil requests camera,
 * microphone and storage access.
 */
package lib.ut.im.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.imsdk.TIMConversationType;

import java.util.ArrayList;

import lib.ut.activity.base.BaseVPActivity;
import lib.ut.common.R;
import lib.ut.im.frag.chat.ChatSimpleFrag;
import lib.ut.model.Profile;
import lib.ut.util.PermissionUtil;
import lib.ut.view.InfoCardView;
import lib.ys.util.ActivityLauncher;

public class ChatSingleActivity extends BaseVPActivity {

    private InfoCardView permissionDialog = null;
    /**
     * Read from the title extra in initData. It is null if the extra is missing or if setViews
     * runs before initData.
     */
    private String chatTitle;

    public static void start(Context context, String uid, String title, String avatar) {

        Intent intent = new Intent(context, ChatSingleActivity.class);
        intent.putExtra("id", uid);
        intent.putExtra("title", title);
        intent.putExtra("avatar", avatar);
        // The conversation type is always C2C here, unlike ChatActivity, whose callers pass the
        // type in.
        intent.putExtra("mType", TIMConversationType.C2C);
        ActivityLauncher.startActivity(context, intent);
    }

    public static void startWithInfo(Context context, String uid, String title, String avatar, String info) {

        Intent intent = new Intent(context, ChatSingleActivity.class);
        intent.putExtra("id", uid);
        intent.putExtra("title", title);
        intent.putExtra("avatar", avatar);
        intent.putExtra("info", info);
        intent.putExtra("mType", TIMConversationType.C2C);
        ActivityLauncher.startActivity(context, intent);
    }

    /**
     * demand_id is stored as a String here, taken from the profile's string property. user_style
     * receives the profile's user type.
     */
    public static void startWithProfile(Context context, Profile profile) {

        Intent intent = new Intent(context, ChatSingleActivity.class);
        intent.putExtra("id", profile.getUid());
        intent.putExtra("title", profile.getUserName());
        intent.putExtra("avatar", profile.getString(Profile.ProfileProperty.header_url));
        intent.putExtra("info", profile.getString(Profile.ProfileProperty.info));
        intent.putExtra("demand_id", profile.getString(Profile.ProfileProperty.demand_id));
        intent.putExtra("user_style", profile.getUserType());
        intent.putExtra("mType", TIMConversationType.C2C);
        ActivityLauncher.startActivity(context, intent);
    }

    private void requestChatPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The dialog appears only when PermissionUtil.needsPermissionRequest returns true for the
        // four permissions; otherwise the screen opens without a prompt.
        if (PermissionUtil.needsPermissionRequest(this, permissions)) {
            showPermissionDialog(permissions);
        }
    }

    private void showPermissionDialog(ArrayList<String> permissions) {
        // Dismisses an earlier dialog so that repeated calls never stack two of them.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }

        permissionDialog = new InfoCardView(this);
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
                // Both buttons set the field to null, so the dismiss check above only fires for a
                // dialog that is still open.
                permissionDialog = null;
            }

            @Override
            public void onRightClick() {
                permissionDialog.dismiss();
                permissionDialog = null;
                // Only the confirm path calls PermissionUtil.requestPermissions, with the same
                // four permissions the check used.
                PermissionUtil.requestPermissions(ChatSingleActivity.this, permissions);
            }
        });

        permissionDialog.show();
    }

    @Override
    public void setViews() {
        super.setViews();
        // Depends on chatTitle set in initData; if initData has not run yet, the text passed here
        // is null.
        findTextViewByText(chatTitle);
        setBackClick();
    }

    @Override
    public void initData() {
        // The fragment is added before the title is read and before the permission check, so the
        // chat content is set up whatever the permission outcome.
        addFragment(new ChatSimpleFrag());
        chatTitle = getIntent().getStringExtra("title");
        // 权限请求
        requestChatPermissions();
    }
}
