/*
 * Asks the user to agree or cancel and reports the choice through an OnResultListener. findViews
 * binds the content TextView, setViews registers clicks on the agree and cancel views, and onClick
 * closes the dialog before mapping the clicked id to an InviteChoice.
 */
package app.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.ut.dialog.BaseDialog;

import yt.co.app.R;

public class InviteTipDialog extends BaseDialog {
    private TextView contentText;
    protected OnResultListener listener;

    public InviteTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setViews() {
        super.setViews();
        setClickListener(R.id.dialog_invite_tip_agree);
        setClickListener(R.id.dialog_invite_tip_cancel);
    }

    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    /**
     * Needs findViews to have bound contentText first; before that the field is still null.
     */
    public void setContent(String content) {
        contentText.setText(content);
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.dialog_invite_tip;
    }

    @Override
    protected int getTitleResId() {
        return R.string.tip;
    }

    @Override
    public void findViews() {
        super.findViews();
        contentText = (TextView) findContentView(R.id.dialog_invite_tip_content);
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first and happens for every click, even one whose id matches neither
        // case below; with no listener set the dialog simply closes.
        dismiss();
        switch (v.getId()) {
            case R.id.dialog_invite_tip_agree:
                if (listener != null) {
                    listener.onResult(InviteChoice.confirm);
                }
                break;
            case R.id.dialog_invite_tip_cancel:
                if (listener != null) {
                    listener.onResult(InviteChoice.cancel);
                }
                break;
        }
    }

    @Override
    public void initData() {
    }

    public enum InviteChoice {confirm, cancel}

    public interface OnResultListener {
        void onResult(InviteChoice choice);
    }
}
