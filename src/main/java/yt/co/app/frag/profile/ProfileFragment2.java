/*
 * Shows the signed-in account's own profile screen. It has a header whose layout and contents
 * depend on the numeric user type (100, 200, 500, 600 or 700), a title bar that starts
 * transparent, and a timeline that an OtherTimeLineLayout draws under the header. init reads the
 * Profile singleton, caches the user type and the language flag, and registers for EventHub and
 * SignalNotifier callbacks; those callbacks either rebind the header or send a new profile
 * request. setViews binds the header once and starts the timeline load. A reply to request code
 * 1000 is parsed, merged into the singleton and bound again. bindProfileByUserType sends each user
 * type to its own binder, and every binder ends by calling bindLabels.
 */
package yt.co.app.frag.profile;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.net.error.HttpException;
import app.net.request.Response;
import lib.ut.activity.SetupActivity;
import lib.ut.activity.WebViewActivity;
import lib.ut.activity.demand.ServiceTypeInfoActivity;
import lib.ut.activity.me.MyOrderActivity;
import lib.ut.activity.me.NewMyProfileActivity;
import lib.ut.activity.me.UserCustomFieldListActivity;
import lib.ut.adapter.CustomEValAdapter;
import lib.ut.adapter.CustomEValPairAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.ActionDialog;
import lib.ut.events.EventHub;
import lib.ut.form.order.TitledFormFragment;
import lib.ut.im.model.observer.SignalListener;
import lib.ut.im.model.observer.SignalNotifier;
import lib.ut.model.CustomEVal;
import lib.ut.model.Government;
import lib.ut.model.Park;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.FormatUtils;
import lib.ut.util.ProfileViews;
import lib.ut.view.CustomListView;
import lib.utsns.ui.contact.CntctsActivity;
import lib.utsns.ui.timeline.OtherTimeLineLayout;
import lib.ys.layout.ResultCallbacks;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.StringUtils;
import lib.ys.resource.ResourceUtil;
import lib.ys.util.view.ViewUtils;
import lib.ys.view.ExpandableTextView;

import yt.co.app.R;
import yt.co.app.activity.demand.MyPublishDemandListActivity;
import yt.co.app.activity.demand.PublishDemandListActivity;
import yt.co.app.activity.me.BizServiceScopeEditActivity;
import yt.co.app.activity.me.MyTradeActivity;
import yt.co.app.activity.me.NewBizBusinessInformationActivity;
import yt.co.app.activity.me.NewCoBusinessInformationActivity;
import yt.co.app.activity.me.NewGovBusinessInformationActivity;
import yt.co.app.activity.me.NewParkBusinessInformationActivity;
import yt.co.app.activity.me.ServiceHallActivity;

/**
 * Implements EventHub.Listener (onEvent, onChanged) and SignalListener (onSignal). Both
 * registrations are made in init and removed in onDestroy, so those callbacks can run only between
 * the two.
 */
public class ProfileFragment2 extends TitledFormFragment
        implements EventHub.Listener, SignalListener {

    /**
     * The three edit-button fields are reassigned by whichever header binder runs last. Only
     * bindBizHeader gives serviceEditView a click listener, and bindParkHeader never assigns
     * serviceEditView at all.
     */
    private TextView companyEditView;
    private TextView customEditView;
    private TextView serviceEditView;
    /**
     * Cached once in init from the singleton. createHeaderView, bindLabels, onClick, the onResume
     * dialog and every binder read it. While it is still 0, each of those switches falls back to
     * the company-style (100) defaults.
     */
    int userType;
    /**
     * Set in init to the object returned by Profile.getInstance(). setViews, the service-scope
     * edit click and the uid lookups in click listeners read it, while the binders call
     * getInstance() directly.
     */
    private Profile profile;
    /**
     * Read once in init. Both government binders use it to decide which language of the national
     * guideline text and link they try first.
     */
    private boolean useChineseLocale;
    /**
     * Request code that links the exeNetworkReq call in loadUserProfile to the matching branches
     * in onNetworkResponse and onNetworkSuccess. A reply with any other code is parsed to null,
     * and onNetworkSuccess ignores it.
     */
    private static final int REQUEST_PROFILE = 1000;
    /**
     * Created together with the fragment. setViews binds it to the header view and onDestroyView
     * releases it, so it lives as long as the fragment's view.
     */
    private OtherTimeLineLayout presenter = new OtherTimeLineLayout();

    @Override
    public void onResume() {
        super.onResume();
        // The one-time review dialog needs three things: the account has a user type, its state
        // property equals 0, and the "first_show_state" preference is not yet set. The flag is
        // written before the dialog is built, so the dialog appears at most once for as long as
        // that preference is kept.
        if (Profile.getInstance().hasUserType()) {
            if (Profile.getInstance().getInt(Profile.ProfileProperty.state) == 0 && !ConfigPrefs.getInstance().getBoolean("first_show_state")) {
                //审核状态
                ConfigPrefs.getInstance().put("first_show_state", Boolean.TRUE);
                ActionDialog dialog = new ActionDialog(getContext());
                // The title and subtitle default to the vip strings, which cover type 100 and any
                // unlisted type. Type 200 uses the store strings, 500 and 700 share the government
                // strings, and 600 uses the park strings.
                int strTitle = R.string.vip_reg_title;
                int strSubTitle = R.string.vip_reg_success;
                if (userType == 200) {
                    strTitle = R.string.store_reg_title;
                    strSubTitle = R.string.store_reg_success;
                } else if (userType == 500 || userType == 700) {
                    strTitle = R.string.gov_reg_title;
                    strSubTitle = R.string.gov_reg_success;
                } else if (userType == 600) {
                    strTitle = R.string.park_reg_title;
                    strSubTitle = R.string.park_reg_success;
                }
                // The string chosen as the subtitle (the *_success resource) goes into the main
                // text slot, and the *_title resource goes into the sub text slot.
                dialog.setMainText(strSubTitle);
                dialog.setSubText(strTitle);
                dialog.setOption1Text(R.string.confirm);
                dialog.setCallback(new ResultCallbacks.OnResultCallback() {
                    @Override
                    public void onResult(Object... arg) {
                        int which = (int) arg[0];
                    }
                });
                dialog.show();
            }
            Log.e("dev", "onResume ");
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter's view-teardown call comes before the base class's onDestroyView. It is
        // guarded against null, although the field is initialised at construction.
        if (presenter != null) {
            presenter.onDestroyView();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in init. Because removal waits for onDestroy rather than
        // onDestroyView, an event that arrives after the view is gone still reaches
        // bindProfileByUserType, which checks the header view for null first.
        EventHub.getInstance().removeListener(this);
        SignalNotifier.getInstance().removeListener(this);
        super.onDestroy();
    }

    /**
     * Assigned only when bindServiceTypes has at least one entry to show. It is the list that the
     * service-type click listener is attached to.
     */
    private CustomListView serviceTypeList;
    /**
     * Flat list of parent rows (status 0), each followed by its child rows (status 1), rebuilt on
     * every bindServiceTypes call. The item click listener indexes into it by list position, so it
     * must keep the same order as the adapter's data.
     */
    List<CustomEVal> serviceTypeItems = new ArrayList<>();

    @Override
    public View createHeaderView() {
        // Picks the header layout from the cached userType. 500 and 700 share the government
        // layout, and 100 and any other value, including an unset 0, get the company layout. Each
        // binder looks up ids that exist only in its own layout, so a change here must match the
        // dispatch in bindProfileByUserType.
        switch (userType) {
            case 100: {
                return inflate(R.layout.layout_profile_me_co);
            }
            case 500: {
                return inflate(R.layout.layout_profile_me_gov);
            }
            case 200: {
                return inflate(R.layout.layout_profile_me_biz);
            }
            case 600: {
                return inflate(R.layout.layout_profile_me_park);
            }
            case 700: {
                return inflate(R.layout.layout_profile_me_gov);
            }
        }
        return inflate(R.layout.layout_profile_me_co);
    }

    /**
     * Left empty: the screen builds its content from the header instead of form items.
     */
    @Override
    protected void initFormItems() {
    }

    /**
     * Left empty: no related-item selection is handled on this screen.
     */
    @Override
    protected void onRelatedSelected(int id) {
    }

    @Override
    public void initTitleBar() {

        // The left icon opens SetupActivity. The right icon opens NewMyProfileActivity with
        // "isReg" set to false, so that screen is opened as an edit of an existing profile rather
        // than as a registration step.
        showTitle(R.string.main_tab_mine);

        getTitleBar().addLeftIcon(R.drawable.title_setting_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SetupActivity.class);
            }
        });
        getTitleBar().addRightIcon(R.drawable.title_user_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewMyProfileActivity.class);
                intent.putExtra("isReg", false);
                startActivity(intent);
            }
        });

        // The title bar starts fully transparent. setViews then passes this same title bar to
        // setTitleBarScroll along with the scroll distance.
        getTitleBar().setAlpha(0f);
    }

    @Override
    public void setViews() {
        // setEnabled(false) is called before super.setViews(), so it is in place before the base
        // class builds its views.
        setEnabled(false);
        super.setViews();
        // The scroll distance is 44dp doubled, in pixels. On a screen where dpToPx scales by a
        // density of 2.0, dpToPx(44f) is 88 and headerGap is 176 px.
        int headerGap = dpToPx(44f) * 2;
        setTitleBarScroll(headerGap, getTitleBar(), 1);
        // The header is bound only once the account has a user type. The timeline load below
        // checks the singleton again on its own, while the presenter is bound to the header in
        // every case.
        if (profile.hasUserType()) {
            bindProfileByUserType(getHeaderView(), profile, false, this);
        }
        presenter.bindView(getHeaderView());
        if (Profile.getInstance().hasUserType()) {
            presenter.loadTimeLines(Profile.getInstance().getUid());
        }
    }

    /**
     * State 1 shows the verified icon. States 0 and 10, and any other value through the default
     * label that shares case 0's branch, show the unverified icon. A null text view returns early,
     * so callers can pass the result of a lookup that found nothing.
     */
    public static void setVerifiedIcon(TextView textView, int state) {
        if (textView == null) {
            return;
        }
        Drawable drawable;
        switch (state) {
            case 1: {
                drawable = ResourceUtil.getDrawable(R.drawable.me_ic_verified);
                break;
            }
            default:
            case 0: {
                drawable = ResourceUtil.getDrawable(R.drawable.me_ic_unverified);
                break;
            }
            case 10: {
                drawable = ResourceUtil.getDrawable(R.drawable.me_ic_unverified);
                break;
            }
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set
        // to its minimum size first. The icon goes in the left slot and the other three slots are
        // cleared.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public Object onNetworkResponse(int requestCode, Response response) throws Exception {
        // Only the profile request is parsed here: parseProfileAt is given the raw response
        // message and an empty second argument. The object it returns is what onNetworkSuccess
        // receives as result for the same request code.
        if (requestCode == REQUEST_PROFILE) {
            return ResponseParser.parseProfileAt(response.getMessage(), "");
        }
        return null;
    }

    @Override
    public void init() {
        super.init();
        // Both listeners are registered on every init() and removed in onDestroy().
        EventHub.getInstance().addListener(this);

        SignalNotifier.getInstance().addListener(this);
        // userType and useChineseLocale are snapshots taken here. If the account type or the
        // language changes later, the layout choice, labels and binders keep the old values until
        // init runs again.
        profile = Profile.getInstance();
        userType = profile.getUserType();
        useChineseLocale = ConfigPrefs.getInstance().isChineseLanguage();
    }

    @Override
    public void onSignal(int signal, Object data) {
        // Every signal, whatever its code or data, leads to a fresh profile request through
        // loadUserProfile.
        loadUserProfile();
    }

    @Override
    public void onChanged(EventHub.Channel2 channel) {

    }

    @Override
    public void onNetworkSuccess(int requestId, Object result) {
        // The result is cast to ApiListResult. On success its data, a Profile, is merged into the
        // singleton with updateFrom before the header is rebound. That order matters because the
        // binders read Profile.getInstance() and not the argument.
        if (requestId == REQUEST_PROFILE) {
            AbstractSingleResponse pResult = (ApiListResult) result;
            if (pResult.isSucceed()) {
                Profile profile = (Profile) pResult.getData();
                Profile.getInstance().updateFrom(profile);
                bindProfileByUserType(getHeaderView(), profile, false, this);
            } else {
                // A reply the server marks as failed is passed on to onNetworkError wrapped in an
                // HttpException built from the reply's error. It then takes the same error path as
                // a failed request.
                onNetworkError(requestId, new HttpException(pResult.getError()));
            }
        }
    }

    public void loadUserProfile() {
        // Sends a request only while the fragment is attached. An empty uid or the literal "0"
        // counts as no signed-in user: a uid of "0" sends nothing, and "57" sends getUser("57")
        // with code 1000.
        if (isAdded()) {
            String uid = Profile.getInstance().getUid();
            if (!TextUtils.isEmpty(uid) && !"0".equals(uid)) {
                exeNetworkReq(REQUEST_PROFILE, ApiRequests.getUser(uid));
            }
        }
    }

    @Override
    public void onEvent(int channelId, Object data) {
        // Channels 10, 11 and 14 rebind the header from the singleton without any network call,
        // and every other channel is ignored. Each rebind repeats all the visibility work and
        // registers another one-shot layout listener.
        if (channelId == 10 || channelId == 11 || channelId == 14) {
            bindProfileByUserType(getHeaderView(), Profile.getInstance(), false, this);
        }
    }

    public void hideOrderViews() {
        // Hides the whole order block: its layout, both dividers, and the trade and order entries.
        // The two government binders and the park binder call it first, so their headers show no
        // order entry points.
        goneView(findView(R.id.user_order_layout));
        goneView(findView(R.id.user_order_divider));
        goneView(findView(R.id.order_divider));
        goneView(findView(R.id.my_trade));
        goneView(findView(R.id.my_order));
    }

    public void bindLabels() {
        // The generic labels are written first for every type, and the switch below overwrites
        // some of the same views for each type, so this block must stay above it. Two section
        // titles are set with setTextFromResource and so get no colon.
        setLabelWithColon(findView(R.id.company_type_tv), R.string.company_type);
        setLabelWithColon(findView(R.id.profile_user_addr_tip), R.string.corporate_address);
        setLabelWithColon(findView(R.id.interested_country_tv), R.string.interested_countries);
        setLabelWithColon(findView(R.id.company_belong_trade_tv), R.string.industry);
        setLabelWithColon(findView(R.id.interested_service_tv), R.string.interested_services);
        setLabelWithColon(findView(R.id.company_intro_tv), R.string.corporate_profile);
        setTextFromResource(findView(R.id.custom_field_info), R.string.custom_field_info);
        setTextFromResource(findView(R.id.company_info_tv), R.string.corporate_info);
        setLabelWithColon(findView(R.id.company_site_tv), R.string.official_website);
        // Type 100 adds the business-demand and country labels. Type 200 renames the industry row
        // to service area. Types 500 and 700 reuse the company rows for government wording and
        // give company_info_tv a colon. Type 600 renames the rows for parks and fills the four
        // park section labels. Any other type keeps the generic labels.
        switch (userType) {
            case 100: {
                setLabelWithColon(findView(R.id.company_business_demand_tv), R.string.company_business_demand_tv);
                setLabelWithColon(findView(R.id.company_country_tv), R.string.local_country);
                break;
            }
            case 200: {
                setLabelWithColon(findView(R.id.company_belong_trade_tv), R.string.service_area);
                break;
            }
            case 500:
            case 700: {
                setLabelWithColon(findView(R.id.company_info_tv), R.string.government_info);
                setLabelWithColon(findView(R.id.company_intro_tv), R.string.governmental_functions);
                setLabelWithColon(findView(R.id.company_belong_trade_tv), R.string.scope_of_jurisdiction);
                setLabelWithColon(findView(R.id.company_type_tv), R.string.ministries_and_commissions);

                setLabelWithColon(findView(R.id.profile_user_addr_tip), R.string.gov_address);
                setLabelWithColon(findView(R.id.company_business_demand_tv), R.string.investment_policy);
                setTextFromResource(findView(R.id.gov_info_tv), R.string.government_info);
                setLabelWithColon(findView(R.id.country_info_tv), R.string.country_info_tip);
                setLabelWithColon(findView(R.id.zb_country_addr_tv), R.string.zb_company_address);
                setLabelWithColon(findView(R.id.zb_country_tv), R.string.zb_company_country);
                break;
            }

            case 600: {
                setLabelWithColon(findView(R.id.company_info_tv), R.string.park_info);
                setLabelWithColon(findView(R.id.company_type_tv), R.string.park_type);
                setLabelWithColon(findView(R.id.company_belong_trade_tv), R.string.service_direction);
                setTextFromResource(findView(R.id.park_info_title), R.string.park_introduction);
                setLabelWithColon(findView(R.id.park_info_tv_1), R.string.park_introduction);
                setLabelWithColon(findView(R.id.park_info_tv_2), R.string.park_advantage);
                setLabelWithColon(findView(R.id.park_info_tv_3), R.string.business_cost);
                setLabelWithColon(findView(R.id.park_info_tv_4), R.string.investment_policy);
                setLabelWithColon(findView(R.id.profile_user_addr_tip), R.string.park_address);
                break;
            }
        }

        // These three level labels get the interested-countries text for every user type, after
        // the per-type overrides.
        setLabelWithColon(findView(R.id.level_tv), R.string.interested_countries);
        setLabelWithColon(findView(R.id.level_tv2), R.string.interested_countries);
        setLabelWithColon(findView(R.id.level_tv21), R.string.interested_countries);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first, and then the view id chooses what to open. An id
        // not listed below does nothing further here.
        super.onClick(v);

        Intent intent;
        switch (v.getId()) {
            case R.id.profile_custom_edit: {
                intent = new Intent(getContext(), UserCustomFieldListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.profile_company_edit: {
                // The first intent is the fallback for a type not listed below: it opens the
                // company editor with no "userType" extra. Types 100 and 200 pass their own number
                // as that extra, while the government (500/700) and park (600) editors are opened
                // without it.
                intent = new Intent(getContext(), NewCoBusinessInformationActivity.class);
                switch (userType) {
                    case 100: {
                        intent = new Intent(getContext(), NewCoBusinessInformationActivity.class);
                        intent.putExtra("userType", 100);
                        break;
                    }
                    case 200: {
                        intent = new Intent(getContext(), NewBizBusinessInformationActivity.class);
                        intent.putExtra("userType", 200);
                        break;
                    }
                    case 700:
                    case 500: {
                        intent = new Intent(getContext(), NewGovBusinessInformationActivity.class);
                        break;
                    }
                    case 600: {
                        intent = new Intent(getContext(), NewParkBusinessInformationActivity.class);
                        break;
                    }
                }
                startActivity(intent);
                break;
            }
            case R.id.profile_service_edit: {
                // Passes the comma-separated service_type string and the profile object read from
                // the field. Among the binders, only bindBizHeader gives this button a click
                // listener.
                intent = new Intent(getContext(), BizServiceScopeEditActivity.class);
                intent.putExtra("sTypeStr", profile.getString(Profile.ProfileProperty.service_type));
                intent.putExtra("mProfile", profile);
                startActivity(intent);
                break;
            }
            case R.id.profile_header_layout_scan2: {

                // Both header counters, scan2 and desc2, open the same contacts screen with an
                // empty second argument.
                CntctsActivity.start(getActivity(), "");
                break;
            }
            case R.id.profile_header_layout_desc2: {
                CntctsActivity.start(getActivity(), "");
                break;
            }
        }
    }

    /**
     * Lookups for ids missing from the current header layout yield null, and this method skips
     * them, so bindLabels can name every id for every type. Any view it does find must be a
     * TextView, or the cast throws.
     */
    public void setTextFromResource(View parent, int id) {
        if (parent != null) {
            TextView textView = (TextView) parent;
            String string = getString(id);
            textView.setText(string);
        }
    }

    /**
     * Same null rule as setTextFromResource, but the label gets a full-width colon: a string
     * "Industry" is shown as "Industry：".
     */
    public void setLabelWithColon(View parent, int id) {
        if (parent == null) {
            return;
        }
        TextView textView = (TextView) parent;
        String string = getString(id);
        textView.setText(string + "：");
    }

    private void bindCustomInfo(Profile profile) {
        // Reads the self_intro list from the profile. A null or empty list hides the list and both
        // content dividers. Otherwise a new pair adapter is set on every call, so a repeated bind
        // replaces the rows instead of adding to them.
        CustomListView view = (CustomListView) findView(R.id.custom_user_info);
        List<CustomEVal> customEVals = profile.getList(Profile.ProfileProperty.self_intro);

        if (customEVals == null || customEVals.isEmpty()) {
            view.setVisibility(View.GONE);
            findView(R.id.custom_field_content_divider).setVisibility(View.GONE);
            findView(R.id.custom_field_content_divider2).setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            CustomEValPairAdapter adapter = new CustomEValPairAdapter();
            adapter.setData(customEVals);
            view.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void bindServiceTypes(Profile profile, View root) {
        // Cleared first so that each bind rebuilds the shared list, which the click listener
        // indexes, instead of adding to it.
        serviceTypeItems.clear();
        // p_service_type holds comma-separated parent ids. When it is empty, the whole list is
        // hidden and nothing else runs.
        String string = profile.getString(Profile.ProfileProperty.p_service_type);
        if (TextUtils.isEmpty(string)) {
            root.findViewById(R.id.service_type_list).setVisibility(View.GONE);
        } else {
            root.findViewById(R.id.service_type_list).setVisibility(View.VISIBLE);
            String[] serviceTypeIds = string.split(",");
            // The names are looked up for the same ids, and the loops below read names by the same
            // index. This relies on each name array having the same length as its id array.
            String[] serviceTypeNames = GlConfig.getInstance().getServiceTypeNames(serviceTypeIds);

            // service_type holds comma-separated child ids. Each child row is placed under the
            // parent whose id starts its own id.
            String subServiceTypeIdsStr = profile.getString(Profile.ProfileProperty.service_type);
            String[] subServiceTypeIds = subServiceTypeIdsStr.split(",");
            String[] subServiceTypeNames = GlConfig.getInstance().getServiceTypeNames(subServiceTypeIds);
            // Each parent is added with status 0 and is followed by its children with status 1. A
            // one-character parent takes three-character children, and a two-character parent
            // takes four-character children. With parents "1,23" and children "101,102,2301,5",
            // the list becomes 1, 101, 102, 23, 2301, and "5" is dropped.
            for (int j = 0; j < serviceTypeIds.length; j++) {
                String string1 = serviceTypeIds[j];
                String data = serviceTypeNames[j];
                CustomEVal customEVal1 = new CustomEVal();
                customEVal1.put(CustomEVal.CustomEValField.id, string1);
                customEVal1.put(CustomEVal.CustomEValField.data, data);
                customEVal1.put(CustomEVal.CustomEValField.status, 0);
                serviceTypeItems.add(customEVal1);

                for (int i = 0; i < subServiceTypeIds.length; i++) {
                    String sId = subServiceTypeIds[i];
                    String sData = subServiceTypeNames[i];
                    if (string1.length() == 1) {
                        if (sId.length() == 3 && sId.startsWith(string1)) {
                            CustomEVal customEVal = new CustomEVal();
                            customEVal.put(CustomEVal.CustomEValField.id, sId);
                            customEVal.put(CustomEVal.CustomEValField.data, sData);
                            customEVal.put(CustomEVal.CustomEValField.status, 1);
                            serviceTypeItems.add(customEVal);
                        }
                    } else {
                        if (string1.length() == 2) {
                            if (sId.length() == 4 && sId.startsWith(string1)) {
                                //found the sub items;
                                CustomEVal customEVal = new CustomEVal();
                                customEVal.put(CustomEVal.CustomEValField.id, sId);
                                customEVal.put(CustomEVal.CustomEValField.data, sData);
                                customEVal.put(CustomEVal.CustomEValField.status, 1);
                                serviceTypeItems.add(customEVal);
                            }
                        }
                    }
                }
            }
            // The list can still be empty here, for example when the parent string is "," and
            // splitting it gives no ids. In that case the list view is hidden again.
            if (serviceTypeItems.isEmpty()) {
                root.findViewById(R.id.service_type_list).setVisibility(View.GONE);
            } else {
                root.findViewById(R.id.company_service_type_title).setVisibility(View.VISIBLE);
                root.findViewById(R.id.service_type_list).setVisibility(View.VISIBLE);
                serviceTypeList = (CustomListView) root.findViewById(R.id.service_type_list);
                CustomEValAdapter serviceTypeAdapter = new CustomEValAdapter();
                serviceTypeAdapter.setData(serviceTypeItems);
                serviceTypeList.setAdapter(serviceTypeAdapter);
                serviceTypeAdapter.notifyDataSetChanged();

                // Only child rows (status 1) open ServiceTypeInfoActivity, and parent rows ignore
                // clicks. The child's id and name are sent as strings, together with the uid and
                // user type read from the profile field.
                serviceTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        CustomEVal item = serviceTypeItems.get(position);
                        if (item.getInt(CustomEVal.CustomEValField.status) == 1) {
                            //二级分类
                            Intent intent = new Intent(getContext(), ServiceTypeInfoActivity.class);
                            intent.putExtra("service_type_id", "" + item.getInt(CustomEVal.CustomEValField.id));
                            intent.putExtra("uid", "" + ProfileFragment2.this.profile.getUid());
                            intent.putExtra("service_type_name", "" + item.getString(CustomEVal.CustomEValField.data));
                            intent.putExtra("user_type", ProfileFragment2.this.profile.getUserType());
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns at once when there is no header view. The whole body runs inside a try block that
     * only prints the stack trace, so an exception from a missing view or a bad cast leaves the
     * header partly bound rather than crashing. The binders are given Profile.getInstance()
     * (profile1) rather than the profile argument.
     */
    public void bindProfileByUserType(View v1, Profile profile, boolean isOwn, View.OnClickListener listener) {
        if (v1 == null) {
            return;
        }
        try {
            // The publish and attention-demand click targets are wired for every user type, but
            // only when the current layout contains them.
            View publishView = findView(R.id.publish_my_info);
            if (publishView != null) {
                publishView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MyPublishDemandListActivity.class);
                        intent.putExtra("uid", ProfileFragment2.this.profile.getUid());
                        startActivity(intent);
                    }
                });
            }
            View attDemandView = findView(R.id.att_demand_layout);
            if (attDemandView != null) {
                attDemandView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), PublishDemandListActivity.class);
                        // Account type 100 opens the demand list with type "inv", and every other
                        // type opens it with "att".
                        if (userType == 100) {
                            intent.putExtra("type", "inv");
                        } else {
                            intent.putExtra("type", "att");
                        }
                        startActivity(intent);
                    }
                });
            }
            Profile profile1 = Profile.getInstance();
            // The verified icon is set from the singleton's state for every type. The government
            // and park binders then set the same view again from their detail object's state
            // through ProfileViews.setStateDrawable.
            TextView textView = (TextView) findView(R.id.profile_header_tv_check_state);
            int state = profile1.getInt(Profile.ProfileProperty.state);
            setVerifiedIcon(textView, state);
            // Type 200 goes to bindBizHeader, 500 to bindGovernmentHeader, 600 to bindParkHeader,
            // and 700 to bindGovernmentHeaderCompact. Type 100 and any other value use the company
            // binding written inline below.
            if (userType == 200) {
                bindBizHeader(v1, profile1, isOwn, listener);
            } else if (userType == 500) {
                bindGovernmentHeader(v1, profile1, isOwn, listener);
            } else if (userType == 600) {
                bindParkHeader(v1, profile1, isOwn, listener);
            } else if (userType == 700) {
                bindGovernmentHeaderCompact(v1, profile1, isOwn, listener);
            } else {
                // Company branch: the company and custom edit buttons are shown and clickable. The
                // service edit button is looked up but gets no listener here.
                companyEditView = (TextView) v1.findViewById(R.id.profile_company_edit);
                customEditView = (TextView) v1.findViewById(R.id.profile_custom_edit);
                serviceEditView = (TextView) v1.findViewById(R.id.profile_service_edit);
                companyEditView.setVisibility(View.VISIBLE);
                customEditView.setVisibility(View.VISIBLE);
                companyEditView.setOnClickListener(this);
                customEditView.setOnClickListener(this);
                // The order entry opens MyOrderActivity on page 0 with ORDER_TYPES_DEFAULT {1, 3}.
                // The trade entry opens ServiceHallActivity, whereas the business binder opens
                // MyTradeActivity.
                View viewById = findView(R.id.my_order);
                viewById.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MyOrderActivity.class);
                        intent.putExtra("vp_item", 0);
                        intent.putExtra("order_types", ORDER_TYPES_DEFAULT);
                        startActivity(intent);
                    }
                });
                viewById = findView(R.id.my_trade);
                viewById.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ServiceHallActivity.class);
                        startActivity(intent);
                    }
                });

                View photoView = v1.findViewById(R.id.profile_header_iv_avatar);
                NetworkImageView avatarView = (NetworkImageView) photoView;
                String logoUrl = profile1.getString(Profile.ProfileProperty.logo_url);
                ProfileViews.loadAvatar(avatarView, logoUrl);

                View nameView = v1.findViewById(R.id.profile_header_tv_name);
                TextView nameTextView = (TextView) nameView;
                String name = FormatUtils.getProfileDisplayName(profile1);
                nameTextView.setText(name);

                // The attention count goes into profile_attention and the fans count into
                // profile_fans. TextUtils.isEmpty treats null as empty, so a missing value is
                // shown as "0".
                String fans = profile1.getString(Profile.ProfileProperty.attention);
                if (TextUtils.isEmpty(fans)) {
                    fans = "0";
                }
                View fansView = v1.findViewById(R.id.profile_attention);
                TextView fansTextView = (TextView) fansView;
                fansTextView.setText(fans);

                v1.findViewById(R.id.profile_header_layout_scan2).setOnClickListener(this);
                v1.findViewById(R.id.profile_header_layout_desc2).setOnClickListener(this);

                String fansCount = profile1.getString(Profile.ProfileProperty.fans);
                if (TextUtils.isEmpty(fansCount)) {
                    fansCount = "0";
                }
                ((TextView) v1.findViewById(R.id.profile_fans)).setText(fansCount);

                //自定义信息
                bindCustomInfo(profile1);
                //公司类型
                boolean displayInfo = false;
                // displayInfo records whether any introduction field ended up visible. It decides
                // the visibility of divider_intro at the end of this branch.
                View companyTypeTextView = v1.findViewById(R.id.company_type);
                TextView companyTypeView = (TextView) companyTypeTextView;
                String type = profile1.getString(Profile.ProfileProperty.company_type);
                // The company type row is hidden when the value is empty or "0". Otherwise the id
                // is turned into a display name through the config.
                if (StringUtils.isEmpty(type) || "0".equals(type)) {
                    v1.findViewById(R.id.company_type_layout).setVisibility(View.GONE);
                } else {
                    v1.findViewById(R.id.company_type_layout).setVisibility(View.VISIBLE);
                    companyTypeView.setText(GlConfig.getInstance().getCompanyTypeName(type));
                    displayInfo = true;
                }
                //公司所在国家
                String countryId = profile1.getString(Profile.ProfileProperty.country);
                // The country row's visibility depends on the country id. The text shown is the
                // name GlConfig returns for that id.
                if (TextUtils.isEmpty(countryId)) {
                    v1.findViewById(R.id.company_country_layout).setVisibility(View.GONE);
                } else {
                    v1.findViewById(R.id.company_country_layout).setVisibility(View.VISIBLE);
                    String countryName = GlConfig.getInstance().getCountryName(countryId);
                    ((TextView) v1.findViewById(R.id.company_country_name)).setText(countryName);
                    displayInfo = true;
                }

                //公司地址
                Profile.ProfileProperty property = Profile.ProfileProperty.addr;
                String companyAddr = profile1.getString(property);
                View V2 = v1.findViewById(R.id.profile_user_addr_name);
                TextView V3 = (TextView) V2;
                if (TextUtils.isEmpty(companyAddr)) {
                    V3.setVisibility(View.GONE);
                    v1.findViewById(R.id.profile_user_addr_tip).setVisibility(View.GONE);
                } else {
                    V3.setVisibility(View.VISIBLE);
                    v1.findViewById(R.id.profile_user_addr_tip).setVisibility(View.VISIBLE);
                    V3.setText(profile1.getString(property));
                    displayInfo = true;
                }

                //想要去发展的国家 interested_countries
                V2 = v1.findViewById(R.id.interested_country);
                V3 = (TextView) V2;
                // Each Vip id is turned into a country name, and every name is followed by two
                // spaces: two entries give "NameA  NameB  ". A null or empty list hides the row
                // and its label. The null check on the view covers layouts that lack this row.
                if (V2 != null) {
                    String interestedCountries = "";
                    String body;
                    List<Vip> types = profile1.getVips();
                    if (types != null && !types.isEmpty()) {
                        for (Vip vip : types) {
                            body = GlConfig.getInstance().getCountryName(vip.getString(Vip.VipField.id));
                            interestedCountries += body + "  ";
                        }
                        V3.setText(interestedCountries);
                        V2.setVisibility(View.VISIBLE);
                        v1.findViewById(R.id.interested_country_tv).setVisibility(View.VISIBLE);
                        displayInfo = true;
                    } else {
                        V2.setVisibility(View.GONE);
                        v1.findViewById(R.id.interested_country_tv).setVisibility(View.GONE);
                    }
                }

                //所属行业
                V2 = v1.findViewById(R.id.company_belong_trade);
                V3 = (TextView) V2;
                if (V2 != null) {
                    // company_under is passed through getIndustryName, and visibility depends on
                    // the resulting name. An id that yields an empty name hides the row just as a
                    // missing value does.
                    String body = profile1.getString(Profile.ProfileProperty.company_under);

                    body = GlConfig.getInstance().getIndustryName(body);
                    if (TextUtils.isEmpty(body)) {
                        V2.setVisibility(View.GONE);
                        v1.findViewById(R.id.company_belong_trade_tv).setVisibility(View.GONE);
                    } else {
                        V2.setVisibility(View.VISIBLE);
                        v1.findViewById(R.id.company_belong_trade_tv).setVisibility(View.VISIBLE);
                        V3.setText(body);
                        displayInfo = true;
                    }
                }

                V2 = v1.findViewById(R.id.interested_service);
                V3 = (TextView) V2;
                if (V3 != null) {
                    String interestedServices = "";
                    // like_sev holds comma-separated service ids that are shown as names, each
                    // followed by two spaces. An empty value hides the row and its label.
                    String likes = profile1.getString(Profile.ProfileProperty.like_sev);
                    if (!TextUtils.isEmpty(likes)) {
                        String[] likesServices = likes.split(",");
                        if (likesServices.length > 0) {
                            String[] strings = GlConfig.getInstance().getServiceTypeNames(likesServices);
                            for (String s : strings) interestedServices += s + "  ";
                            V3.setText(interestedServices);
                            v1.findViewById(R.id.interested_service).setVisibility(View.VISIBLE);
                            v1.findViewById(R.id.interested_service_tv).setVisibility(View.VISIBLE);
                            displayInfo = true;
                        }
                    } else {
                        v1.findViewById(R.id.interested_service).setVisibility(View.GONE);
                        v1.findViewById(R.id.interested_service_tv).setVisibility(View.GONE);
                    }
                }
                V2 = v1.findViewById(R.id.company_intro);
                V3 = (TextView) V2;
                // Unlike the fields above it, an empty intro also sets displayInfo to false. The
                // divider's visibility is therefore set by the intro together with the business
                // demand field after it.
                if (V2 != null) {
                    String intro = profile1.getString(Profile.ProfileProperty.user_profile);
                    if (TextUtils.isEmpty(intro)) {
                        v1.findViewById(R.id.company_intro).setVisibility(View.GONE);
                        v1.findViewById(R.id.company_intro_tv).setVisibility(View.GONE);
                        displayInfo = false;
                    } else {
                        v1.findViewById(R.id.company_intro).setVisibility(View.VISIBLE);
                        v1.findViewById(R.id.company_intro_tv).setVisibility(View.VISIBLE);
                        V3.setText(intro);
                        displayInfo = true;
                    }
                }
                V2 = v1.findViewById(R.id.detail_url);
                V3 = (TextView) V2;
                final String report = profile1.getString(Profile.ProfileProperty.detail_url);
                // An empty detail URL hides the view. A non-empty one only gets a click listener
                // that opens WebViewActivity with "60", and its visibility stays whatever the
                // layout or an earlier bind left.
                if (TextUtils.isEmpty(report)) {
                    V3.setVisibility(View.GONE);
                } else {
                    V3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = WebViewActivity.buildIntent(getContext(), null, report, "60");
                            startActivity(intent);
                        }
                    });
                }

                V2 = v1.findViewById(R.id.company_site);
                V3 = (TextView) V2;
                // An empty website hides the link, its label and company_business_intro together.
                // A non-empty one shows all three, underlines the text and opens the URL in
                // WebViewActivity when tapped.
                if (V2 != null) {
                    String site = profile1.getString(Profile.ProfileProperty.website);
                    if (TextUtils.isEmpty(site)) {
                        v1.findViewById(R.id.company_site).setVisibility(View.GONE);
                        v1.findViewById(R.id.company_site_tv).setVisibility(View.GONE);
                        v1.findViewById(R.id.company_business_intro).setVisibility(View.GONE);
                    } else {
                        v1.findViewById(R.id.company_site).setVisibility(View.VISIBLE);
                        v1.findViewById(R.id.company_site_tv).setVisibility(View.VISIBLE);
                        v1.findViewById(R.id.company_business_intro).setVisibility(View.VISIBLE);
                        V3.setText(site);
                        final String website = site;
                        V3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        V3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = WebViewActivity.buildIntent(getContext(), null, website, "60");
                                startActivity(intent);
                            }
                        });
                    }
                }

                V2 = v1.findViewById(R.id.profile_header_iv_bg);
                ImageView imageView = (ImageView) V2;
                // After the next layout pass, the background image's height is set to the measured
                // height of profile_header_layout_with_bg, because that height is known only after
                // layout. The listener then removes itself, so it runs once per bind.
                // @TargetApi(16) covers removeOnGlobalLayoutListener, which was added in API 16.
                if (v1.getViewTreeObserver().isAlive()) {
                    v1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @TargetApi(16)
                        @Override
                        public void onGlobalLayout() {
                            ViewGroup.LayoutParams lp;
                            lp = imageView.getLayoutParams();
                            lp.height = v1.findViewById(R.id.profile_header_layout_with_bg).getHeight();
                            imageView.setLayoutParams(lp);
                            ViewUtils.show(imageView);
                            v1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }

                // The business demand row shows investment_demand in an ExpandableTextView. It is
                // hidden when the value is empty and skipped when the layout has no such view.
                ExpandableTextView businessDemandView = (ExpandableTextView) v1.findViewById(R.id.company_business_demand);
                if (businessDemandView != null) {
                    String demand = profile1.getString(Profile.ProfileProperty.investment_demand);
                    if (TextUtils.isEmpty(demand)) {
                        v1.findViewById(R.id.company_business_demand_layout).setVisibility(View.GONE);
                    } else {
                        v1.findViewById(R.id.company_business_demand_layout).setVisibility(View.VISIBLE);
                        businessDemandView.setText(demand);
                        displayInfo = true;
                    }
                }
                // divider_intro is visible only if displayInfo is still true after the last field.
                if (displayInfo) {
                    v1.findViewById(R.id.divider_intro).setVisibility(View.VISIBLE);
                } else {
                    v1.findViewById(R.id.divider_intro).setVisibility(View.GONE);
                }

                // Labels are set last so that the company texts, including the type-100 demand and
                // country labels, replace the layout's defaults.
                bindLabels();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Business header: all three edit buttons are clickable, and their visibility is left to the
     * layout. The order entry uses ORDER_TYPES_BIZ {4, 3}. The trade entry opens MyTradeActivity
     * with status 2 on page 0.
     */
    public void bindBizHeader(View v1, Profile profile, boolean isOwn, View.OnClickListener listener) {
        companyEditView = (TextView) v1.findViewById(R.id.profile_company_edit);
        customEditView = (TextView) v1.findViewById(R.id.profile_custom_edit);
        serviceEditView = (TextView) v1.findViewById(R.id.profile_service_edit);
        companyEditView.setOnClickListener(this);
        customEditView.setOnClickListener(this);
        serviceEditView.setOnClickListener(this);
        View viewById = findView(R.id.my_order);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyOrderActivity.class);
                intent.putExtra("vp_item", 0);
                intent.putExtra("order_types", ORDER_TYPES_BIZ);
                startActivity(intent);
            }
        });
        viewById = findView(R.id.my_trade);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyTradeActivity.class);
                intent.putExtra("status", 2);
                intent.putExtra("vp_item", 0);
                startActivity(intent);
            }
        });

        View photoView = v1.findViewById(R.id.profile_header_iv_avatar);
        NetworkImageView avatarView = (NetworkImageView) photoView;
        String logoUrl = profile.getString(Profile.ProfileProperty.logo_url);
        ProfileViews.loadAvatar(avatarView, logoUrl);

        View nameView = v1.findViewById(R.id.profile_header_tv_name);
        TextView nameTextView = (TextView) nameView;
        String name = FormatUtils.getProfileDisplayName(profile);
        nameTextView.setText(name);

        String fans = profile.getString(Profile.ProfileProperty.attention);
        if (TextUtils.isEmpty(fans)) {
            fans = "0";
        }
        View fansView = v1.findViewById(R.id.profile_attention);
        TextView fansTextView = (TextView) fansView;
        fansTextView.setText(fans);

        v1.findViewById(R.id.profile_header_layout_scan2).setOnClickListener(this);
        v1.findViewById(R.id.profile_header_layout_desc2).setOnClickListener(this);

        String fansCount = profile.getString(Profile.ProfileProperty.fans);
        if (TextUtils.isEmpty(fansCount)) {
            fansCount = "0";
        }
        ((TextView) v1.findViewById(R.id.profile_fans)).setText(fansCount);

        // any records whether an introduction field is visible and decides divider_intro at the
        // end, as displayInfo does in the company branch.
        boolean any = false;
        //公司类型
        View companyTypeTextView = v1.findViewById(R.id.company_type);
        TextView companyTypeView = (TextView) companyTypeTextView;
        String type = profile.getString(Profile.ProfileProperty.company_type);
        // The same rule as for companies: an empty type or "0" hides the row, and any other value
        // is shown as its config name.
        if (StringUtils.isEmpty(type) || "0".equals(type)) {
            v1.findViewById(R.id.company_type_layout).setVisibility(View.GONE);
        } else {
            any = true;
            v1.findViewById(R.id.company_type_layout).setVisibility(View.VISIBLE);
            companyTypeView.setText(GlConfig.getInstance().getCompanyTypeName(type));
        }

        // For business accounts the company_belong_trade row shows the country name, and
        // bindLabels renames that row to service area for type 200. Visibility depends on the name
        // that is looked up, not on the raw id.
        View belongTradeView = v1.findViewById(R.id.company_belong_trade);
        TextView belongTradeTextView = (TextView) belongTradeView;
        if (belongTradeTextView != null) {
            String country = profile.getString(Profile.ProfileProperty.country);
            String countryName = GlConfig.getInstance().getCountryName(country);
            if (TextUtils.isEmpty(countryName)) {
                belongTradeTextView.setVisibility(View.GONE);
                v1.findViewById(R.id.company_belong_trade_tv).setVisibility(View.GONE);
            } else {
                any = true;
                belongTradeTextView.setVisibility(View.VISIBLE);
                v1.findViewById(R.id.company_belong_trade_tv).setVisibility(View.VISIBLE);
                belongTradeTextView.setText(countryName);
            }
        }
        View addressView = v1.findViewById(R.id.profile_user_addr_name);
        TextView addressTextView = (TextView) addressView;
        String address = profile.getString(Profile.ProfileProperty.addr);
        // The address row and its tip are hidden together when addr is empty.
        if (TextUtils.isEmpty(address)) {
            addressTextView.setVisibility(View.GONE);
            v1.findViewById(R.id.profile_user_addr_tip).setVisibility(View.GONE);
        } else {
            any = true;
            addressTextView.setVisibility(View.VISIBLE);
            v1.findViewById(R.id.profile_user_addr_tip).setVisibility(View.VISIBLE);
            addressTextView.setText(address);
        }
        // The headquarters-country name is looked up before the empty check, but visibility
        // depends on the id. A non-empty id with no known name shows the row with empty text.
        View zbCountryView = v1.findViewById(R.id.zb_country_name);
        TextView zbCountryTextView;
        if (zbCountryView != null) {
            zbCountryTextView = ((TextView) zbCountryView);
            String country_id = profile.getString(Profile.ProfileProperty.zb_country_id);
            String countryName = GlConfig.getInstance().getCountryName(country_id);
            if (TextUtils.isEmpty(country_id)) {
                zbCountryTextView.setVisibility(View.GONE);
                v1.findViewById(R.id.zb_country_tv).setVisibility(View.GONE);
            } else {
                any = true;
                zbCountryTextView.setVisibility(View.VISIBLE);
                v1.findViewById(R.id.zb_country_tv).setVisibility(View.VISIBLE);
                zbCountryTextView.setText(countryName);
            }
        }
        // The headquarters address row is shown or hidden together with its label, based only on
        // zb_address.
        String addr = profile.getString(Profile.ProfileProperty.zb_address);
        View zbAddrView = v1.findViewById(R.id.zb_country_addr_name);
        TextView zbAddrTextView = ((TextView) zbAddrView);
        if (TextUtils.isEmpty(addr)) {
            zbAddrTextView.setVisibility(View.GONE);
            v1.findViewById(R.id.zb_country_addr_tv).setVisibility(View.GONE);
        } else {
            any = true;
            zbAddrTextView.setVisibility(View.VISIBLE);
            v1.findViewById(R.id.zb_country_addr_tv).setVisibility(View.VISIBLE);
            zbAddrTextView.setText(addr);
        }

        View introView = v1.findViewById(R.id.company_intro);
        TextView introTextView = (TextView) introView;
        // An empty intro sets any back to false, so the divider depends on the intro and on no
        // field before it.
        if (introTextView != null) {
            String intro = profile.getString(Profile.ProfileProperty.user_profile);
            if (TextUtils.isEmpty(intro)) {
                introTextView.setVisibility(View.GONE);
                v1.findViewById(R.id.company_intro_tv).setVisibility(View.GONE);
                any = false;
            } else {
                any = true;
                introTextView.setVisibility(View.VISIBLE);
                v1.findViewById(R.id.company_intro_tv).setVisibility(View.VISIBLE);
                introTextView.setText(intro);
            }
        }

        View detailUrlView = v1.findViewById(R.id.detail_url);
        TextView detailUrlTextView = (TextView) detailUrlView;
        final String report = profile.getString(Profile.ProfileProperty.detail_url);
        // An empty detail URL hides the view. A non-empty one only gets a click listener, and the
        // view's null check happens only on that branch.
        if (TextUtils.isEmpty(report)) {
            detailUrlTextView.setVisibility(View.GONE);
        } else if (detailUrlTextView != null) {
            detailUrlTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = WebViewActivity.buildIntent(getContext(), null, report, "60");
                    startActivity(intent);
                }
            });
        }

        View siteView = v1.findViewById(R.id.company_site);
        TextView siteTextView = (TextView) siteView;
        // Website handling is the same as for companies: show the row, underline it and open it in
        // WebViewActivity, or hide it with its label.
        if (siteTextView != null) {
            String site = profile.getString(Profile.ProfileProperty.website);
            if (TextUtils.isEmpty(site)) {
                siteTextView.setVisibility(View.GONE);
                v1.findViewById(R.id.company_site_tv).setVisibility(View.GONE);
            } else {
                siteTextView.setVisibility(View.VISIBLE);
                v1.findViewById(R.id.company_site_tv).setVisibility(View.VISIBLE);
                siteTextView.setText(site);
                final String website = site;
                siteTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                siteTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = WebViewActivity.buildIntent(getContext(), null, website, "60");
                        startActivity(intent);
                    }
                });
            }
        }

        View viewById1 = v1.findViewById(R.id.profile_header_iv_bg);
        ImageView imageView = (ImageView) viewById1;
        // Same one-shot layout listener as in the company branch. It matches the background
        // image's height to the header block once, after layout.
        if (v1.getViewTreeObserver().isAlive()) {
            v1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(16)
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams lp;
                    lp = imageView.getLayoutParams();
                    lp.height = v1.findViewById(R.id.profile_header_layout_with_bg).getHeight();
                    imageView.setLayoutParams(lp);
                    ViewUtils.show(imageView);
                    v1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
        // divider_intro follows the final value of any.
        if (any) {
            v1.findViewById(R.id.divider_intro).setVisibility(View.VISIBLE);
        } else {
            v1.findViewById(R.id.divider_intro).setVisibility(View.GONE);
        }
        // Service types, custom info and labels are bound after the header fields. bindLabels
        // comes last so that its type-200 wording replaces the layout defaults.
        bindServiceTypes(profile, v1);
        bindCustomInfo(profile);
        bindLabels();
    }

    public void bindGovernmentHeaderCompact(View v1, Profile profile, boolean isOwn, View.OnClickListener listener) {
        // Compact government header (type 700): the order block is hidden, the company edit button
        // is hidden while it still gets a click listener, and the custom edit button is shown.
        hideOrderViews();
        companyEditView = (TextView) v1.findViewById(R.id.profile_company_edit);
        customEditView = (TextView) v1.findViewById(R.id.profile_custom_edit);
        serviceEditView = (TextView) v1.findViewById(R.id.profile_service_edit);
        companyEditView.setVisibility(View.GONE);
        customEditView.setVisibility(View.VISIBLE);
        companyEditView.setOnClickListener(this);
        customEditView.setOnClickListener(this);

        // Reads ds_detail as a Government object. When it is null the method returns here, after
        // the buttons are wired, so every other row keeps its previous content and custom info and
        // labels are not bound.
        Object object = profile.getObject(Profile.ProfileProperty.ds_detail);
        if (object == null) {
            return;
        }
        Government parkInfo = (Government) object;

        View photoView = v1.findViewById(R.id.profile_header_iv_avatar);
        NetworkImageView imageView = (NetworkImageView) photoView;
        String url = parkInfo.getString(Government.GovernmentFields.logo_url);
        // The logo loads through ProfileViews with ic_gov_logo as the placeholder image.
        ProfileViews.loadImageWithPlaceholder(imageView, url, R.mipmap.ic_gov_logo);

        View checkStateView = v1.findViewById(R.id.profile_header_tv_check_state);
        TextView checkStateTextView = (TextView) checkStateView;
        // The verified icon is set again from the government object's state, replacing the one set
        // from the singleton in bindProfileByUserType.
        int state = parkInfo.getInt(Government.GovernmentFields.state);
        ProfileViews.setStateDrawable(checkStateTextView, state);

        View nameView = v1.findViewById(R.id.profile_header_tv_name);
        TextView nameTextView = (TextView) nameView;
        String name = FormatUtils.getGovernmentDisplayName(parkInfo);
        nameTextView.setText(name);

        View fansView = v1.findViewById(R.id.profile_attention);
        TextView fansTextView = (TextView) fansView;
        // The attention and fans counts still come from the profile, not from the government
        // object, and fall back to "0" when empty.
        String fans = profile.getString(Profile.ProfileProperty.attention);
        if (TextUtils.isEmpty(fans)) {
            fans = "0";
        }
        fansTextView.setText(fans);

        v1.findViewById(R.id.profile_header_layout_scan2).setOnClickListener(this);
        v1.findViewById(R.id.profile_header_layout_desc2).setOnClickListener(this);

        View activeView = v1.findViewById(R.id.profile_fans);
        TextView activeTextView = (TextView) activeView;
        String activeCount = profile.getString(Profile.ProfileProperty.fans);
        if (TextUtils.isEmpty(activeCount)) {
            activeCount = "0";
        }
        activeTextView.setText(activeCount);

        View companyTypeTextView = v1.findViewById(R.id.company_type);
        TextView companyTypeView = (TextView) companyTypeTextView;
        // The ministries value is shown as plain text in the company type row, with no config
        // lookup.
        String companyType = parkInfo.getString(Government.GovernmentFields.ministries);
        if (TextUtils.isEmpty(companyType)) {
            companyTypeView.setVisibility(View.GONE);
            v1.findViewById(R.id.company_type_layout).setVisibility(View.GONE);
        } else {
            companyTypeView.setVisibility(View.VISIBLE);
            v1.findViewById(R.id.company_type_layout).setVisibility(View.VISIBLE);
            companyTypeView.setText(companyType);
        }
        // The country block is wrapped in a try with an empty catch, so a failure here, such as a
        // missing view, skips only this row and binding goes on.
        try {
            companyType = parkInfo.getString(Government.GovernmentFields.country_id);
            if (TextUtils.isEmpty(companyType)) {
                v1.findViewById(R.id.company_country_id_tv).setVisibility(View.GONE);
                v1.findViewById(R.id.company_country_id).setVisibility(View.GONE);
            } else {
                v1.findViewById(R.id.company_country_id_tv).setVisibility(View.VISIBLE);
                v1.findViewById(R.id.company_country_id).setVisibility(View.VISIBLE);
                companyType = GlConfig.getInstance().getCountryName(companyType);
                ((TextView) v1.findViewById(R.id.company_country_id)).setText(companyType);
            }
        } catch (Exception e) {
        }

        View addressView = v1.findViewById(R.id.profile_user_addr_name);
        TextView addressTextView = (TextView) addressView;
        String address = parkInfo.getString(Government.GovernmentFields.address);
        if (TextUtils.isEmpty(address)) {
            addressTextView.setVisibility(View.GONE);
            v1.findViewById(R.id.profile_user_addr_tip).setVisibility(View.GONE);
        } else {
            addressTextView.setVisibility(View.VISIBLE);
            v1.findViewById(R.id.profile_user_addr_tip).setVisibility(View.VISIBLE);
            addressTextView.setText(address);
        }

        View zbCountryView = v1.findViewById(R.id.zb_country_name);
        if (zbCountryView != null) {
            TextView zbCountryTextView = (TextView) zbCountryView;
            // As in the business header, the country name is looked up first and visibility
            // depends on the id.
            String country_id = parkInfo.getString(Government.GovernmentFields.zb_country_id);
            String countryName = GlConfig.getInstance().getCountryName(country_id);
            if (TextUtils.isEmpty(country_id)) {
                zbCountryTextView.setVisibility(View.GONE);
                v1.findViewById(R.id.zb_country_tv).setVisibility(View.GONE);
            } else {
                zbCountryTextView.setVisibility(View.VISIBLE);
                v1.findViewById(R.id.zb_country_tv).setVisibility(View.VISIBLE);
                zbCountryTextView.setText(countryName);
            }
        }

        addressView = v1.findViewById(R.id.zb_country_addr_name);
        TextView zbAddrTextView = (TextView) addressView;

        address = parkInfo.getString(Government.GovernmentFields.zb_address);
        if (TextUtils.isEmpty(address)) {
            zbAddrTextView.setVisibility(View.GONE);
            v1.findViewById(R.id.zb_country_addr_tv).setVisibility(View.GONE);
        } else {
            zbAddrTextView.setVisibility(View.VISIBLE);
            v1.findViewById(R.id.zb_country_addr_tv).setVisibility(View.VISIBLE);
            zbAddrTextView.setText(address);
        }
        View contactView = v1.findViewById(R.id.company_belong_trade);
        TextView contactTextView = (TextView) contactView;
        // The jurisdiction text reuses the company_belong_trade row, which bindLabels renames for
        // government types.
        String contact = parkInfo.getString(Government.GovernmentFields.jurisdiction);
        if (TextUtils.isEmpty(contact)) {
            contactTextView.setVisibility(View.GONE);
            v1.findViewById(R.id.company_belong_trade_tv).setVisibility(View.GONE);
        } else {
            contactTextView.setVisibility(View.VISIBLE);
            v1.findViewById(R.id.company_belong_trade_tv).setVisibility(View.VISIBLE);
            contactTextView.setText(contact);
        }

        View introView = v1.findViewById(R.id.company_intro);
        ExpandableTextView introTextView = (ExpandableTextView) introView;
        // The government's functions fill the intro row, which here is cast to ExpandableTextView.
        String intro = parkInfo.getString(Government.GovernmentFields.gov_function);
        if (TextUtils.isEmpty(intro)) {
            introTextView.setVisibility(View.GONE);
            v1.findViewById(R.id.company_intro_tv).setVisibility(View.GONE);
        } else {
            introTextView.setVisibility(View.VISIBLE);
            v1.findViewById(R.id.company_intro_tv).setVisibility(View.VISIBLE);
            introTextView.setText(intro);
        }

        View viewById = v1.findViewById(R.id.profile_header_iv_bg);
        ImageView imageView1 = (ImageView) viewById;
        // Same one-shot layout listener that matches the background image's height to the header
        // block.
        if (v1.getViewTreeObserver().isAlive()) {
            v1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(16)
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams lp;
                    lp = imageView1.getLayoutParams();
                    lp.height = v1.findViewById(R.id.profile_header_layout_with_bg).getHeight();
                    imageView1.setLayoutParams(lp);
                    ViewUtils.show(imageView1);
                    v1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        TextView siteTextView = (TextView) v1.findViewById(R.id.company_site);
        if (siteTextView != null) {
            // The website comes from the profile, not from the government object, and follows the
            // same show-or-hide rule as for the other types.
            String site = profile.getString(Profile.ProfileProperty.website);
            if (TextUtils.isEmpty(site)) {
                siteTextView.setVisibility(View.GONE);
                v1.findViewById(R.id.company_site_tv).setVisibility(View.GONE);
            } else {
                siteTextView.setVisibility(View.VISIBLE);
                v1.findViewById(R.id.company_site_tv).setVisibility(View.VISIBLE);
                siteTextView.setText(site);
                final String website = site;
                siteTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                siteTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = WebViewActivity.buildIntent(getContext(), null, website, "60");
                        startActivity(intent);
                    }
                });
            }
        }

        //country_info_layout
        View infoView;
        String content;
        String link;
        // With a Chinese locale, national_guideline and national_web_url are tried first and the
        // _en fields are the fallback; otherwise the order is reversed. Text and link fall back
        // separately. A Chinese locale with an empty guideline, an English guideline and a Chinese
        // URL shows the English text with the Chinese link.
        if (useChineseLocale) {
            content = parkInfo.getString(Government.GovernmentFields.national_guideline);
            link = parkInfo.getString(Government.GovernmentFields.national_web_url);
            if (TextUtils.isEmpty(content)) {
                content = parkInfo.getString(Government.GovernmentFields.national_guideline_en);
            }
            if (TextUtils.isEmpty(link)) {
                link = parkInfo.getString(Government.GovernmentFields.national_web_url_en);
            }
        } else {
            content = parkInfo.getString(Government.GovernmentFields.national_guideline_en);
            if (TextUtils.isEmpty(content)) {
                content = parkInfo.getString(Government.GovernmentFields.national_guideline);
            }
            link = parkInfo.getString(Government.GovernmentFields.national_web_url_en);
            if (TextUtils.isEmpty(link)) {
                link = parkInfo.getString(Government.GovernmentFields.national_web_url);
            }
        }

        // The country info block's visibility depends only on content. The "more" tap is wired
        // with whatever link resolved to.
        if (TextUtils.isEmpty(content)) {
            infoView = v1.findViewById(R.id.country_info_layout);
            infoView.setVisibility(View.GONE);
        } else {
            infoView = v1.findViewById(R.id.country_info_layout);
            infoView.setVisibility(View.VISIBLE);
            ((TextView) v1.findViewById(R.id.country_info)).setText(content);

            final String finalLink = link;
            ((TextView) v1.findViewById(R.id.country_info_more)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = WebViewActivity.buildIntent(getContext(), null, finalLink, "60");
                    startActivity(intent);
                }
            });
        }
        ExpandableTextView businessDemandView = (ExpandableTextView) v1.findViewById(R.id.company_business_demand);
        if (businessDemandView != null) {
            // attract_investment fills the business demand row. divider_company_intro is shown or
            // hidden together with that row.
            String businessDemand = parkInfo.getString(Government.GovernmentFields.attract_investment);
            if (TextUtils.isEmpty(businessDemand)) {
                v1.findViewById(R.id.company_business_demand_layout).setVisibility(View.GONE);
                v1.findViewById(R.id.divider_company_intro).setVisibility(View.GONE);
            } else {
                v1.findViewById(R.id.company_business_demand_layout).setVisibility(View.VISIBLE);
                v1.findViewById(R.id.divider_company_intro).setVisibility(View.VISIBLE);
                businessDemandView.setText(businessDemand);
            }
        }
        // Reached only when the government object exists. Custom info is bound first, then labels,
        // as in the other binders.
        bindCustomInfo(profile);
        bindLabels();
    }

    public void bindGovernmentHeader(View v1, Profile profile, boolean isOwn, View.OnClickListener listener) {
        // Full government header (type 500): the same steps as the compact version, except that
        // the company edit button is visible and the data comes from government_detail.
        hideOrderViews();
        companyEditView = (TextView) v1.findViewById(R.id.profile_company_edit);
        customEditView = (TextView) v1.findViewById(R.id.profile_custom_edit);
        serviceEditView = (TextView) v1.findViewById(R.id.profile_service_edit);
        companyEditView.setVisibility(View.VISIBLE);
        customEditView.setVisibility(View.VISIBLE);
        companyEditView.setOnClickListener(this);
        customEditView.setOnClickListener(this);

        // When government_detail is null the method returns after the buttons are wired, so the
        // rest of the header, custom info and labels stay as they were.
        Object object = profile.getObject(Profile.ProfileProperty.government_detail);
        if (object == null) {
            return;
        }
        Government parkInfo = (Government) object;

        View photoView = v1.findViewById(R.id.profile_header_iv_avatar);
        NetworkImageView imageView = (NetworkImageView) photoView;
        String url = parkInfo.getString(Government.GovernmentFields.logo_url);
        ProfileViews.loadImageWithPlaceholder(imageView, url, R.mipmap.ic_gov_logo);

        View checkStateView = v1.findViewById(R.id.profile_header_tv_check_state);
        TextView checkStateTextView = (TextView) checkStateView;
        int state = parkInfo.getInt(Government.GovernmentFields.state);
        // The government object's state replaces the verified icon that bindProfileByUserType set
        // from the singleton.
        ProfileViews.setStateDrawable(checkStateTextView, state);

        View nameView = v1.findViewById(R.id.profile_header_tv_name);
        TextView nameTextView = (TextView) nameView;
        String name = FormatUtils.getGovernmentDisplayName(parkInfo);
        nameTextView.setText(name);

        View fansView = v1.findViewById(R.id.profile_attention);
        TextView fansTextView = (TextView) fansView;
        String fans = profile.getString(Profile.ProfileProperty.attention);
        if (TextUtils.isEmpty(fans)) {
            fans = "0";
        }
        fansTextView.setText(fans);

        v1.findViewById(R.id.profile_header_layout_scan2).setOnClickListener(this);
        v1.findViewById(R.id.profile_header_layout_desc2).setOnClickListener(this);

        View activeView = v1.findViewById(R.id.profile_fans);
        TextView activeTextView = (TextView) activeView;
        String activeCount = profile.getString(Profile.ProfileProperty.fans);
        if (TextUtils.isEmpty(activeCount)) {
            activeCount = "0";
        }
        activeTextView.setText(activeCount);

        View companyTypeTextView = v1.findViewById(R.id.company_type);
        TextView companyTypeView = (TextView) companyTypeTextView;
        String companyType = parkInfo.getString(Government.GovernmentFields.ministries);
        if (TextUtils.isEmpty(companyType)) {
            companyTypeView.setVisibility(View.GONE);
            v1.findViewById(R.id.company_type_layout).setVisibility(View.GONE);
        } else {
            companyTypeView.setVisibility(View.VISIBLE);
            v1.findViewById(R.id.company_type_layout).setVisibility(View.VISIBLE);
            companyTypeView.setText(companyType);
        }
        // As in the compact version, the empty catch makes a failure in the country row skip only
        // that row.
        try {
            companyType = parkInfo.getString(Government.GovernmentFields.country_id);
            if (TextUtils.isEmpty(companyType)) {
                v1.findViewById(R.id.company_country_id_tv).setVisibility(View.GONE);
                v1.findViewById(R.id.company_country_id).setVisibility(View.GONE);
            } else {
                v1.findViewById(R.id.company_country_id_tv).setVisibility(View.VISIBLE);
                v1.findViewById(R.id.company_country_id).setVisibility(View.VISIBLE);
                companyType = GlConfig.getInstance().getCountryName(companyType);
                ((TextView) v1.findViewById(R.id.company_country_id)).setText(companyType);
            }
        } catch (Exception e) {
        }

        View addressView = v1.findViewById(R.id.profile_user_addr_name);
        TextView addressTextView = (TextView) addressView;
        String address = parkInfo.getString(Government.GovernmentFields.address);
        if (TextUtils.isEmpty(address)) {
            addressTextView.setVisibility(View.GONE);
            v1.findViewById(R.id.profile_user_addr_tip).setVisibility(View.GONE);
        } else {
            addressTextView.setVisibility(View.VISIBLE);
            v1.findViewById(R.id.profile_user_addr_tip).setVisibility(View.VISIBLE);
            addressTextView.setText(address);
        }

        View zbCountryView = v1.findViewById(R.id.zb_country_name);
        if (zbCountryView != null) {
            TextView zbCountryTextView = (TextView) zbCountryView;
            String country_id = parkInfo.getString(Government.GovernmentFields.zb_country_id);
            String countryName = GlConfig.getInstance().getCountryName(country_id);
            // Visibility depends on the headquarters-country id, while the text is the name that
            // was looked up.
            if (TextUtils.isEmpty(country_id)) {
                zbCountryTextView.setVisibility(View.GONE);
                v1.findViewById(R.id.zb_country_tv).setVisibility(View.GONE);
            } else {
                zbCountryTextView.setVisibility(View.VISIBLE);
                v1.findViewById(R.id.zb_country_tv).setVisibility(View.VISIBLE);
                zbCountryTextView.setText(countryName);
            }
        }

        addressView = v1.findViewById(R.id.zb_country_addr_name);
        TextView zbAddrTextView = (TextView) addressView;

        address = parkInfo.getString(Government.GovernmentFields.zb_address);
        if (TextUtils.isEmpty(address)) {
            zbAddrTextView.setVisibility(View.GONE);
            v1.findViewById(R.id.zb_country_addr_tv).setVisibility(View.GONE);
        } else {
            zbAddrTextView.setVisibility(View.VISIBLE);
            v1.findViewById(R.id.zb_country_addr_tv).setVisibility(View.VISIBLE);
            zbAddrTextView.setText(address);
        }
        View contactView = v1.findViewById(R.id.company_belong_trade);
        TextView contactTextView = (TextView) contactView;
        String contact = parkInfo.getString(Government.GovernmentFields.jurisdiction);
        if (TextUtils.isEmpty(contact)) {
            contactTextView.setVisibility(View.GONE);
            v1.findViewById(R.id.company_belong_trade_tv).setVisibility(View.GONE);
        } else {
            contactTextView.setVisibility(View.VISIBLE);
            v1.findViewById(R.id.company_belong_trade_tv).setVisibility(View.VISIBLE);
            contactTextView.setText(contact);
        }

        View introView = v1.findViewById(R.id.company_intro);
        ExpandableTextView introTextView = (ExpandableTextView) introView;
        String intro = parkInfo.getString(Government.GovernmentFields.gov_function);
        if (TextUtils.isEmpty(intro)) {
            introTextView.setVisibility(View.GONE);
            v1.findViewById(R.id.company_intro_tv).setVisibility(View.GONE);
        } else {
            introTextView.setVisibility(View.VISIBLE);
            v1.findViewById(R.id.company_intro_tv).setVisibility(View.VISIBLE);
            introTextView.setText(intro);
        }

        View viewById = v1.findViewById(R.id.profile_header_iv_bg);
        ImageView imageView1 = (ImageView) viewById;
        // Same one-shot layout listener that sizes the background image to the header block after
        // layout.
        if (v1.getViewTreeObserver().isAlive()) {
            v1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(16)
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams lp;
                    lp = imageView1.getLayoutParams();
                    lp.height = v1.findViewById(R.id.profile_header_layout_with_bg).getHeight();
                    imageView1.setLayoutParams(lp);
                    ViewUtils.show(imageView1);
                    v1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        TextView siteTextView = (TextView) v1.findViewById(R.id.company_site);
        if (siteTextView != null) {
            // The website is read from the profile, not from the government object.
            String site = profile.getString(Profile.ProfileProperty.website);
            if (TextUtils.isEmpty(site)) {
                siteTextView.setVisibility(View.GONE);
                v1.findViewById(R.id.company_site_tv).setVisibility(View.GONE);
            } else {
                siteTextView.setVisibility(View.VISIBLE);
                v1.findViewById(R.id.company_site_tv).setVisibility(View.VISIBLE);
                siteTextView.setText(site);
                final String website = site;
                siteTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                siteTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = WebViewActivity.buildIntent(getContext(), null, website, "60");
                        startActivity(intent);
                    }
                });
            }
        }

        //country_info_layout
        View infoView;
        String content;
        String link;
        // Same language fallback as in the compact version: the locale picks which field is tried
        // first, and text and link fall back separately.
        if (useChineseLocale) {
            content = parkInfo.getString(Government.GovernmentFields.national_guideline);
            link = parkInfo.getString(Government.GovernmentFields.national_web_url);
            if (TextUtils.isEmpty(content)) {
                content = parkInfo.getString(Government.GovernmentFields.national_guideline_en);
            }
            if (TextUtils.isEmpty(link)) {
                link = parkInfo.getString(Government.GovernmentFields.national_web_url_en);
            }
        } else {
            content = parkInfo.getString(Government.GovernmentFields.national_guideline_en);
            if (TextUtils.isEmpty(content)) {
                content = parkInfo.getString(Government.GovernmentFields.national_guideline);
            }
            link = parkInfo.getString(Government.GovernmentFields.national_web_url_en);
            if (TextUtils.isEmpty(link)) {
                link = parkInfo.getString(Government.GovernmentFields.national_web_url);
            }
        }

        if (TextUtils.isEmpty(content)) {
            infoView = v1.findViewById(R.id.country_info_layout);
            infoView.setVisibility(View.GONE);
        } else {
            infoView = v1.findViewById(R.id.country_info_layout);
            infoView.setVisibility(View.VISIBLE);
            ((TextView) v1.findViewById(R.id.country_info)).setText(content);

            final String finalLink = link;
            ((TextView) v1.findViewById(R.id.country_info_more)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = WebViewActivity.buildIntent(getContext(), null, finalLink, "60");
                    startActivity(intent);
                }
            });
        }
        ExpandableTextView businessDemandTextView = (ExpandableTextView) v1.findViewById(R.id.company_business_demand);
        if (businessDemandTextView != null) {
            // The business demand row and divider_company_intro are shown or hidden together,
            // depending on attract_investment.
            String businessDemand = parkInfo.getString(Government.GovernmentFields.attract_investment);
            if (TextUtils.isEmpty(businessDemand)) {
                v1.findViewById(R.id.company_business_demand_layout).setVisibility(View.GONE);
                v1.findViewById(R.id.divider_company_intro).setVisibility(View.GONE);
            } else {
                v1.findViewById(R.id.company_business_demand_layout).setVisibility(View.VISIBLE);
                v1.findViewById(R.id.divider_company_intro).setVisibility(View.VISIBLE);
                businessDemandTextView.setText(businessDemand);
            }
        }
        bindCustomInfo(profile);
        bindLabels();
    }

    public void bindParkHeader(View v1, Profile profile, boolean isOwn, View.OnClickListener listener) {
        // Park header (type 600): the order block is hidden and the company and custom edit
        // buttons are shown. The service edit field is not touched here.
        hideOrderViews();
        companyEditView = (TextView) v1.findViewById(R.id.profile_company_edit);
        customEditView = (TextView) v1.findViewById(R.id.profile_custom_edit);
        companyEditView.setVisibility(View.VISIBLE);
        customEditView.setVisibility(View.VISIBLE);
        companyEditView.setOnClickListener(this);
        customEditView.setOnClickListener(this);

        View photoView = v1.findViewById(R.id.profile_header_iv_avatar);
        NetworkImageView imageView = (NetworkImageView) photoView;

        Park parkInfo = null;
        try {
            // The cast of park_detail runs inside a try whose catch is empty. Only a null value
            // returns early, before the logo, name and info rows are bound.
            parkInfo = (Park) profile.getObject(Profile.ProfileProperty.park_detail);
            if (parkInfo == null) {
                return;
            }
        } catch (Exception e) {
        }

        String url = parkInfo.getString(Park.ParkProperty.logo_url);
        // The logo loads with ic_park_logo as its placeholder.
        ProfileViews.loadImageWithPlaceholder(imageView, url, R.mipmap.ic_park_logo);

        View checkStateView = v1.findViewById(R.id.profile_header_tv_check_state);
        TextView checkStateTextView = (TextView) checkStateView;
        int state = parkInfo.getInt(Park.ParkProperty.state);
        // The park object's state replaces the verified icon that bindProfileByUserType set from
        // the singleton.
        ProfileViews.setStateDrawable(checkStateTextView, state);

        View nameView = v1.findViewById(R.id.profile_header_tv_name);
        TextView nameTextView = (TextView) nameView;
        String name = FormatUtils.getParkDisplayName(parkInfo);
        nameTextView.setText(name);

        View fansView = v1.findViewById(R.id.profile_attention);
        TextView fansTextView = (TextView) fansView;
        String fans = profile.getString(Profile.ProfileProperty.attention);
        if (TextUtils.isEmpty(fans)) {
            fans = "0";
        }
        fansTextView.setText(fans);

        v1.findViewById(R.id.profile_header_layout_scan2).setOnClickListener(this);
        v1.findViewById(R.id.profile_header_layout_desc2).setOnClickListener(this);

        View activeView = v1.findViewById(R.id.profile_fans);
        TextView activeTextView = (TextView) activeView;
        String activeCount = profile.getString(Profile.ProfileProperty.fans);
        if (TextUtils.isEmpty(activeCount)) {
            activeCount = "0";
        }
        activeTextView.setText(activeCount);

        View viewById = v1.findViewById(R.id.profile_header_iv_bg);
        ImageView imageView1 = (ImageView) viewById;
        // Same one-shot layout listener that matches the background image's height to the header
        // block after layout.
        if (v1.getViewTreeObserver().isAlive()) {
            v1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(16)
                @Override
                public void onGlobalLayout() {
                    ViewGroup.LayoutParams lp;
                    lp = imageView1.getLayoutParams();
                    lp.height = v1.findViewById(R.id.profile_header_layout_with_bg).getHeight();
                    imageView1.setLayoutParams(lp);
                    ViewUtils.show(imageView1);
                    v1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        View siteView = v1.findViewById(R.id.company_site);
        TextView siteTextView = (TextView) siteView;
        // The website comes from the park object. A non-empty value sets the text, the underline
        // and the click handler, while its visibility is left as the layout or an earlier bind set
        // it.
        String site = parkInfo.getString(Park.ParkProperty.website);
        if (TextUtils.isEmpty(site)) {
            siteTextView.setVisibility(View.GONE);
            v1.findViewById(R.id.company_site_tv).setVisibility(View.GONE);
        } else {
            siteTextView.setText(site);
            final String website = site;
            siteTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            siteTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = WebViewActivity.buildIntent(getContext(), null, website, "60");
                    startActivity(intent);
                }
            });
        }
        boolean any = false;
        View companyTypeTextView = v1.findViewById(R.id.company_type);
        TextView companyTypeView = (TextView) companyTypeTextView;
        String type = parkInfo.getString(Park.ParkProperty.type);
        String info = "";
        // The park type id is matched against the park_type config list, and the last entry with
        // an equal id wins. With type "3" and entries with ids "1" and "3", info becomes the type
        // text of entry "3". When no entry matches, info stays empty and the row is hidden.
        for (Cu configItem : (List<Cu>) GlConfig.getInstance().getList(GlConfig.ConfigKey.park_type)) {
            if (configItem.getString(Cu.ConfigField.id).equals(type)) {
                info = configItem.getString(Cu.ConfigField.type);
            }
        }
        if (TextUtils.isEmpty(info)) {
            companyTypeView.setVisibility(View.GONE);
            v1.findViewById(R.id.company_type_layout).setVisibility(View.GONE);
        } else {
            any = true;
            companyTypeView.setVisibility(View.VISIBLE);
            v1.findViewById(R.id.company_type_layout).setVisibility(View.VISIBLE);
            companyTypeView.setText(info);
        }

        View contactView = v1.findViewById(R.id.company_belong_trade);
        TextView contactTextView = (TextView) contactView;
        // service_types is shown as it is stored, with no id-to-name lookup.
        String contact = parkInfo.getString(Park.ParkProperty.service_types);
        if (TextUtils.isEmpty(contact)) {
            contactTextView.setVisibility(View.GONE);
            v1.findViewById(R.id.company_belong_trade_tv).setVisibility(View.GONE);
        } else {
            any = true;
            contactTextView.setVisibility(View.VISIBLE);
            v1.findViewById(R.id.company_belong_trade_tv).setVisibility(View.VISIBLE);
            contactTextView.setText(contact);
        }
        View addressView = v1.findViewById(R.id.profile_user_addr_name);
        TextView addressTextView = (TextView) addressView;
        String address = parkInfo.getString(Park.ParkProperty.address);
        if (TextUtils.isEmpty(address)) {
            addressTextView.setVisibility(View.GONE);
            v1.findViewById(R.id.profile_user_addr_tip).setVisibility(View.GONE);
        } else {
            any = true;
            addressTextView.setVisibility(View.VISIBLE);
            v1.findViewById(R.id.profile_user_addr_tip).setVisibility(View.VISIBLE);
            addressTextView.setText(address);
        }
        // divider_intro is visible when at least one of the type, service and address rows is
        // shown.
        if (any)
            v1.findViewById(R.id.divider_intro).setVisibility(View.VISIBLE);
        else
            v1.findViewById(R.id.divider_intro).setVisibility(View.GONE);

        {

            // These four labels are set here without a colon. bindLabels runs later and replaces
            // them with colon versions: "Park advantage" becomes "Park advantage：".
            TextView park_info_tv_1 = (TextView) v1.findViewById(R.id.park_info_tv_1);
            park_info_tv_1.setText(R.string.park_introduction);
            TextView park_info_tv_2 = (TextView) v1.findViewById(R.id.park_info_tv_2);
            park_info_tv_2.setText(R.string.park_advantage);
            TextView park_info_tv_3 = (TextView) v1.findViewById(R.id.park_info_tv_3);
            park_info_tv_3.setText(R.string.business_cost);
            TextView park_info_tv_4 = (TextView) v1.findViewById(R.id.park_info_tv_4);
            park_info_tv_4.setText(R.string.investment_policy);
            View park_info_1Tv = v1.findViewById(R.id.park_info_1);
            TextView parkInfo1Tv = (TextView) park_info_1Tv;
            // Each park section hides its value and label together when the field is empty. The
            // introduction uses a plain TextView, and the other three sections use
            // ExpandableTextView.
            info = parkInfo.getString(Park.ParkProperty.intro);
            if (TextUtils.isEmpty(info)) {
                parkInfo1Tv.setVisibility(View.GONE);
                park_info_tv_1.setVisibility(View.GONE);
            } else {
                parkInfo1Tv.setVisibility(View.VISIBLE);
                park_info_tv_1.setVisibility(View.VISIBLE);
                parkInfo1Tv.setText(info);
            }
            View detailUrlView = v1.findViewById(R.id.detail_url);
            TextView detailUrlTextView = (TextView) detailUrlView;
            final String report = parkInfo.getString(Park.ParkProperty.detail_url);
            // An empty detail URL hides the view. A non-empty one only gets the click handler.
            if (TextUtils.isEmpty(report)) {
                detailUrlTextView.setVisibility(View.GONE);
            } else {
                detailUrlTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = WebViewActivity.buildIntent(getContext(), null, report, "60");
                        startActivity(intent);
                    }
                });
            }

            View parkInfo2TextView = v1.findViewById(R.id.park_info_2);
            ExpandableTextView introTextView = (ExpandableTextView) parkInfo2TextView;
            info = parkInfo.getString(Park.ParkProperty.park_advantage);
            if (TextUtils.isEmpty(info)) {
                park_info_tv_2.setVisibility(View.GONE);
                introTextView.setVisibility(View.GONE);
            } else {
                park_info_tv_2.setVisibility(View.VISIBLE);
                introTextView.setVisibility(View.VISIBLE);
                introTextView.setText(info);
            }

            View costView = v1.findViewById(R.id.park_info_3);
            ExpandableTextView costTextView = (ExpandableTextView) costView;
            info = parkInfo.getString(Park.ParkProperty.business_cost);
            if (TextUtils.isEmpty(info)) {
                costTextView.setVisibility(View.GONE);
                park_info_tv_3.setVisibility(View.GONE);
            } else {
                costTextView.setVisibility(View.VISIBLE);
                park_info_tv_3.setVisibility(View.VISIBLE);
                costTextView.setText(info);
            }
            View policyView = v1.findViewById(R.id.park_info_4);
            ExpandableTextView policyTextView = (ExpandableTextView) policyView;
            info = parkInfo.getString(Park.ParkProperty.policy_related);
            if (TextUtils.isEmpty(info)) {
                park_info_tv_4.setVisibility(View.GONE);
                policyTextView.setVisibility(View.GONE);
            } else {
                park_info_tv_4.setVisibility(View.VISIBLE);
                policyTextView.setVisibility(View.VISIBLE);
                policyTextView.setText(info);
            }

            // The member-list entry is visible and tappable only when list_of_companies holds a
            // URL. The count line below it is written in every case: "Companies：12" for a
            // company_count of "12".
            View villageView = v1.findViewById(R.id.park_member_list);
            final String villageUrl = parkInfo.getString(Park.ParkProperty.list_of_companies);
            if (!TextUtils.isEmpty(villageUrl)) {
                villageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = WebViewActivity.buildIntent(getContext(), null, villageUrl, "60");
                        startActivity(intent);
                    }
                });
                villageView.setVisibility(View.VISIBLE);
            } else {
                villageView.setVisibility(View.GONE);
            }
            ((TextView) v1.findViewById(R.id.park_member_list_num)).setText(getString(R.string.companies) + "：" + parkInfo.getString(Park.ParkProperty.company_count));
        }
        // Custom info and labels are bound after all park fields, so the colon labels from
        // bindLabels are the final texts.
        bindCustomInfo(profile);
        bindLabels();
    }

    /**
     * These pairs are passed as the "order_types" extra to MyOrderActivity: {4, 3} for business
     * accounts and {1, 3} for the company branch.
     */
    private static final int ORDER_TYPES_BIZ[] = {4, 3};
    private static final int ORDER_TYPES_DEFAULT[] = {1, 3};

}
