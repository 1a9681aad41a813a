/*
 * Evaluation form for a video consultation, tied to the meeting id read from the intent. The
 * question 1 rating and the question 2 yes/no choice are stored as scores, and the follow-up
 * section appears only when both scores are positive. A REQUEST_EVALUATE response is parsed in
 * parseData; onResult treats the result as an ApiListResult, opening EvaluateSuccessActivity and
 * finishing on success, and passing any error to handleError otherwise.
 */
package yt.co.app.activity.VideoConsultation;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.CustomEVal;

import org.json.JSONObject;

import yt.co.app.R;

/**
 * 视频咨询服务评价
 */
public class VideoServiceEvaluateActivity extends BaseActivity {

    private static int REQUEST_EVALUATE = 601;
    private Integer meetingId;
    private RatingBar ask1Bar;
    private RadioButton yesButton;
    private RadioButton noButton;
    private LinearLayout subAskLayout;
    private TextView subAskHintView;
    private RatingBar subAsk1Bar;
    private RatingBar subAsk2Bar;
    private RatingBar subAsk3Bar;
    private EditText ask4Input;
    private TextView submitView;

    /**
     * These stay null until the user first answers; updateSubAskVisibility treats null like 0.
     */
    private Integer ask1Score;
    private Integer ask2Score;
    private Integer subAsk1Score;
    private Integer subAsk2Score;
    private Integer ask3Score;
    private String remark;

    /**
     * Both scores must be non-null and above 0. For example, 3 stars with "yes" (score 1) shows
     * the section, while 0 stars or an unchecked answer (score 0) hides it.
     */
    private void updateSubAskVisibility() {
        if (ask1Score != null && ask1Score > 0 && ask2Score != null && ask2Score > 0) {
            subAskLayout.setVisibility(View.VISIBLE);
        } else {
            subAskLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        subAskHintView.setText(Html.fromHtml(getString(R.string.evaluate_ask_hint)));

        // Runs before any answer exists, so both scores are null and the follow-up section starts
        // hidden.
        updateSubAskVisibility();

        ask1Bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The rating is cut down to a whole number, so 3.5 stars gives 3 and 0.5 stars
                // gives 0, which hides the follow-up section.
                ask1Score = (int) ask1Bar.getRating();

                updateSubAskVisibility();
            }
        });

        this.setClickListener(R.id.rb_ask1);
        this.setClickListener(R.id.rb_ask2_yes);
        this.setClickListener(R.id.rb_ask2_no);
        this.setClickListener(R.id.tv_submit);
    }

    @Override
    public Object parseData(int reqId, Response response) throws Exception {
        if (reqId == REQUEST_EVALUATE) {
            JSONObject jsonObject = new JSONObject(response.getMessage());
            // The message is first parsed to check for a "data" field; if it is there, CustomEVal
            // is read from that field, and if not, from the top-level object.
            if(jsonObject.has("data"))
                return ResponseParser.parseObjectAt(response.getMessage(), CustomEVal.class, "data");
            else
                return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        }
        // Any other request id produces no parsed result.
        return null;
    }

    @Override
    public void initToolbar() {
        setBackClick();
        getTitleBar().setTitle(R.string.video_service_evaluate);
    }

    @Override
    public void initData() {
        // A missing "meetingId" extra gives 0.
        meetingId = getIntent().getIntExtra("meetingId", 0);
    }

    @Override
    public void onResult(int reqId, Object result) {
        if (reqId == REQUEST_EVALUATE) {
            ApiListResult response = (ApiListResult) result;
            if(response.isSuccess()){
                startActivity(new Intent(this,EvaluateSuccessActivity.class));
                finish();
            }else{
                // The error from the failed result is wrapped in a NetException so that the shared
                // error handling deals with it.
                handleError(reqId,new NetException(response.getError()));
            }
        }
    }

    @LayoutRes
    @Override
    public int getContentViewId() {
        return R.layout.activity_video_service_evaluate;
    }

    @Override
    public void initView() {
        ask1Bar = (RatingBar) findView(R.id.rb_ask1);
        yesButton = (RadioButton) findView(R.id.rb_ask2_yes);
        noButton = (RadioButton) findView(R.id.rb_ask2_no);
        subAskLayout = (LinearLayout) findView(R.id.ll_sub_ask);
        subAskHintView = (TextView) findView(R.id.tv_sub_ask_hint);
        subAsk1Bar = (RatingBar) findView(R.id.rb_sub_ask1);
        subAsk2Bar = (RatingBar) findView(R.id.rb_sub_ask2);
        subAsk3Bar = (RatingBar) findView(R.id.rb_sub_ask3);
        ask4Input = (EditText) findView(R.id.edt_ask4);
        submitView = (TextView) findView(R.id.tv_submit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_ask1:
                break;
            case R.id.rb_ask2_yes:
                // "Yes" scores 1 and "no" scores 2; when the clicked button ends up unchecked the
                // score is 0, which hides the follow-up section.
                ask2Score = yesButton.isChecked() ? 1 : 0;
                updateSubAskVisibility();
                break;
            case R.id.rb_ask2_no:
                ask2Score = noButton.isChecked() ? 2 : 0;
                updateSubAskVisibility();
                break;
            case R.id.tv_submit:
                break;
        }
    }
}
