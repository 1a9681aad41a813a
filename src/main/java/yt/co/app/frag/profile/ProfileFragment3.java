/*
 * Builds the signed-in user's profile tab. It picks a header layout by the cached user type, fills
 * it from the shared Profile singleton, and routes taps on its rows to the related screens. init
 * registers the fragment with EventHub and SignalNotifier and caches the singleton, its user type
 * and the language choice; onDestroy unregisters both. loadData, onSignal and event code 32 call
 * refreshProfile, which sends REQUEST_PROFILE. parseResponse turns the reply into a result that
 * onRequestSuccess merges into the singleton before calling refreshHeader. refreshHeader wires
 * shared links and dispatches to bindCompanyHeader, bindBusinessHeader or bindPreviewHeader by
 * user type, while onResume shows a one-time registration dialog and rebinds the header.
 */
package yt.co.app.frag.profile;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.SetupActivity;
import lib.ut.activity.UTArticleListActivity;
import lib.ut.activity.UTServiceOrderListActivity;
import lib.ut.activity.UTSubscribeSetActivity;
import lib.ut.activity.WebViewActivity;
import lib.ut.activity.demand.ServiceTypeInfoActivity;
import lib.ut.activity.me.MyOrderActivity;
import lib.ut.activity.me.NewMyProfileActivity;
import lib.ut.activity.me.UserCustomFieldListActivity;
import lib.ut.adapter.CustomEValPairAdapter;
import lib.ut.adapter.CustomEValAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.ActionDialog;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.events.EventHub;
import lib.ut.form.order.RefreshFormFragment;
import lib.ut.im.model.observer.SignalListener;
import lib.ut.im.model.observer.SignalNotifier;
import lib.ut.model.CustomEVal;
import lib.ut.model.Government;
import lib.ut.model.Park;
import lib.ut.model.Profile;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ut.model.config.cache.SubscribeConfig;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.FormatUtils;
import lib.ut.util.PageRouter;
import lib.ut.util.ProfileViews;
import lib.ut.view.CustomListView;
import lib.utsns.ui.contact.CntctsActivity;
import lib.utsns.ui.SNSMainActivity;
import lib.ys.layout.ResultCallbacks;
import lib.ys.model.ConfigBase;
import lib.ys.network.image.NetworkImageView;
import lib.ys.resource.ResourceUtil;
import lib.ys.util.view.ViewUtils;
import lib.ys.view.ExpandableTextView;

import app.net.error.HttpException;
import app.net.request.Response;

import yt.co.app.R;
import yt.co.app.activity.VideoConsultation.BookingExpertListActivity;
import yt.co.app.activity.VideoConsultation.BookingListActivity;
import yt.co.app.activity.VideoConsultation.BookingListTabActivity;
import yt.co.app.activity.demand.MyPublishDemandListActivity;
import yt.co.app.activity.demand.PublishDemandListActivity;
import yt.co.app.activity.me.BizServiceScopeEditActivity;
import yt.co.app.activity.me.BusinessVerifyInfoActivity;
import yt.co.app.activity.me.FeedbackActivity;
import yt.co.app.activity.me.NewBizBankCardAddActivity;
import yt.co.app.activity.me.NewBizBusinessInformationActivity;
import yt.co.app.activity.me.NewCoBankCardAddActivity;
import yt.co.app.activity.me.NewCoBusinessInformationActivity;
import yt.co.app.activity.me.NewGovBusinessInformationActivity;
import yt.co.app.activity.me.NewParkBusinessInformationActivity;
import yt.co.app.activity.me.ServiceHallActivity;

public class ProfileFragment3 extends RefreshFormFragment implements EventHub.Listener, SignalListener {
    /**
     * Tag for the user-profile request. refreshProfile sends it, and parseResponse and
     * onRequestSuccess match on it. Any other tag parses to null and passes through
     * onRequestSuccess with no effect, not even stopRefresh.
     */
    private static final int REQUEST_PROFILE = 1000;
    /**
     * Edit links found in the header by bindEmbassyHeader, bindGovernmentHeader and bindParkHeader
     * (the park binder skips serviceEditView). Those binders set the visibility of companyEditView
     * and customEditView and route their clicks to onClick, where profile_company_edit and
     * profile_custom_edit are handled.
     */
    private TextView companyEditView;
    private TextView customEditView;
    private TextView serviceEditView;
    /**
     * Assigned only when bindServiceTypes ends up with at least one row. The click listener set
     * there reads serviceTypeItems by row position.
     */
    private CustomListView serviceTypeList;
    /**
     * Only onResume writes this, and only to true: a paid level whose is_config is not 1 sets it.
     * Once set, the registration dialog gains a dismiss icon and its confirm button opens
     * UTSubscribeSetActivity. It is also the only condition under which user type 100 sees that
     * dialog.
     */
    boolean needsSubscribeSetup = false;
    /**
     * Flat rows for the service-type list: each parent type (status 0) followed by its matching
     * child types (status 1). bindServiceTypes clears and refills it. The item click listener
     * indexes it by the clicked position, so it must keep the order that was handed to the
     * adapter.
     */
    List<CustomEVal> serviceTypeItems = new ArrayList<>();

    /**
     * Opens the customer-service web page in WebViewActivity. ApiUrls builds the URL from the
     * singleton's uid, name and logo_url, all read when the row is tapped.
     */
    private void openCustomerService() {
        ConfigBase profile = Profile.getInstance();
        String uid = profile.getString(Profile.ProfileProperty.uid);
        String userName = profile.getString(Profile.ProfileProperty.name);
        String headImg = profile.getString(Profile.ProfileProperty.logo_url);

        Intent intent = WebViewActivity.buildIntent(getContext(), null, ApiUrls.getCustomerServiceUrl(uid, userName, headImg), "60");
        startActivity(intent);
    }

    /**
     * Routes the subscription entry by membership level and is_config. Any level of 1 or more
     * opens UTSubscribeSetActivity whatever is_config holds, because the first and third branches
     * together cover it. A level below 1 shows a dialog offering the membership page instead.
     * Example: level 2 with is_config 0 fails the first test and the level < 1 test, then matches
     * is_config <= 0 and opens the settings.
     */
    private void openSubscriptionSet() {
        ConfigBase profile = Profile.getInstance();
        int level = profile.getInt(Profile.ProfileProperty.level);
        int is_config = profile.getInt(Profile.ProfileProperty.is_config);

        if (level > 0 && is_config > 0) {
            openActivity(UTSubscribeSetActivity.class);
        } else if (level < 1) {
            // Free users get a confirm dialog built from the article tip strings. Its callback
            // leads to the membership purchase page.
            final ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
            confirmDialog.setMainText(R.string.str_subscribe_vip_tip);
            confirmDialog.setSubText(R.string.str_article_tip_ok);
            confirmDialog.setTitleResId(R.string.str_article_tip);
            // The callback never looks at results, so whatever result the dialog reports opens the
            // purchase page.
            confirmDialog.setResultCallback(new ResultCallbacks.OnResultCallback() {
                @Override
                public void onResult(Object... results) {
                    // The level in the query is read again from the singleton when the callback
                    // fires, not taken from the local level above. The page gets sharing enabled
                    // and a separate share URL with share=true.
                    Intent intent = WebViewActivity.buildIntent(getContext(), null, ApiUrls.getRootUrl() + "buyvip.html?user_level=" + Profile.getInstance().getInt(Profile.ProfileProperty.level), "60");
                    intent.putExtra("isCanShare", true);
                    intent.putExtra("share_url", ApiUrls.getRootUrl() + "buyvip.html?share=true");
                    startActivity(intent);
                }
            });
            confirmDialog.show();
        } else if (is_config <= 0) {
            openActivity(UTSubscribeSetActivity.class);
        }
    }

    /**
     * Fills the custom_user_info list from the profile's self_intro entries. A null or empty list
     * hides the list and both custom-field dividers. Otherwise a new CustomEValPairAdapter is set
     * on every call, so a rebind replaces the rows instead of appending to them. The non-empty
     * branch makes only the list visible and does not touch the dividers.
     */
    private void bindCustomFields(Profile profile) {
        // Looked up with findView in the fragment's own views, not in the header view the binders
        // receive.
        ListView list = (CustomListView) findView(R.id.custom_user_info);
        List<CustomEVal> items = profile.getList(Profile.ProfileProperty.self_intro);
        if (items == null || items.isEmpty()) {
            list.setVisibility(View.GONE);
            findView(R.id.custom_field_content_divider).setVisibility(View.GONE);
            findView(R.id.custom_field_content_divider2).setVisibility(View.GONE);
        } else {
            list.setVisibility(View.VISIBLE);
            CustomEValPairAdapter adapter = new CustomEValPairAdapter();
            adapter.setData(items);
            list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the two-level service-type list for the business header from two comma-separated id
     * strings. p_service_type holds parent ids and service_type holds child ids, and GlConfig
     * supplies the names. A one-character parent takes every three-character child that starts
     * with it; a two-character parent takes four-character children. Example: parents "1,23" and
     * children "101,2301,105,2" give rows 1, 101, 105, 23, 2301, while child "2" fits neither
     * length and is dropped.
     */
    private void bindServiceTypes(Profile profile, View view) {
        // Cleared first so that rebinding on each refresh does not duplicate rows.
        serviceTypeItems.clear();
        String type = profile.getString(Profile.ProfileProperty.p_service_type);
        // An empty or null parent string hides the list and skips everything else. The section
        // title is not touched in that case.
        if (TextUtils.isEmpty(type)) {
            view.findViewById(R.id.service_type_list).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.service_type_list).setVisibility(View.VISIBLE);
            String[] pTypeIds = type.split(",");
            // pTypeNames[i] and later sTypeNames[j] are read at the same index as their id arrays.
            // The name lookup is therefore relied on to return exactly one entry per id, in the
            // same order.
            String[] pTypeNames = GlConfig.getInstance().getServiceTypeNames(pTypeIds);

            String sType = profile.getString(Profile.ProfileProperty.service_type);
            // An empty service_type splits into a single empty id. Its length is 0, so it matches
            // no parent, and each parent then shows alone.
            String[] sTypeIds = sType.split(",");
            String[] sTypeNames = GlConfig.getInstance().getServiceTypeNames(sTypeIds);

            // For each parent the inner loop scans every child id. A child can appear under each
            // parent whose prefix and length fit, and children keep their order from service_type.
            int pCount = pTypeIds.length;
            for (int i = 0; i < pCount; i++) {
                String pTypeId = pTypeIds[i];
                String pTypeName = pTypeNames[i];
                CustomEVal entityPT = new CustomEVal();
                entityPT.put(CustomEVal.CustomEValField.id, pTypeId);
                entityPT.put(CustomEVal.CustomEValField.data, pTypeName);
                entityPT.put(CustomEVal.CustomEValField.status, 0);
                serviceTypeItems.add(entityPT);

                int sCount = sTypeIds.length;
                for (int j = 0; j < sCount; j++) {
                    String sTypeId = sTypeIds[j];
                    String sTypeName = sTypeNames[j];
                    // A parent id whose length is neither 1 nor 2 gets no child rows, though its
                    // own row is still added above.
                    if (pTypeId.length() == 1) {
                        if (sTypeId.length() == 3 && sTypeId.startsWith(pTypeId)) {
                            CustomEVal entityST = new CustomEVal();
                            entityST.put(CustomEVal.CustomEValField.id, sTypeId);
                            entityST.put(CustomEVal.CustomEValField.data, sTypeName);
                            entityST.put(CustomEVal.CustomEValField.status, 1);
                            serviceTypeItems.add(entityST);
                        }
                    } else if (pTypeId.length() == 2) {
                        if (sTypeId.length() == 4 && sTypeId.startsWith(pTypeId)) {
                            CustomEVal entityST = new CustomEVal();
                            entityST.put(CustomEVal.CustomEValField.id, sTypeId);
                            entityST.put(CustomEVal.CustomEValField.data, sTypeName);
                            entityST.put(CustomEVal.CustomEValField.status, 1);
                            serviceTypeItems.add(entityST);
                        }
                    }
                }
            }
            // The list can still be empty here. For example, p_service_type "," splits into no ids
            // at all, so no rows are added and the list is hidden again.
            if (serviceTypeItems.isEmpty()) {
                view.findViewById(R.id.service_type_list).setVisibility(View.GONE);
            } else {
                // The title is only ever made visible here; nothing in this method hides it.
                view.findViewById(R.id.company_service_type_title).setVisibility(View.VISIBLE);
                view.findViewById(R.id.service_type_list).setVisibility(View.VISIBLE);
                serviceTypeList = (CustomListView) view.findViewById(R.id.service_type_list);
                CustomEValAdapter adapter = new CustomEValAdapter();
                adapter.setData(serviceTypeItems);
                serviceTypeList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // A new listener is set on every bind. It reads serviceTypeItems at click time, so
                // it always sees the latest rebuilt list.
                serviceTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ConfigBase serviceType = serviceTypeItems.get(position);
                        // Only child rows (status 1) react; parent rows ignore taps. The detail
                        // screen receives the type id and name as strings, plus the uid and user
                        // type of the cached singleton.
                        if (serviceType.getInt(CustomEVal.CustomEValField.status) == 1) {

                            Intent intent = new Intent(getContext(), ServiceTypeInfoActivity.class);
                            intent.putExtra("service_type_id", "" + serviceType.getInt(CustomEVal.CustomEValField
                                    .id));
                            // ProfileFragment3.this.profile is the cached singleton field.
                            // bindBusinessHeader also passes that same field in as the profile
                            // argument.
                            intent.putExtra("uid", "" + ProfileFragment3.this.profile.getUid());
                            intent.putExtra("service_type_name", "" + serviceType.getString(CustomEVal.CustomEValField
                                    .data));
                            intent.putExtra("user_type", ProfileFragment3.this.profile.getUserType());
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    private static final int[] SECONDARY_ORDER_TYPES = new int[]{4, 3};
    /**
     * Passed as the order_types extra when my_order is tapped in the company and business headers.
     */
    private static final int[] ORDER_TYPES = new int[]{1, 3};
    /**
     * The Profile singleton cached in init. onRequestSuccess merges fresh server data into
     * Profile.getInstance() through updateFrom, and this field keeps the reference obtained in
     * init.
     */
    private Profile profile;

    /**
     * Binds the header from the cached profile as soon as views are set up, so stored data shows
     * before the request started by loadData returns. A profile without a user type is left
     * unbound. The fade distance passed is twice 44dp in pixels, for example 264 px at a screen
     * density of 3.
     */
    @Override
    public void setViews() {
        setEnabled(false);
        super.setViews();
        setTitleBarFade(dpToPx(44.0F) * 2, getTitleBar(), 1);
        if (profile != null && profile.hasUserType()) {
            refreshHeader(getHeaderView(), profile, false, ProfileFragment3.this);
        }
    }

    /**
     * Only REQUEST_PROFILE is parsed: the message goes to ResponseParser.parseProfile, and
     * onRequestSuccess later casts the result to ApiListResult<Profile>. Every other tag yields
     * null.
     */
    @Override
    public Object parseResponse(int request, Response response) throws Exception {
        switch (request) {
            case REQUEST_PROFILE:
                return ResponseParser.parseProfile(response.getMessage());
        }

        return null;
    }

    /**
     * Sets the tab title and a settings icon that opens SetupActivity. The title bar starts fully
     * transparent, and setViews sets up its fade.
     */
    @Override
    public void initNavBar() {
        setTitleText(R.string.main_tab_mine);
        getTitleBar().addRightIcon(R.drawable.title_setting_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SetupActivity.class);
            }
        });
        getTitleBar().setAlpha(0);
    }

    /**
     * Puts the verification drawable at the left of view, with no drawables on the other sides.
     * Only state 1 gives the verified icon; 0, 10 and every other value give the unverified one. A
     * null view is ignored.
     */
    public static void setVerifiedIcon(TextView view, int verified) {
        if (view == null)
            return;
        Drawable d;
        switch (verified) {
            case 0:
                d = ResourceUtil.getDrawable(R.drawable.me_ic_unverified);
                break;
            case 1:
                d = ResourceUtil.getDrawable(R.drawable.me_ic_verified);
                break;
            case 10:
                d = ResourceUtil.getDrawable(R.drawable.me_ic_unverified);
                break;
            default:
                d = ResourceUtil.getDrawable(R.drawable.me_ic_unverified);
                break;
        }

        // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to its
        // minimum width and height.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        view.setCompoundDrawables(d, null, null, null);
    }

    /**
     * Both notifier registrations are made here and removed in onDestroy. userType is read only
     * once, so createHeaderView, refreshHeader's dispatch, setFieldLabels and onClick keep this
     * value even after onRequestSuccess merges a newer profile. useNationalGuideline decides which
     * language of guideline text the government and embassy binders try first.
     */
    @Override
    public void init() {
        super.init();
        EventHub.getInstance().addListener(this);
        SignalNotifier.getInstance().addListener(this);
        profile = Profile.getInstance();
        userType = profile.getUserType();
        useNationalGuideline = ConfigPrefs.getInstance().isChineseLanguage();
    }

    @Override
    public void onChanged(EventHub.Channel2 event) {

    }

    /**
     * Codes 10, 11 and 14 only rebind the header from the singleton, with no network call. Code 32
     * reloads the profile from the server. Any other code is ignored.
     */
    @Override
    public void handle(int what, Object obj) {
        switch (what) {
            case 10:
            case 11:
            case 14:
                refreshHeader(getHeaderView(), Profile.getInstance(), false, ProfileFragment3.this);
                break;
            case 32:
                refreshProfile();
        }
    }

    /**
     * On success the returned profile is merged into the singleton before refreshHeader runs.
     * refreshHeader binds from Profile.getInstance() rather than from its profile argument, so
     * swapping these two calls would show stale data. A failed result goes to onRequestFailed
     * wrapped in an HttpException.
     */
    @Override
    public void onRequestSuccess(int request, Object result) {
        switch (request) {
            case REQUEST_PROFILE:
                // Unchecked cast; parseResponse produces this type for REQUEST_PROFILE.
                ApiListResult<Profile> profileResult = (ApiListResult<Profile>) result;
                if (profileResult.isSuccess()) {
                    Profile profile = profileResult.getData();
                    Profile.getInstance().updateFrom(profile);
                    refreshHeader(getHeaderView(), profile, false, ProfileFragment3.this);
                } else {
                    onRequestFailed(request, new HttpException(profileResult.getError()));
                }
                // Runs after both success and failure, so the refresh indicator stops either way
                // for this request.
                stopRefresh();
                break;
        }
    }

    /**
     * Every signal reloads the profile, whatever its code or payload.
     */
    @Override
    public void onSignal(int what, Object obj) {
        refreshProfile();
    }

    /**
     * Does nothing once the fragment is no longer added. The profile request is sent only for a
     * usable uid: an empty uid or "0" skips it. The subscription config is reloaded in both cases,
     * through a fresh SubscribeConfig each time.
     */
    public void refreshProfile() {
        if (isAdded()) {
            String uid = Profile.getInstance().getUid();
            if (!TextUtils.isEmpty(uid) && !"0".equals(uid))
                executeRequest(REQUEST_PROFILE, ApiRequests.getUser(uid));

            SubscribeConfig subConfig = new SubscribeConfig();
            subConfig.loadConfig();
        }
    }

    @Override
    public void loadData() {
        refreshProfile();
    }

    /** The page adds no form items, so no order unit can be selected. */
    @Override
    protected void initFormItems() {
    }

    @Override
    protected void onRelatedSelected(int unitId) {
    }

    /**
     * Hides the order section and its dividers. Every header binder here calls this first.
     */
    public void hideOrderEntries() {
        goneView(findView(R.id.user_order_layout));
        goneView(findView(R.id.user_order_divider));
        goneView(findView(R.id.order_divider));
        goneView(findView(R.id.my_trade));
        goneView(findView(R.id.my_order));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Unregisters before super.onDestroy(), matching the two registrations made in init, so
     * neither notifier keeps delivering to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        EventHub.getInstance().removeListener(this);
        SignalNotifier.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * On every resume with a typed profile, rebinds the header and reloads the subscription
     * config. The first time only, guarded by the first_show_state value in ConfigPrefs, it may
     * show a registration dialog. The flag is stored before any check, so this block never runs
     * again even when nothing was shown. Example: user type 100, level 2, is_config 0, state 1
     * sets both flags, picks vip_reg_success_2, adds a dismiss icon, shows the dialog, and confirm
     * opens subscription settings.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (profile != null && profile.hasUserType()) {
            if (!ConfigPrefs.getInstance().getBoolean("first_show_state")) {//First check
                ConfigPrefs.getInstance().putValue("first_show_state", true);
                // Default texts, used when the user type matches no branch below. The user-type
                // texts are assigned after the setup check, so they win: a type-500 user with
                // pending setup sees gov_reg_success, not vip_reg_success_2.
                int vip_head = R.string.vip_reg_success;
                boolean is_config = false;
                int level = profile.getInt(Profile.ProfileProperty.level);
                // Unlike openSubscriptionSet, which tests is_config > 0, this treats every value
                // other than 1 as not configured.
                if (level > 0 && profile.getInt(Profile.ProfileProperty.is_config) != 1) {//Need configured
                    is_config = true;
                    vip_head = R.string.vip_reg_success_2;
                    needsSubscribeSetup = true;
                }
                // The dialog is built when state is 0 or setup is pending. Its texts and whether
                // it is shown then depend on user type.
                if (profile.getInt(Profile.ProfileProperty.state) == 0 || is_config) {//Show
                    final ActionDialog actionDialog = new ActionDialog(getContext());
                    int title = R.string.vip_reg_title;
                    // This local copy is read from the profile again and hides the field of the
                    // same name within this block.
                    int userType = profile.getUserType();
                    if (userType == 200) {
                        vip_head = R.string.store_reg_success;
                        title = R.string.store_reg_title;
                    } else if (userType == 500 || userType == 700) {
                        vip_head = R.string.gov_reg_success;
                        title = R.string.gov_reg_title;
                    } else if (userType == 600) {
                        vip_head = R.string.park_reg_success;
                        title = R.string.park_reg_title;
                    }
                    // The dismiss icon appears only while subscription setup is pending, and
                    // tapping it just dismisses the dialog.
                    if (needsSubscribeSetup) {
                        actionDialog.findView(R.id.ic_reg_success_dismiss).setVisibility(View.VISIBLE);
                        actionDialog.findView(R.id.ic_reg_success_dismiss).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                actionDialog.dismiss();
                            }
                        });
                    }
                    // The main line shows the success text and the sub line shows the title
                    // resource chosen above.
                    actionDialog.setMainText(vip_head);
                    actionDialog.setSubText(title);
                    actionDialog.setOption1Text(R.string.confirm);

                    actionDialog.setResultCallback(new ResultCallbacks.OnResultCallback() {
                        @Override
                        public void onResult(Object... results) {
                            // results[0] is the pressed button. Only button 1 acts, and only while
                            // setup is pending.
                            int button = (Integer) results[0];
                            switch (button) {
                                case 1:
                                    if (needsSubscribeSetup)
                                        openActivity(UTSubscribeSetActivity.class);
                                    break;
                            }
                        }
                    });

                    // Type 100 sees the dialog only when setup is pending, type 200 never sees it,
                    // and every other type sees it once the state-or-setup test above has passed.
                    if (userType == 100) {
                        if (needsSubscribeSetup)
                        actionDialog.show();
                    } else if (userType != 200) {
                        actionDialog.show();
                    }

                }
            }
            // Runs on every resume of a typed profile, not just the first.
            refreshHeader(getHeaderView(), profile, false, ProfileFragment3.this);

            SubscribeConfig subConfig = new SubscribeConfig();
            subConfig.loadConfig();
        }
    }

    /**
     * User type cached in init. The code branches on the values 100, 200, 500, 600 and 700.
     */
    int userType;

    /**
     * Central click router for ids registered through bindClick and for views given this fragment
     * as their listener. super.onClick runs first, and ids with no case here fall through without
     * action.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the same membership page and share URL as the dialog in openSubscriptionSet,
            // with the current level in the query.
            case R.id.rl_member_benefits:
                //VIP benefits
                Intent intent_b = WebViewActivity.buildIntent(
                        getContext(), null,
                        ApiUrls.getRootUrl() + "buyvip.html?user_level=" + Profile.getInstance().getInt(Profile.ProfileProperty.level), "60");
                intent_b.putExtra("isCanShare", true);
                intent_b.putExtra("share_url", ApiUrls.getRootUrl() + "buyvip.html?share=true");
                startActivity(intent_b);

                break;
            case R.id.rl_account_management:
                //Account Management
                Intent intent_m = new Intent(getContext(), NewMyProfileActivity.class);
                intent_m.putExtra("isReg", false);
                startActivity(intent_m);
                break;
            case R.id.rl_subscription_set:
                //Subscription Set
                openSubscriptionSet();
                break;
            case R.id.rl_relationship_manage:
                //Relationship manage
                CntctsActivity.start(getActivity(), "");
                break;
            case R.id.rl_timeline:
                SNSMainActivity.start(getActivity());
                break;
            case R.id.rl_article_manage:
                //Article Manage
                Intent intent_a = new Intent(getContext(), UTArticleListActivity.class);
                intent_a.putExtra("uid", profile.getUid());
                intent_a.putExtra("from", 1);
                startActivity(intent_a);
                break;
            case R.id.rl_service_order:
                //Service Order
                openActivity(UTServiceOrderListActivity.class);
                break;
            // Picks the booking screen from the cached userType. Type 100 with isExpert "1" gets
            // BookingListTabActivity, other type-100 users get BookingListActivity, and every
            // other type gets BookingExpertListActivity.
            case R.id.rl_video_booking:
                //VIDEO
                Intent nIntent = null;
                if (userType == 100) {
                    if ("1".equals(profile.getString(Profile.ProfileProperty.isExpert))) {
                        nIntent = new Intent(getContext(), BookingListTabActivity.class);
                    } else {
                        nIntent = new Intent(getContext(), BookingListActivity.class);
                    }
                } else {
                    nIntent = new Intent(getContext(), BookingExpertListActivity.class);
                }
                startActivity(nIntent);
                break;
            case R.id.rl_card_activate:
                PageRouter.openCardActivation();
                break;
            case R.id.rl_feedback:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.tv_service_agreement:
                PageRouter.openServiceAgreement(0);
                break;
            case R.id.tv_private_agreement:
                PageRouter.openPrivacyAgreement();
                break;
            case R.id.publish_my_verify:
                openActivity(BusinessVerifyInfoActivity.class);
                break;
            // refreshHeader also sets a direct listener on this view that opens the same screen
            // with the same uid extra.
            case R.id.publish_my_info:
                //My demands
                Intent intent = new Intent(getContext(), MyPublishDemandListActivity.class);
                intent.putExtra("uid", profile.getUid());
                startActivity(intent);
                break;
            // Only types 100 and 200 have a bank-card screen; for any other type the tap does
            // nothing.
            case R.id.publish_my_bank:
                int type = userType;
                if (type == 100) {
                    openActivity(NewCoBankCardAddActivity.class);
                } else if (type == 200) {
                    openActivity(NewBizBankCardAddActivity.class);
                }
                break;
            case R.id.publish_my_customer_service:
                // 在线客服
                openCustomerService();
                break;
            // The header background and the account-management row both open the same profile
            // screen with isReg false.
            case R.id.profile_header_layout_with_bg:
                Intent intent1 = new Intent(getContext(), NewMyProfileActivity.class);
                intent1.putExtra("isReg", false);
                startActivity(intent1);
                break;
            // Both header counters, and the relationship row, open the contacts screen with an
            // empty argument.
            case R.id.profile_header_layout_scan2:
                CntctsActivity.start(getActivity(), "");
                break;
            case R.id.profile_header_layout_desc2:
                CntctsActivity.start(getActivity(), "");
                break;
            // Picks the information editor by cached userType, and only 100 and 200 add a userType
            // extra. A type outside 100, 200, 500, 600 and 700 keeps the initial
            // NewCoBusinessInformationActivity intent without that extra.
            case R.id.profile_company_edit:
                Intent intent2 = new Intent(getContext(), NewCoBusinessInformationActivity.class);
                type = userType;
                if (type == 100) {
                    intent2 = new Intent(getContext(), NewCoBusinessInformationActivity.class);
                    intent2.putExtra("userType", 100);
                } else if (type == 200) {
                    intent2 = new Intent(getContext(), NewBizBusinessInformationActivity.class);
                    intent2.putExtra("userType", 200);
                } else if (type == 500 || type == 700) {
                    intent2 = new Intent(getContext(), NewGovBusinessInformationActivity.class);
                } else if (type == 600) {
                    intent2 = new Intent(getContext(), NewParkBusinessInformationActivity.class);
                }
                startActivity(intent2);
                break;
            // Passes the raw service_type id string and the whole cached profile object to the
            // scope editor.
            case R.id.profile_service_edit:
                Intent intent3 = new Intent(getContext(), BizServiceScopeEditActivity.class);
                intent3.putExtra("sTypeStr", profile.getString(Profile.ProfileProperty.service_type));
                intent3.putExtra("mProfile", profile);
                startActivity(intent3);
                break;
            case R.id.user_company_edit_layout:
                Intent intent4 = new Intent(getContext(), NewCoBusinessInformationActivity.class);
                // Like profile_company_edit, types 500 and 700 both map to the government screen.
                type = userType;
                if (type == 100) {
                    intent4 = new Intent(getContext(), NewCoBusinessInformationActivity.class);
                    intent4.putExtra("userType", 100);
                } else if (type == 200) {
                    intent4 = new Intent(getContext(), NewBizBusinessInformationActivity.class);
                    intent4.putExtra("userType", 200);
                } else if (type == 500 || type == 700) {
                    intent4 = new Intent(getContext(), NewGovBusinessInformationActivity.class);
                } else if (type == 600) {
                    intent4 = new Intent(getContext(), NewParkBusinessInformationActivity.class);
                }
                startActivity(intent4);
                break;
            case R.id.profile_custom_edit:
                startActivity(new Intent(getContext(), UserCustomFieldListActivity.class));
                break;

        }
    }

    /**
     * Set in init from ConfigPrefs.isChineseLanguage(). When true, the government and embassy
     * binders prefer national_guideline and national_web_url and fall back to the _en fields; when
     * false the order is reversed.
     */
    private boolean useNationalGuideline;

    /**
     * Writes label texts into whichever of these views exist, since setLabelText and
     * setTextResource skip null views. Shared labels are set first and the type branch then
     * overwrites some of them, so order matters. For type 600, company_info_tv first gets
     * corporate_info without a colon and then park_info with the colon suffix. The three level_tv
     * views always end with interested_countries, whatever the type.
     */
    public void setFieldLabels() {
        setLabelText(findView(R.id.company_type_tv), R.string.company_type);
        setLabelText(findView(R.id.profile_user_addr_tip), R.string.corporate_address);
        setLabelText(findView(R.id.interested_country_tv), R.string.interested_countries);
        setLabelText(findView(R.id.company_belong_trade_tv), R.string.industry);
        setLabelText(findView(R.id.interested_service_tv), R.string.interested_services);
        setLabelText(findView(R.id.company_intro_tv), R.string.corporate_profile);

        // setTextResource writes headings without the colon that setLabelText appends.
        setTextResource(findView(R.id.custom_field_info), R.string.custom_field_info);

        setTextResource(findView(R.id.company_info_tv), R.string.corporate_info);
        setLabelText(findView(R.id.company_site_tv), R.string.official_website);
        // Branches on the cached userType field, not on the profile given to the binder that
        // called this.
        int type = userType;
        if (type == 100) {
            setLabelText(findView(R.id.company_business_demand_tv), R.string.company_business_demand_tv);
            setLabelText(findView(R.id.company_country_tv), R.string.local_country);
        } else if (type == 200) {
            setLabelText(findView(R.id.company_belong_trade_tv), R.string.service_area);
        } else if (type == 500 || type == 700) {
            setLabelText(findView(R.id.company_info_tv), R.string.government_info);
            setLabelText(findView(R.id.company_intro_tv), R.string.governmental_functions);
            setLabelText(findView(R.id.company_belong_trade_tv), R.string.scope_of_jurisdiction);
            setLabelText(findView(R.id.company_type_tv), R.string.ministries_and_commissions);
            setLabelText(findView(R.id.profile_user_addr_tip), R.string.gov_address);
            setLabelText(findView(R.id.company_business_demand_tv), R.string.investment_policy);
            setTextResource(findView(R.id.gov_info_tv), R.string.government_info);
            setLabelText(findView(R.id.country_info_tv), R.string.country_info_tip);
            setLabelText(findView(R.id.zb_country_addr_tv), R.string.zb_company_address);
            setLabelText(findView(R.id.zb_country_tv), R.string.zb_company_country);
        } else if (type == 600) {
            setLabelText(findView(R.id.company_info_tv), R.string.park_info);
            setLabelText(findView(R.id.company_type_tv), R.string.park_type);
            setLabelText(findView(R.id.company_belong_trade_tv), R.string.service_direction);
            setTextResource(findView(R.id.park_info_title), R.string.park_introduction);
            setLabelText(findView(R.id.park_info_tv_1), R.string.park_introduction);
            setLabelText(findView(R.id.park_info_tv_2), R.string.park_advantage);
            setLabelText(findView(R.id.park_info_tv_3), R.string.business_cost);
            setLabelText(findView(R.id.park_info_tv_4), R.string.investment_policy);
            setLabelText(findView(R.id.profile_user_addr_tip), R.string.park_address);
        }
        setLabelText(findView(R.id.level_tv), R.string.interested_countries);
        setLabelText(findView(R.id.level_tv2), R.string.interested_countries);
        setLabelText(findView(R.id.level_tv21), R.string.interested_countries);
    }

    /**
     * Sets a string resource on b when b is present. b must be a TextView, or the cast throws.
     */
    public void setTextResource(View b, int resId) {
        if (b != null) {
            ((TextView) b).setText(getString(resId));
        }
    }

    /**
     * Binds a header from the profile's ds_detail Government object. The company edit link is
     * hidden and the custom edit link shown; past the lookup, the body matches
     * bindGovernmentHeader step for step. If ds_detail is null it returns right after wiring the
     * edit links, leaving the rest of the header, the custom fields and the labels unbound.
     */
    public void bindEmbassyHeader(final View b, Profile profile, boolean other, View.OnClickListener refreshListener) {
        hideOrderEntries();
        // All three edit views must exist in b; the casts and visibility calls below have no null
        // check.
        companyEditView = (TextView) b.findViewById(R.id.profile_company_edit);
        customEditView = (TextView) b.findViewById(R.id.profile_custom_edit);
        serviceEditView = (TextView) b.findViewById(R.id.profile_service_edit);
        companyEditView.setVisibility(View.GONE);
        customEditView.setVisibility(View.VISIBLE);
        companyEditView.setOnClickListener(this);
        customEditView.setOnClickListener(this);
        Government gov = (Government) profile.getObject(Profile.ProfileProperty.ds_detail);
        if (gov == null) {
            return;
        }

        NetworkImageView logoView = (NetworkImageView) b.findViewById(R.id.profile_header_iv_avatar);
        ProfileViews.loadImageWithPlaceholder(logoView, gov.getString(Government.GovernmentFields.logo_url), R.mipmap.ic_gov_logo);

        // The badge comes from the Government object's own state, drawn through
        // ProfileViews.setStateDrawable rather than setVerifiedIcon.
        int verifyState = gov.getInt(Government.GovernmentFields.state);
        TextView verifyStateTextView = (TextView) b.findViewById(R.id.profile_header_tv_check_state);
        ProfileViews.setStateDrawable(verifyStateTextView, verifyState);

        TextView nameView = (TextView) b.findViewById(R.id.profile_header_tv_name);
        nameView.setText(FormatUtils.getGovernmentDisplayName(gov));


        // Attention and fans counts show "0" when the stored string is null or empty.
        String attentCount = profile.getString(Profile.ProfileProperty.attention);
        if (TextUtils.isEmpty(attentCount)) {
            attentCount = "0";
        }
        TextView attentView = (TextView) b.findViewById(R.id.profile_attention);
        attentView.setText(attentCount);

        // Tapping either count goes through onClick to the contacts screen.
        b.findViewById(R.id.profile_header_layout_scan2).setOnClickListener(this);
        b.findViewById(R.id.profile_header_layout_desc2).setOnClickListener(this);

        String fansCount = profile.getString(Profile.ProfileProperty.fans);
        if (TextUtils.isEmpty(fansCount)) {
            fansCount = "0";
        }
        TextView fansView = (TextView) b.findViewById(R.id.profile_fans);
        fansView.setText(fansCount);

        // Every detail below follows one rule: an empty value hides both the value view and its
        // label view, and a non-empty value shows both. A rebind with new data can therefore
        // reveal rows hidden earlier.
        TextView companyTypeView = (TextView) b.findViewById(R.id.company_type);
        String ministries = gov.getString(Government.GovernmentFields.ministries);
        if (TextUtils.isEmpty(ministries)) {
            companyTypeView.setVisibility(View.GONE);
            b.findViewById(R.id.company_type_layout).setVisibility(View.GONE);
        } else {
            companyTypeView.setVisibility(View.VISIBLE);
            b.findViewById(R.id.company_type_layout).setVisibility(View.VISIBLE);
            companyTypeView.setText(ministries);
        }

        // Any exception from the country lookup is swallowed, so the fields after it are still
        // bound. The two country views then keep whatever visibility and text they had.
        try {
            String countryId = gov.getString(Government.GovernmentFields.country_id);
            if (TextUtils.isEmpty(countryId)) {
                b.findViewById(R.id.company_country_id_tv).setVisibility(View.GONE);
                b.findViewById(R.id.company_country_id).setVisibility(View.GONE);
            } else {
                b.findViewById(R.id.company_country_id_tv).setVisibility(View.VISIBLE);
                b.findViewById(R.id.company_country_id).setVisibility(View.VISIBLE);
                String countryName = GlConfig.getInstance().getCountryName(countryId);
                TextView countryName2 = (TextView) b.findViewById(R.id.company_country_id);
                countryName2.setText(countryName);
            }
        } catch (Exception e) {

        }

        TextView addrView = (TextView) b.findViewById(R.id.profile_user_addr_name);
        String addr = gov.getString(Government.GovernmentFields.address);
        if (TextUtils.isEmpty(addr)) {
            addrView.setVisibility(View.GONE);
            b.findViewById(R.id.profile_user_addr_tip).setVisibility(View.GONE);
        } else {
            addrView.setVisibility(View.VISIBLE);
            b.findViewById(R.id.profile_user_addr_tip).setVisibility(View.VISIBLE);
            addrView.setText(addr);
        }

        // Bound only when the inflated header has this view. The country name is looked up before
        // the empty check, and an empty id hides the view and its label.
        TextView zbCountryNameView = (TextView) b.findViewById(R.id.zb_country_name) ;
        if (null != zbCountryNameView) {
            String countryId = gov.getString(Government.GovernmentFields.zb_country_id);
            String countryName = GlConfig.getInstance().getCountryName(countryId);
            if (TextUtils.isEmpty(countryId)) {
                zbCountryNameView.setVisibility(View.GONE);
                b.findViewById(R.id.zb_country_tv).setVisibility(View.GONE);
            } else {
                zbCountryNameView.setVisibility(View.VISIBLE);
                b.findViewById(R.id.zb_country_tv).setVisibility(View.VISIBLE);
                zbCountryNameView.setText(countryName);
            }
        }

        String zbAddr = gov.getString(Government.GovernmentFields.zb_address);
        TextView zbAddrView = (TextView) b.findViewById(R.id.zb_country_addr_name);
        if (TextUtils.isEmpty(zbAddr)) {
            zbAddrView.setVisibility(View.GONE);
            b.findViewById(R.id.zb_country_addr_tv).setVisibility(View.GONE);
        } else {
            zbAddrView.setVisibility(View.VISIBLE);
            b.findViewById(R.id.zb_country_addr_tv).setVisibility(View.VISIBLE);
            zbAddrView.setText(zbAddr);
        }

        TextView trade = (TextView) b.findViewById(R.id.company_belong_trade);
        String tr = gov.getString(Government.GovernmentFields.jurisdiction);
        if (TextUtils.isEmpty(tr)) {
            trade.setVisibility(View.GONE);
            b.findViewById(R.id.company_belong_trade_tv).setVisibility(View.GONE);
        } else {
            trade.setVisibility(View.VISIBLE);
            b.findViewById(R.id.company_belong_trade_tv).setVisibility(View.VISIBLE);
            trade.setText(tr);
        }

        ExpandableTextView intro = (ExpandableTextView) b.findViewById(R.id.company_intro);
        String in = gov.getString(Government.GovernmentFields.gov_function);
        if (TextUtils.isEmpty(in)) {
            intro.setVisibility(View.GONE);
            b.findViewById(R.id.company_intro_tv).setVisibility(View.GONE);
        } else {
            intro.setVisibility(View.VISIBLE);
            b.findViewById(R.id.company_intro_tv).setVisibility(View.VISIBLE);
            intro.setText(in);
        }

        // After the next layout pass, the background image takes the measured height of
        // profile_header_layout_with_bg and is shown. The listener removes itself on its first
        // call, so each bind adds one listener that fires once. removeOnGlobalLayoutListener needs
        // API 16, hence the @TargetApi(16).
        final ImageView bgView = (ImageView) b.findViewById(R.id.profile_header_iv_bg);
        if (b.getViewTreeObserver().isAlive()) {
            b.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(16)
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams params = bgView.getLayoutParams();
                    params.height = b.findViewById(R.id.profile_header_layout_with_bg).getHeight();
                    bgView.setLayoutParams(params);
                    ViewUtils.show(bgView);
                    b.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            });
        }

        // The website comes from the profile, not from the Government object. When present it is
        // underlined and opens in WebViewActivity; when empty, the link and its label are hidden.
        TextView siteView = (TextView) b.findViewById(R.id.company_site);
        if (siteView != null) {
            final String url = profile.getString(Profile.ProfileProperty.website);
            if (TextUtils.isEmpty(url)) {
                siteView.setVisibility(View.GONE);
                b.findViewById(R.id.company_site_tv).setVisibility(View.GONE);
            } else {
                siteView.setVisibility(View.VISIBLE);
                b.findViewById(R.id.company_site_tv).setVisibility(View.VISIBLE);
                siteView.setText(url);
                siteView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                siteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = WebViewActivity.buildIntent(getContext(), null,
                                url, "60");
                        startActivity(intent);
                    }
                });
            }
        }

        // Chooses the guideline text and its link with a language fallback; text and link fall
        // back separately, so they can end up in different languages. Example: on a non-Chinese
        // setting with national_guideline_en empty and national_guideline set, national_guideline
        // is shown. The link comes from national_web_url_en when that is non-empty, else
        // national_web_url.
        String infoContentStr;
        String url = "";
        String infoContentStr2;
        if (useNationalGuideline) {
            infoContentStr = gov.getString(Government.GovernmentFields.national_guideline);
            url = gov.getString(Government.GovernmentFields.national_web_url);
            if (TextUtils.isEmpty(infoContentStr)) {
                infoContentStr = gov.getString(Government.GovernmentFields.national_guideline_en);
            }
            if (TextUtils.isEmpty(url)) {
                url = gov.getString(Government.GovernmentFields.national_web_url_en);
            }
        } else {
            infoContentStr = gov.getString(Government.GovernmentFields.national_guideline_en);
            if (TextUtils.isEmpty(infoContentStr)) {
                infoContentStr = gov.getString(Government.GovernmentFields.national_guideline);
            }

            infoContentStr2 = gov.getString(Government.GovernmentFields.national_web_url_en);
            if (TextUtils.isEmpty(infoContentStr2)) {
                infoContentStr2 = gov.getString(Government.GovernmentFields.national_web_url);
            }
            url = infoContentStr2;
        }

        // The section's visibility depends only on the text. When it is shown, the more link opens
        // finalUrl, a final copy for the listener, which may still be empty.
        if (TextUtils.isEmpty(infoContentStr)) {
            b.findViewById(R.id.country_info_layout).setVisibility(View.GONE);
        } else {
            b.findViewById(R.id.country_info_layout).setVisibility(View.VISIBLE);
            ((TextView) b.findViewById(R.id.country_info)).setText(infoContentStr);
            final String finalUrl = url;
            ((TextView) b.findViewById(R.id.country_info_more)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = WebViewActivity.buildIntent(getContext(), null, finalUrl, "60");
                    startActivity(intent);
                }
            });
        }


        // Bound only when this view exists. An empty attract_investment hides the demand block
        // together with its divider.
        ExpandableTextView expandableTextView = (ExpandableTextView) b.findViewById(R.id.company_business_demand);
        if (expandableTextView != null) {
            String business_demand = gov.getString(Government.GovernmentFields.attract_investment);
            if (TextUtils.isEmpty(business_demand)) {
                b.findViewById(R.id.company_business_demand_layout).setVisibility(View.GONE);
                b.findViewById(R.id.divider_company_intro).setVisibility(View.GONE);
            } else {
                b.findViewById(R.id.company_business_demand_layout).setVisibility(View.VISIBLE);
                b.findViewById(R.id.divider_company_intro).setVisibility(View.VISIBLE);
                expandableTextView.setText(business_demand);
            }
        }
        // Custom fields and labels are bound last, after every field above. setFieldLabels reads
        // the cached userType.
        bindCustomFields(profile);
        setFieldLabels();

    }

    /**
     * Chooses the header layout from the cached userType: 100 and 200 each get their own layout,
     * and 500, 600 and 700 share one. Any other type returns null, and refreshHeader returns at
     * once when handed a null header.
     */
    @Override
    public View createHeaderView() {
        int type = userType;
        if (type == 100) {
            return inflateView(R.layout.layout_profile_me_co_new);
        } else if (type == 200) {
            return inflateView(R.layout.layout_profile_me_biz_new);
        } else if (type == 500
                || type == 600
                || type == 700) {
            return inflateView(R.layout.layout_profile_me_other_new);
        } else {
            return null;
        }
    }

    /**
     * Same binding as bindEmbassyHeader, but from government_detail and with the company edit link
     * visible. A null government_detail returns right after the edit links are wired.
     */
    public void bindGovernmentHeader(final View b, Profile profile, boolean other, View.OnClickListener refreshListener) {
        hideOrderEntries();
        companyEditView = (TextView) b.findViewById(R.id.profile_company_edit);
        customEditView = (TextView) b.findViewById(R.id.profile_custom_edit);
        serviceEditView = (TextView) b.findViewById(R.id.profile_service_edit);
        companyEditView.setVisibility(View.VISIBLE);
        customEditView.setVisibility(View.VISIBLE);
        companyEditView.setOnClickListener(this);
        customEditView.setOnClickListener(this);
        Government gov = (Government) profile.getObject(Profile.ProfileProperty.government_detail);
        if (gov == null) {
            return;
        }

        NetworkImageView logoView = (NetworkImageView) b.findViewById(R.id.profile_header_iv_avatar);
        ProfileViews.loadImageWithPlaceholder(logoView, gov.getString(Government.GovernmentFields.logo_url), R.mipmap.ic_gov_logo);

        int verifyState = gov.getInt(Government.GovernmentFields.state);
        TextView verifyStateTextView = (TextView) b.findViewById(R.id.profile_header_tv_check_state);
        ProfileViews.setStateDrawable(verifyStateTextView, verifyState);

        TextView nameView = (TextView) b.findViewById(R.id.profile_header_tv_name);
        nameView.setText(FormatUtils.getGovernmentDisplayName(gov));

        String attentCount = profile.getString(Profile.ProfileProperty.attention);
        if (TextUtils.isEmpty(attentCount)) {
            attentCount = "0";
        }
        TextView attentView = (TextView) b.findViewById(R.id.profile_attention);
        attentView.setText(attentCount);

        b.findViewById(R.id.profile_header_layout_scan2).setOnClickListener(this);
        b.findViewById(R.id.profile_header_layout_desc2).setOnClickListener(this);

        String fansCount = profile.getString(Profile.ProfileProperty.fans);
        if (TextUtils.isEmpty(fansCount)) {
            fansCount = "0";
        }
        TextView fansView = (TextView) b.findViewById(R.id.profile_fans);
        fansView.setText(fansCount);

        TextView companyTypeView = (TextView) b.findViewById(R.id.company_type);
        String ministries = gov.getString(Government.GovernmentFields.ministries);
        if (TextUtils.isEmpty(ministries)) {
            companyTypeView.setVisibility(View.GONE);
            b.findViewById(R.id.company_type_layout).setVisibility(View.GONE);
        } else {
            companyTypeView.setVisibility(View.VISIBLE);
            b.findViewById(R.id.company_type_layout).setVisibility(View.VISIBLE);
            companyTypeView.setText(ministries);
        }

        try {
            String countryId = gov.getString(Government.GovernmentFields.country_id);
            if (TextUtils.isEmpty(countryId)) {
                b.findViewById(R.id.company_country_id_tv).setVisibility(View.GONE);
                b.findViewById(R.id.company_country_id).setVisibility(View.GONE);
            } else {
                b.findViewById(R.id.company_country_id_tv).setVisibility(View.VISIBLE);
                b.findViewById(R.id.company_country_id).setVisibility(View.VISIBLE);
                String countryName = GlConfig.getInstance().getCountryName(countryId);
                TextView countryName2 = (TextView) b.findViewById(R.id.company_country_id);
                countryName2.setText(countryName);
            }
        } catch (Exception e) {

        }

        TextView addrView = (TextView) b.findViewById(R.id.profile_user_addr_name);
        String addr = gov.getString(Government.GovernmentFields.address);
        if (TextUtils.isEmpty(addr)) {
            addrView.setVisibility(View.GONE);
            b.findViewById(R.id.profile_user_addr_tip).setVisibility(View.GONE);
        } else {
            addrView.setVisibility(View.VISIBLE);
            b.findViewById(R.id.profile_user_addr_tip).setVisibility(View.VISIBLE);
            addrView.setText(addr);
        }

        TextView zbCountryNameView = (TextView) b.findViewById(R.id.zb_country_name) ;
        if (null != zbCountryNameView) {
            String countryId = gov.getString(Government.GovernmentFields.zb_country_id);
            String countryName = GlConfig.getInstance().getCountryName(countryId);
            if (TextUtils.isEmpty(countryId)) {
                zbCountryNameView.setVisibility(View.GONE);
                b.findViewById(R.id.zb_country_tv).setVisibility(View.GONE);
            } else {
                zbCountryNameView.setVisibility(View.VISIBLE);
                b.findViewById(R.id.zb_country_tv).setVisibility(View.VISIBLE);
                zbCountryNameView.setText(countryName);
            }
        }

        String zbAddr = gov.getString(Government.GovernmentFields.zb_address);
        TextView zbAddrView = (TextView) b.findViewById(R.id.zb_country_addr_name);
        if (TextUtils.isEmpty(zbAddr)) {
            zbAddrView.setVisibility(View.GONE);
            b.findViewById(R.id.zb_country_addr_tv).setVisibility(View.GONE);
        } else {
            zbAddrView.setVisibility(View.VISIBLE);
            b.findViewById(R.id.zb_country_addr_tv).setVisibility(View.VISIBLE);
            zbAddrView.setText(zbAddr);
        }

        TextView trade = (TextView) b.findViewById(R.id.company_belong_trade);
        String tr = gov.getString(Government.GovernmentFields.jurisdiction);
        if (TextUtils.isEmpty(tr)) {
            trade.setVisibility(View.GONE);
            b.findViewById(R.id.company_belong_trade_tv).setVisibility(View.GONE);
        } else {
            trade.setVisibility(View.VISIBLE);
            b.findViewById(R.id.company_belong_trade_tv).setVisibility(View.VISIBLE);
            trade.setText(tr);
        }

        ExpandableTextView intro = (ExpandableTextView) b.findViewById(R.id.company_intro);
        String in = gov.getString(Government.GovernmentFields.gov_function);
        if (TextUtils.isEmpty(in)) {
            intro.setVisibility(View.GONE);
            b.findViewById(R.id.company_intro_tv).setVisibility(View.GONE);
        } else {
            intro.setVisibility(View.VISIBLE);
            b.findViewById(R.id.company_intro_tv).setVisibility(View.VISIBLE);
            intro.setText(in);
        }

        final ImageView bgView = (ImageView) b.findViewById(R.id.profile_header_iv_bg);
        if (b.getViewTreeObserver().isAlive()) {
            b.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(16)
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams params = bgView.getLayoutParams();
                    params.height = b.findViewById(R.id.profile_header_layout_with_bg).getHeight();
                    bgView.setLayoutParams(params);
                    ViewUtils.show(bgView);
                    b.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            });
        }

        TextView siteView = (TextView) b.findViewById(R.id.company_site);
        if (siteView != null) {
            final String url = profile.getString(Profile.ProfileProperty.website);
            if (TextUtils.isEmpty(url)) {
                siteView.setVisibility(View.GONE);
                b.findViewById(R.id.company_site_tv).setVisibility(View.GONE);
            } else {
                siteView.setVisibility(View.VISIBLE);
                b.findViewById(R.id.company_site_tv).setVisibility(View.VISIBLE);
                siteView.setText(url);
                siteView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                siteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = WebViewActivity.buildIntent(getContext(), null,
                                url, "60");
                        startActivity(intent);
                    }
                });
            }
        }

        String infoContentStr;
        String url = "";
        String infoContentStr2;
        if (useNationalGuideline) {
            infoContentStr = gov.getString(Government.GovernmentFields.national_guideline);
            url = gov.getString(Government.GovernmentFields.national_web_url);
            if (TextUtils.isEmpty(infoContentStr)) {
                infoContentStr = gov.getString(Government.GovernmentFields.national_guideline_en);
            }
            if (TextUtils.isEmpty(url)) {
                url = gov.getString(Government.GovernmentFields.national_web_url_en);
            }
        } else {
            infoContentStr = gov.getString(Government.GovernmentFields.national_guideline_en);
            if (TextUtils.isEmpty(infoContentStr)) {
                infoContentStr = gov.getString(Government.GovernmentFields.national_guideline);
            }

            infoContentStr2 = gov.getString(Government.GovernmentFields.national_web_url_en);
            if (TextUtils.isEmpty(infoContentStr2)) {
                infoContentStr2 = gov.getString(Government.GovernmentFields.national_web_url);
            }
            url = infoContentStr2;
        }

        if (TextUtils.isEmpty(infoContentStr)) {
            b.findViewById(R.id.country_info_layout).setVisibility(View.GONE);
        } else {
            b.findViewById(R.id.country_info_layout).setVisibility(View.VISIBLE);
            ((TextView) b.findViewById(R.id.country_info)).setText(infoContentStr);
            final String finalUrl = url;
            ((TextView) b.findViewById(R.id.country_info_more)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = WebViewActivity.buildIntent(getContext(), null, finalUrl, "60");
                    startActivity(intent);
                }
            });
        }


        ExpandableTextView expandableTextView = (ExpandableTextView) b.findViewById(R.id.company_business_demand);
        if (expandableTextView != null) {
            String business_demand = gov.getString(Government.GovernmentFields.attract_investment);
            if (TextUtils.isEmpty(business_demand)) {
                b.findViewById(R.id.company_business_demand_layout).setVisibility(View.GONE);
                b.findViewById(R.id.divider_company_intro).setVisibility(View.GONE);
            } else {
                b.findViewById(R.id.company_business_demand_layout).setVisibility(View.VISIBLE);
                b.findViewById(R.id.divider_company_intro).setVisibility(View.VISIBLE);
                expandableTextView.setText(business_demand);
            }
        }
        bindCustomFields(profile);
        setFieldLabels();

    }

    /**
     * Binds the header for user type 100. Each id passed to bindClick has a case in onClick. After
     * that it sizes the header background once laid out, picks the membership badge from level,
     * wires the order links, and fills in avatar, name, role line and counts.
     */
    public void bindCompanyHeader(View b, Profile profile, boolean other, View.OnClickListener refreshListener) {
        hideOrderEntries();
        //Card activate
        bindClick(R.id.rl_card_activate);
        //Enter Personal Information
        bindClick(R.id.user_company_edit_layout);
        //Account Management
        bindClick(R.id.rl_account_management);
        //Subscription Set
        bindClick(R.id.rl_subscription_set);
        //Verify
        bindClick(R.id.publish_my_verify);
        //Publish demand
        bindClick(R.id.publish_my_info);
        //Payment method
        bindClick(R.id.publish_my_bank);
        //Customer Service
        bindClick(R.id.publish_my_customer_service);
        //Article Management
        bindClick(R.id.rl_article_manage);
        //Membership Benefits
        bindClick(R.id.rl_member_benefits);
        //Service Order
        bindClick(R.id.rl_service_order);
        //Enter Personal Information
        bindClick(R.id.profile_header_layout_with_bg);
        //Feedback
        bindClick(R.id.rl_feedback);
        //Video
        bindClick(R.id.rl_video_booking);

        // Same one-shot layout listener as in the other binders; the background height follows
        // profile_header_layout_with_bg.
        final ImageView bgView = (ImageView) b.findViewById(R.id.profile_header_iv_bg);
        if (b.getViewTreeObserver().isAlive()) {
            b.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(16)
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams params = bgView.getLayoutParams();
                    params.height = b.findViewById(R.id.profile_header_layout_with_bg).getHeight();
                    bgView.setLayoutParams(params);
                    ViewUtils.show(bgView);
                    b.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            });
        }

        // Level below 1 shows the free badge and hides the expiry line. Levels 1 to 3 show their
        // badge and vip_end_time formatted into str_order_date_limit. Example: level 4 matches no
        // branch, so the badge and texts keep their previous content while the row below is still
        // shown.
        int level = profile.getInt(Profile.ProfileProperty.level);
        // These three views are looked up in the fragment with findView, not in b.
        ImageView userLevel = (ImageView) findView(R.id.profile_header_user_level_ic);
        TextView userLevelName = (TextView) findView(R.id.profile_header_user_level_name);
        TextView userEndTime = (TextView) findView(R.id.vip_end_date_tv);

        if (level < 1) {
            userLevel.setBackgroundResource(R.drawable.ic_vip_level_free);
            userLevelName.setText(R.string.str_vip_free);
            userEndTime.setVisibility(View.GONE);
        } else if (level == 1) {
            userLevel.setBackgroundResource(R.drawable.ic_vip_level_one);
            userLevelName.setText(R.string.str_vip_one);
            userEndTime.setVisibility(View.VISIBLE);
            userEndTime.setText(getString(R.string.str_order_date_limit, profile.getString(Profile.ProfileProperty.vip_end_time)));
        } else if (level == 2) {
            userLevel.setBackgroundResource(R.drawable.ic_vip_level_two);
            userLevelName.setText(R.string.str_vip_two);
            userEndTime.setVisibility(View.VISIBLE);
            userEndTime.setText(getString(R.string.str_order_date_limit, profile.getString(Profile.ProfileProperty.vip_end_time)));
        } else if (level == 3) {
            userLevel.setBackgroundResource(R.drawable.ic_vip_level_three);
            userLevelName.setText(R.string.str_vip_three);
            userEndTime.setVisibility(View.VISIBLE);
            userEndTime.setText(getString(R.string.str_order_date_limit, profile.getString(Profile.ProfileProperty.vip_end_time)));
        }
        // The level row is shown for every level, including values that no branch matched.
        showView(findView(R.id.profile_header_user_level_rl));
        // Opens MyOrderActivity on its first page, limited to the types in ORDER_TYPES.
        findView(R.id.my_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyOrderActivity.class);
                intent.putExtra("vp_item", 0);
                intent.putExtra("order_types", ORDER_TYPES);
                startActivity(intent);
            }
        });
        findView(R.id.my_trade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ServiceHallActivity.class);
                startActivity(intent);
            }
        });

        NetworkImageView logoView = (NetworkImageView) b.findViewById(R.id.profile_header_iv_avatar);
        // The avatar here comes from header_url, while the other binders use logo_url.
        ProfileViews.loadAvatar(logoView, profile.getString(Profile.ProfileProperty.header_url));

        TextView nameView = (TextView) b.findViewById(R.id.profile_header_tv_name);
        nameView.setText(profile.getString(Profile.ProfileProperty.user_name));

        TextView roleView = (TextView) findView(R.id.profile_header_tv_role);
        // The role line is the corporate_name label, a full-width colon and the profile display
        // name. For example, a label "Company" gives "Company：" followed by the name.
        String display = getString(R.string.corporate_name) + "：" + FormatUtils.getProfileDisplayName(profile);
        roleView.setText(display);

        String attentCount = profile.getString(Profile.ProfileProperty.attention);
        if (TextUtils.isEmpty(attentCount)) {
            attentCount = "0";
        }
        TextView attentView = (TextView) b.findViewById(R.id.profile_attention);
        attentView.setText(attentCount);

        b.findViewById(R.id.profile_header_layout_scan2).setOnClickListener(this);
        b.findViewById(R.id.profile_header_layout_desc2).setOnClickListener(this);

        String fansCount = profile.getString(Profile.ProfileProperty.fans);
        if (TextUtils.isEmpty(fansCount)) {
            fansCount = "0";
        }
        TextView fansView = (TextView) b.findViewById(R.id.profile_fans);
        fansView.setText(fansCount);

    }

    /**
     * Binds the header for user types 500, 600 and 700, which refreshHeader routes here. It wires
     * the same entries as bindBusinessHeader plus relationship management, and shows video booking
     * only for experts. It also sets the role and warning text by type and takes the display name
     * from the matching detail object.
     */
    public void bindPreviewHeader(View b, Profile profile, boolean other, View.OnClickListener refreshListener) {
        hideOrderEntries();

        bindClick(R.id.profile_service_edit);
        bindClick(R.id.user_company_edit_layout);
        //Verify
        bindClick(R.id.publish_my_verify);
        //Publish demand
        bindClick(R.id.publish_my_info);
        //Payment method
        bindClick(R.id.publish_my_bank);
        //Customer Service
        bindClick(R.id.publish_my_customer_service);
        //Article Management
        bindClick(R.id.rl_article_manage);
        //Service Order
        bindClick(R.id.rl_service_order);
        //Enter Personal Information
        bindClick(R.id.profile_header_layout_with_bg);
        //Feedback
        bindClick(R.id.rl_feedback);

        // Video booking is shown and clickable only when isExpert is the string "1"; otherwise the
        // row is hidden.
        String product_member_ids = profile.getString(Profile.ProfileProperty.isExpert);
        if ("1".equals(product_member_ids)) {
            showView(findView(R.id.rl_video_booking));
            bindClick(R.id.rl_video_booking);
        } else {
            goneView(findView(R.id.rl_video_booking));
        }

        bindClick(R.id.rl_relationship_manage);

        TextView roleView = (TextView) findView(R.id.profile_header_tv_role);
        TextView warnView = (TextView) findView(R.id.warn_info_tv);
        // Role and warning use the argument's type, and any other type leaves both texts
        // unchanged. The warning formats str_warn_info with the same role string.
        if (profile.getUserType() == 700) {
            roleView.setText(R.string.preview_embassy);
            warnView.setText(getString(R.string.str_warn_info, getString(R.string.preview_embassy)));
        } else if (profile.getUserType() == 600) {
            roleView.setText(R.string.preview_park);
            warnView.setText(getString(R.string.str_warn_info, getString(R.string.preview_park)));
        } else if (profile.getUserType() == 500) {
            roleView.setText(R.string.preview_gov);
            warnView.setText(getString(R.string.str_warn_info, getString(R.string.preview_gov)));
        }
        final ImageView bgView = (ImageView) b.findViewById(R.id.profile_header_iv_bg);
        if (b.getViewTreeObserver().isAlive()) {
            b.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(16)
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams params = bgView.getLayoutParams();
                    params.height = b.findViewById(R.id.profile_header_layout_with_bg).getHeight();
                    bgView.setLayoutParams(params);
                    ViewUtils.show(bgView);
                    b.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            });
        }

        NetworkImageView logoView = (NetworkImageView) b.findViewById(R.id.profile_header_iv_avatar);
        ProfileViews.loadAvatar(logoView, profile.getString(Profile.ProfileProperty.logo_url));

        TextView nameView = (TextView) b.findViewById(R.id.profile_header_tv_name);
        // The name branch uses the cached userType and cached singleton instead of the argument.
        // Types 500 and 700 read different Government objects, 600 reads the Park, and other types
        // fall back to the profile display name.
        if (userType == 500) {
            Government government = (Government) this.profile.getObject(Profile.ProfileProperty.government_detail);
            nameView.setText(FormatUtils.getGovernmentDisplayName(government));
        } else if (userType == 600) {
            Park park_data = (Park) this.profile.getObject(Profile.ProfileProperty.park_detail);
            nameView.setText(FormatUtils.getParkDisplayName(park_data));
        } else if (userType == 700) {
            Government government = (Government) this.profile.getObject(Profile.ProfileProperty.ds_detail);
            nameView.setText(FormatUtils.getGovernmentDisplayName(government));
        } else {
            nameView.setText(FormatUtils.getProfileDisplayName(profile));
        }

        String attentCount = profile.getString(Profile.ProfileProperty.attention);
        if (TextUtils.isEmpty(attentCount)) {
            attentCount = "0";
        }
        TextView attentView = (TextView) b.findViewById(R.id.profile_attention);
        attentView.setText(attentCount);

        b.findViewById(R.id.profile_header_layout_scan2).setOnClickListener(this);
        b.findViewById(R.id.profile_header_layout_desc2).setOnClickListener(this);

        String fansCount = profile.getString(Profile.ProfileProperty.fans);
        if (TextUtils.isEmpty(fansCount)) {
            fansCount = "0";
        }
        TextView fansView = (TextView) b.findViewById(R.id.profile_fans);
        fansView.setText(fansCount);

    }

    /**
     * Binds a park header from park_detail; a null park_detail returns right after the edit links
     * are wired. The rest fills logo, state, name, counts and website, then type, service
     * directions and address, which also decide the intro divider. After that come four info
     * sections, each hidden together with its heading when empty, the detail and member-list
     * links, the company count, and finally custom fields and labels.
     */
    public void bindParkHeader(final View b, Profile profile, boolean other, View.OnClickListener refreshListener) {
        hideOrderEntries();
        companyEditView = (TextView) b.findViewById(R.id.profile_company_edit);
        customEditView = (TextView) b.findViewById(R.id.profile_custom_edit);
        companyEditView.setVisibility(View.VISIBLE);
        customEditView.setVisibility(View.VISIBLE);
        companyEditView.setOnClickListener(this);
        customEditView.setOnClickListener(this);

        Park park = null;
        NetworkImageView logoView = (NetworkImageView) b.findViewById(R.id.profile_header_iv_avatar);
        try {
            park = (Park) profile.getObject(Profile.ProfileProperty.park_detail);
            if (park == null) return;
        } catch (Exception e) {
        }
        // Falls back to the ic_park_logo placeholder when the park has no usable logo URL.
        ProfileViews.loadImageWithPlaceholder(logoView, park.getString(Park.ParkProperty.logo_url), R.mipmap.ic_park_logo);

        int verifyState = park.getInt(Park.ParkProperty.state);
        TextView verifyStateTextView = (TextView) b.findViewById(R.id.profile_header_tv_check_state);
        ProfileViews.setStateDrawable(verifyStateTextView, verifyState);

        TextView nameView = (TextView) b.findViewById(R.id.profile_header_tv_name);
        nameView.setText(FormatUtils.getParkDisplayName(park));


        String attentCount = profile.getString(Profile.ProfileProperty.attention);
        if (TextUtils.isEmpty(attentCount)) {
            attentCount = "0";
        }
        TextView attentView = (TextView) b.findViewById(R.id.profile_attention);
        attentView.setText(attentCount);

        b.findViewById(R.id.profile_header_layout_scan2).setOnClickListener(this);
        b.findViewById(R.id.profile_header_layout_desc2).setOnClickListener(this);

        String fansCount = profile.getString(Profile.ProfileProperty.fans);
        if (TextUtils.isEmpty(fansCount)) {
            fansCount = "0";
        }
        TextView fansView = (TextView) b.findViewById(R.id.profile_fans);
        fansView.setText(fansCount);


        final ImageView bgView = (ImageView) b.findViewById(R.id.profile_header_iv_bg);
        if (b.getViewTreeObserver().isAlive()) {
            b.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(16)
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams params = bgView.getLayoutParams();
                    params.height = b.findViewById(R.id.profile_header_layout_with_bg).getHeight();
                    bgView.setLayoutParams(params);
                    ViewUtils.show(bgView);
                    b.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            });
        }

        // An empty website hides the link and its label. A non-empty one is underlined and opens
        // in WebViewActivity, and its visibility is left as the layout has it.
        TextView siteView = (TextView) b.findViewById(R.id.company_site);
        final String url = park.getString(Park.ParkProperty.website);
        if (TextUtils.isEmpty(url)) {
            siteView.setVisibility(View.GONE);
            b.findViewById(R.id.company_site_tv).setVisibility(View.GONE);
        } else {
            siteView.setText(url);
            siteView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            siteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = WebViewActivity.buildIntent(getContext(), null,
                            url, "60");
                    startActivity(intent);
                }
            });
        }

        // The type name comes from a linear scan of the park_type config, comparing ids as
        // strings. If several entries share the id, the last match wins; no match leaves the name
        // empty and hides the row.
        TextView trade = (TextView) b.findViewById(R.id.company_type);
        String tpStr = park.getString(Park.ParkProperty.type);
        List<Cu> configItems = GlConfig.getInstance().getList(GlConfig.ConfigKey.park_type);
        String typeName = "";
        for (Cu configItem : configItems) {
            if (configItem.getString(Cu.ConfigField.id).equals(tpStr)) {
                typeName = configItem.getString(Cu.ConfigField.type);
            }
        }
        // hasDetails becomes true if any of type, service directions or address is shown, and it
        // alone decides divider_intro. Example: with only the address set it is true and the
        // divider shows.
        boolean hasDetails = false;
        if (TextUtils.isEmpty(typeName)) {
            trade.setVisibility(View.GONE);
            b.findViewById(R.id.company_type_layout).setVisibility(View.GONE);
        } else {
            trade.setVisibility(View.VISIBLE);
            b.findViewById(R.id.company_type_layout).setVisibility(View.VISIBLE);
            trade.setText(typeName);
            hasDetails = true;
        }

        TextView serviceDirectionTv = (TextView) b.findViewById(R.id.company_belong_trade);
        String serviceDirectionStr = park.getString(Park.ParkProperty.service_types);
        if (TextUtils.isEmpty(serviceDirectionStr)) {
            serviceDirectionTv.setVisibility(View.GONE);
            b.findViewById(R.id.company_belong_trade_tv).setVisibility(View.GONE);
        } else {
            serviceDirectionTv.setVisibility(View.VISIBLE);
            b.findViewById(R.id.company_belong_trade_tv).setVisibility(View.VISIBLE);
            serviceDirectionTv.setText(serviceDirectionStr);

            hasDetails = true;
        }

        TextView addrView = (TextView) b.findViewById(R.id.profile_user_addr_name);
        String addr = park.getString(Park.ParkProperty.address);
        if (TextUtils.isEmpty(addr)) {
            addrView.setVisibility(View.GONE);
            b.findViewById(R.id.profile_user_addr_tip).setVisibility(View.GONE);
        } else {
            addrView.setVisibility(View.VISIBLE);
            b.findViewById(R.id.profile_user_addr_tip).setVisibility(View.VISIBLE);
            addrView.setText(addr);
            hasDetails = true;
        }

        if (hasDetails) {
            b.findViewById(R.id.divider_intro).setVisibility(View.VISIBLE);
        } else {
            b.findViewById(R.id.divider_intro).setVisibility(View.GONE);
        }

        // Headings are set here without a colon. When the cached userType is 600, setFieldLabels
        // at the end rewrites these four with their colon-suffixed labels.
        TextView intro1 = (TextView) b.findViewById(R.id.park_info_tv_1);
        intro1.setText(R.string.park_introduction);
        TextView intro2 = (TextView) b.findViewById(R.id.park_info_tv_2);
        intro2.setText(R.string.park_advantage);
        TextView intro3 = (TextView) b.findViewById(R.id.park_info_tv_3);
        intro3.setText(R.string.business_cost);
        TextView intro4 = (TextView) b.findViewById(R.id.park_info_tv_4);
        intro4.setText(R.string.investment_policy);

        TextView parkInfo = (TextView) b.findViewById(R.id.park_info_1);
        String pkStr = park.getString(Park.ParkProperty.intro);
        if (TextUtils.isEmpty(pkStr)) {
            parkInfo.setVisibility(View.GONE);
            intro1.setVisibility(View.GONE);
        } else {
            parkInfo.setVisibility(View.VISIBLE);
            intro1.setVisibility(View.VISIBLE);
            parkInfo.setText(pkStr);
        }

        // An empty detail_url hides the link. Otherwise the link keeps its layout visibility and
        // opens the URL in WebViewActivity.
        TextView detailUrlTextView = (TextView) b.findViewById(R.id.detail_url);
        final String detailUrl = park.getString(Park.ParkProperty.detail_url);
        if (TextUtils.isEmpty(detailUrl)) {
            detailUrlTextView.setVisibility(View.GONE);
        } else {
            detailUrlTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = WebViewActivity.buildIntent(getContext(), null,
                            detailUrl, "60");
                    startActivity(intent);
                }
            });
        }

        ExpandableTextView introOfPark = (ExpandableTextView) b.findViewById(R.id.park_info_2);
        String advantageOfPark = park.getString(Park.ParkProperty.park_advantage);
        if (TextUtils.isEmpty(advantageOfPark)) {
            introOfPark.setVisibility(View.GONE);
            intro2.setVisibility(View.GONE);
        } else {
            intro2.setVisibility(View.VISIBLE);
            introOfPark.setVisibility(View.VISIBLE);
            introOfPark.setText(advantageOfPark);
        }

        ExpandableTextView investIntro = (ExpandableTextView) b.findViewById(R.id.park_info_3);
        String busCost = park.getString(Park.ParkProperty.business_cost);
        if (TextUtils.isEmpty(busCost)) {
            investIntro.setVisibility(View.GONE);
            intro3.setVisibility(View.GONE);
        } else {
            investIntro.setVisibility(View.VISIBLE);
            intro3.setVisibility(View.VISIBLE);
            investIntro.setText(busCost);
        }

        ExpandableTextView policyDetail = (ExpandableTextView) b.findViewById(R.id.park_info_4);
        String policy = park.getString(Park.ParkProperty.policy_related);
        if (TextUtils.isEmpty(policy)) {
            policyDetail.setVisibility(View.GONE);
            intro4.setVisibility(View.GONE);
        } else {
            intro4.setVisibility(View.VISIBLE);
            policyDetail.setVisibility(View.VISIBLE);
            policyDetail.setText(policy);
        }

        // The member-list row opens list_of_companies in WebViewActivity and is hidden when that
        // string is empty.
        View memberList = b.findViewById(R.id.park_member_list);
        final String url_list = park.getString(Park.ParkProperty.list_of_companies);
        if (TextUtils.isEmpty(url_list)) {
            memberList.setVisibility(View.GONE);
        } else {
            memberList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = WebViewActivity.buildIntent(getContext(), null,
                            url_list, "60");
                    startActivity(intent);
                }
            });
            memberList.setVisibility(View.VISIBLE);
        }

        TextView parkMemberNum = (TextView) b.findViewById(R.id.park_member_list_num);
        // The count line is always written: an empty company_count leaves just the label and
        // colon, and a null one is concatenated as "null".
        String numStr = getString(R.string.companies) + "：" + park.getString(Park.ParkProperty.company_count);
        parkMemberNum.setText(numStr);

        bindCustomFields(profile);
        setFieldLabels();
    }

    /**
     * Entry point for header binding; a null header does nothing. It wires shared links, sets the
     * verification icon from the singleton, then dispatches by the cached userType. Every binder
     * receives Profile.getInstance(), not the profile argument, and the agreement links are bound
     * afterwards for every type except 700. Any exception is caught and printed, so a failing
     * binder stops the remaining steps without crashing the page.
     */
    public void refreshHeader(final View b, Profile profile, boolean forGov, View.OnClickListener refreshListener) {
        if (b == null) return;
        try {
            View viewMyInfo = findView(R.id.publish_my_info);
            if (viewMyInfo != null) {
                viewMyInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //My demands
                        Intent intent = new Intent(getContext(), MyPublishDemandListActivity.class);
                        intent.putExtra("uid", ProfileFragment3.this.profile.getUid());
                        startActivity(intent);
                    }
                });
            }

            // The demand link passes type "inv" for user type 100 and "att" for all others, with
            // the uid read when tapped.
            View attDemandView = findView(R.id.att_demand_layout);
            if (attDemandView != null) {
                attDemandView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent_ca = new Intent(getContext(), PublishDemandListActivity.class);
                        intent_ca.putExtra("uid", ProfileFragment3.this.profile.getUid());
                        if (ProfileFragment3.this.userType == 100) {
                            intent_ca.putExtra("type", "inv");
                        } else {
                            intent_ca.putExtra("type", "att");
                        }
                        startActivity(intent_ca);
                    }
                });
            }

            Profile myProfile = Profile.getInstance();
            // Uses setVerifiedIcon's rule, so only a profile state of 1 shows the verified icon;
            // it is set before any type binder runs.
            ProfileFragment3.setVerifiedIcon((TextView) findView(R.id.profile_header_tv_check_state), myProfile.getInt(Profile.ProfileProperty.state));
            bindClick(R.id.rl_timeline);
            bindClick(R.id.rl_relationship_manage);
            // 500 and 600 have separate branches that make the same call as 700; only 700 returns
            // early.
            int type = userType;
            if (type == 100) {
                bindCompanyHeader(b, myProfile, forGov, refreshListener);
            } else if (type == 200) {
                bindBusinessHeader(b, myProfile, forGov, refreshListener);
            } else if (type == 500) {
                bindPreviewHeader(b, myProfile, forGov, refreshListener);
            } else if (type == 600) {
                bindPreviewHeader(b, myProfile, forGov, refreshListener);
            } else if (type == 700) {
                bindPreviewHeader(b, myProfile, forGov, refreshListener);
                // this user type does not get the agreement links bound
                return;
            }

            bindClick(R.id.tv_service_agreement);
            bindClick(R.id.tv_private_agreement);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the header for user type 200. It wires the same entries as bindPreviewHeader except
     * relationship management, shows video booking only for experts and sets the store role text.
     * It then wires the order links, fills avatar and name from logo_url and the display name,
     * sets the counts, and finally builds the service-type list from the cached profile.
     */
    public void bindBusinessHeader(View b, Profile profile, boolean other, View.OnClickListener refreshListener) {
        hideOrderEntries();
        bindClick(R.id.profile_service_edit);
        bindClick(R.id.user_company_edit_layout);
        //Verify
        bindClick(R.id.publish_my_verify);
        //Publish demand
        bindClick(R.id.publish_my_info);
        //Payment method
        bindClick(R.id.publish_my_bank);
        //Customer Service
        bindClick(R.id.publish_my_customer_service);
        //Article Management
        bindClick(R.id.rl_article_manage);
        //Service Order
        bindClick(R.id.rl_service_order);
        //Enter Personal Information
        bindClick(R.id.profile_header_layout_with_bg);
        //Feedback
        bindClick(R.id.rl_feedback);
        String product_member_ids = profile.getString(Profile.ProfileProperty.isExpert);
        if ("1".equals(product_member_ids)) {
            showView(findView(R.id.rl_video_booking));
            bindClick(R.id.rl_video_booking);
        } else {
            goneView(findView(R.id.rl_video_booking));
        }

        TextView roleView = (TextView) findView(R.id.profile_header_tv_role);
        roleView.setText(R.string.preview_store);

        final ImageView bgView = (ImageView) b.findViewById(R.id.profile_header_iv_bg);
        if (b.getViewTreeObserver().isAlive()) {
            b.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(16)
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams params = bgView.getLayoutParams();
                    params.height = b.findViewById(R.id.profile_header_layout_with_bg).getHeight();
                    bgView.setLayoutParams(params);
                    ViewUtils.show(bgView);
                    b.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            });
        }

        findView(R.id.my_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyOrderActivity.class);
                intent.putExtra("vp_item", 0);
                intent.putExtra("order_types", ORDER_TYPES);
                startActivity(intent);
            }
        });
        findView(R.id.my_trade).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ServiceHallActivity.class);
                startActivity(intent);
            }
        });


        NetworkImageView logoView = (NetworkImageView) b.findViewById(R.id.profile_header_iv_avatar);
        // Avatar from logo_url, as in bindPreviewHeader.
        ProfileViews.loadAvatar(logoView, profile.getString(Profile.ProfileProperty.logo_url));

        TextView nameView = (TextView) b.findViewById(R.id.profile_header_tv_name);
        nameView.setText(FormatUtils.getProfileDisplayName(profile));

        String attentCount = profile.getString(Profile.ProfileProperty.attention);
        if (TextUtils.isEmpty(attentCount)) {
            attentCount = "0";
        }
        TextView attentView = (TextView) b.findViewById(R.id.profile_attention);
        attentView.setText(attentCount);

        b.findViewById(R.id.profile_header_layout_scan2).setOnClickListener(this);
        b.findViewById(R.id.profile_header_layout_desc2).setOnClickListener(this);

        String fansCount = profile.getString(Profile.ProfileProperty.fans);
        if (TextUtils.isEmpty(fansCount)) {
            fansCount = "0";
        }
        TextView fansView = (TextView) b.findViewById(R.id.profile_fans);
        fansView.setText(fansCount);

        //service type
        bindServiceTypes(this.profile, b);
    }

    /**
     * Sets the string followed by a full-width colon, so a label "Industry" becomes "Industry：". A
     * null view is skipped, and a view that is not a TextView throws on the cast.
     */
    public void setLabelText(View b, int resId) {
        if (b != null) {
            ((TextView) b).setText(getString(resId) + "：");
        }
    }

    /**
     * Does nothing here; this class reloads through loadData and refreshProfile, and
     * onRequestSuccess calls stopRefresh when the profile request finishes.
     */
    @Override
    protected void refresh(int refreshTag) {

    }

    @Override
    protected void onLoadMore() {

    }
}
