/*
 * Collects proof of an offline bank payment for a product and submits it. The copy buttons put
 * bank details from string resources on the clipboard. The upload button opens the picture
 * uploader, and its result sets payUrl. Submit needs payUrl: with a known orderId it sends the
 * proof at once, and otherwise it first creates the order and sends the proof with the new id once
 * that succeeds. parseNetworkData and onRequestSuccess branch on the same request codes, so each
 * code must map to the same result type in both.
 */
package yt.co.app.frag;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import lib.ut.activity.PicUploadActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.fragment.base.ScrollableEventBusFragment;
import lib.ut.model.CustomEVal;
import lib.ut.model.ServiceOrderModel;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

import app.net.request.Response;

import yt.co.app.R;

/**
 * 购买订单线下支付填写页面
 */

public class BuyProductOfflineFrag extends ScrollableEventBusFragment {
    private int quantity;
    private String goodsName;
    private int goodsId;
    private int price;
    /**
     * Network request code for the proof upload, checked in both parseNetworkData and
     * onRequestSuccess.
     */
    public static int REQ_SUBMIT_PROOF = 1003;//提交付款凭证
    /**
     * Activity request code for the picture uploader, matched in handleActivityResult.
     */
    public static int REQ_PICK_PROOF = 1004;//选择付款凭证
    /**
     * Request code for order creation. A successful reply chains straight into a REQ_SUBMIT_PROOF
     * request.
     */
    private static int REQ_CREATE_ORDER = 1005;//创建订单
    private ScrollView scrollView;
    /**
     * Empty means there is no order yet. initData replaces it with the "orderId" argument, and a
     * created order fills it in.
     */
    private String orderId = "";
    /**
     * Stays empty until a proof image is picked, and submit refuses to send while it is empty.
     */
    private String payUrl = "";

    @Override
    public Object parseNetworkData(int requestCode, Response response) throws Exception {
        if (requestCode == REQ_SUBMIT_PROOF) {
            // The proof reply is parsed as a whole object, while the order reply below is read
            // from its "data" key.
            ApiListResult result = ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
            return result;
        } else if (requestCode == REQ_CREATE_ORDER) {
            ApiListResult result = ResponseParser.parseObjectAt(response.getMessage(), ServiceOrderModel.class, "data");
            return result;
        } else {
            // Any other code falls back to the base parser.
            return super.parseNetworkData(requestCode, response);
        }
    }

    @Override
    public void resetPage() {
        refresh();
    }

    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PICK_PROOF && resultCode == Activity.RESULT_OK) {
            // The "url_json" extra is taken first and then replaced by the single URL when exactly
            // one is returned. With zero or several URLs the "url_json" value stays; for example,
            // urls = {"a"} sets payUrl to "a".
            payUrl = data.getStringExtra("url_json");
            String[] urls = data.getStringArrayExtra("urls");
            if (urls != null && urls.length == 1) {
                payUrl = urls[0];
            }
            Log.e("BuyProduct", payUrl);
        }
    }

    @Override
    public void initData() {
        orderId = getArguments().getString("orderId");
        price = getArguments().getInt("price");

        goodsName = getArguments().getString("goods_name");
        goodsId = getArguments().getInt("goods_id");
        quantity = 1;
        Log.e("BuyProduct", "orderId " + orderId + ", goodsName "
                + goodsName + ", goodsId " + goodsId + ", price " + price);
    }


    @Override
    public void onRequestSuccess(int requestType, Object content) {
        // Loading is dismissed on this proof-upload path, and a successful upload closes the page.
        if (requestType == REQ_SUBMIT_PROOF) {
            dismissLoading();
            ApiListResult result = (ApiListResult) content;
            if (result.isSuccess()) {
                ToastUtils.show(R.string.edit_info_success);
                finishPage();
            } else {
                ToastUtils.show(result.getError());
            }
        } else if (requestType == REQ_CREATE_ORDER) {
            ApiListResult result = (ApiListResult) content;
            if (result.isSuccess()) {
                ServiceOrderModel data = (ServiceOrderModel) result.getData();
                // The new id is stored, so a later submit after a failed upload reuses this order
                // instead of creating another one.
                orderId = data.getString(ServiceOrderModel.ServiceOrderModelProperty.order_id);
                // Chains the proof upload with the payUrl picked earlier.
                sendRequest(REQ_SUBMIT_PROOF, ApiRequests.addInvoiceCert(payUrl, orderId));
            } else {
                ToastUtils.show(result.getError());
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_buy_product_offline;
    }

    @Override
    public View getScrollableView() {
        return scrollView;
    }

    //复制文本到剪贴板
    public void copyToClipboard(String points) {
        Log.e("BuyProduct", "actionCopy content " + points);
        // Puts the text on the system clipboard; "text" is only the clip's label.
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", points);
        clipboard.setPrimaryClip(clip);
        ToastUtils.show(R.string.copy_success);
    }

    @Override
    public void bindViews() {
        // This scroll view is what getScrollableView hands to the parent layout.
        scrollView = (ScrollView) findView(R.id.scroll_layout);
        setClickListener(R.id.tv_copy_account_name);
        setClickListener(R.id.tv_copy_bank_name);
        setClickListener(R.id.tv_copy_bank_num);
        setClickListener(R.id.ticket_submit_tv_btn);
        setClickListener(R.id.enter_ticket_taxer_scan_file_tv);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_ticket_taxer_scan_file_tv:
                Intent intent = new Intent(getActivity(), PicUploadActivity.class);
                intent.putExtra("title",getString(R.string.str_pay_detail_info));
                startActivityForResult(intent, REQ_PICK_PROOF);

                break;
            case R.id.tv_copy_account_name:
                copyToClipboard(getString(R.string.str_band_account_name));
                break;
            case R.id.tv_copy_bank_name:
                copyToClipboard(getString(R.string.str_bank_name_info));
                break;

            case R.id.tv_copy_bank_num:
                copyToClipboard(getString(R.string.str_bank_num_info));
                break;

            case R.id.ticket_submit_tv_btn:
                // Proof is checked before the order. With payUrl set and orderId empty,
                // createOrder is sent and its success sends the proof. With payUrl empty, only a
                // toast is shown.
                if (StringUtils.isNotEmpty(payUrl)) {
                    if (StringUtils.isNotEmpty(orderId)) {
                        sendRequest(REQ_SUBMIT_PROOF, ApiRequests.addInvoiceCert(payUrl, orderId));
                    } else {
                        // Sends the goods name, id and price from initData, with the fixed value
                        // 1.
                        sendRequest(REQ_CREATE_ORDER, ApiRequests.createOrder(goodsName, goodsId, 1, price));
                    }
                }else {
                    ToastUtils.show(R.string.str_not_pay_info);
                }
                break;
        }
    }

    @Override
    public void initView() {
    }
}
