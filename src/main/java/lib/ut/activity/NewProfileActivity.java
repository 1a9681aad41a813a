/*
 * Shows another user's profile page and lets the viewer favourite it or start a demand from it.
 * The user id comes from the launch intent, and setViews starts one profile request. The parsed
 * profile then comes back through onNetworkResponse and onNetworkSuccess. There, bindProfile fills
 * either the supplier layout or the generic header, and form rows are added for the user type. The
 * favourite button sends its own request, and the stored favourite flag is flipped only after that
 * request succeeds. The shared profile field is null until the first successful load, so click
 * handlers that read it depend on that order.
 */
package lib.ut.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.net.error.HttpException;
import app.net.error.NetException;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppUT;
import lib.ut.R;
import lib.ut.activity.base.BaseFormActivity;
import lib.ut.activity.demand.DemandL2Activity;
import lib.ut.activity.demand.ServiceTypeInfoActivity;
import lib.ut.activity.me.BusinessInformationActivity;
import lib.ut.activity.me.CoreTeamActivity;
import lib.ut.activity.me.GloryListActivity;
import lib.ut.activity.me.NewCredentialsActivity;
import lib.ut.activity.me.SuccessCaseListActivity;
import lib.ut.adapter.CustomEValAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.CompanyTag;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ut.model.SubCompanyTag;
import lib.ut.model.SuccessCase;
import lib.ut.model.config.ContinentConfig;
import lib.ut.model.config.CityConfig;
import lib.ut.model.config.GlConfig;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.OverlayUtil;
import lib.ut.util.PicListHelper;
import lib.ut.util.ProfileViews;
import lib.ut.view.CustomListView;
import lib.ut.view.DrawableCenterTextView;
import lib.ut.view.FlowView;
import lib.ut.view.panel.ProfileDrPanel;
import lib.base.AppEx;
import lib.ys.decor.DecorLayout;
import lib.ys.ex.TitleBarEx;
import lib.ys.form.FormCallback;
import lib.ys.model.ConfigBase;
import lib.ys.network.image.NetworkImageView;
import lib.ys.util.ActivityLauncher;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;
import lib.ys.util.ViewAnimUtils;
import lib.ys.util.view.ViewUtils;

public class NewProfileActivity extends BaseFormActivity {
    /**
     * Ids kept as constants because onClick compares clicked view ids against them. The bottom bar
     * id is the same view as the favourite button.
     */
    private static final int Id_Title = R.id.profile_title_bar;
    private static final int Id_Options = R.id.profile_layout_option;
    private static final int Id_BottomBar = R.id.profile_tv_favorite;

    private TitleBarEx titleBar;
    private View placeholderView;
    private ProfileDrPanel drPanel;
    private View optionView;
    private View bottomBarView;
    private TextView titleTextView;

    private String profileId;
    private String countryId;
    private Profile profile;

    /**
     * Controls the option layout's visibility in setViews. It defaults to shown when the launch
     * intent carries no flag.
     */
    private boolean showOptions = true;

    /**
     * Request codes passed to executeRequest. onNetworkResponse and onNetworkSuccess branch on
     * them to tell a profile load from a favourite toggle.
     */
    private int profileRequest = 100;
    private int favoriteRequest = 101;

    /**
     * Favourite state as last confirmed by the server. It is set from the loaded profile and
     * inverted only after a favourite request succeeds, so repeated taps always send the opposite
     * of the confirmed state.
     */
    private boolean favorite = false;
    private DrawableCenterTextView favoriteButton;

    /**
     * Opens the page for a user id only, so countryId stays null and demandServiceId stays 0 in
     * initData.
     */
    public static void startWithId(Context context, String id) {
        ActivityLauncher.start(context, new Intent(context, NewProfileActivity.class)
                .putExtra("id", id));
    }

    /**
     * Opens the page with the demand context. The country and second-level service id are used
     * later when the bottom bar starts a new demand.
     */
    public static void startWithDemand(Context context, String id, int demandServiceId,
                                       String country) {
        ActivityLauncher.start(context, new Intent(context, NewProfileActivity.class)
                .putExtra("id", id)
                .putExtra("demand_serv_id_2nd", demandServiceId)
                .putExtra("country_id", country));
    }

    /**
     * Opens the page with an explicit trade flag. Without this extra, initData treats trading as
     * allowed.
     */
    public static void startWithTrade(Context context, String id, boolean allow_trade) {
        ActivityLauncher.start(context, new Intent(context, NewProfileActivity.class)
                .putExtra("profile_allow_trade", allow_trade)
                .putExtra("id", id));
    }

    /**
     * Reads every launch extra into fields before the views are built. Missing extras fall back to
     * null for the country, 0 for the service id and true for both boolean flags.
     */
    @Override
    public void initData() {
        super.initData();
        profileId = getIntent().getStringExtra("id");
        if(TextUtils.isEmpty(profileId)){
        }
        allowTrade = getIntent().getBooleanExtra("profile_allow_trade", true);
        countryId = getIntent().getStringExtra("country_id");
        demandServiceId = getIntent().getIntExtra("demand_serv_id_2nd", 0);

        showOptions = getIntent().getBooleanExtra("is_show_opt", true);
    }

    /**
     * Filled only from the intent in initData. demandServiceId is forwarded to the demand editor
     * from onClick.
     */
    private int demandServiceId;
    private boolean allowTrade;

    @Override
    public int getContentViewId() {
        return R.layout.profile_activity;
    }

    @Override
    public void findViews() {
        super.findViews();
        titleBar = (TitleBarEx) findView(Id_Title);
        placeholderView = findView(R.id.profile_placeholder);
        drPanel = (ProfileDrPanel) findView(R.id.profile_dr_panel);
        optionView = findView(Id_Options);
        bottomBarView = findView(Id_BottomBar);
        titleTextView = (TextView) findView(R.id.profile_tv_title);
    }

    /**
     * Layout shown by the base form when the view state is empty.
     */
    @Override
    public View createEmptyView() {
        return inflate(R.layout.profile_empty_layout);
    }

    /**
     * Wires the static parts of the page, then starts the first load. The title bar starts fully
     * transparent so it can fade in as the page scrolls.
     */
    @Override
    public void setViews() {
        super.setViews();

        if(showOptions) optionView.setVisibility(View.VISIBLE);
        else optionView.setVisibility(View.GONE);

        setOnClickListener(R.id.profile_btn_left);
        setOnClickListener(R.id.profile_btn_action);

        titleBar.setBackgroundAlpha(0);
        PicListHelper.fitTitleBar(titleBar, this);

        // The header height is unknown until layout has run, so this waits for a pass in which it
        // is non-zero. It then binds the title bar alpha to scrolling over that height and removes
        // itself, so the binding happens once.
        addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View tv = findView(R.id.profile_layout_header);
                int height = tv.getHeight();
                if (height == 0) return;

                bindAlphaScroll(height, getTitleBar(), 1);
                removeOnGlobalLayoutListener(this);
            }
        });

        // The placeholder is hidden before loading, and the refresh indicator takes its place
        // while the request runs.
        goneView(placeholderView);
        loadProfile();
    }

    /**
     * Keeps the title bar invisible at first. The alpha scroll bound in setViews makes it visible
     * as the header scrolls away.
     */
    @Override
    public void initTitleBar() {
        setBackClick();
        getTitleBar().setAlpha(0);
    }

    /**
     * Shows the refresh indicator and requests the profile for profileId. It is called on first
     * display and again from onRetryClick.
     */
    private void loadProfile() {
        refresh(1);
        executeRequest(profileRequest, ApiRequests.getUser(profileId));
    }

    /**
     * Parses the raw response for each request code. Both parsers produce a result that
     * onNetworkSuccess casts to ApiListResult. Unknown codes yield null.
     */
    @Override
    public Object onNetworkResponse(int what, Response response) throws Exception {
        if(what == profileRequest) {
            return ResponseParser.parseProfileAt(response.getMessage(),"");
        }
        else if(what == favoriteRequest) return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        else return null;
    }

    /**
     * Fills the drawer panel's flow view with demand entries for the profile's first-level service
     * ids. It also collects the second-level ids to pass on when an entry is tapped.
     */
    private void setupServiceFlow() {
        List<Object> data = new ArrayList<>();
        ArrayList<String> idList2nd = new ArrayList<>();

        String serviceType = profile.getString(Profile.ProfileProperty.service_type);
        String pServiceType = profile.getString(Profile.ProfileProperty.p_service_type);
        lib.ys.model.ConfigMap demandConfig = GlConfig.getInstance().getConfig(lib.ut.model.config.GlConfig.ConfigKey.demand);
        // Empty pieces are skipped, so a value such as "1,,2" gives two ids. A trailing comma adds
        // nothing.
        String[] sTypeArray = serviceType.split(",");
        for(int i = 0; i < sTypeArray.length; i++){
            String id = sTypeArray[i];
            if(!StringUtils.isEmpty(id)) idList2nd.add(id);
        }
        String[] pSTypeArray = pServiceType.split(",");
        for(int i = 0; i < pSTypeArray.length; i++){
            String id = pSTypeArray[i];
            // Each first-level id is looked up in the demand config, and the config entry itself
            // becomes the flow item.
            if(!StringUtils.isEmpty(id)) data.add(demandConfig.getByKey(id));
        }
        FlowView contentParent = drPanel.getFlowView();
        contentParent.setData((List) data);
        contentParent.setMode(3);
        contentParent.setListener(new FormCallback() {
            @Override
            public void call(Object... items) {
                // Falls back to the profile's own country when the page was opened without one,
                // and stores it for later calls.
                if(TextUtils.isEmpty(countryId) && profile != null) countryId = profile.getCountry();
                Log.e("profile_log", "mCountryId " + countryId + ", getCurrCountryId " + Profile.getInstance().getVipId());
                // Customers need an active VIP for this country. Other user types need any valid
                // VIP, and their own VIP id is passed in place of the country. The panel is
                // toggled in every case, so it closes whether or not a demand page opens.
                if (AppUT.getUserType().equals("customer")) { //买家端
                    if (Profile.getInstance().isVipActive(countryId)) {
                        DemandL2Activity.startL2(NewProfileActivity.this, (String) items[0], profileId, countryId, idList2nd);
                        drPanel.toggle();
                    } else {
                        drPanel.toggle();
                    }
                } else { // 供应商端
                    if (Profile.getInstance().checkVipValid()) {
                        DemandL2Activity.startL2(NewProfileActivity.this,(String)items[0], profileId, Profile.getInstance().getVipId(), idList2nd);
                        drPanel.toggle();
                    } else {
                        drPanel.toggle();
                    }
                }
            }
        });
    }
    /**
     * Binds the bottom favourite button to the loaded profile, so it must run after profile is
     * set. Bounds are set explicitly because setCompoundDrawables, unlike the intrinsic-bounds
     * variant, draws nothing without them.
     */
    private void setupFavoriteButton() {
        favoriteButton = (DrawableCenterTextView) findViewById(R.id.profile_tv_favorite);
        favorite = profile.getBoolean(Profile.ProfileProperty.is_favorite);
        if(favorite) {
            Drawable drawable= getResources().getDrawable(R.mipmap.favorite_selected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            favoriteButton.setCompoundDrawables(drawable, null, null, null);
        }else{
            Drawable drawable= getResources().getDrawable(R.mipmap.favorite_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            favoriteButton.setCompoundDrawables(drawable, null, null, null);
        }

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the inverse of the confirmed state. The icon and flag change only in
                // onNetworkSuccess, so a failed request leaves both as they were.
                executeRequest(favoriteRequest, ApiRequests.setCustomerFavorite(profileId, !favorite));
            }
        });
    }



    /**
     * Handles parsed results for both request codes. Each casts the object to ApiListResult and
     * checks isSuccess before touching views.
     */
    @Override
    public void onNetworkSuccess(int what, Object object) {
        if(what == profileRequest) {
            ApiListResult response = (ApiListResult) object;
            if(response.isSuccess()) {
                // Stored before bindProfile, because bindProfile and later click handlers read
                // this field and not only the argument.
                profile = (Profile) response.getData();
                bindProfile(getHeaderView(), profile, true, null);
                // User type 100 gets a city row and, when an investment type is set, a heading
                // plus a row parsed from that value against the invest config. All other types get
                // a success-case row and three rows that open related pages.
                if(profile.getInt(Profile.ProfileProperty.user_type) == 100) {
                    addFormItem(createFormItem(21).name(R.string.co_city).text(CityConfig.getInstance().getName(profile.getString(Profile.ProfileProperty.city))));
                    String investType = profile.getString(Profile.ProfileProperty.investtype);
                    if(StringUtils.isNotEmpty(investType)){
                        addFormItem(createFormItem(23).name(R.string.co_invest_money));
                        addFormItem(createFormItem(27).data(PicListHelper.parseList(investType,
                                GlConfig.getInstance().getConfig(lib.ut.model.config.GlConfig.ConfigKey.invest))));
                    }
                } else {
                    List<SuccessCase> sCaseList = profile.getList(Profile.ProfileProperty.suc_case_list);

                    // Defaults used when there is no success case: an empty-info text and "0" for
                    // both service and country. The row still opens the success-case list for this
                    // uid.
                    String detail = getString(R.string.co_info_empty);
                    String sev = "0";
                    String country = "0";
                    Intent onClickIntent = new Intent(this, SuccessCaseListActivity.class);
                    onClickIntent.putExtra("uid", "" + profile.getUid());
                    if (sCaseList != null && !sCaseList.isEmpty()){
                        // Only the first case is summarised. Service and country come from the
                        // Chinese or English fields depending on the language setting.
                        boolean isChinese = ConfigPrefs.getInstance().isChineseLanguage();
                        SuccessCase caseModel = sCaseList.get(0);
                        detail = caseModel.getString(SuccessCase.SuccessCaseProperty.detail);
                        sev = caseModel.getString(isChinese ? SuccessCase.SuccessCaseProperty.sev : SuccessCase.SuccessCaseProperty.sev_en);
                        country = caseModel.getString(isChinese ? SuccessCase.SuccessCaseProperty.country : SuccessCase.SuccessCaseProperty.country_en);
                    }
                    addFormItem(createFormItem(10));
                    addFormItem(createFormItem(69).name(detail).text(sev).hint(country).drawable(R.mipmap.back_wd).intent(onClickIntent));
                    addFormItem(createFormItem(10));

                    // The profile object itself is put into the intent, so Profile must be
                    // storable as an intent extra.
                    Intent view1 = new Intent(AppEx.getCurrentContext(), BusinessInformationActivity.class);
                    view1.putExtra("Profile", profile);
                    addFormItem(createFormItem(26).name(R.string.supplier_title).drawable(R.mipmap.business_wd).intent(view1).enable(true));

                    Intent view3 = new Intent(AppEx.getCurrentContext(), NewCredentialsActivity.class);
                    view3.putExtra("mProfile", profile);
                    addFormItem(createFormItem(26).name(R.string.co_certificate).drawable(R.mipmap.stroke_wd).intent(view3).enable(true));

                    Intent view2 = new Intent(AppEx.getCurrentContext(), GloryListActivity.class);
                    view2.putExtra("uid", "" + profile.getUid());
                    addFormItem(createFormItem(26).name(R.string.honor_title).drawable(R.mipmap.image_1_wd).intent(view2).enable(true));
                }
                setupFavoriteButton();
                setViewState(DecorLayout.ViewState.CONTENT);

                // The overlay is shown only on the customer build and only after a successful
                // load.
                if(AppUT.getUserType().equals("customer")) OverlayUtil.showOverlay("profile",this);
            } else {
                // A failed profile load is reported as an error, and the view switches to the error
                // state.
                onNetworkError(what, new HttpException(response.getError()));
                // The error state is set after onNetworkError, so the page ends in the error
                // layout whatever the base handler shows.
                setViewState(DecorLayout.ViewState.ERROR);
            }
        } else if(what == favoriteRequest) {
            ApiListResult response = (ApiListResult) object;
            if(response.isSuccess()) {
                // The refresh indicator is stopped only on success. The icon chosen is the
                // opposite of the old state: if favourite was true the request removed it, so the
                // normal icon is shown.
                stopRefresh();
                if(favoriteButton != null) {
                    Drawable drawable= getResources().getDrawable(R.mipmap.favorite_selected);
                    if(favorite) drawable = getResources().getDrawable(R.mipmap.favorite_normal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    favoriteButton.setCompoundDrawables(drawable, null, null, null);
                }
                // The toast reads the old flag before it is inverted below. For example, when
                // favourite was false, "favourite success" shows and the flag becomes true.
                if(favorite) ToastUtils.show(R.string.favorite_delete_success);
                else ToastUtils.show(R.string.favorite_success);
                favorite = !favorite;
            } else {
                onNetworkError(what, new NetException(response.getError()));
            }
        }
    }

    /**
     * If the base class handles the retry it returns true. Otherwise the profile is requested
     * again and false is returned.
     */
    @Override
    public boolean onRetryClick() {
        if(super.onRetryClick()) return true;
        loadProfile();
        return false;
    }


    /**
     * Expand control for the supplier service list. expandState is 0 when the list is hidden and 1
     * when it is shown.
     */
    View expandButton;
    private View arrowView;
    private int expandState = 0;

    private CustomListView serviceListView;
    /**
     * Rows for the service list: first-level entries with status 0, each followed by its matching
     * second-level entries with status 1. bindProfile appends to this list and does not clear it.
     */
    List<CustomEVal> serviceItems = new ArrayList<>();

    /**
     * Hides every section first, then fills either the supplier layout for user type 200 or the
     * generic header for any other type. is_fav hides the header action, and favoriteListener,
     * when given, handles taps on it.
     */
    public void bindProfile(View view, final Profile profile, boolean is_fav, View.OnClickListener favoriteListener) {
        int user_type = profile.getInt(Profile.ProfileProperty.user_type);

        findView(R.id.profile_layout_header).setVisibility(View.GONE);
        findView(R.id.profile_placeholder).setVisibility(View.GONE);
        findView(R.id.profile_layout_supplier).setVisibility(View.GONE);
        findView(R.id.profile_layout_expand).setVisibility(View.GONE);
        serviceListView = (CustomListView) findView(R.id.profile_lv_service);
        serviceListView.setVisibility(View.GONE);

        if (user_type == 200) {
            findView(R.id.profile_layout_supplier).setVisibility(View.VISIBLE);
            expandButton = findView(R.id.profile_layout_expand); arrowView = findView(R.id.profile_iv_arrow);
            expandButton.setVisibility(View.VISIBLE);
            expandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the service list and rotates the arrow to 180 degrees when open and
                    // back to 0 when closed, over 100 ms.
                    if (expandState == 0) { //展开
                        serviceListView.setVisibility(View.VISIBLE);
                        expandState = 1;
                        ViewAnimUtils.rotate(arrowView, 180, 100);
                    } else {       //关闭
                        serviceListView.setVisibility(View.GONE);
                        ViewAnimUtils.rotate(arrowView, 0, 100);
                        expandState = 0;
                    }

                }
            });

            //card_url_
            String person_url = profile.getString(Profile.ProfileProperty.card_url);
            // Images load only when a URL is present. An empty URL leaves whatever the layout
            // already shows.
            if (!TextUtils.isEmpty(person_url)){
                ((NetworkImageView) view.findViewById(R.id.profile_iv_card))
                        .setImageUrl(person_url)
                        .setPlaceholder(R.mipmap.big_placeholder)
                        .show();
            }
            //header_url_
            String header_url = profile.getString(Profile.ProfileProperty.header_url);
            if (!TextUtils.isEmpty(header_url)){
                ((NetworkImageView) view.findViewById(R.id.profile_iv_header))
                        .setImageUrl(header_url)
                        .setPlaceholder(R.mipmap.avatar_default)
                        .show();
            }
            //real_name
            ((TextView) view.findViewById(R.id.profile_tv_real_name))
                    .setText(profile.getString(Profile.ProfileProperty.real_name));

            //company_type
            String company_type = GlConfig.getInstance().getCompanyTypeName(this.profile.getString(Profile.ProfileProperty.company_type));
            ((TextView) view.findViewById(R.id.profile_tv_company_type)).setText(company_type);
            //company_slogan
            String company_slogan = profile.getString(Profile.ProfileProperty.company_slogan);
            ((TextView) view.findViewById(R.id.profile_tv_slogan)).setText(company_slogan);
            //tag_list + data
            boolean isChinese = ConfigPrefs.getInstance().isChineseLanguage();

            // Binds exactly four tags, one per child of the tag row and one sub-tag row each, so
            // the list is expected to hold at least four entries.
            List<CompanyTag> tagList = profile.getList(Profile.ProfileProperty.tag_list);
            for (int i = 0; i < 4; i++){
                CompanyTag tag = tagList.get(i);
                TextView textView = (TextView) ((LinearLayout) view.findViewById(R.id.profile_layout_tag)).getChildAt(i);
                textView.setText(tag.getString(isChinese ? CompanyTag.CompanyTagField.tag_name : CompanyTag.CompanyTagField.tag_name_en));

                LinearLayout row_1 = (LinearLayout) ((LinearLayout) view.findViewById(R.id.profile_layout_sub_tag)).getChildAt(i);

                List<SubCompanyTag> subTagList = tag.getList(CompanyTag.CompanyTagField.s_data);
                // Every sub-tag view starts invisible rather than gone, so the row keeps its
                // width. With no sub-tags, only the middle child is shown, blank with a stroke
                // background.
                int tag_size = subTagList != null ? subTagList.size() : 0;
                int row_1_size = row_1.getChildCount();
                for (int j = 0 ; j < row_1_size; j++){
                    View childView = row_1.getChildAt(j);
                    childView.setVisibility(View.INVISIBLE);
                }
                if (tag_size == 0){
                    TextView childView = (TextView) row_1.getChildAt(2);
                    childView.setBackgroundResource(R.drawable.stroke_g);
                    childView.setVisibility(View.VISIBLE);
                    childView.setText("");
                }
                // At most five sub-tags fit, one per child.
                if (tag_size > 5){
                    tag_size = 5;
                }
                // cases fall through: sub tag n is shown in child 4 - n
                switch (tag_size){
                    case 5: {
                        SubCompanyTag subTag = subTagList.get(4);
                        TextView row_child = (TextView) row_1.getChildAt(0);
                        row_child.setText(subTag.getString(isChinese ? SubCompanyTag.SubCompanyTagProperty.tag_name : SubCompanyTag.SubCompanyTagProperty.tag_name_en));
                        row_child.setVisibility(View.VISIBLE);
                    }
                    case 4: {
                        SubCompanyTag subTag = subTagList.get(3);
                        TextView row_child = (TextView) row_1.getChildAt(1);
                        row_child.setText(subTag.getString(isChinese ? SubCompanyTag.SubCompanyTagProperty.tag_name : SubCompanyTag.SubCompanyTagProperty.tag_name_en));
                        row_child.setVisibility(View.VISIBLE);
                    }
                    case 3: {
                        SubCompanyTag subTag = subTagList.get(2);
                        TextView row_child = (TextView) row_1.getChildAt(2);
                        row_child.setText(subTag.getString(isChinese ? SubCompanyTag.SubCompanyTagProperty.tag_name : SubCompanyTag.SubCompanyTagProperty.tag_name_en));
                        row_child.setVisibility(View.VISIBLE);
                    }
                    case 2: {
                        SubCompanyTag subTag = subTagList.get(1);
                        TextView row_child = (TextView) row_1.getChildAt(3);
                        row_child.setText(subTag.getString(isChinese ? SubCompanyTag.SubCompanyTagProperty.tag_name : SubCompanyTag.SubCompanyTagProperty.tag_name_en));
                        row_child.setVisibility(View.VISIBLE);
                    }
                    case 1: {
                        SubCompanyTag subTag = subTagList.get(0);
                        TextView row_child = (TextView) row_1.getChildAt(4);
                        row_child.setText(subTag.getString(isChinese ? SubCompanyTag.SubCompanyTagProperty.tag_name : SubCompanyTag.SubCompanyTagProperty.tag_name_en));
                        row_child.setVisibility(View.VISIBLE);
                    }
                }
            }

            //User Profile
            String profileText = profile.getString(isChinese ? Profile.ProfileProperty.user_profile : Profile.ProfileProperty.user_profile_en);
            ((TextView)view.findViewById(R.id.profile_tv_intro)).setText(StringUtils.isEmpty(profileText) ? getString(R.string.co_info_empty) : profileText);
            // The language is appended with "&", so the stored intro URL is expected to already
            // contain a query string.
            view.findViewById(R.id.profile_layout_intro).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String full_url = profile.getString(Profile.ProfileProperty.user_profile_url) +
                            "&language=" + ConfigPrefs.getInstance().getString("language");
                    Intent intent = WebViewActivity.buildIntent(NewProfileActivity.this, null,
                            full_url, "60");
                    startActivity(intent);
                }
            });

            TextView real_name = (TextView) view.findViewById(R.id.profile_tv_user_name);
            TextView user_name = (TextView) view.findViewById(R.id.profile_tv_location);
            TextView open_time = (TextView) view.findViewById(R.id.profile_tv_open_time);

            // The view named user_name actually shows the location. It holds the country name
            // followed by a space and the city when a city name is found.
            real_name.setText(profile.getString(Profile.ProfileProperty.user_name));
            String country = GlConfig.getInstance().getCountryName(profile.getString(Profile.ProfileProperty.country));
            String cityId = profile.getString(Profile.ProfileProperty.city);
            // A country value of "86" resolves the city id through the city config. Any other
            // country resolves it through the continent config.
            String city = "86".equals(profile.getString(Profile.ProfileProperty.country))
                    ? CityConfig.getInstance().getName(cityId) : ContinentConfig.getInstance().getName(cityId);
            if (!TextUtils.isEmpty(city))
                country = country + " " + city;
            user_name.setText(country);

            String time_zone = profile.getString(ConfigPrefs.getInstance().isChineseLanguage() ? Profile.ProfileProperty.time_zone : Profile.ProfileProperty.time_zone_en);
            String openTime = profile.getString(Profile.ProfileProperty.open_time);
            String endTime = profile.getString(Profile.ProfileProperty.end_time);

            // Builds "open-end" from the first five characters of the open time. For example,
            // "09:00:00" and "18:00" give "09:00-18:00". An end time without an open time clears
            // the text, and with no end time the open time is kept as it is.
            if (!TextUtils.isEmpty(endTime)){
                if (!TextUtils.isEmpty(openTime)){
                    if (openTime.length() <= 5)
                        openTime = openTime + "-" + endTime;
                    else
                        openTime = openTime.substring(0, 5) + "-" + endTime;
                } else {
                    openTime = "";
                }
            }

            // Appends the time zone in brackets, for example "09:00-18:00 (UTC+8)". With an empty
            // range this leaves just " (UTC+8)".
            if (!TextUtils.isEmpty(time_zone))
                openTime = openTime + " (" +  time_zone  + ")";
            open_time.setText(openTime);

            view.findViewById(R.id.profile_layout_core_team).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewProfileActivity.this, CoreTeamActivity.class);
                    intent.putExtra("uid", profile.getUid());
                    startActivity(intent);
                }
            });

            //create service type lists
            String[] pSTypesArray = this.profile.getString(Profile.ProfileProperty.p_service_type).split(",");
            String[] eValArray = GlConfig.getInstance().getServiceTypeNames(pSTypesArray);
            String sTypes = this.profile.getString(Profile.ProfileProperty.service_type);
            String[] sTypesArray = TextUtils.isEmpty(sTypes) ? new String[0] : sTypes.split(",");
            String[] evalSUBArray = GlConfig.getInstance().getServiceTypeNames(sTypesArray);


            for(int i = 0, n = pSTypesArray.length; i < n; i++){
                String id1 = pSTypesArray[i];
                String id2 = eValArray[i];
                CustomEVal obj1 = new CustomEVal();
                obj1.put(CustomEVal.CustomEValField.id, id1);
                obj1.put(CustomEVal.CustomEValField.data, id2);
                obj1.put(CustomEVal.CustomEValField.status, 0);       //0 显示一级分类
                serviceItems.add(obj1);

                for(int k = 0, m = sTypesArray.length; k < m; k++){
                    String id_SUB = sTypesArray[k];
                    String evalSUB = evalSUBArray[k];

                    // A sub id belongs to a first-level id when it is two characters longer and
                    // starts with it. For example, "5" takes "501" and "12" takes "1203", but "5"
                    // does not take "5012".
                    if (id1.length() == 1) {
                        if (id_SUB.length() == 3 && id_SUB.startsWith(id1)) {
                            CustomEVal obj = new CustomEVal();
                            obj.put(CustomEVal.CustomEValField.id, id_SUB);
                            obj.put(CustomEVal.CustomEValField.data, evalSUB);
                            obj.put(CustomEVal.CustomEValField.status, 1);   //1 显示二级分类
                            serviceItems.add(obj);
                        }
                    } else if (id1.length() == 2) {
                        if (id_SUB.length() == 4 && id_SUB.startsWith(id1)) {
                            CustomEVal obj = new CustomEVal();
                            obj.put(CustomEVal.CustomEValField.id, id_SUB);
                            obj.put(CustomEVal.CustomEValField.data, evalSUB);
                            obj.put(CustomEVal.CustomEValField.status, 1);   //1 显示二级分类
                            serviceItems.add(obj);
                        }
                    }
                }
            }

            // The adapter gets the accumulated list and is notified after being set, so the list
            // shows all rows at once.
            final ListView listView = (CustomListView) findView(R.id.profile_lv_service);
            final CustomEValAdapter adapter = new CustomEValAdapter();
            adapter.setData(serviceItems);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // Only second-level rows (status 1) open the service-type page. Taps on
                    // first-level rows do nothing.
                    CustomEVal ttl = serviceItems.get(position);
                    if (ttl.getInt(
                            CustomEVal.CustomEValField.status) == 1) {
                        Intent intent = new Intent(NewProfileActivity.this, ServiceTypeInfoActivity.class);
                        intent.putExtra("service_type_id", ""+ ttl.getInt(CustomEVal.CustomEValField.id));
                        intent.putExtra("uid", ""+NewProfileActivity.this.profile.getUid());
                        intent.putExtra("service_type_name", ""+ ttl.getString(CustomEVal.CustomEValField.data));
                        intent.putExtra("mProfile", NewProfileActivity.this.profile);
                        startActivity(intent);
                    }
                }
            });
        } else {
            // Non-supplier header. User type 300 hides the real name. The action view is hidden
            // when is_fav is set, and otherwise shows an elite or boss label depending on the user
            // type.
            findView(R.id.profile_layout_header).setVisibility(View.VISIBLE);
            ProfileViews.loadAvatar((NetworkImageView) view.findViewById(R.id.profile_header_iv_avatar), profile.getString(Profile.ProfileProperty.header_url));
            ((TextView) view.findViewById(R.id.profile_header_tv_name)).setText(profile.getString(Profile.ProfileProperty.user_name));
            TextView realView = (TextView) view.findViewById(R.id.profile_header_tv_real_name);
            if(profile.getUserType() == 300) {
                ViewUtils.setGone(realView);
            }else{
                ViewUtils.show(realView);
                realView.setText(profile.getString(Profile.ProfileProperty.real_name));
            }

            final TextView actionView = (TextView) view.findViewById(R.id.profile_header_tv_action);
            final ImageView actionImage = (ImageView) view.findViewById(R.id.profile_header_iv_action);

            if(favoriteListener != null) view.findViewById(R.id.profile_header_layout_action).setOnClickListener(favoriteListener);
            if(is_fav) {
                ViewUtils.setGone(actionView);
                ViewUtils.setGone(actionImage);
            } else if(user_type == 100){
                actionImage.setImageResource(R.drawable.elite_wd);
                actionView.setText(R.string.manage_elite);
            } else {
                actionView.setText(R.string.iam_boss);
                actionImage.setImageResource(R.drawable.customer_wd);
            }

            TextView stateView = (TextView) view.findViewById(R.id.profile_header_tv_state);
            // The state badge is hidden for user type 100 and shown from the profile's state value
            // for everyone else.
            if(user_type == 100){
               ViewUtils.setGone(stateView);
            }else{
               ProfileViews.setStateDrawable(stateView, profile.getInt(Profile.ProfileProperty.state));
            }

            final ImageView sideImage = (ImageView) view.findViewById(R.id.profile_header_iv_bg);
            // The background image takes the header's height, which is known only after layout, so
            // it is sized and shown in the first global layout pass. The listener then removes
            // itself. TargetApi is needed because removeOnGlobalLayoutListener exists only from
            // API 16.
            if (view.getViewTreeObserver().isAlive()) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    @TargetApi(16)
                    public void onGlobalLayout() {
                        ViewGroup.LayoutParams params = sideImage.getLayoutParams();
                        View tv = view.findViewById(R.id.profile_layout_header);
                        params.height = tv.getHeight();
                        sideImage.setLayoutParams(params);
                        ViewUtils.show(sideImage);
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
    }

    @Override
    protected void initForm() {

    }

    @Override
    protected DecorLayout.Placement getTitleBarPlacement() {
        return DecorLayout.Placement.above;
    }

    /**
     * Both branches first check whether the signed-in user, from Profile.getInstance, has a user
     * type, and send event 20 if not. Otherwise they act on the viewed profile, which is null
     * until the first load succeeds.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        Profile profile1 = Profile.getInstance();
        if (id == R.id.profile_btn_action) {
            if (!profile1.hasUserType()) {
                sendEventId(20);
            }else {
                sendEvent(19, profile);
            }

        }else if (id == Id_BottomBar) {
            if (!profile1.hasUserType()) {
                sendEventId(20);
            } else {

                // When the viewed user is type 300, the demand editor opens with that user's
                // country and a fixed service id of 11. Otherwise it needs the launch country and
                // service id, and without a country the drawer panel is toggled instead.
                if(profile.getUserType() == 300) {
                    Intent intent = new Intent("yt.co.app.app.co_new_demand_edit");
                    intent.putExtra("country_id", profile.getString(Profile.ProfileProperty.country));
                    intent.putExtra("demand_serv_id_2nd", 11);
                    startActivity(intent);
                }else{
                    Log.e("profile_log", "" + countryId);
                    if(!StringUtils.isEmpty(countryId)) {
                        Intent intent = new Intent("yt.co.app.app.co_new_demand_edit");
                        intent.putExtra("country_id", countryId);
                        intent.putExtra("demand_serv_id_2nd", demandServiceId);
                        intent.putExtra("uid", profileId);
                        startActivity(intent);
                    }else{
                        drPanel.toggle();
                    }
                }
            }
        }
    }
}
