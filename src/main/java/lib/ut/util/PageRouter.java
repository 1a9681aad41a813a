/*
 * Opens in-app web pages for activation, agreements, privacy and user shop previews. Each route
 * builds a URL, then either calls WebViewActivity.launch with the current app context or builds an
 * intent through UserPreviewWebViewActivity.buildIntent, adds extras, sets FLAG_ACTIVITY_NEW_TASK
 * and starts it. The shop and preview routes first log the same click event through
 * AnalyticsTracker, using the signed-in Profile's user type. The one-line methods at the end
 * forward to these routes under other names.
 */
package lib.ut.util;

import android.content.Context;
import android.content.Intent;

import app.analytics.AnalyticsTracker;
import lib.ut.AppResources;
import lib.ut.activity.WebViewActivity;
import lib.ut.activity.web.UserPreviewWebViewActivity;
import lib.ut.api.ApiUrls;
import lib.ut.model.Profile;
import lib.ut.model.UTouUser;
import lib.base.AppEx;

public class PageRouter{

    /**
     * Builds the page from the root URL plus a fixed path and launches it on whatever context
     * AppEx reports as current, so no caller context is needed.
     */
    public static void openActivationPage() {
        Context ctx = AppEx.getCurrentContext();
        String url = ApiUrls.getRootUrl() + "hyk/jihuo/";
        WebViewActivity.launch(ctx, null, url, "60");
    }

    public static void openShopWithFavorite(Context context, int userType, String uid, String headUrl, String userStyle, boolean isFavorite) {
        // The event's last string here is the caller's userStyle, whereas openShop passes the
        // Profile user type in both places.
        AnalyticsTracker.logClickEvent("cu_click_hseeprovider", String.valueOf(Profile.getInstance().getUserType()), "customId", userStyle, false);

        // With uid 42, the URL is the API base followed by /shop.html?uid=42.
        String url = ApiUrls.getApiBaseUrl() + "/shop.html" + "?uid=" + uid;
        Intent intent = UserPreviewWebViewActivity.buildIntent(context, null, url, "60");
        intent.putExtra("uid", uid);
        intent.putExtra("id", headUrl);
        // Integer.parseInt throws NumberFormatException before anything starts if userStyle is not
        // a decimal integer.
        intent.putExtra("user_style", Integer.parseInt(userStyle));
        intent.putExtra("share_title", context.getString(AppResources.StringIds.share_title));
        intent.putExtra("isCanShare", true);
        intent.putExtra("isFavorite", isFavorite);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * Opens the same shop page as openShopWithFavorite, without the id, user_style and isFavorite
     * extras.
     */
    public static void openShop(Context context, int userType, String uid, String headUrl) {
        Profile profile = Profile.getInstance();
        AnalyticsTracker.logClickEvent("cu_click_hseeprovider", String.valueOf(profile.getUserType()), "customId", String.valueOf(profile.getUserType()), false);

        String url = ApiUrls.getApiBaseUrl() + "/shop.html" + "?uid=" + uid;
        Intent intent = UserPreviewWebViewActivity.buildIntent(context, null, url, "60");
        intent.putExtra("uid", uid);
        intent.putExtra("share_title", context.getString(AppResources.StringIds.share_title));
        intent.putExtra("isCanShare", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    public static void openShopForUser(Context context, int userType, UTouUser user) {
        // The logged type is the viewer's own Profile user type, while the last value is the
        // target user's user_style.
        AnalyticsTracker.logClickEvent("cu_click_hseeprovider", String.valueOf(Profile.getInstance().getUserType()), "customId", String.valueOf(user.getInt(UTouUser.UTouUserProperty.user_style)), false);

        // The page URL comes straight from the user's url key instead of being built from the uid.
        Intent intent = UserPreviewWebViewActivity.buildIntent(context, null, user.getString(UTouUser.UTouUserProperty.url), "60");
        intent.putExtra("uid", user.getString(UTouUser.UTouUserProperty.uid));
        intent.putExtra("user_style", user.getInt(UTouUser.UTouUserProperty.user_style));
        intent.putExtra("share_title", context.getString(AppResources.StringIds.share_title));
        intent.putExtra("isCanShare", true);
        intent.putExtra("isFavorite", user.getBoolean(UTouUser.UTouUserProperty.is_favorite));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * 用户协议
     */
    public static void openUserAgreement(int bizId) {
        Context ctx = AppEx.getCurrentContext();
        // Opens the root URL followed by inagreement.html, with the same type argument, 60, as the
        // other routes.
        String url = ApiUrls.getRootUrl() + "inagreement" + ".html";
        String type = "60";
        WebViewActivity.launch(ctx, null, url, type);

    }

    public static void openPrivacyPolicy() {
        Context ctx = AppEx.getCurrentContext();
        // Unlike the other pages, this address is a fixed string with the help path appended, not
        // one built from ApiUrls.
        String url = "http://www.portal.example/";
        url += "help/app/private_policy.html";
        WebViewActivity.launch(ctx, null, url, "60");
    }

    /**
     * Opens any URL in the preview activity with sharing on. The current app context is used to
     * build the intent, read the share title and start it.
     */
    public static void openPreview(String url){

        Profile profile = Profile.getInstance();
        AnalyticsTracker.logClickEvent("cu_click_hseeprovider", String.valueOf(profile.getUserType()), "customId", String.valueOf(profile.getUserType()), false);

        Intent intent = UserPreviewWebViewActivity.buildIntent(AppEx.getCurrentContext(), null, url, "60");
        intent.putExtra("share_title", AppEx.getCurrentContext().getString(AppResources.StringIds.share_title));
        intent.putExtra("isCanShare", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppEx.getCurrentContext().startActivity(intent);
    }

    // other names the code uses for the pages above
    public static void openAgreement(int bizId) { openUserAgreement(bizId); }
    /**
     * This form and the other bizId forms that forward to openUserAgreement, openRegisterType
     * included, all open the page built there.
     */
    public static void openServiceAgreement(int bizId) { openUserAgreement(bizId); }
    public static void openPage(int bizId) { openUserAgreement(bizId); }
    /**
     * The no-argument forms pass 0 as bizId.
     */
    public static void openPage() { openUserAgreement(0); }
    public static void openServiceTerms() { openUserAgreement(0); }
    /**
     * These open the same page as openPrivacyPolicy(), whatever bizId is passed.
     */
    public static void openPrivacyPolicy(int bizId) { openPrivacyPolicy(); }
    public static void openPolicy() { openPrivacyPolicy(); }
    public static void openPrivacy() { openPrivacyPolicy(); }
    public static void openTip() { openPrivacyPolicy(); }
    public static void openRegisterType(int bizId) { openUserAgreement(bizId); }
    public static void openPrivacyAgreement() { openPrivacyPolicy(); }
    public static void openCardActivation() { openActivationPage(); }
    public static void openUrl(String url) { openPreview(url); }
    /**
     * Both take a UTouUser and forward to openShopForUser.
     */
    public static void openUser(Context context, int userType, UTouUser user) { openShopForUser(context, userType, user); }
    public static void openUserPage(Context context, int userType, UTouUser user) { openShopForUser(context, userType, user); }
    /**
     * These seven forms forward to openShop with their arguments unchanged.
     */
    public static void openUserPage(Context context, int userType, String uid, String headUrl) { openShop(context, userType, uid, headUrl); }
    public static void openUserProfile(Context context, int userType, String uid, String headUrl) { openShop(context, userType, uid, headUrl); }
    public static void openProfile(Context context, int userType, String uid, String headUrl) { openShop(context, userType, uid, headUrl); }
    public static void toProfile(Context context, int userType, String uid, String headUrl) { openShop(context, userType, uid, headUrl); }
    public static void openDetail(Context context, int userType, String uid, String headUrl) { openShop(context, userType, uid, headUrl); }
    public static void openBizDetail(Context context, int userType, String uid, String headUrl) { openShop(context, userType, uid, headUrl); }
    public static void route(Context context, int userType, String uid, String headUrl) { openShop(context, userType, uid, headUrl); }
}
