/*
 * Hosts a push and news home screen as a tab pager whose tabs depend on the Profile singleton.
 * Everyone gets one news tab; user type 100 also gets daily recommendations, subscriptions and
 * expert video booking. A search header in the nav bar sends users without a user type to login. A
 * registration view inside that header is shown and wired to promptVipSubscription only for user
 * type 100. Its visibility is set in initNavBar, checked again in onResume and on notifications 14
 * and 16, and hidden on notification 4. Reselecting the tab opens a push-list web page with the
 * user's token and device data in the query.
 */
package yt.co.app.frag.profile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.net.error.HttpException;
import lib.ut.activity.UTSubscribeSetActivity;
import lib.ut.activity.WebViewActivity;
import lib.ut.activity.web.UserPreviewWebViewActivity;
import lib.ut.api.ApiUrls;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.fragment.SubscribeListFragment;
import lib.ut.fragment.base.TabPagerFragment;
import lib.ut.model.Profile;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.layout.ResultCallbacks.OnResultCallback;
import lib.ys.model.ConfigBase;
import lib.ys.util.DeviceId;
import lib.ys.util.SystemInfo;
import lib.ys.util.view.LayoutParamsFactory;

import yt.co.app.R;
import yt.co.app.activity.search.SearchActivity;
import yt.co.app.activity.user.LoginActivity;
import yt.co.app.frag.DailyRecommendFrag;
import yt.co.app.frag.IndexNewsFrag;
import yt.co.app.frag.videoconsult.ExpertListFragment;

public class PushHomeFragment extends TabPagerFragment {

    /**
     * Nav bar header holding both the search field and the home_reg view; null until initNavBar
     * runs, which onResume checks.
     */
    View headerView;
    /**
     * Copy of the profile's level, written by promptVipSubscription.
     */
    int vipLevel  ;
    /**
     * Copy of the profile's is_config value, written together with vipLevel.
     */
    int isConfig  ;

    private void promptVipSubscription(){
        ConfigBase profile = Profile.getInstance();
        vipLevel  = profile.getInt(Profile.ProfileProperty.level);
        isConfig  = profile.getInt(Profile.ProfileProperty.is_config);
        // Any level of 1 or more ends on the settings screen. For example, level 1 with is_config
        // 0 reaches the third branch. Only a level below 1 gets the dialog.
        if (vipLevel > 0 && isConfig > 0) {
            launchActivity(UTSubscribeSetActivity.class);
        }else if (vipLevel < 1) {
            ConfirmDialog dialog = new ConfirmDialog(getContext());
            dialog.setMainText(R.string.str_subscribe_vip_tip);
            dialog.setSubText(R.string.str_article_tip_ok);
            dialog.setTitleResId(R.string.str_article_tip);
            dialog.setOnResultCallback(new OnResultCallback() {

                @Override
                public void onResult(Object... data) {
                    // Runs when the dialog reports a result and opens the buy-VIP page. The level
                    // is read again here, so level 0 gives buyvip.html?user_level=0, with sharing
                    // on and a share link.
                    Intent intent = WebViewActivity.buildIntent(getContext(),
                            null, ApiUrls.getRootUrl() + "buyvip.html?" + "user_level="
                                    + Profile.getInstance().getInt(Profile.ProfileProperty.level), "60");
                    intent.putExtra("isCanShare", true);
                    intent.putExtra("share_url", ApiUrls.getRootUrl() + "buyvip.html?share=true");
                    startActivity(intent);
                }
            });
            dialog.showDialog();
        }else if (isConfig <= 0) {
            launchActivity(UTSubscribeSetActivity.class);
        }
    }

    @Override
    public void setViews() {
        super.setViews();
    }

    @Override
    public void initNavBar() {
        // This layout contains the home_reg register view as well as the search field.
        headerView = View.inflate(getContext(), R.layout.layout_header_search, null);
        getNavBar().addViewMid(headerView, LayoutParamsFactory.createLinearLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT), null);
        getNavBar().findViewById(R.id.title_divider).setVisibility(View.GONE);
        getNavBar().setBackgroundColor(getResources().getColor(R.color.white));
        headerView.findViewById(R.id.home_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a user type the tap opens login instead of search.
                if (!Profile.getInstance().hasUserType()) {
                    launchActivity(LoginActivity.class);
                }else {
                    Intent intent = new Intent(getContext(), SearchActivity.class);
                    startActivity(intent);
                }
            }
        });
        View view = headerView.findViewById(R.id.home_reg);
        // The register view is shown and given its click handler only when a user type exists and
        // equals 100; otherwise it is hidden.
        if (Profile.getInstance().hasUserType()){
            if (Profile.getInstance().getUserType() == 100){
                view.setVisibility(View.VISIBLE);
                setRegisterClickListener(view);
            }else{
                view.setVisibility(View.GONE);
            }
        }else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelectedTabAgain() {
        Profile profile = Profile.getInstance();
        String requestUrl = ApiUrls.getApiBaseUrl() + "/push_list.html";
        // The query joins, in order: language from preferences, the access token, a fixed
        // device_os of android, the app version code and the device id.
        String url = requestUrl +"?language="
                + ConfigPrefs.getInstance().getString("language")
                + "&access_token=" + profile.getAccessToken()
                + "&device_os=" + "android"
                + "&appversion_code=" + SystemInfo.getVersionCode()
                + "&device_id=" + DeviceId.getDeviceId();
        // The page is titled with the knowledge-push string and has sharing turned off.
        Intent intent = UserPreviewWebViewActivity.buildIntent(getContext(), getString(R.string.str_knowledge_push), url , "60");
        intent.putExtra("isCanShare", false);
        startActivity(intent);

    }
    /**
     * setOnClickListener replaces any earlier listener, so the repeated calls from onResume and
     * onNotify do not stack handlers.
     */
    public void setRegisterClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                promptVipSubscription();
            }
        });
    }
    @Override
    public void initData() {
        super.initData();

        // News is always index 0. The next three tabs exist only for user type 100, so other users
        // have a single page and never reach index 1.
        addFragment(new IndexNewsFrag(), getString(R.string.popular_topics));
        if (Profile.getInstance().getUserType() == 100){
            addFragment(new DailyRecommendFrag(), getString(R.string.str_knowledge_push));
            addFragment(new SubscribeListFragment(), getString(R.string.str_subscribe));
            addFragment(new ExpertListFragment(), getString(R.string.booking_video));

        }

        // The Handler that onResume posts its delayed stopRefresh to.
        handler = new Handler();
    }

    @Override
    public void onNotify(int action, Object data) {
        // Actions 14 and 16 recheck user type 100 without a hasUserType test, 32 rebuilds the
        // tabs, and 4 stores first_show_state as false and hides the register view.
        switch (action) {
            case 14:
            case 16:
                View view = headerView.findViewById(R.id.home_reg);
                if (Profile.getInstance().getUserType() == 100) {
                    view.setVisibility(View.VISIBLE);
                    setRegisterClickListener(view);
                }else{
                    view.setVisibility(View.GONE);
                }
                break;
            case 32:
                refreshTabs();
                break;
            case 4:
                ConfigPrefs.getInstance().put("first_show_state", false);
                headerView.findViewById(R.id.home_reg).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetworkSuccess(int action, Object data) {
        switch (action) {
            case 1000:
                ApiListResult result = (ApiListResult) data;
                // On success the fetched profile is merged into the singleton, but no header view
                // is updated here.
                if (result.isSuccess()) {
                    Profile profile = (Profile) result.getData();
                    Profile.getInstance().updateFrom(profile);
                } else {
                    // A failed reply is routed to the error path as an HttpException wrapping the
                    // server error.
                    onNetworkError(action, new HttpException(result.getError()));
                }

                // stopRefresh runs after both outcomes, so the refresh state ends either way.
                stopRefresh();
                break;
            default:
                break;
        }
    }


    private Handler handler;
    @Override
    public void onResume() {
        super.onResume();
        // Both null checks let a resume pass safely before the header exists or when it lacks
        // home_reg.
        if (headerView != null) {
            View view = this.headerView.findViewById(R.id.home_reg);
            if (view != null) {

                // Repeats the initNavBar rule, so a login or user-type change made on another
                // screen shows up on return.
                if (Profile.getInstance().hasUserType()) {
                    if (Profile.getInstance().getUserType() == 100) {
                        view.setVisibility(View.VISIBLE);
                        setRegisterClickListener(view);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    view.setVisibility(View.GONE);
                }


            }
        }
        // Ends the refresh indicator 3000 ms after every resume, whether or not a network reply
        // has arrived.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopRefresh();
            }
        },3000);
    }
    @Override
    protected void onPageChanged(int pos) {
        super.onPageChanged(pos);
        // Only index 1 shows the nav bar's right area, which for user type 100 is the daily
        // recommendation page.
        if (pos == 1){
            getNavBar().getLayoutRight().setVisibility(View.VISIBLE);
        }else{
            getNavBar().getLayoutRight().setVisibility(View.GONE);
        }
    }

    @Override
    public View createTabHeaderView() {
        View view = inflateView(R.layout.layout_header_custom_tab);
        view.setBackgroundColor(Color.WHITE);
        // Wrap-content size with centre gravity keeps the tab strip centred.
        LinearLayout.LayoutParams params = LayoutParamsFactory.createLinearLayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;


        view.setLayoutParams(params);
        return view;
    }
}
