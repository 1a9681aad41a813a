/*
 * Lets the user send free-text feedback about one news item. The news id comes from the intent. A
 * click on submit checks that the text is not blank, then sends it through setFeedback. On success
 * a toast is shown and the screen closes; on failure the error goes to onError.
 */
package yt.co.app.activity.me;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.result.ApiListResult;
import lib.ut.util.FormatUtils;
import lib.ys.network.resp.AbstractSingleResponse;

import yt.co.app.R;
import yt.co.app.parser.ResponseParser;

/**
 * 反馈页面
 */
public class NewsFeedbackActivity extends BaseActivity {

    private EditText feedbackContent;

    private TextView submitButton;

    /**
     * Becomes 0 when the intent has no "news_id" extra.
     */
    private Long newsId;

    @Override
    @NonNull
    public int getContentViewId() {
        return R.layout.activity_news_feedback;
    }

    @Override
    public void flushPendingItems() {
        // Only the submit view gets this listener, so onClick does not need to check which view
        // was tapped.
        setOnClickListener(R.id.tv_submit);
    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        // The screen makes only one request, so every response goes through the same parser.
        return ResponseParser.parseInviteResult(response.getMessage());
    }

    @Override
    public void initNavBar() {
        addBackIcon();
        getTitleBar().setTitle(R.string.news_feedback_title);
    }

    @Override
    public void initState() {
        newsId = this.getIntent().getLongExtra("news_id", 0);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        AbstractSingleResponse resp = (ApiListResult) result;
        if (resp.isSucceed()) {
            showToast(R.string.feedback_success);
            finish();
        } else {
            // Wraps the server's error text in a NetException so the base error handling shows it,
            // and the screen stays open for another try.
            onError(requestCode, new NetException(resp.getError()));
        }
    }

    @Override
    public void findViews() {
        feedbackContent=(EditText)findView(R.id.feedback_content);

        submitButton = (TextView) findView(R.id.tv_submit);
    }

    @Override
    public void onClick(View v) {
        String content = feedbackContent.getText().toString();
        if (FormatUtils.isBlank(content)) {
            showToast(R.string.input_feedback_content);
            return;
        }

        // Sent with request code 1, which onSuccess does not check.
        executeRequest(1, ApiRequests.setFeedback(newsId, 5, content));
    }
}
