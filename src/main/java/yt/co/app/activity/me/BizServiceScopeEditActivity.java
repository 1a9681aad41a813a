/*
 * Lets the user edit a profile's service types and save them. initForm shows the services already
 * chosen, parsed from the profile's service_type, above the configured categories allowed in
 * business registration. Removing a chosen entry calls deselectItem on the category row, and a
 * result from the category screen is synced back into the chosen list. Confirm submits the
 * selection as a comma string; on success the shared Profile gets the new service_type and a
 * derived p_service_type, event 10 is dispatched and the screen closes.
 */
package yt.co.app.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.base.BaseFormActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.events.Dispatcher;
import lib.ut.item.base.FormItem;
import lib.ut.item.service.ItemServiceEdit1st;
import lib.ut.item.service.ItemServiceEdit2nd;
import lib.ut.model.CuL2;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ys.autosize.AutoSize;
import lib.ys.form.FormItemBuilder;
import lib.ys.form.ValueObserver;
import lib.ys.util.ToastUtils;

import yt.co.app.R;

public class BizServiceScopeEditActivity extends BaseFormActivity {
    /**
     * 新的业务类型
     */
    private String serviceType="";
    /**
     * Filled in onTaskResult by appending prefixes to this value, so it relies on starting empty.
     */
    private String pServiceType="";
    private Profile profile;
    private ArrayList<Cu> categories;
    private ArrayList<CuL2> selectedItems;

    @Override
    protected void initForm() {
        int gap = AutoSize.resDimenToPx(R.dimen.gap_vertical);

        addFormItem(createFormItem(23)
                .nameRes(R.string.title_service_range));

        //选中服务列表
        selectedItems = new ArrayList<CuL2>();
        // This local hides the field. Ids split on commas are paired by index with the names
        // GlConfig returns; for example "101,2040" gives two selected entries with ids 101 and
        // 2040.
        String serviceType = profile.getString(Profile.ProfileProperty.service_type);
        if (!TextUtils.isEmpty(serviceType)) {
            String[] serviceTypes = serviceType.split(",");
            String[] serviceTypeName = GlConfig.getInstance().getServiceNames(serviceTypes);
            int i = 0;
            for (String id : serviceTypes) {
                CuL2 cul1 = new CuL2();
                cul1.put(CuL2.CuL2Field.id, id);
                cul1.put(CuL2.CuL2Field.name, serviceTypeName[i++]);
                cul1.put(CuL2.CuL2Field.selected, true);
                selectedItems.add(cul1);
            }
        }
        // The numbers passed to related are the ones this class later uses with getItemByTag and
        // getItemValue: 47 for this chosen list, 46 for the category list below.
        FormItemBuilder fb = createFormItem(61)
                .nameRes(R.string.title_service_range)
                .observer(new ValueObserver() {
                    @Override
                    public void onValueChanged(Object... observed) {
                        String item = (String) observed[0];
                        ((ItemServiceEdit1st) getItemByTag(46))
                                .deselectItem(item);
                    }
                }).related(47);
        if (!selectedItems.isEmpty()) {
            fb.data(selectedItems);
        }
        addFormItem(fb);
        addFormItem(createFormItem(10)
                .height(gap)
                .background(Color.WHITE));

        //服务类型列表
        categories = new ArrayList<>();
        // Only entries whose display_in_biz_register is 1 are offered; a clone of each goes into
        // categories.
        for (Object category : GlConfig.getInstance().getConfigList(GlConfig.ConfigKey.service)) {
            Cu ci = (Cu) category;
            if (ci.getInt(Cu.ConfigField.display_in_biz_register) != 1) {
                continue;
            }
            categories.add((Cu) ci.clone());
        }

        addFormItem(createFormItem(60)
                .nameRes(R.string.title_service_range)
                .data(categories)
                .data2(selectedItems)
                .related(46)
                .mode(3));
    }

    public void submitServiceType()
    {
        showLoading(0);
        // The value is kept in the field because onTaskResult stores and parses it once request 0
        // returns.
        serviceType = getItemValue(47);
        submitRegUrl(0, ApiRequests.addServiceType(serviceType));
    }
    @Override
    public void flushPendingItems() {
        super.flushPendingItems();

        setClickListener(R.id.btn_footer_tv);
        TextView tv = (TextView) getBottomContainer().findViewById(R.id.btn_footer_tv);
        tv.setText(R.string.confirm);
        resetScrollPosition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode,resultCode,data);

        // The request code is used as a form position: only an OK result whose
        // getItem(requestCode) is the category row gets its "data" extra copied into the chosen
        // list.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        FormItem ap = getItemByTag(46);
        if (getItem(requestCode).equals(ap)) {
            ((ItemServiceEdit2nd) getItemByTag(47))
                    .syncSelectedItems((List<CuL2>) data.getSerializableExtra("data"));
        }
    }

    @Override
    public Object parseResponse(int i, Response response) throws Exception {
        // Every request code is parsed the same way into an ApiListResult of CustomEVal.
        ApiListResult<CustomEVal> object;
        object = ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        return object;
    }
    @Override
    public View getBottomView() {
        return inflateLayout(R.layout.layout_btn_footer);
    }

    @Override
    public void setupTitleBar() {
        setBackClick();
        getTitleBar().setTitle(R.string.title_service_range);
    }
    @Override
    public void initState() {
        super.initState();
        // The profile comes from the "Profile" extra, or the shared instance when absent;
        // serviceType starts as the "sTypeStr" extra and is replaced on submit.
        profile = (Profile) getIntent().getSerializableExtra("Profile");
        if(profile == null){
            profile = Profile.getInstance();
        }
        serviceType = getIntent().getStringExtra("sTypeStr");
    }
    @Override
    public void onTaskResult(int requestCode, Object resultObj) {
        super.onTaskResult(requestCode, resultObj);
        hideLoading();
        ApiListResult response = (ApiListResult) resultObj;
        // A failed result only hides the loading indicator; no message is shown and the screen
        // stays open.
        if (response.isSuccess()) {

            Profile.getInstance().put(Profile.ProfileProperty.service_type, serviceType);

            if (TextUtils.isEmpty(this.serviceType)) {
                this.pServiceType = "";
            } else {
                // Each id is cut by length: 3 characters keep the first one, 4 keep the first two,
                // other lengths are dropped, and duplicates stay. Example: "101,102,2040,7"
                // becomes "1,1,20," and then "1,1,20" once the trailing comma is removed.
                String[] ts = this.serviceType.split(",");
                int length = ts.length;
                int i = 0;
                while (i < length) {
                    String item = ts[i];
                    if (item.length() == 3) {
                        this.pServiceType += item.substring(0, 1) + ",";
                    } else if (item.length() == 4) {
                        this.pServiceType += item.substring(0, 2) + ",";
                    }
                    i++;
                }
                if (this.pServiceType.endsWith(",")) {
                    this.pServiceType = this.pServiceType.substring(0, this.pServiceType.length() - 1);
                }
            }
            Profile.getInstance().put(Profile.ProfileProperty.p_service_type, this.pServiceType);
            // Event 10 with the shared profile is the id the verify-info screens handle by
            // recreating themselves.
            Dispatcher.getInstance().dispatch(10, Profile.getInstance());
            ToastUtils.show(R.string.edit_info_success);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_footer_tv:
                // Submission happens only when areAllItemsHidden() returns true; otherwise the tap
                // does nothing here.
                if (areAllItemsHidden()) {
                    submitServiceType();
                }
                break;
            default:
                break;
        }
    }
}
