/*
 * Shows another user's page in a web view and lets the viewer favorite that user or start a chat
 * with them. initData reads the target user, style, demand id and starting favorite state from the
 * intent. It fetches the target's profile through the REQUEST_PROFILE task, and only when the
 * signed-in profile has a user type. doInBackground parses each task response, and onTaskResult
 * either caches the profile or flips the favorite state. The chat button, startChat and
 * shopFeedback pass the same gate: a signed-in user type first, then a loaded profileData.
 * profileData and loadingProfile are the state those paths share.
 */
package lib.ut.activity.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.net.error.NetException;
import app.net.request.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import lib.ut.R;
import lib.ut.activity.GuestBookActivity;
import lib.ut.activity.WebViewActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.events.Dispatcher;
import lib.ut.model.CustomEVal;
import lib.ut.model.GusestbookParam;
import lib.ut.model.GusestbookParam.GusestbookParamField;
import lib.ut.model.Profile;
import lib.ut.model.Profile.ProfileProperty;
import lib.ut.view.DrawableCenterTextView;
import lib.ys.activity.WebViewActivityEx;
import lib.ys.model.ConfigBase;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

public class UserPreviewWebViewActivity extends WebViewActivity {
    /**
     * Task id for the favorite toggle, used to route the response in doInBackground and
     * onTaskResult.
     */
    private static final int REQUEST_FAVORITE = 2;
    private String demandId,userId;

    /**
     * Read from the "user_style" extra with a default of 100, and sent with the profile request;
     * openChat treats the value 3 differently from all others.
     */
    private int userStyle;

    private Profile profileData;
    View bottomBar;
    DrawableCenterTextView favoriteButton,chatButton;
    private String  url;
    /**
     * Holds the state before the pending toggle: the request sends its negation, and it is flipped
     * only after a successful response.
     */
    private  boolean  isFavorite=false;
    /**
     * Task id for the profile fetch; it must differ from REQUEST_FAVORITE (2) because both share
     * the same result callbacks.
     */
    private int REQUEST_PROFILE=99;


    /**
     * Set by onPause so that onResume reloads sharePath only on a return from the background.
     */
    boolean paused = false;
    /**
     * Guards against a second profile request while one is in flight; several entry points check
     * it before calling loadProfile.
     */
    boolean loadingProfile = false;

    /**
     * Besides building the intent, this writes demandId into the static
     * WebViewActivityEx.errorCode. Only title, "data" and "id" are put here, and initData also
     * reads "k_url", "uid", "user_style" and "isFavorite", so callers needing those must add them.
     */
    public static Intent buildIntent(@NonNull Context context, @Nullable String title, @NonNull String url, String demandId) {
        WebViewActivityEx.errorCode = demandId;
        Log.e("dbg","url "+url);
        return new Intent(context, UserPreviewWebViewActivity.class)
                .putExtra("title", title)
                .putExtra("data", url)
                .putExtra("id", demandId);
    }

    /**
     * Passes 1 to setLoading, while the favorite click passes 0.
     */
    private void showLoading() {
        setLoading(1);
    }

    /**
     * Sets the flag before starting the task; onTaskResult clears it on both success and failure.
     * onTaskError clears it when the request fails, so a later tap can retry.
     */
    private void loadProfile() {
        loadingProfile = true;
        // The response is parsed by the REQUEST_PROFILE branch of doInBackground and handled in
        // onTaskResult.
        startTask(REQUEST_PROFILE, ApiRequests.getUserStyle(userId, userStyle,demandId));
    }
     //打开供应需求发布页
    @Override
    public void createServiceDemand(String id) {
        Log.e("dbg","createServiceDemand uid "+id);
        Profile profile = Profile.getInstance();
        if (!profile.hasUserType()) {
            sendEventId(20);
            return;
        }

        Intent intent = new Intent("yt.co.app.app.co_new_demand_edit");
        intent.putExtra("country_id", profile.getCountry());
        intent.putExtra("demand_serv_id_2nd", Integer.parseInt(id));
        intent.putExtra("uid", profile.getUid());
        startActivity(intent);
    }

    /**
     * Chooses the favorited label when isFavorite is true and the plain favorite label otherwise,
     * using whatever isFavorite holds when this runs.
     */
    @Override
    public void initViews() {
        super.initViews();
        bindClick(R.id.btn_favorite);
        bindClick(R.id.btn_chat);
        String text = getString(R.string.favorited);
        Drawable tag_drawable = getResources().getDrawable(R.mipmap.ic_favorited);
        Log.e("dbg","setViewsValue isFavorite "+isFavorite);
        if( !isFavorite){
            text = getString(R.string.favorite);
            tag_drawable = getResources().getDrawable(R.mipmap.ic_favorite);
        }
        tag_drawable.setBounds(0, 0, tag_drawable.getMinimumWidth(), tag_drawable.getMinimumHeight());
        favoriteButton.setText(text);
    }

    /**
     * Runs per response to turn the raw message into a result object: a CustomEVal parse for
     * favorites, a profile parse with an empty key for the profile, and the superclass for any
     * other id.
     */
    @Override
    public Object doInBackground(int id, Response response) throws Exception {
        if (id == REQUEST_FAVORITE) {
            String message = response.getMessage();
            return ResponseParser.parseObject(message, CustomEVal.class);
        }
        if(id==REQUEST_PROFILE){
            String message = response.getMessage();
            return ResponseParser.parseProfileAt(message, "");
        }
        return super.doInBackground(id, response);
    }

    /**
     * showError(2) runs for every failed task id, not only for the profile request.
     */
    @Override
    public void onTaskError(int id, NetException e) {
        super.onTaskError(id, e);
        if (id == REQUEST_PROFILE) {
            loadingProfile = false;
        }
        showError(2);
    }

    /**
     * Missing extras fall back to a user style of 100 and a favorite state of false. The profile
     * is fetched only for a signed-in profile with a user type. Viewing your own uid turns
     * bottomOptEnabled off, which also stops onKeyDown from navigating back inside the page.
     */
    @Override
    public void initData() {
        super.initData();
        url = getIntent().getStringExtra("k_url");
        demandId = getIntent().getStringExtra("id");
        userId = getIntent().getStringExtra("uid");
        userStyle = getIntent().getIntExtra("user_style", 100);
        isFavorite = getIntent().getBooleanExtra("isFavorite", false);
        Log.e("dbg","isFavorite "+isFavorite);
        Profile profile = Profile.getInstance();
        if (profile.hasUserType()) {
            loadProfile();
            if (profile.getUid().equals(userId)) {
                bottomOptEnabled = false;
            }
        }
    }

    //开启留言板
    @Override
    public void shopFeedback(String json) {
        try {
            Profile profile = Profile.getInstance();
            if (!profile.hasUserType()) {
                sendEventId(20);
                return;
            }

            if (profileData == null) {
                ToastUtils.show(R.string.profile_loading);
                if (!loadingProfile) {
                    loadProfile();
                }
                return;
            }

            GusestbookParam param = ConfigBase.parse(GusestbookParam.class, json);
            Integer type = param.getInteger(GusestbookParamField.type);
            String uid = param.getString(GusestbookParamField.resources_id);
            String title = param.getString(GusestbookParamField.resources);
            try {
                // Decoding turns "+" into a space and expands percent escapes, so "a+b%21" becomes
                // "a b!". If decoding throws, title keeps its encoded form.
                title = URLDecoder.decode(title, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(this, GuestBookActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("resourcesId", uid);
            intent.putExtra("resources", title);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
   //设置是否可以返回
    @Override
    public void setBottomOptEnabled(boolean enabled) {
        bottomOptEnabled = enabled;
    }
     //标题改变
    @Override
    public void onReceivedTitle2(String title) {
        if( StringUtils.isNotEmpty(title)) {
            if (title.contains("iutou")) {
                return;
            }
        }
        if(StringUtils.isEmpty(this.title)) {
            float size = titleView.getTextSize();
            this.title =StringUtils.ellipsize(title, titleView.getTextSize(), (size*16), "…");
            titleView.setText(this.title);
        }
        else
        {
            if( StringUtils.isNotEmpty(title))
            {
                if( !title.toUpperCase().contains("HTTP"))
                {
                    if( !this.title.equals(title))
                    {
                        float size = titleView.getTextSize();
                        this.title =StringUtils.ellipsize(title, titleView.getTextSize(), (size*16), "…");
                        titleView.setText(this.title);
                    }
                }
            }
        }
    }

    @Override
    public void setBottomBarVisible(boolean visible) {
        if (visible && bottomOptEnabled) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    //开始聊天
    @Override
    public void startChat(String json) {
        try {
            Profile profile = Profile.getInstance();
            if (!profile.hasUserType()) {
                sendEventId(20);
                return;
            }

            if (profileData == null) {
                ToastUtils.show(R.string.profile_loading);
                if (!loadingProfile) {
                    loadProfile();
                }
                return;
            }


            openChat(profileData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * hideLoading runs first for every task id. On a favorite success, the label and the fans
     * counter both read the old isFavorite, so the label shows the opposite of the old state. Only
     * after that is the flag flipped and event 10 dispatched.
     */
    @Override
    public void onTaskResult(int id, Object result) {
        hideLoading();
        if (id == REQUEST_FAVORITE) {
            ApiListResult apiListResult = (ApiListResult) result;
            if (apiListResult.isSuccess()) {
                hideLoading();
                if (favoriteButton != null) {
                    String text = getString(R.string.favorited);
                    Drawable tag_drawable = getResources().getDrawable(R.mipmap.ic_favorited);
                    Log.e("dbg","onNetworkSuccess isFavorite "+isFavorite);
                    if( isFavorite){
                        text = getString(R.string.favorite);
                        tag_drawable = getResources().getDrawable(R.mipmap.ic_favorite);
                    }
                    tag_drawable.setBounds(0, 0, tag_drawable.getMinimumWidth(), tag_drawable.getMinimumHeight());
                    favoriteButton.setText(text);
                }
                Profile profile= Profile.getInstance();
                if(isFavorite){
                    ToastUtils.show(R.string.unfavorite_success);
                    int n = profile.getInt(ProfileProperty.fans);
                    // Floors the counter at zero: a stored fans value of 0 becomes 1 here and is
                    // written back as 0.
                    if( n <=0) n=1;
                    profile.setInt(ProfileProperty.fans,n-1);
                    Profile.getInstance().updateFrom(profile);
                }
                else
                {
                    ToastUtils.show(R.string.favorite_success);
                    int n = profile.getInt(ProfileProperty.fans);
                    // Negative stored counts are treated as 0, so -3 becomes 1 after a favorite.
                    if( n <=0) n=0;
                    profile.setInt(ProfileProperty.fans,n+1);
                    Profile.getInstance().updateFrom(profile);
                }
                isFavorite = !isFavorite;
                Dispatcher.getInstance().dispatch(10);
            } else {

                ToastUtils.show(apiListResult.getError());
            }
        }
        else if(id==REQUEST_PROFILE){
            ApiListResult apiListResult = (ApiListResult) result;
            if (apiListResult.isSuccess()) {
                // Caching the profile unlocks the chat paths, which return early while profileData
                // is null.
                profileData = (Profile) apiListResult.getData();
                loadingProfile = false;
                if (favoriteButton != null) {
                    String text = getString(R.string.favorited);
                    Drawable tag_drawable = getResources().getDrawable(R.mipmap.ic_favorited);
                    Log.e("dbg","setViewsValue isFavorite "+isFavorite);
                    if( !isFavorite){
                        text = getString(R.string.favorite);
                        tag_drawable = getResources().getDrawable(R.mipmap.ic_favorite);
                    }
                    tag_drawable.setBounds(0, 0, tag_drawable.getMinimumWidth(), tag_drawable.getMinimumHeight());
                    favoriteButton.setText(text);
                }
            }
            else
            {
                loadingProfile = false;
            }
        }
        else {
            // Responses for ids this class does not own go to the web view base class.
            super.onTaskResult(id, result);
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_user_preview_web;
    }

    /**
     * Binds the favorite button, the chat button and the bottom bar, and leaves the bar hidden at
     * start whatever bottomOptEnabled holds.
     */
    @Override
    public void findViews() {
        super.findViews();
        favoriteButton = (DrawableCenterTextView) findView(R.id.btn_favorite);
        chatButton = (DrawableCenterTextView) findView(R.id.btn_chat);
        bottomBar = findView(R.id.layout_bottom);
        if (bottomOptEnabled) {
            bottomBar.setVisibility(View.GONE);
        } else{
            bottomBar.setVisibility(View.GONE);
        }
    }
    /**
     * A chat tap goes through the same gate as startChat. A favorite tap sends the negated
     * isFavorite as the desired new state, and the result is applied in onTaskResult.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_chat) {

            Profile profile = Profile.getInstance();
            if (!profile.hasUserType()) {
                sendEventId(20);
                return;
            }

            if (profileData == null) {
                ToastUtils.show(R.string.profile_loading);
                if (!loadingProfile) {
                    loadProfile();
                }
                return;
            }

            openChat(profileData);
        } else if (v.getId() == R.id.btn_favorite) {
            setLoading(0);
            startTask(REQUEST_FAVORITE, ApiRequests.setCustomerFavorite(userId, !isFavorite));
        }
    }
    /**
     * Back goes to the previous page in web history only while there is one and bottomOptEnabled
     * is on; otherwise the key gets default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && this.canGoBack() && bottomOptEnabled) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * paused starts false, so the first resume does not reload; each later resume after a pause
     * reloads sharePath once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(paused) {
            loadUrl(sharePath);
            paused = false;
        }
    }


    /**
     * When the superclass does not consume back, sharePath is reloaded and false is returned so
     * the caller continues its own back handling.
     */
    @Override
    public boolean handleBack() {
        if(super.handleBack()) {
            return true;
        }

        loadUrl(sharePath);
        return false;
    }
    /**
     * The analytics call reads the user type from both the argument and profileData, and every
     * other field comes from profileData. A user style of 3 starts an implicit intent with group
     * id, leader id, names and logos. Any other style sends event 19 with profileData.
     */
    public  void openChat(Profile profile)
    {
        AnalyticsTracker.logClickEvent("cu_click_communication", String.valueOf(profile.getUserType()), "customId", String.valueOf(profileData.getUserType()), false);

        if (userStyle == 3) {
            Intent intent = new Intent("yt.co.app.app.demand_chat_list_act");
            intent.putExtra("groupId", profileData.getString(ProfileProperty.group_id));
            intent.putExtra("chatLeaderId",profileData.getUid());
            intent.putExtra("groupName", profileData.getString(ProfileProperty.name));
            intent.putExtra("chatLeaderName", profileData.getString(ProfileProperty.master_name));
            intent.putExtra("groupLogo", profileData.getString(ProfileProperty.logo_url));
            intent.putExtra("chatLeaderLogo", profileData.getString(ProfileProperty.header_url));

            startActivity(intent);
        } else  {
            sendEvent(19, profileData);
        }
    }

    @Override
    protected int getCacheMode() {
        return 2;
    }
}
