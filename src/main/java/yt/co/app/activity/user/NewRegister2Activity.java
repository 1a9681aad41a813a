/*
 * Second registration step for a buyer-type account: the user picks an industry, province,
 * address, target countries, service types and tags, and can add a picture. Picker screens return
 * their choices through onActivityResult, which keeps IDs in fields and shows names or counts. The
 * submit button checks those fields in order. It then uploads any chosen picture before sending a
 * step-2 register request. A successful reply updates the shared Profile and opens the main
 * screen, while the skip button moves on without submitting.
 */
package yt.co.app.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.ContactUsActivity;
import lib.ut.activity.SelectableListActivity;
import lib.ut.activity.base.BaseFormActivity;
import lib.ut.adapter.TagCheckAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.prefs.UserPrefs;
import lib.ut.util.DataImageUploader;
import lib.ut.util.PicListHelper;
import lib.ut.model.Profile;
import lib.ut.model.TagEVal;
import lib.ut.model.config.CityConfig;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.model.group.Group;
import lib.ys.decor.LayoutDecor;
import lib.ys.ex.TitleBarEx;
import lib.ys.form.FormItemEx;
import lib.ys.util.ToastUtils;
import lib.ys.util.StringUtils;
import lib.ys.view.NoCacheGridView;
import lib.ys.model.ConfigBase;

import yt.co.app.R;
import yt.co.app.activity.NewMainActivity;
import yt.co.app.activity.me.CoServiceScopeEditActivity;

public class NewRegister2Activity extends BaseFormActivity {

    /**
     * Grid of tag checkboxes; its adapter's selected items become the tag ID list in
     * submitWithTags.
     */
    private NoCacheGridView tagGridView;
    private TagCheckAdapter tagAdapter;
    private TextView industryView; // 行业选择
    private TextView targetAreaView; // 目标市场选择
    private TextView serviceView;       // 业务方向
    private TextView provinceView;// 所在省
    private TextView companyNameView;       // 企业名称
    private EditText addressEdit;// 企业地址
    private TitleBarEx titleBar;
    /**
     * The ID fields below start null and are filled only by picker results (or, for address, by
     * the submit check); every one of them must be non-empty before a request is sent.
     */
    private String industryId;
    private String provinceId;
    private String address;
    private String countryIds;
    private String serviceTypeIds;
    /**
     * Reassigned from the adapter on every submit.
     */
    protected ArrayList<TagEVal> selectedTags;

    private static final int REQUEST_INDUSTRY = 102;
    private static final int REQUEST_TARGET_AREA = 103;
    private static final int REQUEST_PROVINCE = 104;
    private static final int REQUEST_SERVICE_TYPE = 105;

    /**
     * Country groups handed to the target-area picker, rebuilt from config each time it opens.
     */
    private ArrayList<Group> allGroups;
    /**
     * Countries the user last chose, grouped by group ID; it is fed back to the picker so earlier
     * choices show as checked.
     */
    private ArrayList<Group> selectedGroups;
    /**
     * Account type sent with the request as a string; 100 unless the starting intent supplies
     * "userType".
     */
    private int userType = 100;

    @Override
    protected View getBottomView() {
        return inflate(R.layout.layout_register_step_two_header);
    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        return ResponseParser.parseProfile(response.getMessage());
    }

    @Override
    public void handle(int requestCode, Object response) {
        // Request code 5 is treated as a signal to close this screen.
        if (requestCode == 5) {
            finish();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // Any reply that reports failure is passed to onError, so the error path reaches the
        // shared error handling instead of navigating.
        ApiListResult result = (ApiListResult) response;
        if (result.isSucceed()) {
            hideLoading();
            // Fields of the returned profile are merged into the shared Profile singleton before
            // the main screen opens.
            Profile.getInstance().updateFrom((Profile) result.getData());
            startActivity(NewMainActivity.class);
            // Clears the step-2 skip flag now that the step has been completed.
            UserPrefs.getInstance().put("KStepIgnore_2", false);
            finish();
        }else {
            onError(requestCode,new NetException(result.getError()));
        }
    }

    @Override
    protected void initForm() {
        // Tag 9 is the key submit uses with getItemByTag to read the chosen local picture paths.
        addFormItemAtEnd(createFormItem(74).text(R.string.avatar)
                .drawable(R.mipmap.ic_take_pic_def_new)
                .tag(9)
                .enable(true)
        );
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar = findView(R.id.profile_display_title_bar_light);
        companyNameView = findView(R.id.register_company_name);
        tagGridView = findView(R.id.tag_list_gv);
        industryView = findView(R.id.project_industry_id);
        targetAreaView = findView(R.id.project_address_id);
        serviceView = findView(R.id.project_service_id);
        provinceView = findView(R.id.project_province_id);
        addressEdit = findView(R.id.reg_company_address);
    }

    @Override
    public void initNavBar() {
        PicListHelper.setupTitleBar(getTitleBar(), this);
        findTextView(R.string.title_complete_info);
        getTitleBar().setAlpha(0);
    }

    @Override
    public View getTopView() {
        return inflate(R.layout.layout_reg_common_header);
    }

    @Override
    protected LayoutDecor.Placement getDecorPlacement() {
        return LayoutDecor.Placement.above;
    }

    @Override
    public void onSetup() {
        super.onSetup();
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        setBackgroundColor(-1);
        titleBar.setBackgroundAlpha(0);
        // title bar fades in over the first two bar heights of scrolling
        bindTitleBarAlpha(dpToPx(44.0F) * 2, getTitleBar(), 1);
        // 100 is also the value Register1Activity uses to route here, so it is the default when
        // the extra is missing.
        userType = getIntent().getIntExtra("userType", 100);
        companyNameView.setText(getIntent().getStringExtra("real_name"));
        setOnClickListener(R.id.edit_footer_skip_tv);
        setOnClickListener(R.id.aic_content_footer_tv);
        setOnClickListener(R.id.btn_footer_tv);
        setOnClickListener(R.id.reg_industry_type);
        setOnClickListener(R.id.reg_tv_btn_contact_us);
        setOnClickListener(R.id.reg_province_info);
        setOnClickListener(R.id.reg_country_info);
        setOnClickListener(R.id.reg_service_type);
        setOnClickListener(R.id.reg_next_tv_btn);
        selectedGroups = new ArrayList<>();
        tagAdapter = new TagCheckAdapter(this);
        // Tag choices come from the global config's register_tags list, not from a request.
        ArrayList tags = GlConfig.getInstance().getConfig(GlConfig.ConfigKey.register_tags);
        tagAdapter.setItems(tags);
        tagGridView.setAdapter(tagAdapter);
        tagAdapter.notifyDataSetChanged();
    }

    private void submitRegisterRequest(String totalPicUrl, String industryId, String provinceId,
                                       String address, String countryIds, String serviceTypeIds,
                                       String labelid, String stoss) {
        // Request code 0 marks this as the step-2 submit; the reply goes through parseResponse and
        // then onSuccess.
        sendRequest(0, ApiRequests.RegisterStepBuilder.create()
                .setRegUrl(totalPicUrl)
                .setCompanyUnder(industryId)
                .setCity(provinceId)
                .setAddr(address)
                .setLikeCountry(countryIds)
                .setLikeSev(serviceTypeIds)
                .setTags(labelid)
                .setUserType(stoss)
                .setStep(2)
                .build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers leave every field as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_INDUSTRY:
                    // A single-select picker returns one Child under "selector_result"; its id is
                    // kept for the request and its name is shown.
                    Child mSelectedCountise = (Child) data.getSerializableExtra("selector_result");
                    String industry = mSelectedCountise.getString(Child.ChildField.name);
                    industryId = mSelectedCountise.getString(Child.ChildField.id);
                    industryView.setText(industry);
                    break;
                case REQUEST_TARGET_AREA:
                    ArrayList<Child> countrySelected = (ArrayList<Child>) data.getSerializableExtra("selected_list");
                    // An empty or missing list keeps the previous countryIds and grouping, so
                    // clearing every country in the picker does not clear the stored choice.
                    if (countrySelected != null && !countrySelected.isEmpty()) {
                        int size = countrySelected.size();
                        String[] selectedCountryId = new String[size];
                        String[] selectedCountryName = new String[size];
                        // Regrouping starts from scratch on each result, so selectedGroups always
                        // mirrors the latest list.
                        selectedGroups.clear();
                        String countryIdJoin = "";
                        String countryNameJoin = "";
                        for (int i = 0; i < size; i++) {
                            Child child = countrySelected.get(i);
                            Group group = null;
                            // Linear search for an existing group with this child's group_id; for
                            // children with group IDs 1, 1, 2 this yields two groups, the first
                            // holding two children.
                            for (Group entry : selectedGroups) {
                                if (entry.getInt(Group.GroupField.id) == child.getInt(Child.ChildField.group_id)) {
                                    group = entry;
                                    break;
                                }
                            }
                            List<Child> children = null;
                            if (group == null) {
                                group = new Group();
                                selectedGroups.add(group);
                                children = new ArrayList<>();
                            } else {
                                children = group.getChildren();
                            }
                            children.add(child);
                            // Rewriting id and children on every pass is harmless for an existing
                            // group and fills in a new one.
                            group.put(Group.GroupField.id, child.getInt(Child.ChildField.group_id));
                            group.put(Group.GroupField.children, children);

                            String countryId = child.getString(Child.ChildField.id);
                            String countryName = child.getString(Child.ChildField.name);
                            selectedCountryId[i] = countryId;
                            selectedCountryName[i] = countryName;
                            countryIdJoin += countryId + ",";
                            countryNameJoin += countryName + ",";
                        }
                        // The loop always appends at least one "id," pair, so dropping the last
                        // character is safe; IDs 3 and 7 give "3,7," and then "3,7".
                        countryIds = countryIdJoin.substring(0, countryIdJoin.length() - 1);
                        // Only the number of chosen countries is shown, e.g. "2".
                        String changeAreaMarketName = "" + size;
                        targetAreaView.setText(changeAreaMarketName);
                    }
                    break;
                case REQUEST_PROVINCE:
                    Child children = (Child) data.getSerializableExtra("selector_result");
                    String province = children.getString(Child.ChildField.name);
                    provinceId = children.getString(Child.ChildField.id);
                    provinceView.setText(province);
                    break;
                case REQUEST_SERVICE_TYPE:
                    serviceTypeIds = data.getStringExtra("serviceTypeIds");
                    int mServiceTypeCount = 0;
                    if (!StringUtils.isEmpty(serviceTypeIds)) {
                        // A result of "4,9,12" counts as 3; an empty or null result shows 0.
                        mServiceTypeCount = serviceTypeIds.split(",").length;
                    }
                    serviceView.setText("" + mServiceTypeCount);
                    break;
            }
        }
    }

    private void openTargetAreaSelector() {
        // ArrayList.clone copies only the list, so the selected flags set below are written onto
        // the same Group and Child objects that GlConfig returns.
        allGroups = (ArrayList<Group>) GlConfig.getInstance().getCountryGroups().clone();
        //移除默认选中
        if (selectedGroups != null && selectedGroups.size() > 0) {
            for (Group group : allGroups) {
                List<Child> children = group.getChildren();
                if (children != null) {
                    for (Child child : children) {
                        child.put(Child.ChildField.selected, false);
                        for (Group group2 : selectedGroups) {
                            List<Child> children2 = group2.getChildren();
                            if (children2 != null) {
                                for (Child child2 : children2) {
                                    if (child2.getInt(Child.ChildField.id) == child.getInt(Child.ChildField.id)) {
                                        child.put(Child.ChildField.selected, true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        Intent intent = new Intent(NewRegister2Activity.this, SelectableListActivity.class)
                .putExtra("data", allGroups)
                .putExtra("mode", 1)
                .putExtra("isShowRight", true)
                .putExtra("title_id", R.string.target_area);
        // Previous choices also go across directly, alongside the flags set on the data.
        intent.putExtra("selectable_selected", selectedGroups);
        intent.putExtra("optType", 1);
        startActivityForResult(intent, REQUEST_TARGET_AREA);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Single-select mode 0; the reply arrives in onActivityResult under REQUEST_INDUSTRY.
        if (id == R.id.reg_industry_type) {//行业
            Intent intent = new Intent(NewRegister2Activity.this, SelectableListActivity.class);
            intent.putExtra("data", GlConfig.getInstance().getIndustries());
            intent.putExtra("mode", 0);
            intent.putExtra("startActivityForResult", REQUEST_INDUSTRY);
            intent.putExtra("title_id", R.string.industry_select);
            startActivityForResult(intent, REQUEST_INDUSTRY);
        } else if (id == R.id.reg_tv_btn_contact_us) {//联系我们
            startActivity(ContactUsActivity.class);
        } else if (id == R.id.reg_province_info) {//城市
            Intent intent = SelectableListActivity.createIntent(CityConfig.getInstance().getGroups(), 0, R.string.title_city_select);
            startActivityForResult(intent, REQUEST_PROVINCE);
        } else if (id == R.id.reg_country_info) {//国家
            openTargetAreaSelector();
        } else if (id == R.id.reg_service_type) {//业务类型
            // The current comma-separated service IDs are passed in so the editor can show them as
            // chosen.
            Intent countrySintent = new Intent(this, CoServiceScopeEditActivity.class);
            countrySintent.putExtra("editType", 1);
            countrySintent.putExtra("sTypeStr", serviceTypeIds);
            startActivityForResult(countrySintent, REQUEST_SERVICE_TYPE);
        } else if (id == R.id.aic_content_footer_tv) {
            startActivity(ContactUsActivity.class);
        } else if (id == R.id.edit_footer_skip_tv) {
            // Skipping goes to step 3 unless that step is also marked as ignored, in which case it
            // goes straight to the main screen; this screen itself stays open.
            if (!UserPrefs.getInstance().isIgnoreStep3()){
                startActivity(Register3Activity.class);
            }else {
                startActivity(NewMainActivity.class);
            }
            UserPrefs.getInstance().setIgnoreStep(2);
        } else {
            // Only the first missing field is reported, checked in this order: industry, province,
            // address, countries, service types.
            if (StringUtils.isEmpty(industryId)) {
                ToastUtils.show(R.string.empty_industry_content);
            } else if (StringUtils.isEmpty(provinceId)) {
                ToastUtils.show(R.string.empty_province_content);
            } else if (StringUtils.isEmpty(address = addressEdit.getText().toString())) {
                ToastUtils.show(R.string.empty_address_content);
            } else if (StringUtils.isEmpty(countryIds)) {
                ToastUtils.show(R.string.empty_country_content);
            } else if (StringUtils.isEmpty(serviceTypeIds)) {
                ToastUtils.show(R.string.empty_service_content);
            } else {
                // The loading indicator stays up until onSuccess or onError.
                showLoading(0);
                ArrayList<String> localPicPath = (ArrayList<String>) getItemByTag(9).getObject(FormItemEx.Attr.data);
                // With pictures chosen, the request waits for the upload; without any, an empty
                // picture URL is sent at once.
                if (localPicPath != null && localPicPath.size() > 0) {
                    bindMultiSelector(localPicPath, new DataImageUploader.DataUploadCallback() {
                        @Override
                        public void onError(String error) {
                            NewRegister2Activity.this.onError(0, new NetException(error));
                        }

                        @Override
                        public void onAllUploaded(String[] all, String first) {
                            // Only the first uploaded URL is sent, even when several were
                            // uploaded.
                            submitWithTags(all[0]);
                        }
                    });
                } else {
                    submitWithTags("");
                }
            }
        }
    }

    /**
     * Builds the comma-separated tag ID list (e.g. tags 5 and 8 give "5,8", none gives "") and
     * sends it with the fields gathered earlier.
     */
    public void submitWithTags(String medialibrary) {
        selectedTags = (ArrayList<TagEVal>) tagAdapter.getSelectedItems();
        String tagIds = "";
        if (selectedTags != null && selectedTags.size() > 0) {
            for (TagEVal tagEVal : selectedTags) {
                tagIds += (tagEVal.getInt(TagEVal.TagEValProperty.id) + ",");
            }
            tagIds = tagIds.substring(0, tagIds.length() - 1);
        }
        submitRegisterRequest(medialibrary, industryId, provinceId, address, countryIds, serviceTypeIds, tagIds, "" + userType);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_me;
    }
}
