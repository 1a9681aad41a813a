/*
 * Collects an investment demand (investment type, industry, one or more areas, amount with
 * currency, expiry date, description and optional images) and publishes it through
 * ApiRequests.addAttract. Each header label opens a picker activity from onClick. onActivityResult
 * stores the returned ids in fields such as investType, industryId, areaIds, amount and
 * currencyId, and writes the readable names into the matching labels. The expiry starts ten days
 * ahead and can be moved with a date-only picker. The footer button checks the required fields,
 * uploads any form images first and joins their ids into the pics argument, and onSuccess closes
 * the screen once the server reports success.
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
import java.util.List;

import lib.ut.activity.DemandAmountEditActivity;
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
import lib.ut.model.group.Group;
import lib.ys.autosize.AutoSize;
import lib.ys.form.FormItemEx;
import lib.ys.util.DateUtils;
import lib.ys.util.ToastUtils;

import org.json.JSONException;

import yt.co.app.R;
import yt.co.app.activity.me.UserInvestTypeEditActivity;

//资金需求
public class PublishInvestDemandActivity extends BaseFormActivity {

    /**
     * Request codes for the picker activities; onActivityResult tells the results apart only by
     * these values, so they must stay distinct.
     */
    private final static int INVEST_TYPE_REQUEST = 101;
    private final static int INDUSTRY_REQUEST = 102;
    private final static int AREA_REQUEST = 103;
    private final static int AMOUNT_REQUEST = 104;

    /**
     * Network request id of the publish call; onSuccess acts only on this id, and image upload
     * failures are reported under it as well.
     */
    private final static int PUBLISH_REQUEST = 2000;

    private TextView investTypeView, industryView, addressView, amountView,investmentInfoView;
    private TextView footerButton;
    private EditText descEdit;
    private TextView endTimeView;//有效期

    private String endTime;//有效期
    private String description;//描述
    private String industryId;//行业id
    private String investType = "";

    private String demandType;
    /**
     * Current expiry. initState moves it ten days ahead, and the picker dialog both starts from it
     * and replaces it when a valid date is accepted.
     */
    private Calendar endCalendar = Calendar.getInstance();
    /**
     * Comma-joined ids and names built from the area picker result; areaIds is sent to the server
     * and must be non-empty before publishing is allowed.
     */
    private String areaIds, areaNames;
    /**
     * candidateGroups is the area list handed to the picker with selected flags set.
     * selectedGroups holds the last chosen areas grouped by group id; it is created in
     * flushPendingItems and rebuilt on every area result.
     */
    private ArrayList<Group> candidateGroups;
    private ArrayList<Group> selectedGroups;

    /**
     * Amount text and currency returned by DemandAmountEditActivity; the submit check does not
     * require them, so they may still be null when the demand is sent.
     */
    private String amount;
    private String currencyId;
    private String currencyText;

    private int lastRequestCode = -1;
    private DataImageUploader submitter;

    private PublishDemand demand;

    @Override
    public Object parseResponse(int reqId, Response response) throws JSONException {
        Object demand = ResponseParser.parseObject(response.getMessage(), PublishDemand.class);
        return demand;
    }

    @Override
    public void initState() {
        super.initState();
        submitter = new DataImageUploader();
        // 1000 * 60 * 60 * 24 = 86,400,000 ms, one day, which fits in an int. Holding it in a long
        // makes 10 * days a long product, so the default expiry is now plus 864,000,000 ms.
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
        // A reply whose isSuccess is false is passed to onError with the server's error text, so
        // failed requests and rejected publishes take the same error path. Only a successful
        // publish stops the refresh state, shows the toast and closes the screen.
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

    /***
     * 使用参数提交描述和图片，然后发布
     */
    private void submitDemand(String pics) {

        //发布需求的接口
        executeRequest(PUBLISH_REQUEST, ApiRequests.addAttract("", investType, areaIds,"", amount,
                endTime, description, pics, currencyId, industryId, "",demandType));

    }


    /**
     * Joins values with commas, e.g. {"12", "15"} gives "12,15". An empty array gives "" and a
     * null array gives the text "null". The loop has no condition because it returns right after
     * appending the last index, which also keeps a comma off the end.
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

    /**
     * The same yyyy-MM-dd text is shown in the expiry label and later read back from it as the
     * value sent to the server.
     */
    private String formatDate(long time) {
        return DateUtils.formatDate(time, "yyyy-MM-dd");
    }

    @Override
    public void flushPendingItems() {
        super.flushPendingItems();
        // The area result handler calls clear() on this list, so this method must have run before
        // any area result arrives.
        selectedGroups = new ArrayList<>();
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



    @Override
    public void initViews() {
        super.initViews();
        footerButton = (TextView) findView(R.id.btn_footer_tv);
        descEdit = (EditText) findView(R.id.demand_edit_header_et_desc);
        investTypeView = (TextView) findView(R.id.project_invest_type_id);
        industryView = (TextView) findView(R.id.project_industry_id);
        addressView = (TextView) findView(R.id.project_address_id);
        amountView = (TextView) findView(R.id.project_amount_id);

        endTimeView = (TextView) findView(R.id.dialog_edit_demand_tv_end_time);
        // The label is filled from the default expiry right away, so submitting without opening
        // the picker sends the ten-day default.
        endTimeView.setText(formatDate(endCalendar.getTimeInMillis()));
        investmentInfoView = (TextView) findView(R.id.investment_information_tv);
        investTypeView.setOnClickListener(this);
        industryView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        amountView.setOnClickListener(this);
        footerButton.setOnClickListener(this);
        // The expiry row is registered by id, so its clicks reach the same onClick switch as the
        // header labels.
        setOnClickListener(R.id.dialog_edit_demand_layout_start_time);
    }

    @Override
    public View getTopView() {
        return inflate(R.layout.layout_publish_inv_demand_header);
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
    protected void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request, resultCode, data);
        // Any other result code, such as a cancelled picker, leaves every stored value unchanged.
        if (resultCode == RESULT_OK) {
            switch (request) {
                case INVEST_TYPE_REQUEST://投资方式
                    //获取数据
                    String investTypeName = data.getStringExtra("invest_type_name");
                    // investType is the value sent to the server and checked on submit; the name
                    // extra only feeds the label.
                    investType = data.getStringExtra("invest_type");
                    investTypeView.setText(investTypeName);
                    break;
                case INDUSTRY_REQUEST://期望行业
                    // The industry picker returns one Child. Its id goes into industryId and its
                    // name into the label.
                    Child child = (Child) data.getSerializableExtra("selector_result");
                    String name = child.getString(Child.ChildField.name);
                    industryId = child.getString(Child.ChildField.id);
                    industryView.setText(name);

                    break;
                case AREA_REQUEST://区域
                    // The area picker returns a flat list of the chosen Child items.
                    ArrayList<Child> resultList = (ArrayList<Child>) data.getSerializableExtra("selected_list");
                    // A missing or empty list leaves the previous areas and selectedGroups as they
                    // were.
                    if (resultList != null && !resultList.isEmpty()) {
                        int count = resultList.size();
                        String[] ids = new String[count];
                        String[] names = new String[count];
                        // selectedGroups is rebuilt from scratch so that it mirrors exactly this
                        // result; onClick later uses it to pre-tick the picker.
                        selectedGroups.clear();
                        String idsResult = "";
                        String namesResult = "";
                        for (int i = 0; i < count; i++) {
                            Child child1 = resultList.get(i);

                            List<Child> children = null;
                            Group group = null;
                            // Children that share a group_id are collected under one Group. For
                            // example, A (group 1), B (group 2) and C (group 1) give two groups:
                            // group 1 holds [A, C] and group 2 holds [B].
                            if (selectedGroups.size() > 0) {
                                for (Group group1 : selectedGroups) {
                                    if (group1.getInt(Group.GroupField.id) == child1.getInt(Child.ChildField.group_id)) {
                                        group = group1;
                                        children = group.getChildren();
                                        break;
                                    }
                                }
                            }
                            if (group == null) {
                                group = new Group();
                                selectedGroups.add(group);
                                children = new ArrayList<Child>();
                            }
                            children.add(child1);
                            // Writing the id and children on every pass leaves an existing group
                            // unchanged in effect and fills in a newly created one.
                            group.put(Group.GroupField.id, child1.getValue(Child.ChildField.group_id));
                            group.put(Group.GroupField.children, children);
                            String id = child1.getString(Child.ChildField.id);
                            String n = child1.getString(Child.ChildField.name);

                            ids[i] = id;
                            names[i] = n;
                            // Each id and name is followed by a comma, and the substring calls
                            // below drop the last one, so ids 3 and 5 become "3,5," and then
                            // "3,5". The list is non-empty here, so the string always has a comma
                            // to trim.
                            idsResult += id + ",";
                            namesResult += n + ",";
                        }
                        idsResult = idsResult.substring(0, idsResult.length() - 1);
                        namesResult = namesResult.substring(0, namesResult.length() - 1);
                        areaIds = idsResult;
                        areaNames = namesResult;
                        addressView.setText(areaNames);
                    }

                    break;
                case AMOUNT_REQUEST:
                    amount = data.getStringExtra("content");
                    currencyId = data.getStringExtra("currencyId");
                    currencyText = data.getStringExtra("currencyText");
                    // The label is replaced only when an amount came back; it shows the amount, a
                    // space, then the currency text.
                    if (!TextUtils.isEmpty(amount))
                        amountView.setText(amount + " " + currencyText);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.project_invest_type_id:
                Intent intent = new Intent(this, UserInvestTypeEditActivity.class);
                intent.putExtra("optType", 1);
                startActivityForResult(intent, INVEST_TYPE_REQUEST);
                break;
            case R.id.project_industry_id:
                Intent intent2 = new Intent(this, SelectableListActivity.class)
                        .putExtra("data", GlConfig.getInstance().getIndustries())
                        .putExtra("mode", 0)
                        .putExtra("title_id", R.string.select_industry);
                intent2.putExtra("optType", 1);
                startActivityForResult(intent2, INDUSTRY_REQUEST);
                break;
            case R.id.project_address_id:
                // Only the list is copied; the Group and Child objects inside are the same ones
                // the config holds, so the selected flags written below land on them too.
                candidateGroups = (ArrayList<Group>)GlConfig.getInstance().getAreas().clone();
                // With a previous selection, each candidate child is cleared first and then ticked
                // if its id matches any child in selectedGroups, so the picker opens showing the
                // current choice. On a first visit no flags are touched.
                if (selectedGroups != null && selectedGroups.size() > 0) {
                    for (Group city1 : candidateGroups) {
                        List<Child> childs = city1.getChildren();
                        if (childs == null)
                            continue;
                        for (Child child1 : childs) {
                            child1.put(Child.ChildField.selected, false);
                            for (Group city2 : selectedGroups) {
                                List<Child> childs2 = city2.getChildren();
                                if (childs2 == null) {
                                    continue;
                                }
                                for (Child child2 : childs2) {
                                    if (child2.getInt(Child.ChildField.id) == child1.getInt(Child.ChildField.id))
                                        child1.put(Child.ChildField.selected, true);
                                }
                            }
                        }
                    }
                }
                Intent intent3 = new Intent(this, SelectableListActivity.class)
                        .putExtra("data", candidateGroups)
                        .putExtra("mode", 1)
                        .putExtra("isShowRight", true)
                        .putExtra("title_id", R.string.target_area);
                intent3.putExtra("selectable_selected", selectedGroups);
                intent3.putExtra("optType", 1);
                startActivityForResult(intent3, AREA_REQUEST);
                break;
            case R.id.project_amount_id:
                Intent intent4 = new Intent(this, DemandAmountEditActivity.class);
                // The title is the two strings joined with no separator.
                intent4.putExtra("title", getString(R.string.me_setting) + getString(R.string.project_amount));
                startActivityForResult(intent4, AMOUNT_REQUEST);
                break;
            case R.id.btn_footer_tv:
                // The expiry is taken from the label text, so it is the last date accepted by the
                // picker or the default date.
                endTime = endTimeView.getText().toString();
                description = descEdit.getText().toString();
                // Amount, currency and images are optional; these four values are the only ones
                // the button requires.
                if (TextUtils.isEmpty(industryId)
                        || TextUtils.isEmpty(investType)
                        || TextUtils.isEmpty(description)
                        || TextUtils.isEmpty(areaIds)) {
                    ToastUtils.show(R.string.enter_content_null);
                    return;
                }
                // The refresh state starts before any upload, so it covers both the upload and the
                // publish; onSuccess ends it with stopRefresh when the publish succeeds.
                refresh(0);
                final FormItem item = getItemByTag(4);
                final ArrayList list = (ArrayList) item.getObject(FormItemEx.Attr.data);
                // Without images the demand is published at once with an empty pics string.
                // Otherwise the callback publishes only after the uploader reports ids for the
                // whole list.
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
                        // An upload failure is reported as a publish error, so the screen handles
                        // it like a failed request and nothing is sent.
                        PublishInvestDemandActivity.this.onError(PUBLISH_REQUEST, new NetException(error));
                    }
                });
                break;

            //有效期
            case R.id.dialog_edit_demand_layout_start_time:
                // The dialog is seeded with the current expiry, both through the constructor and
                // through setCalendar.
                final DateTimePickerDialog picker = new DateTimePickerDialog(this, endCalendar);
                picker.setCalendar(endCalendar);
                // The check runs on every dismissal. A date earlier than now shows a toast and
                // keeps the previous expiry and label.
                picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        long dateInMillis = picker.getCalendar().getTimeInMillis();
                        long now = System.currentTimeMillis();
                        if (now > dateInMillis) {
                            ToastUtils.show(R.string.end_time_error);
                            return;
                        }
                        // endCalendar takes the picker's own calendar object, so the next opening
                        // of the picker starts from the accepted date.
                        endCalendar = picker.getCalendar();
                        endTimeView.setText(formatDate(picker.getCalendar().getTimeInMillis()));
                    }
                });
                // Time fields are hidden because only the date is formatted and sent.
                picker.setTimeVisible(false);
                picker.show();
                break;

        }
    }

}
