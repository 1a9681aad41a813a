/*
 * Shows a message with a close icon and an OK button, and either of them dismisses the dialog.
 */
package lib.ui.activity.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.layout.LayoutDialog;
import lib.ys.util.StringUtils;

public class MessageDialog extends LayoutDialog {
    private TextView titleView;
    private ImageView iconView;
    private TextView messageView;
    private TextView okButton;

    /**
     * A null or empty message leaves the message view with its layout text. The views must already
     * be found when super returns, because messageView is used straight away.
     */
    public MessageDialog(@NonNull Context context, String message) {
        super(context);
        if (StringUtils.isNotEmpty(message)) {
            messageView.setText(message);
        }
    }

    @Override
    public void setListeners() {
        this.setClickListener(iconView);
        this.setClickListener(okButton);
    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutIds.dialog_message;
    }

    @Override
    public void findViews() {
        titleView = (TextView) findView(AppResources.ResIds.tv_title);
        iconView = (ImageView) findView(AppResources.ResIds.iv_close);
        messageView = (TextView) findView(AppResources.ResIds.tv_message);
        okButton = (TextView) findView(AppResources.ResIds.btn_confirm);
    }

    @Override
    public void initData() {

    }

    /**
     * The id is not checked, so the close icon and the OK button both simply dismiss.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        this.dismiss();
    }

}
