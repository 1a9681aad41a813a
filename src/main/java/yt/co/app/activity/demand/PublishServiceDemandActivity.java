/*
 * Collects a service demand (required services, one area, expiry date, description and optional
 * images) and publishes it through the same addAttract request as the investment form, with empty
 * strings in the investment-only arguments. onClick opens the service and area pickers, and
 * onActivityResult stores the results as comma-joined service ids and a single area id, with the
 * names shown in the labels. The expiry defaults to ten days ahead and changes only through the
 * date-only picker. Submitting checks the required fields, uploads any images before publishing,
 * and onSuccess closes the screen once the server accepts the demand.
 */
package yt.co.app.activity.demand;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.Calendar;

import lib.ut.activity.SelectableListActivity;
import lib.ut.activity.base.BaseFormActivity;
import lib.ui.activity.dialog.DateTimePickerDialog;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.item.base.FormItem;
import lib.ut.util.DataImageUploader;
import lib.ut.model.PublishDemand;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ys.autosize.AutoSize;
import lib.ys.form.FormItemEx;
import lib.ys.util.DateUtils;
import lib.ys.util.ToastUtils;

import org.json.JSONException;

import yt.co.app.R;

public class PublishServiceDemandActivity extends BaseFormActivity {

    private TextView addressView, serviceView;
    private TextView endTimeView;//有效期
    private TextView footerButton;
    private EditText descEdit;

    private String endTime;//有效期
    private String description;//描述
    private String serviceIds;//所需服务id
    private String serviceNames;
    private String addressId;//所属区域
    private String addressName;
    private String addressDetail;
    private String demandType;

    private Calendar endCalendar = Calendar.getInstance();

    /**
     * The two picker codes must differ because onActivityResult switches on them; PUBLISH_REQUEST
     * is the network id that onSuccess checks.
     */
    private final static int ADDRESS_REQUEST = 103;
    private final static int SERVICE_REQUEST = 101;
    private final static int PUBLISH_REQUEST = 2000;
    private int lastRequestCode = -1;

    private DataImageUploader submitter;

    private PublishDemand demand;

    @Override
    public Object parseResponse(int reqId, Response response) throws JSONException {
        // The returned object reaches onSuccess, where it is read as an ApiListResult carrying a
        // PublishDemand.
        Object demand = ResponseParser.parseObject(response.getMessage(), PublishDemand.class);
        return demand;
    }

    @Override
    public void initState() {
        super.initState();
        submitter = new DataImageUploader();

        // One day is 86,400,000 ms; as a long, 10 * days puts the default expiry 864,000,000 ms
        // after now.
        long days = 1000 * 60 * 60 * 24;

        //默认时间
        endCalendar.setTimeInMillis(System.currentTimeMillis() + 10 * days);
        demandType = getIntent().getStringExtra("demandType");
    }

    @Override
    public void onError(int reqId, NetException ex) {
        super.onError(reqId, ex);
        lastRequestCode = reqId;
    }

    @Override
    public void onSuccess(int reqId, Object obj) {
        // A reply that is not a success is forwarded to onError with the server's error text. Only
        // success stops the refresh state, shows the toast and finishes the screen.
        if(reqId == PUBLISH_REQUEST){
            ApiListResult apiResult = (ApiListResult)obj;
            if(apiResult.isSuccess()){
                stopRefresh();
                demand =  (PublishDemand)apiResult.getData();
                ToastUtils.show(R.string.toast_demand_publish_succeed);
                finish();
            }else{
                onError(reqId, new NetException(apiResult.getError()));
            }
        }
        lastRequestCode = reqId;
    }

    @Override
    protected void initForm() {
        addFormItem(createFormItem(51).mode(1).related(4).columnCount(4).host(this).limit(9));
        addFormItem(createFormItem(10).backgroundColor(-1).height(AutoSize.resDimenToPx(R.dimen.gap_vertical)));
    }

    @Override
    public void initNavBar() {
        findTextView(R.string.demand_information);
        setBackClick();
    }

    /***
     * 使用参数提交描述和图片，然后发布
     */
    private void submitDemand(String pics) {

        // The investment type, amount, currency and industry positions get empty strings, since
        // this form does not collect them.
        executeRequest(PUBLISH_REQUEST, ApiRequests.addAttract("", "", addressId,addressDetail, "",
                endTime, description, pics, "", "", serviceIds,demandType));

    }


    /**
     * Joins values with commas, e.g. {"4", "8"} gives "4,8". It returns "" for an empty array and
     * "null" for a null one, and stops right after appending the last element.
     */
    public static String join(Object[] array) {
        if (array == null) return "null";
        int iMax = array.length - 1;
        if (iMax == -1) return "";
        StringBuilder b = new StringBuilder();
        for (int i = 0; ; i++) {
            b.append(String.valueOf(array[i]));
            if (i == iMax) return b.toString();
            b.append(",");
        }
    }

    private String formatDate(long time) {
        return DateUtils.formatDate(time, "yyyy-MM-dd");
    }

    @Override
    public void initViews() {
        super.initViews();
        footerButton = (TextView) findView(R.id.btn_footer_tv);
        descEdit = (EditText) findView(R.id.demand_edit_header_et_desc);

        serviceView = (TextView) findView(R.id.project_service_id);
        addressView = (TextView) findView(R.id.project_address_id);
        endTimeView = (TextView) findView(R.id.dialog_edit_demand_tv_end_time);
        // The label starts with the default expiry, which is what gets sent if the picker is never
        // used.
        endTimeView.setText(formatDate(endCalendar.getTimeInMillis()));

        serviceView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        footerButton.setOnClickListener(this);
        setOnClickListener(R.id.dialog_edit_demand_layout_start_time);
    }

    @Override
    public View getTopView() {
        return inflate(R.layout.layout_publish_service_demand_header);
    }

    @Nullable
    @Override
    public int getContentFooterViewId() {
        return R.layout.layout_deman_edit_footer;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_demand_edit;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.project_service_id:
                // This picker's result is read as a list under "selected_list", while the area
                // picker's result is read as one Child under "selector_result".
                Intent intent = new Intent(this, SelectableListActivity.class)
                        .putExtra("data", GlConfig.getInstance().getServices())
                        .putExtra("mode", 1)
                        .putExtra("isShowRight", true)
                        .putExtra("title_id", R.string.demand_service_select);
                intent.putExtra("optType", 1);
                startActivityForResult(intent, SERVICE_REQUEST);
                break;
            case R.id.project_address_id:
                // The area list is passed as the config holds it and no selected flags are set
                // here.
                Intent intent2 = new Intent(this, SelectableListActivity.class)
                        .putExtra("data", GlConfig.getInstance().getAreas())
                        .putExtra("mode", 0)
                        .putExtra("title_id", R.string.local_country_select);
                intent2.putExtra("optType", 1);
                startActivityForResult(intent2, ADDRESS_REQUEST);
                break;

            //提交需求
            case R.id.btn_footer_tv:
                endTime = endTimeView.getText().toString();
                description = descEdit.getText().toString();
                // Services, description and area are required. The expiry always comes from the
                // label text, and images are optional.
                if (TextUtils.isEmpty(serviceIds)
                        || TextUtils.isEmpty(description)
                        || TextUtils.isEmpty(addressId)) {
                    ToastUtils.show(R.string.enter_content_null);
                    return;
                }
                // The refresh state starts before the upload and is ended by onSuccess when the
                // publish succeeds.
                refresh(0);
                final FormItem item = getItemByTag(4);
                final ArrayList list = (ArrayList) item.getObject(FormItemEx.Attr.data);
                // With no images the demand is published immediately with an empty pics string;
                // otherwise publishing waits for the uploader's ids.
                if (list == null || list.isEmpty()) {
                    submitDemand("");
                } else submitter.uploadList(list, new DataImageUploader.DataUploadCallback() {
                    @Override
                    public void onAllUploaded(String[] ids, String result) {
                        //ids为返回的图片id
                        String imgIds = join(ids);
                        submitDemand(imgIds);
                    }

                    @Override
                    public void onError(String error) {
                        // An upload failure goes through the publish error path, and no publish
                        // request is made.
                        PublishServiceDemandActivity.this.onError(PUBLISH_REQUEST, new NetException(error));
                    }
                });
                break;

            //时间
            case R.id.dialog_edit_demand_layout_start_time:
                final DateTimePickerDialog picker = new DateTimePickerDialog(this, endCalendar);
                picker.setCalendar(endCalendar);
                // Every dismissal is checked. A date before now only shows a toast, leaving
                // endCalendar and the label at their previous values.
                picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        long dateInMillis = picker.getCalendar().getTimeInMillis();
                        long now = System.currentTimeMillis();
                        if (now > dateInMillis) {
                            ToastUtils.show(R.string.end_time_error);
                            return;
                        }
                        // Adopting the picker's calendar object makes the next opening start from
                        // the accepted date.
                        endCalendar = picker.getCalendar();
                        endTimeView.setText(formatDate(picker.getCalendar().getTimeInMillis()));
                    }
                });
                // Only the date is shown in the picker because only yyyy-MM-dd is displayed and
                // sent.
                picker.setTimeVisible(false);
                picker.show();

                break;
        }
    }

    @Override
    protected void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request, resultCode, data);
        // Cancelled pickers and any other result codes change nothing.
        if (resultCode == RESULT_OK) {
            switch (request) {
                case SERVICE_REQUEST://需要服务

                    ArrayList<Child> resultList = (ArrayList<Child>) data.getSerializableExtra("selected_list");
                    // A missing or empty list keeps the previously chosen services.
                    if (resultList != null && !resultList.isEmpty()) {
                        int count = resultList.size();
                        String[] ids = new String[count];
                        String[] names = new String[count];
                        String idsResult = "";
                        String namesResult = "";
                        for (int i = 0; i < count; i++) {
                            Child child = resultList.get(i);
                            String id = child.getString(Child.ChildField.id);
                            String name = child.getString(Child.ChildField.name);
                            ids[i] = id;
                            names[i] = name;
                            // Each id gets a trailing comma that the substring below removes, so
                            // ids 4 and 8 give "4,8," and then "4,8".
                            idsResult += id + ",";
                            namesResult += name + ",";
                        }
                        idsResult = idsResult.substring(0, idsResult.length() - 1);
                        namesResult = namesResult.substring(0, namesResult.length() - 1);
                        serviceIds = idsResult;
                        serviceNames = namesResult;
                        serviceView.setText(serviceNames);
                    }
                    break;
                case ADDRESS_REQUEST://所在地区
                    // The area picker returns one Child; its id is sent and its name is shown.
                    Child child3 = (Child) data.getSerializableExtra("selector_result");
                    addressName = child3.getString(Child.ChildField.name);
                    addressId = child3.getString(Child.ChildField.id);
                    addressView.setText(addressName);
                    break;
            }
        }
    }
}
