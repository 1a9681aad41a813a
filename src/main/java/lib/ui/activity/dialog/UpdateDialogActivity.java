/*
 * Presents an available app version from the Apk in the "data" extra. It shows the formatted
 * version number and a Chinese or English description, and turns button clicks into Dispatcher
 * events: 12 with the apk for the update button and 13 for the other button. The close button is
 * hidden, and back is ignored when the update is forced. On opening, it may show a card explaining
 * a storage permission request. The update click posts 12 only when read permission is already
 * held; otherwise it waits for onPermissionResult. Any click on a non-forced update records the
 * time under "last_check_new".
 */
package lib.ui.activity.dialog;

import android.Manifest;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.AppResources.StringIds;
import lib.ut.events.Dispatcher;
import lib.ut.model.Apk;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.PermissionUtil;
import lib.ut.view.InfoCardView;

public class UpdateDialogActivity extends BaseStyleDialogActivity {

    private Apk apk;
    private TextView versionView;
    private TextView descView;
    private TextView updateButtonView;
    private boolean permissionRequested = false;
    /**
     * Holds the permission explanation card while it is shown; either of its buttons sets this
     * back to null.
     */
    private InfoCardView updateDialog = null;
    /**
     * Request code passed to checkPermission and matched in onPermissionResult.
     */
    private static final int STORAGE_PERMISSION_REQUEST = 102;

    @Override
    public void bindData() {
        super.bindData();
        setOnClickListener(ResIds.update_button);
        // updateButtonView is the view found as next_time_button, so clicks on it take the event
        // 13 branch.
        setOnClickListener(updateButtonView);
        hideCloseButton();

        String version = apk.getProperty(Apk.ApkField.version);
        // "21000" ends with "000" and becomes "21", then "2.1". "21100" ends only with "00" and
        // becomes "211", then "2.11". Any other value keeps every digit, so "21101" becomes
        // "2.1101". The "000" test has to come first, because such a string also ends with "00".
        if (version.endsWith("000")) {
            version = version.substring(0, 2);
        } else if (version.endsWith("00")) {
            version = version.substring(0, 3);
        }
        StringBuffer sb = new StringBuffer(version);
        sb.insert(1, ".");
        versionView.setText(getString(StringIds.version_prefix) + sb.toString());

        if (ConfigPrefs.getInstance().isChineseLanguage()) {
            descView.setText(apk.getProperty(Apk.ApkField.version_description_cn));
        } else {
            descView.setText(apk.getProperty(Apk.ApkField.version_description_en));
        }

        // Only the label changes; the view's id stays next_time_button, so onClick handles it the
        // same way in both cases.
        if (apk.getBooleanProperty(Apk.ApkField.is_force_update)) {
            updateButtonView.setText(StringIds.force_update);
        } else {
            updateButtonView.setText(StringIds.next_time);
        }

        // Runs as soon as the dialog is bound, before any click. The card appears only when
        // PermissionUtil reports that a request is needed.
        requestStoragePermission();
    }

    @Override
    public void initData() {
        apk = (Apk) getIntent().getSerializableExtra("data");
    }

    @Override
    protected int getInnerLayoutId() {
        return LayoutIds.layout_update;
    }

    @Override
    public void initViews() {
        super.initViews();
        versionView = (TextView) findViewById(ResIds.version_text);
        descView = (TextView) findViewById(ResIds.update_desc_text);
        updateButtonView = (TextView) findViewById(ResIds.next_time_button);
    }

    @Override
    public void onBackPressed() {
        // For a forced update, back presses are ignored, so the dialog is left only through a
        // click or a granted permission.
        if (apk.getBooleanProperty(Apk.ApkField.is_force_update)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        boolean awaitingPermission = false;
        if (id == ResIds.update_button) {
            // With read permission already held, event 12 is posted at once. Otherwise the dialog
            // stays open and the outcome arrives in onPermissionResult under
            // STORAGE_PERMISSION_REQUEST.
            if (checkPermission(STORAGE_PERMISSION_REQUEST, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Dispatcher.getInstance().post(12, apk);
            } else {
                awaitingPermission = true;
            }
        } else if (id == ResIds.next_time_button) {
            Dispatcher.getInstance().post(13, apk);
        }

        // Runs for either button, and also when the update click is still waiting on permission.
        if (!apk.getBooleanProperty(Apk.ApkField.is_force_update)) {
            ConfigPrefs.getInstance().put("last_check_new", System.currentTimeMillis());
        }
        // Finishes on every click, except an update click still waiting on the permission
        // result.
        if (!awaitingPermission) {
            finish();
        }
    }

    @Override
    protected int getTitleResId() {
        return StringIds.new_version;
    }

    @Override
    public void onPermissionResult(int requestCode, int result) {
        if (requestCode == STORAGE_PERMISSION_REQUEST) {
            // A result of 0 is treated as granted and posts 12 before finishing. Any other value
            // shows a toast and leaves the dialog open.
            if (result != 0) {
                showToastRes(StringIds.storage_permission_denied);
            } else {
                Dispatcher.getInstance().post(12, apk);
                finish();
            }
        }
    }

    private void requestStoragePermission() {
        permissionRequested = true;
        ArrayList<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (PermissionUtil.needsPermissionRequest(this, permissions)) {
            showUpdateDialog(permissions);
        }
    }

    private void showUpdateDialog(final ArrayList<String> permissions) {
        // Dismisses an earlier card first, so at most one card is shown at a time.
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        updateDialog = new InfoCardView(this);
        // The card cannot be cancelled, so it is left only through its two buttons.
        updateDialog.setCancelable(false);
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        updateDialog.bindData(getString(StringIds.permission_title),
                getString(StringIds.permission_message), getString(StringIds.cancel),
                getString(StringIds.confirm),
                new InfoCardView.ActionListener() {

                    @Override
                    public void onRightClick() {
                        // Confirm dismisses the card and then requests both permissions. Cancel,
                        // below, only dismisses the card and leaves the dialog as it was.
                        updateDialog.dismiss();
                        updateDialog = null;
                        PermissionUtil.requestPermissions(UpdateDialogActivity.this, permissions);
                    }

                    @Override
                    public void onLeftClick() {
                        updateDialog.dismiss();
                        updateDialog = null;
                    }
                });
        updateDialog.show();
    }
}
