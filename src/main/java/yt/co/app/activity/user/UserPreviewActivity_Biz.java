/*
 * Shows another user's public profile, loaded by id from the intent. flushPendingItems configures
 * the footer and title bar, then calls loadProfile. The response is parsed in parseResponse and
 * handled in onTaskResult under profileRequestCode, which binds the header or service-type list
 * and sets up the favorite button. The footer's favorite button toggles the server-side favorite
 * through a second request code, and the icon and local flag update only on success. For users
 * without a type, the chat and trade actions send event 20 instead; the trade action opens a
 * demand editor or the ProfileDrPanel.
 */
package yt.co.app.activity.user;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.error.HttpException;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppUT;
import lib.ut.activity.WebViewActivity;
import lib.ut.activity.base.BaseFormActivity;
import lib.ut.activity.demand.ServiceTypeInfoActivity;
import lib.ut.adapter.CustomEValAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.CustomEVal;
import lib.ut.model.CustomEVal.CustomEValField;
import lib.ut.model.Profile;
import lib.ut.model.Profile.ProfileProperty;
import lib.ut.model.config.GlConfig;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.OverlayUtil;
import lib.ut.util.PicListHelper;
import lib.ut.util.ProfileViews;
import lib.ut.view.CustomListView;
import lib.ut.view.DrawableCenterTextView;
import lib.ut.view.panel.ProfileDrPanel;
import lib.ys.decor.DecorLayout;
import lib.ys.ex.TitleBarEx;
import lib.ys.network.image.NetworkImageView;
import lib.ys.util.ActivityLauncher;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;
import lib.ys.util.view.ViewUtils;

import yt.co.app.R;

public class UserPreviewActivity_Biz extends BaseFormActivity {
    private String userId;
    /**
     * The two request codes route results: parseResponse and onTaskResult branch on them to tell
     * the profile load from the favorite toggle.
     */
    private int profileRequestCode = 100;
    private int favoriteRequestCode = 101;
    private Profile profile;
    private TitleBarEx titleBar;
    private View headerExtraView;
    private ProfileDrPanel profileDrPanel;
    private View footerView;
    private DrawableCenterTextView tradeButton;
    /**
     * Read from the is_show_opt extra, default true; it decides whether the footer with chat and
     * trade actions is visible.
     */
    private boolean showOptions = true;
    /**
     * Mirrors the viewed user's is_favorite when the profile loads, and is flipped only after a
     * favorite request succeeds.
     */
    private boolean favorite = false;

    /**
     * Passed in by launchWithDemand. When it is empty, the trade action falls back to showing
     * profileDrPanel instead of opening the demand editor.
     */
    private String countryId;
    private View bottomView;

    private int demandServId2nd;
    private int pageIndex = 0;
    /**
     * Flat rows for the service-type list: each parent entry (status 0) is followed by its
     * matching child entries (status 1). The list click handler indexes into it by position.
     */
    List<CustomEVal> customEvalList = new ArrayList<>();

    @Override
    public View createHeaderView() {
        return inflateLayout(R.layout.layout_profile_header_co);
    }


    @Override
    protected View createFooterView() {
        return inflateLayout(R.layout.layout_profile_footer);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The title bar starts fully transparent and is faded in by the scroll listener registered
        // in flushPendingItems.
        getTitleBar().setAlpha(0);
    }

    @Override
    protected DecorLayout.Placement getTitleBarPlacement() {
        // The title bar sits above the content, so the header background can show through it while
        // the bar is transparent.
        return DecorLayout.Placement.above;
    }


    private void loadProfile() {
        // State 1 is shown while loading; onTaskResult later switches to 0 on success or 2 on
        // failure.
        setState(1);
        requestData(profileRequestCode, ApiRequests.getUser(userId));
    }

    public static void launchById(Context context, String id) {
        Intent intent = new Intent(context, UserPreviewActivity_Biz.class);
        intent.putExtra("id", id);
        ActivityLauncher.start(context, intent);
    }

    /**
     * The demand id and country given here are the values the trade action forwards to the demand
     * editor.
     */
    public static void launchWithDemand(Context context, String userId, int demand, String countryId) {
        Intent intent = new Intent(context, UserPreviewActivity_Biz.class);
        intent.putExtra("id", userId).putExtra("demand_serv_id_2nd", demand).putExtra("country_id", countryId);
        ActivityLauncher.start(context, intent);
    }

    public static void launchWithTradeFlag(Context context, String userId, boolean allowTrade) {
        Intent intent = new Intent(context, UserPreviewActivity_Biz.class);
        intent.putExtra("profile_allow_trade", allowTrade).putExtra("id", userId);
        ActivityLauncher.start(context, intent);
    }


    /**
     * Needs profile already assigned, so it is called only after a successful load. It picks the
     * filled or outline icon from is_favorite, and each click asks the server for the opposite of
     * the current favorite flag.
     */
    private void setupTradeButton() {
        tradeButton = (DrawableCenterTextView) findViewById(R.id.profile_footer_layout_trade);
        favorite = profile.getBoolean(ProfileProperty.is_favorite);
        if (favorite) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_collection);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first or the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tradeButton.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_collection_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tradeButton.setCompoundDrawables(drawable, null, null, null);
        }
        tradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // favorite is not flipped here; onTaskResult flips it once the server confirms.
                requestData(favoriteRequestCode, ApiRequests.setCustomerFavorite(userId, !favorite));
            }
        });
    }

    /**
     * 用户信息填写
     */
    public void bindProfileView(final View topView, final Profile profile, boolean allowTrade, View.OnClickListener icons) {
        // user_type 200 shows the service type list
        if (profile.getInt(ProfileProperty.user_type) == 200) {
            // p_service_type holds comma-separated parent ids, and translateAll is indexed in step
            // with it to get display names. Example: p_service_type "1,12" and service_type
            // "101,102,1201" yield the rows 1, 101, 102, 12, 1201.
            String[] p_service_type = this.profile.getString(ProfileProperty.p_service_type).split(",");
            String[] id_PServiceType = GlConfig.getInstance().translateAll(p_service_type);
            String sTypes = this.profile.getString(ProfileProperty.service_type);
            // A null or empty service_type gives no child rows, so only parent headers are listed.
            String[] service_type = sTypes == null || sTypes.isEmpty() ? new String[0] : sTypes.split(",");
            String[] id_ServiceType = GlConfig.getInstance().translateAll(service_type);
            for (int i = 0; i < p_service_type.length; i++) {
                String p_servId = p_service_type[i];
                String p_data = id_PServiceType[i];
                CustomEVal customEVal = new CustomEVal();
                customEVal.put(CustomEValField.id, p_servId);
                customEVal.put(CustomEValField.data, p_data);
                customEVal.put(CustomEValField.status, 0);
                customEvalList.add(customEVal);
                for (int j = 0; j < service_type.length; j++) {
                    String servId = service_type[j];
                    String data = id_ServiceType[j];
                    // Children are matched by prefix and length: a one-character parent takes
                    // three-character ids, and a two-character parent takes four-character ids.
                    // For example, parent "1" takes "101" but not "1201". Parents of other lengths
                    // get no children.
                    if (p_servId.length() == 1) {
                        if (servId.length() == 3 && servId.startsWith(p_servId)) {
                            CustomEVal temp = new CustomEVal();
                            temp.put(CustomEValField.id, servId);
                            temp.put(CustomEValField.data, data);
                            temp.put(CustomEValField.status, 1);
                            customEvalList.add(temp);
                        }
                    } else {
                        if (p_servId.length() == 2) {
                            if (servId.length() == 4 && servId.startsWith(p_servId)) {
                                CustomEVal temp = new CustomEVal();
                                temp.put(CustomEValField.id, servId);
                                temp.put(CustomEValField.data, data);
                                temp.put(CustomEValField.status, 1);
                                customEvalList.add(temp);
                            }
                        }
                    }
                }
            }
            CustomListView user_info_list = findView(R.id.service_type_list);
            CustomEValAdapter adapter = new CustomEValAdapter();
            adapter.setData(customEvalList);
            user_info_list.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            user_info_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CustomEVal customEVal = customEvalList.get(position);
                    // Only child rows (status 1) open ServiceTypeInfoActivity, passing the row id,
                    // its name, the viewed uid and the whole profile; parent rows do nothing.
                    if (customEVal.getInt(CustomEValField.status) == 1) {
                        Intent intent = new Intent(UserPreviewActivity_Biz.this, ServiceTypeInfoActivity.class);
                        intent.putExtra("service_type_id", "" + customEVal.getInt(CustomEValField.id));
                        intent.putExtra("uid", "" + UserPreviewActivity_Biz.this.profile.getUid());
                        intent.putExtra("service_type_name", "" + customEVal.getString(CustomEValField.data));
                        intent.putExtra("mProfile", UserPreviewActivity_Biz.this.profile);
                        startActivity(intent);
                    }
                }
            });
        } else {
            PicListHelper.loadImage((NetworkImageView) topView.findViewById(R.id.profile_header_iv_avatar), profile.getString(ProfileProperty.header_url));
            PicListHelper.loadImage((NetworkImageView) topView.findViewById(R.id.profile_header_iv_avatar), profile.getString(ProfileProperty.logo_url));
            ((TextView) topView.findViewById(R.id.profile_header_tv_name)).setText(profile.getString(ProfileProperty.user_name));
            ((TextView) topView.findViewById(R.id.profile_job)).setText(profile.getString(ProfileProperty.job));
            ((TextView) topView.findViewById(R.id.profile_position)).setText(profile.getString(ProfileProperty.position));
            ((TextView) topView.findViewById(R.id.profile_attention)).setText(profile.getString(ProfileProperty.attention));
            ((TextView) topView.findViewById(R.id.profile_fans)).setText(profile.getString(ProfileProperty.fans));
            ((TextView) topView.findViewById(R.id.interested_country)).setText(profile.getString(ProfileProperty.real_name));

            // For non-200 users the custom info list and the company service-type title are
            // hidden, and the header fields are filled instead.
            CustomListView user_info_list = findView(R.id.custom_user_info);
            user_info_list.setVisibility(View.GONE);

            findView(R.id.company_service_type_title).setVisibility(View.GONE);

            ((TextView) topView.findViewById(R.id.profile_user_addr_name)).setText(profile.getString(ProfileProperty.addr));
            ((TextView) topView.findViewById(R.id.interested_country)).setText(GlConfig.getInstance().translate(profile.getString(ProfileProperty.country)));
            final View background = topView;
            final ImageView backgroundView = (ImageView) topView.findViewById(R.id.profile_header_iv_bg);
            // The header background image cannot be sized until layout is done. The listener
            // copies the measured header height onto it once, shows it, then unregisters itself.
            // TargetApi 16 covers removeOnGlobalLayoutListener.
            ViewTreeObserver vto = background.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @TargetApi(16)
                    @Override
                    public void onGlobalLayout() {
                        ViewGroup.LayoutParams layoutParams = backgroundView.getLayoutParams();
                        layoutParams.height = background.findViewById(R.id.profile_header_layout_with_bg).getHeight();
                        backgroundView.setLayoutParams(layoutParams);
                        ViewUtils.show(backgroundView);
                        ViewTreeObserver observer = background.getViewTreeObserver();
                        observer.removeOnGlobalLayoutListener(this);
                    }
                });
            }

            topView.findViewById(R.id.user_profile_more_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored profile URL is extended with a language parameter taken from
                    // ConfigPrefs before it opens in WebViewActivity.
                    String url = profile.getString(ProfileProperty.user_profile_url) + "&language=" + ConfigPrefs.getInstance().getString("language");
                    Intent intent = WebViewActivity.buildIntent(UserPreviewActivity_Biz.this, null, url, "60");
                    startActivity(intent);
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // p is the signed-in user and profile is the user being viewed. Both actions require the
        // signed-in user to have a type; if it has none, event 20 is sent and nothing else
        // happens.
        Profile p = Profile.getInstance();
        if (viewId == R.id.profile_footer_layout_chat) {
            if (!p.hasUserType()) {
                sendEventId(20);
                return;
            }
            sendEvent(19, profile);
        } else if (viewId == R.id.profile_footer_layout_trade) {
            if (!p.hasUserType()) {
                sendEventId(20);
                return;
            }

            // A viewed user of type 300 opens the demand editor with that user's own country and a
            // fixed demand id of 11. Otherwise the intent's country and demand id are used, or the
            // panel is shown when no country was given.
            if (profile.getUserType() == 300) {
                Intent intent = new Intent("yt.co.app.app.co_new_demand_edit");
                intent.putExtra("country_id", profile.getString(ProfileProperty.country));
                intent.putExtra("demand_serv_id_2nd", 11);
                startActivity(intent);
            } else {
                Log.e("dev", "" + countryId);
                if (!StringUtils.isEmpty(countryId)) {
                    Intent intent = new Intent("yt.co.app.app.co_new_demand_edit");
                    intent.putExtra("country_id", countryId);
                    intent.putExtra("demand_serv_id_2nd", demandServId2nd);
                    intent.putExtra("uid", userId);
                    startActivity(intent);
                } else {
                    profileDrPanel.show();
                }
            }
        }
    }


    @Override
    public Object parseResponse(int requestCode, Response request) throws Exception {
        // Request codes not listed here parse to null.
        if (requestCode == profileRequestCode) {
            return ResponseParser.parseProfileAt(request.getMessage(), "");
        } else if (requestCode == favoriteRequestCode) {
            return ResponseParser.parseObject(request.getMessage(), CustomEVal.class);
        }
        return null;
    }

    @Override
    public void onTaskResult(int requestCode, Object result) {
        if (requestCode == profileRequestCode) {
            ApiListResult response = (ApiListResult) result;
            // On success the profile replaces the field before bindProfileView and
            // setupTradeButton read it. On failure the error is reported and state 2 is shown.
            if (response.isSuccess()) {
                profile = (Profile) response.getData();
                bindProfileView(getTopContainer(), profile, true, null);
                setupTradeButton();
                showState(0);

                final String appType = AppUT.getUserType();
                // The onboarding overlay for the profile page is shown only when the app's user
                // type is customer.
                if (appType.equals("customer")) {
                    OverlayUtil.showOverlay("profile", this);
                }
            } else {
                onRequestError(requestCode, new HttpException(response.getError()));
                showState(2);
            }
        } else if (requestCode == favoriteRequestCode) {
            ApiListResult response = (ApiListResult) result;
            if (response.isSuccess()) {
                dismissLoading();
                // The icon is chosen from the old flag before it flips: if favorite was true, the
                // user just removed it, so the outline icon is shown.
                if (tradeButton != null) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_collection);
                    if (favorite) {
                        drawable = getResources().getDrawable(R.mipmap.ic_collection_normal);
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tradeButton.setCompoundDrawables(drawable, null, null, null);
                }
                if (favorite) {
                    ToastUtils.show(R.string.success_un_favorite);
                } else {
                    ToastUtils.show(R.string.success_favorite);
                }
                // The flip comes after the toast so the message describes the action that just
                // completed.
                favorite = !favorite;
            } else {
                onRequestError(requestCode, new NetException(response.getError()));
            }
        }
    }

    @Override
    public boolean onRetry() {
        // If the base class handled the retry, nothing more is done; otherwise the profile is
        // requested again and false is returned.
        if (super.onRetry()) {
            return true;
        }
        loadProfile();
        return false;
    }

    @Override
    public void initState() {
        super.initState();

        userId = getIntent().getStringExtra("id");
        countryId = getIntent().getStringExtra("country_id");
        // demand_serv_id_2nd defaults to 0 and is_show_opt to true when the extras are missing.
        demandServId2nd = getIntent().getIntExtra("demand_serv_id_2nd", 0);
        showOptions = getIntent().getBooleanExtra("is_show_opt", true);
    }

    @Override
    public void findViews() {
        super.findViews();
        titleBar = findView(R.id.profile_display_title_bar_light);
        headerExtraView = findView(R.id.profile_header_layout_extra);
        profileDrPanel = (ProfileDrPanel) findView(R.id.profile_display_layout_action_view);
        footerView = findView(R.id.profile_display_layout_footer);
    }

    @Override
    protected void initForm() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_profile_new;
    }


    @Override
    public void flushPendingItems() {
        super.flushPendingItems();

        if (showOptions)
            footerView.setVisibility(View.VISIBLE);
        else
            footerView.setVisibility(View.GONE);

        // Only close and chat are bound to onClick here; the trade button gets its own listener in
        // setupTradeButton.
        bindClick(R.id.dialog_iv_close);
        bindClick(R.id.profile_footer_layout_chat);

        titleBar.setBackgroundAlpha(0);

        PicListHelper.fitTitleBar(titleBar, this);

        // The header height is 0 until it is laid out, so the listener waits for a non-zero
        // height, then binds the scroll fade of the title bar to it and removes itself.
        addLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int height = findView(R.id.profile_header_layout_with_bg).getHeight();
                if (0 == height) {
                    return;
                }

                applyScrollFadeWhenLaidOut(height, getTitleBar(), 1);
                removeLayoutListener(this);
            }
        });

        goneView(headerExtraView);

        // loadProfile
        loadProfile();
    }
}
