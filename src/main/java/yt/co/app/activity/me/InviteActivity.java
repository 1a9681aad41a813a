/*
 * Form for inviting a person by name and phone number. Both fields must be non-empty before the
 * invite request is sent. The reply counts as a success only when the request succeeds and its
 * errono field is zero or more; the screen then closes. Otherwise the server's msg text or the
 * request error is passed to onError.
 */
package yt.co.app.activity.me;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.result.ApiListResult;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.util.StringUtils;

import yt.co.app.R;
import yt.co.app.model.InviteResult;
import yt.co.app.parser.AppResponseParser;

public class InviteActivity extends BaseActivity {
    private EditText nameEdit;
    private EditText telEdit;
    private ImageView headerImage;

    @Override
    public void initListeners() {
        setClick(R.id.invite_tv_confirm);
        // Needs headerImage to have been found by initViews. Non-Chinese languages get the English
        // header artwork.
        if(!ConfigPrefs.getInstance().isChineseLanguage()){
            headerImage.setBackgroundResource(R.mipmap.invite_header_en);
        }else{
            headerImage.setBackgroundResource(R.mipmap.invite_header);
        }
    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        return AppResponseParser.parseInviteResult(response.getMessage());
    }

    @Override
    public void initTitleBar() {
        setBackClick();
        getTitleBar().setTitle(R.string.title_invite);
    }

    @Override
    public void onResult(int requestCode, Object result) {
        ApiListResult<InviteResult> inviteResult = (ApiListResult<InviteResult>) result;
        if (inviteResult.isSuccess()) {
            // Failure has two levels: the request itself failing (isSuccess false), and a reply
            // whose errono is negative, in which case its msg text becomes the error.
            if (inviteResult.getData().getInt(InviteResult.InviteResultColumn.errono) >= 0) {
                showToast(R.string.toast_invite_success);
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
        nameEdit = (EditText) findView(R.id.invite_et_name);
        telEdit = (EditText) findView(R.id.invite_et_tel);
        headerImage = (ImageView) findView(R.id.invite_iv_header);
    }

    @Override
    public void onClick(View v) {
        // Name is checked before phone, so when both are empty only the name toast appears.
        if (StringUtils.isEmpty(nameEdit.getText().toString())) {
            showToast(R.string.toast_user_name_not_null);
            return;
        }
        if (StringUtils.isEmpty(telEdit.getText().toString())) {
            showToast(R.string.toast_phone_not_null);
            return;
        }
        sendRequest(1, ApiRequests.inviteUser(nameEdit.getText().toString(), telEdit.getText().toString()));
    }

    @Override
    public void initData() {

    }

    @Override
    public
    @LayoutRes
    int getContentViewId() {
        return R.layout.activity_invite;
    }
}
