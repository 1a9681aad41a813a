/*
 * Collects one line of text. The confirm button passes non-empty input to onInputConfirmed and
 * closes the dialog, while an empty field shows a hint toast and keeps the dialog open. The close
 * icon only dismisses.
 */
package lib.ui.activity.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.layout.LayoutDialog;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

public class InputDialog2 extends LayoutDialog {
    private ImageView iconView;
    private TextView titleView;
    private EditText inputEdit;
    private TextView confirmButton;
    public InputDialog2(@NonNull Context context) {
        super(context);

    }

    @Override
    public void setListeners() {
        this.setClickListener(iconView);
        this.setClickListener(confirmButton);
    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutIds.dialog_input;
    }

    @Override
    public void findViews() {
        titleView = (TextView) findView(AppResources.ResIds.tv_title);
        iconView = (ImageView) findView(AppResources.ResIds.iv_close);
        inputEdit = (EditText) findView(AppResources.ResIds.et_input);
        confirmButton = (TextView) findView(AppResources.ResIds.btn_confirm);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only the confirm button goes through validation; any other registered view skips
        // straight to dismissal.
        if (v.getId() == AppResources.ResIds.btn_confirm) {
            String inputStr = inputEdit.getText().toString();
            // Empty input shows the hint and returns before dismiss, so the user can type again
            // without reopening the dialog.
            if (StringUtils.isEmpty(inputStr)) {
                ToastUtils.show(getContext().getString(AppResources.StringIds.input_empty_hint));
                return;
            }
            // The text is passed exactly as typed, with no trimming, so input of only spaces still
            // counts as non-empty if StringUtils.isEmpty does not trim.
            onInputConfirmed(inputStr);
        }
        // Runs after a valid confirm and after a close-icon click.
        this.dismiss();
    }
}
