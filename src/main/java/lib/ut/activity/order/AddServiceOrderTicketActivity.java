/*
 * Collects the details of a service order and submits them in one of two modes: a detailed form
 * (modeFlag "1") or a single free-text description (modeFlag "2"). The two tab clicks in onClick
 * switch modes and views. In form mode, the radio group listener sets typeFlag, which shows or
 * hides the item fields and the second upload button. The two upload buttons open
 * PicUploadActivity under separate request codes, and onActivityResult stores each returned URL in
 * its own slot. Submit checks the fields the current mode requires, then sends everything through
 * ApiRequests.createInvoice under requestSubmit. parseResponse and onResponse handle that reply.
 */
package lib.ut.activity.order;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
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

public class AddServiceOrderTicketActivity extends BaseActivity {
    EditText contactPersonEdit;
    EditText serviceNameEdit;
    EditText planEdit;
    EditText quantityEdit;
    EditText unitPriceEdit;
    EditText totalEdit;
    EditText contactEdit;
    EditText phoneEdit;
    EditText addressEdit;
    EditText simpleDescEdit;
    TextView  submitButton;
    /**
     * Read from the "orderId" extra in initData and sent unchanged with the submit request.
     */
    String orderId;
    View uploadLayout;
    View detailLayout;
    View optionLayout;
    TextView tabDetailButton;
    TextView tabSimpleButton;
    TextView uploadButtonOne;
    TextView uploadButtonTwo;
    /**
     * URL for the first image slot. It stays empty until an upload returns RESULT_OK, and
     * form-mode submit refuses to proceed while it is empty.
     */
    String imageUrl = "";
    String imageUrlSecond = "";
    /**
     * Raw "url_json" result for each slot, kept apart from imageUrl because imageUrl may be
     * replaced by a single "urls" entry. This raw value is what gets handed back to the upload
     * screen as "tmpUrl".
     */
    String tmpUrl = "";
    String tmpUrlSecond = "";
    // 由单选组切换：0 显示附加选项，1 隐藏
    String typeFlag = "1";
    // 填写方式 1 表单 2 简单描述
    String modeFlag = "1";
    RadioGroup typeGroup;
    /**
     * requestSubmit identifies the network reply in parseResponse and onResponse. The two upload
     * codes identify activity results, so each upload slot receives only its own result.
     */
    public static int requestSubmit = 100;
    public static int requestPicUpload = 101;
    public static int requestPicUploadSecond = 102;

    @Override
    public Object parseResponse(int id, Response resp) throws Exception {
        // Only the submit reply is parsed here, into CustomEVal. Every other id falls through to
        // the base class.
        if (id == requestSubmit) {
            return ResponseParser.parseObject(resp.getMessage(), CustomEVal.class);
        }
        return super.parseResponse(id, resp);
    }

    @Override
    public void initView() {
        setBackClick();
        getTitleBar().setTitle(R.string.title_add_service_order_ticket);
    }

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void onResponse(int id, Object obj) {
        if (id == requestSubmit) {
            dismissProgressDialog();
            // The parsed result is read as ApiListResult. On success the screen toasts and closes.
            // Otherwise it shows the server error and stays open, so the filled form is kept for
            // another try.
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
        return R.layout.activity_add_service_order_ticket;
    }

    @Override
    public void setupListeners() {
        // Clicks on these views are routed to onClick below. The radio buttons are bound too, but
        // their visible effect comes from the checked-change listener.
        bindClick(R.id.tab_simple);
        bindClick(R.id.tab_detail);
        bindClick(R.id.upload_first);
        bindClick(R.id.upload_second);
        bindClick(R.id.submit);
        bindClick(R.id.radio_with_option);
        bindClick(R.id.radio_without_option);
        // "With option" sets typeFlag to "0" and reveals the item fields and the second upload
        // button. "Without option" sets it to "1" and hides both. Submit only reads typeFlag for
        // validation in form mode.
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                if (checkedId == R.id.radio_with_option) {
                    typeFlag = "0";
                    showView(optionLayout);
                    showView(uploadButtonTwo);
                } else if (checkedId == R.id.radio_without_option) {
                    typeFlag = "1";
                    goneView(optionLayout);
                    goneView(uploadButtonTwo);
                }
            }
        });
    }

    @Override
    public void findViews() {

        tabSimpleButton = (TextView) findView(R.id.tab_simple);
        tabDetailButton = (TextView) findView(R.id.tab_detail);
        simpleDescEdit = (EditText) findView(R.id.edit_simple_desc);
        contactPersonEdit = (EditText) findView(R.id.edit_contact_person);
        serviceNameEdit = (EditText) findView(R.id.edit_service_name);
        planEdit = (EditText) findView(R.id.edit_plan);
        quantityEdit = (EditText) findView(R.id.edit_quantity);
        unitPriceEdit = (EditText) findView(R.id.edit_unit_price);
        totalEdit = (EditText) findView(R.id.edit_total);
        contactEdit = (EditText) findView(R.id.edit_contact);
        phoneEdit = (EditText) findView(R.id.edit_phone);
        addressEdit = (EditText) findView(R.id.edit_address);
        uploadButtonOne = (TextView) findView(R.id.upload_first);
        uploadButtonTwo = (TextView) findView(R.id.upload_second);
        typeGroup = (RadioGroup) findView(R.id.radio_group_type);
        detailLayout = findView(R.id.layout_detail);
        optionLayout = findView(R.id.layout_option);
        uploadLayout = findView(R.id.layout_upload);
        submitButton = (TextView) findView(R.id.submit);
    }


    /**
     * Returns true when the value is empty, after toasting the given message. Callers therefore
     * return at the first missing field, and only one message is shown per tap.
     */
    private boolean checkRequired(String s, int message) {
        if (StringUtils.isEmpty(s)) {
            ToastUtils.show(message);
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the URL is first taken from "url_json". If "urls" holds exactly one entry,
        // that entry replaces it. With zero or several entries, imageUrl keeps the url_json
        // string, while tmpUrl always keeps url_json. A cancelled result leaves the previous
        // values untouched.
        if (requestCode == requestPicUpload) {
            if (resultCode == RESULT_OK) {
                imageUrl = data.getStringExtra("url_json");
                tmpUrl = data.getStringExtra("url_json");
                String[] StringArrayextra = data.getStringArrayExtra("urls");
                if (StringArrayextra != null && StringArrayextra.length == 1) {
                    imageUrl = StringArrayextra[0];
                }
            }
        } else if (requestCode == requestPicUploadSecond) {
            if (resultCode == RESULT_OK) {
                imageUrlSecond = data.getStringExtra("url_json");
                tmpUrlSecond = data.getStringExtra("url_json");
                String[] StringArrayextra = data.getStringArrayExtra("urls");
                if (StringArrayextra != null && StringArrayextra.length == 1) {
                    imageUrlSecond = StringArrayextra[0];
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int vid = v.getId();
        // Simple mode shows only the description box and hides the form, the radio group, the item
        // fields and both upload areas. typeFlag is not reset here and is still sent with the
        // request.
        if (vid == R.id.tab_simple) {
            modeFlag = "2";
            showView(simpleDescEdit);
            goneView(detailLayout);
            goneView(typeGroup);
            goneView(optionLayout);
            goneView(uploadButtonTwo);
            goneView(uploadLayout);
            tabSimpleButton.setTextColor(getResources().getColor(R.color.tab_text_selected));
            tabSimpleButton.setBackgroundResource(R.drawable.bg_tab_selected);
            tabDetailButton.setTextColor(getResources().getColor(R.color.tab_text_normal));
            tabDetailButton.setBackgroundResource(R.drawable.bg_tab_normal);
        } else if (vid == R.id.tab_detail) {
            // Returning to the form always restarts without item fields: typeFlag is reset and the
            // radio is checked programmatically. That check can also trigger the listener, which
            // sets the same state.
            modeFlag = "1";
            typeFlag = "1";
            typeGroup.check(R.id.radio_without_option);
            goneView(simpleDescEdit);
            showView(detailLayout);
            showView(typeGroup);
            showView(uploadLayout);
            goneView(optionLayout);
            goneView(uploadButtonTwo);
            tabDetailButton.setTextColor(getResources().getColor(R.color.tab_text_selected));
            tabDetailButton.setBackgroundResource(R.drawable.bg_tab_selected);
            tabSimpleButton.setTextColor(getResources().getColor(R.color.tab_text_normal));
            tabSimpleButton.setBackgroundResource(R.drawable.bg_tab_normal);
        } else if (vid == R.id.submit) {
            // Contact person and service name are required in both modes, checked in this order.
            String contactPerson = contactPersonEdit.getText().toString();
            if (checkRequired(contactPerson, R.string.empty_contact_person)) {
                return;
            }
            String serviceName = serviceNameEdit.getText().toString();
            if (checkRequired(serviceName, R.string.empty_service_name)) {
                return;
            }
            // Values not collected in the current mode stay as empty strings but are still passed
            // to createInvoice.
            String plan = "";
            String quantity = "";
            String unitPrice = "";
            String total = "";
            String contact = "";
            String phone = "";
            String address = "";
            String simpleDesc = "";
            // In simple mode, the only extra requirement is the description, read through
            // getEditableText.
            if ("2".equals(modeFlag)) {
                simpleDesc = simpleDescEdit.getEditableText().toString();
                if (checkRequired(simpleDesc, R.string.empty_simple_desc)) {
                    return;
                }
            } else {
                // The four item fields are required only with the option selected. They are
                // checked for emptiness only: total is not derived from quantity and unit price
                // here.
                if ("0".equals(typeFlag)) {
                    plan = planEdit.getText().toString();
                    if (checkRequired(plan, R.string.empty_plan)) {
                        return;
                    }
                    quantity = quantityEdit.getText().toString();
                    if (checkRequired(quantity, R.string.empty_quantity)) {
                        return;
                    }
                    unitPrice = unitPriceEdit.getText().toString();
                    if (checkRequired(unitPrice, R.string.empty_unit_price)) {
                        return;
                    }
                    total = totalEdit.getText().toString();
                    if (checkRequired(total, R.string.empty_total)) {
                        return;
                    }
                }
                contact = contactEdit.getText().toString();
                if (checkRequired(contact, R.string.empty_contact)) {
                    return;
                }
                phone = phoneEdit.getText().toString();
                if (checkRequired(phone, R.string.empty_phone)) {
                    return;
                }
                address = addressEdit.getText().toString();
                if (checkRequired(address, R.string.empty_address)) {
                    return;
                }
                // The first image is required only in form mode. The second image is never checked
                // and is sent even when empty.
                if (checkRequired(imageUrl, R.string.empty_image)) {
                    return;
                }
            }
            // The argument order must match createInvoice's parameters. Image URLs uploaded
            // earlier are sent even if the user has since switched to simple mode.
            sendRequest(requestSubmit, ApiRequests.createInvoice(typeFlag, contactPerson, serviceName, plan,
                    quantity, unitPrice, total, contact, phone, address, imageUrl, imageUrlSecond, orderId, modeFlag, simpleDesc));
        } else if (vid == R.id.upload_first) {
            // Passes the last raw result of this slot as "tmpUrl", and requests the result under
            // the first slot's code.
            Intent intent = new Intent(this, PicUploadActivity.class);
            intent.putExtra("title", getString(R.string.title_pic_upload));
            intent.putExtra("tmpUrl", tmpUrl);
            startActivityForResult(intent, requestPicUpload);
        } else if (vid == R.id.upload_second) {
            // The second slot uses its own tmpUrl and request code, so its result never overwrites
            // the first image.
            Intent intent = new Intent(this, PicUploadActivity.class);
            intent.putExtra("title", getString(R.string.title_pic_upload));
            intent.putExtra("tmpUrl", tmpUrlSecond);
            startActivityForResult(intent, requestPicUploadSecond);
        }
    }
}
