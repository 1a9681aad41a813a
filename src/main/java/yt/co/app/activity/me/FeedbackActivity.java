/*
 * Screen where the signed-in user types feedback and submits it with their uid. A successful reply
 * shows a toast and closes the screen; a failed one goes to onError.
 */
package yt.co.app.activity.me;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.activity.base.BaseActivity;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.Profile;
import lib.ys.util.StringUtils;

import yt.co.app.R;
import yt.co.app.parser.AppResponseParser;

import lib.ut.api.ApiRequests;

public class FeedbackActivity extends BaseActivity {
    private EditText contentEdit;
    private TextView submitView;


    @Override
    public void initListeners() {
        setClick(R.id.tv_submit);
    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        // The reply is parsed with the invite-result parser. onResult reads it only through
        // isSuccess and getError.
        return AppResponseParser.parseInviteResult(response.getMessage());
    }

    @Override
    public void initTitleBar() {
        setBackClick();
        getTitleBar().setTitle(R.string.feedback);
    }

    @Override
    public void onResult(int requestCode, Object result) {
        ApiListResult feedBackResult = (ApiListResult) result;
        if (feedBackResult.isSuccess()) {
            showToast(R.string.feedback_success);
            finish();
        } else {
            onError(requestCode, new NetException(feedBackResult.getError()));
        }
    }

    @Override
    public void initViews() {
        contentEdit = (EditText) findView(R.id.feedback_content);
        submitView = (TextView) findView(R.id.tv_submit);
    }

    @Override
    public void onClick(View v) {
        // Only the submit view is registered for clicks, so each click here is a submit attempt.
        // Empty text is rejected with a toast and no request is sent.
        if (StringUtils.isEmpty(contentEdit.getText().toString())) {
            showToast(R.string.input_feedback_content);
            return;
        }
        // onResult does not check request code 1; it treats every result as the feedback reply.
        sendRequest(1, ApiRequests.submitFeedback(Profile.getInstance().getUid(), contentEdit.getText().toString()));
    }

    @Override
    public void initData() {

    }

    @Override
    public
    @LayoutRes
    int getContentViewId() {
        return R.layout.activity_feedback;
    }
}
