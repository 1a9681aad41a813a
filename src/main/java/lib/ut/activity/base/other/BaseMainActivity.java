/*
 * Provides the base for the main tabbed pager screen: subclasses supply the tab views, say which
 * tab indexes need login, and show the login page. initState reads the start page from the intent,
 * registers with EventHub, and may send a version-check request and a profile request. onSetup
 * relies on initState having stored currentItem; it wires the tab clicks and a page listener that
 * keeps exactly one tab highlighted. Responses go through parseResponse, which picks a model by
 * request code, and then onResponse. A static running flag is set in onCreate and cleared in
 * onDestroy, and the badge follows the EventHub main channel size.
 */
package lib.ut.activity.base.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.Serializable;
import java.util.List;

import app.net.error.HttpException;
import app.net.request.Response;

import lib.ut.AppResources.AnimIds;
import lib.ut.AppResources.ResIds;
import lib.ut.AppResources.StringIds;
import lib.ut.AppUT;
import lib.ut.activity.base.BaseVPActivity;
import lib.ui.activity.dialog.UpdateDialogActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.events.EventHub;
import lib.ut.model.Apk;
import lib.ut.model.BankCard;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ut.model.VideoConsultation.VideoBooking;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.service.DownloadApkService;
import lib.ut.util.CookieUtil;
import lib.ut.view.BadgeView;
import lib.base.AppEx;
import lib.ys.util.ResourceCleaner;
import lib.ys.util.SystemInfo;
import lib.ys.util.TimeUtils;

import org.json.JSONObject;

public abstract class BaseMainActivity extends BaseVPActivity implements EventHub.Listener {

    /**
     * Request codes passed to exeNetworkReq and matched again in parseResponse and onResponse; a
     * code that parseResponse does not list, including REQUEST_APK, falls through to Apk parsing.
     */
    private static final int REQUEST_APK = 0;
    private static final int REQUEST_PROFILE = 1;
    private static final int REQUEST_CODE_1002 = 1002;
    public static final int REQUEST_BANK_CARD = 1001;
    public static final int REQUEST_CODE_1003 = 1003;
    public static final int REQUEST_VIDEO_BOOKING = 1601;
    public static final int REQUEST_CUSTOM_EVAL = 1602;
    /**
     * Static, so isRunning can be read without an instance; it is shared by every subclass
     * instance.
     */
    private static boolean running;
    /**
     * Hidden when event 34 arrives in handle.
     */
    public ConfirmDialog progressDialog;
    /**
     * Set to true only in the forced-update branches of handle, just before the activity finishes.
     */
    public boolean forceUpdate = false;
    /**
     * Start page index taken from the intent in initState and applied in onSetup.
     */
    private int currentItem;
    private List<View> tabViews;
    /**
     * Remembers the highlighted tab so that a page change only has to clear one view and set
     * another.
     */
    private View selectedTab;
    private BadgeView badgeView;

    /**
     * The result comes back to onResponse under REQUEST_APK, which opens the update dialog only
     * for a newer version code.
     */
    private void checkUpdate() {
        exeNetworkReq(REQUEST_APK, ApiRequests.getVersionConfig());
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * Shows the badge while the main channel holds at least one item; badgeView must already be
     * found by initViews.
     */
    private void updateBadge() {
        if (EventHub.getInstance().totalSize(EventHub.Channel2.main) == 0) {
            badgeView.hide();
        } else {
            badgeView.show();
        }
    }

    @Override
    public void onSetup() {
        super.onSetup();
        // Must return one view per page in page order, because onPageSelected looks up tabViews by
        // page position.
        tabViews = createTabViews();
        int n = tabViews.size();
        for (int i = 0; i < n; i++) {
            View v = tabViews.get(i);
            v.setOnClickListener(this);
            // Only the first tab is marked selected here; the others keep whatever state the
            // layout gave them.
            if (i == 0) {
                v.setSelected(true);
                selectedTab = v;
            }
        }
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Every page from index 1 on requires a user type, while page 0 stays open; the
                // tab highlight still moves after the login page is shown.
                if (position >= 1 && !Profile.getInstance().hasUserType()) {
                    showLoginPage();
                }
                selectedTab.setSelected(false);
                selectedTab = tabViews.get(position);
                selectedTab.setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
        });
        // Keeps every page alive off screen; with swiping disabled, pages change only through tab
        // clicks or code.
        setOffscreenPageLimit(getCount());
        setScrollable(false);

        // Opens on the page number from the "vp_item" extra.
        setCurrentPage(currentItem);

        updateBadge();
    }

    @Override
    public Object parseResponse(int what, Response resp) throws Exception {
        if (what == REQUEST_PROFILE) {
            return ResponseParser.parseProfileAt(resp.getMessage(), "");
        } else if (what == REQUEST_BANK_CARD) {
            return ResponseParser.parseObject(resp.getMessage(), BankCard.class);
        } else if (what == REQUEST_VIDEO_BOOKING) {
            return ResponseParser.parseItems(resp.getMessage(), VideoBooking.class, "data");
        } else if (what == REQUEST_CUSTOM_EVAL) {
            return ResponseParser.parseObject(resp.getMessage(), CustomEVal.class);
        }
        // A body that is not a JSON object makes this throw, and the exception leaves
        // parseResponse.
        boolean hasDataNode = new JSONObject(resp.getMessage()).has("data");
        if (hasDataNode) {
            return ResponseParser.parseObjectAt(resp.getMessage(), Apk.class, "data");
        } else {
            return ResponseParser.parseObject(resp.getMessage(), Apk.class);
        }
    }

    // request userinfo from server
    public void fetchProfile() {
        exeNetworkReq(REQUEST_PROFILE, ApiRequests.getUser(Profile.getInstance().getUid()));
    }

    @Override
    public void initState() {
        // Falls back to page 0 when the extra is absent.
        currentItem = getIntent().getIntExtra("vp_item", 0);

        EventHub.getInstance().addListener(this);

        // When AppUT reports ready, the version is checked on every start; otherwise it is checked
        // only when at least two days have passed since "last_check_new", so a check 49 hours ago
        // passes because 49 h is at least 48 h. This code reads that key but never writes it.
        if (AppUT.isReady()) {
            checkUpdate();
        } else {
            long lastCheck = ConfigPrefs.getInstance().getLong("last_check_new");
            if (System.currentTimeMillis() - lastCheck >= TimeUtils.daysToMillis(2)) {
                checkUpdate();
            }
        }

        // The profile is fetched only for a user who already has a user type.
        if (Profile.getInstance().hasUserType()) {
            fetchProfile();
        }
    }

    @Override
    public void handle(int event, Object object) {
        // Event 12 starts the APK download with the Apk as extra, and 13 does not. Both, when the
        // Apk is a forced update, set forceUpdate, send event 4, sync the base cookies and finish.
        // Events 10 and 32 refetch the profile, and event 4 refreshes the tabs.
        switch (event) {
            case 34:
                if (progressDialog != null) {
                    progressDialog.hide();
                }
                break;
            case 4:
                refreshTabs();
                break;
            case 12:
                // The object must be an Apk, because it is cast both to Serializable for the extra
                // and to Apk for the flag check.
                startService(new Intent(this, DownloadApkService.class).putExtra("data", (Serializable) object));
                if (((Apk) object).getBoolean(Apk.ApkField.is_force_update)) {
                    forceUpdate = true;
                    sendEventId(4);
                    CookieUtil.syncCookies(AppEx.getCurrentContext(), ApiUrls.getDomain(), CookieUtil.getBaseParams());
                    finish();
                }
                break;
            case 13:
                if (((Apk) object).getBoolean(Apk.ApkField.is_force_update)) {
                    forceUpdate = true;
                    sendEventId(4);
                    CookieUtil.syncCookies(AppEx.getCurrentContext(), ApiUrls.getDomain(), CookieUtil.getBaseParams());
                    finish();
                }
                break;
            case 10:
                fetchProfile();
                break;
            case 32:
                fetchProfile();
                break;
            default:
                break;
        }
    }

    protected abstract void refreshTabs();

    @Override
    public void onChanged(EventHub.Channel2 channel) {
        // The badge update is deferred through postRunnable instead of running inside the hub
        // callback.
        postRunnable(new Runnable() {

            @Override
            public void run() {
                updateBadge();

            }
        });
    }

    @Override
    public void onResponse(int gsonTag, Object response) {
        if (gsonTag == REQUEST_PROFILE) {
            ApiListResult result = (ApiListResult) response;
            if (result.isSuccess()) {
                Profile profile = (Profile) result.getData();
                Profile.getInstance().updateFrom(profile);
                sendEventId(11);
            } else {
                onNetworkError(gsonTag, new HttpException(result.getError()));
            }
            stopLoading();
        } else if (gsonTag == REQUEST_APK) {
            ApiListResult result = (ApiListResult) response;
            // A failed version check, or one that arrives while the activity is finishing, is
            // dropped without a message.
            if (result.isSuccess() && !isFinishing()) {
                Apk apk = (Apk) result.getData();
                int newVersion = apk.getInt(Apk.ApkField.version);
                if (newVersion > SystemInfo.getVersionCode()) {
                    startActivity(new Intent(this, UpdateDialogActivity.class).putExtra("data", (Serializable) result.getData()));
                }
            }
            stopLoading();
        }
    }

    /**
     * Consulted by onClick with the clicked tab's index.
     */
    protected abstract boolean needsLogin(int i);

    @Override
    protected void setupEnterAnim() {
        setTransition(AnimIds.main_enter, AnimIds.stay);
    }

    /**
     * Called once, from onSetup.
     */
    protected abstract List<View> createTabViews();

    protected abstract void showLoginPage();

    @Override
    public void initViews() {
        super.initViews();

        badgeView = (BadgeView) findView(ResIds.main_badge);
    }

    @Override
    public void onBackPressed() {
        // The first back press only shows a toast; a press that isDoubleBackPressed accepts exits
        // through the normal back handling.
        if (!isDoubleBackPressed()) {
            showToast(StringIds.press_again_to_exit);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void setupExitAnim() {
        // override to ignore exit anim
    }

    @Override
    public void onClick(View v) {
        // Every tab is compared, and a click on a view that is not a tab changes nothing.
        for (int i = 0; i < tabViews.size(); i++) {
            if (v.equals(tabViews.get(i))) {
                if (needsLogin(i)) {
                    if (Profile.getInstance().hasUserType()) {
                        setCurrentPage(i, false);
                    } else {
                        showLoginPage();
                    }
                } else {
                    setCurrentPage(i, false);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initState.
        EventHub.getInstance().removeListener(this);
        running = false;
        ResourceCleaner.clean();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading state left from an earlier screen. A user with a user type is
        // refetched when more than 24 hours have passed since "last_user_update"; for example, 25
        // hours triggers fetchProfile.
        stopLoading();
        long preLastUserUpdated = ConfigPrefs.getInstance().getLong("last_user_update");
        if (System.currentTimeMillis() - preLastUserUpdated > TimeUtils.hoursToMillis(24) // previous last update time is longer than 24 hours
                && Profile.getInstance().hasUserType()) {
            fetchProfile();
        }
    }

    /**
     * Declared final and empty, so subclasses cannot add view preparation here.
     */
    @Override
    public final void onPrepareView() {

    }
}
