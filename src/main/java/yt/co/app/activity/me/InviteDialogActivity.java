/*
 * Dialog shown for a received invitation, passed in as a ChatCustom under "invite_info". It shows
 * a fixed title and the invitation's content. Agreeing sends an accept request with the inviter's
 * main_uid, while cancel and close only finish. A reply with a non-negative errono posts event 10
 * through Dispatcher, shows a toast and closes; other replies go to onError.
 */
package yt.co.app.activity.me;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.activity.base.BaseDialogActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.result.ApiListResult;
import lib.ut.im.model.chat.ChatCustom;
import lib.ut.events.Dispatcher;

import yt.co.app.R;
import yt.co.app.model.InviteResult;
import yt.co.app.parser.AppResponseParser;

public class InviteDialogActivity extends BaseDialogActivity {
    private ChatCustom inviteInfo;
    private TextView titleView;
    private TextView contentView;


    @Override
    public void initListeners() {
        setClick(R.id.dialog_iv_close);
        setClick(R.id.dialog_invite_tip_cancel);
        setClick(R.id.dialog_invite_tip_agree);
        // These texts use views from initViews and inviteInfo from initData, so both must have run
        // first.
        titleView.setText(R.string.title_invite_dialog);
        contentView.setText(inviteInfo.getString(ChatCustom.CustomField.content));
    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        return AppResponseParser.parseInviteResult(response.getMessage());
    }

    @Override
    public void initData() {
        inviteInfo = (ChatCustom) getIntent().getSerializableExtra("invite_info");
    }

    @Override
    public void onResult(int requestCode, Object result) {
        ApiListResult<InviteResult> inviteResult = (ApiListResult<InviteResult>) result;
        if (inviteResult.isSuccess()) {
            if (inviteResult.getData().getInt(InviteResult.InviteResultColumn.errono) >= 0) {
                // The event is posted before finish so listeners elsewhere can react to the
                // accepted invite.
                Dispatcher.getInstance().post(10);
                showToast(R.string.toast_accepted_invite_success);
                finish();
            } else {
                onError(requestCode, new NetException(inviteResult.getData().getString(InviteResult.InviteResultColumn.msg)));
            }
        } else {
            onError(requestCode, new NetException(inviteResult.getError()));
        }
    }

    @Override
    public void initViews() {
        titleView = (TextView) findView(R.id.dialog_tv_title);
        contentView =  (TextView) findView(R.id.dialog_invite_tip_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_invite_tip_agree:
                sendRequest(1, ApiRequests.agreeInvite("1", inviteInfo.getString(ChatCustom.CustomField.main_uid)));
                break;
            // Cancel falls through to close; neither sets a result nor sends a request.
            case R.id.dialog_invite_tip_cancel:
            case R.id.dialog_iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public
    @LayoutRes
    int getContentViewId() {
        return R.layout.activity_invite_tip;
    }
}
