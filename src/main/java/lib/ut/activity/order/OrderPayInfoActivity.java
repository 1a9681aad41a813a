/*
 * Uploads one payment image for an order and submits it. The upload_second view opens
 * PicUploadActivity, and its result sets imageUrl. Submit sends ApiRequests.addInvoiceCert with
 * that URL and the orderId from the launching intent. The reply is parsed under requestPay; a
 * success closes the screen, while a failure toasts the error and stays open.
 */
package lib.ut.activity.order;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.net.request.Response;

import lib.ut.R;
import lib.ut.activity.PicUploadActivity;
import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.CustomEVal;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

public class OrderPayInfoActivity extends BaseActivity {
    TextView submitButton;
    TextView uploadButton;
    TextView titleView;
    String orderId;
    /**
     * requestPay matches the network reply; requestPicUpload matches the activity result of the
     * upload screen.
     */
    public static int requestPay = 100;
    public static int requestPicUpload = 101;

    String imageUrl = "";

    @Override
    public Object parseResponse(int id, Response resp) throws Exception {
        if (id == requestPay) {
            return ResponseParser.parseObject(resp.getMessage(), CustomEVal.class);
        }
        return super.parseResponse(id, resp);
    }

    @Override
    public void setupListeners() {

    }

    @Override
    public void initView() {
        setBackClick();
        getTitleBar().setTitle(R.string.title_order_pay_info);
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void onResponse(int id, Object obj) {
        // The reply is read as ApiListResult. Success toasts and finishes; otherwise the server
        // error is shown and the chosen image is kept for another try.
        if (id == requestPay) {
            dismissProgressDialog();
            AbstractSingleResponse response = (ApiListResult) obj;
            if (response.isSuccess()) {
                ToastUtils.show(R.string.submit_success);
                finish();
            } else {
                ToastUtils.show(response.getError());
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_order_pay_info;
    }

    @Override
    public void findViews() {
        // Listeners are attached here, since setupListeners is empty. Only upload_second and
        // submit get this activity as click handler; titleView is bound to upload_first and
        // receives none.
        titleView = (TextView) findView(R.id.upload_first);
        uploadButton = (TextView) findView(R.id.upload_second);
        submitButton = (TextView) findView(R.id.submit);
        submitButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The URL comes from "url_json" unless "urls" holds exactly one entry, which then replaces
        // it. A cancelled result keeps the previous imageUrl.
        if (requestCode == requestPicUpload) {
            if (resultCode == RESULT_OK) {
                imageUrl = data.getStringExtra("url_json");
                String[] StringArrayextra = data.getStringArrayExtra("urls");
                if (StringArrayextra != null && StringArrayextra.length == 1) {
                    imageUrl = StringArrayextra[0];
                }
                Log.e("dev", imageUrl);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        if (v.getId() == R.id.submit) {
            // Submission is blocked with a toast until an upload has produced a non-empty URL.
            if (StringUtils.isNotEmpty(imageUrl)) {
                sendRequest(requestPay, ApiRequests.addInvoiceCert(imageUrl, orderId));
            } else {
                ToastUtils.show(R.string.empty_pay_image);
            }
        } else if (vid == R.id.upload_second) {
            // Opens the upload screen with only a title extra.
            Intent intent = new Intent(this, PicUploadActivity.class);
            intent.putExtra("title", getString(R.string.title_pic_upload));
            startActivityForResult(intent, requestPicUpload);
        }
    }
}
