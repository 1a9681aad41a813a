/*
 * Main tabbed screen. It builds five fragment pages, whose first page depends on the stored user
 * type, and opens login when no user is stored. On start it clears the stored login once after an
 * app upgrade. Numbered events in handle rebuild pages, switch tabs or show invites, and request
 * results arrive in onRequestComplete. In onSignal, a video-room signal or a fetched booking list
 * leads to a confirm dialog that opens a video room or a booking list. A main-looper handler
 * created in initData runs the delayed tasks that onResume and loadMainData post, so initData must
 * run before either of them.
 */
package yt.co.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.WebViewActivity;
import lib.ut.activity.base.other.BaseMainActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.result.ApiResult;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.im.model.Signal;
import lib.ut.im.model.chat.ChatCustom;
import lib.ut.im.model.SignalContent;
import lib.ut.im.model.observer.SignalListener;
import lib.ut.im.model.observer.SignalNotifier;
import lib.ut.im.ImManager;
import lib.ut.prefs.UserPrefs;
import lib.ut.model.Profile;
import lib.ut.model.VideoConsultation.VideoBooking;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.CookieUtil;
import lib.ut.util.PermissionUtil;
import lib.ut.view.InfoCardView;
import lib.base.AppEx;
import lib.ys.dialog.DialogEx;
import lib.ys.inst.SharedNotifier;
import lib.ys.model.ConfigBase;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.StringUtils;
import lib.ys.util.SystemInfo;

import org.json.JSONException;
import org.json.JSONObject;

import yt.co.app.App;
import yt.co.app.R;
import yt.co.app.activity.VideoConsultation.BookingExpertListActivity;
import yt.co.app.activity.VideoConsultation.BookingListActivity;
import yt.co.app.activity.VideoConsultation.BookingListTabActivity;
import yt.co.app.activity.me.InviteDialogActivity;
import yt.co.app.activity.user.LoginActivity;
import yt.co.app.frag.profile.InvestmentHomeFragment;
import yt.co.app.frag.profile.NewsFragment;
import yt.co.app.frag.profile.NotifyFragment;
import yt.co.app.frag.profile.OverseasHomeFragment;
import yt.co.app.frag.profile.ProfileFragment3;
import yt.co.app.frag.profile.PushHomeFragment;
import app.push2.PushManager;
import yt.co.app.service.MainSplashAdService;

public class NewMainActivity extends BaseMainActivity implements SignalListener {
    /**
     * Request code for the server logout that initData sends when an upgrade clears the stored
     * login.
     */
    private static int requestCodeSync = 0x58;
    public static final int REQUEST_CODE = 0x1;
    /**
     * Holds the push_message extra of the launching intent; initData treats it as an opened
     * notification when it is not empty.
     */
    private String pushMessage = "";
    /**
     * Set at the start of requestStoragePermissions, so initData and onResume ask for storage
     * access at most once per activity instance.
     */
    private boolean permissionRequested = false;
    /**
     * The permission prompt on screen, or null. showPermissionDialog dismisses an older one before
     * replacing it, and both of its buttons reset this to null.
     */
    private InfoCardView permissionDialog = null;
    /**
     * Created in initData on the main looper. Message 2 opens the splash screen once, and message
     * 3 dismisses the loading indicator.
     */
    private Handler handler;
    /**
     * Version code stored at the previous start; initData treats a start as an upgrade only when
     * this is above 0 and below the running version.
     */
    private int cachedVersionCode;

    /**
     * Asks for external storage read and write access. The flag is set first, so a second caller
     * skips this even while the prompt is still open.
     */
    private void requestStoragePermissions() {
        permissionRequested = true;
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add("android.permission.READ_EXTERNAL_STORAGE");
        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        // When both permissions are already granted, no prompt is shown and the splash ad service
        // starts straight away.
        if (PermissionUtil.needsPermissionRequest(this, permissions)) {
            showPermissionDialog(permissions);
        } else {
            launchService(MainSplashAdService.class);
        }
    }

    /**
     * The current user counts as expert when the booking's toId equals their uid. An expert may
     * enter at status 3 or 4; anyone else only at status 4. For example, a non-expert with a
     * status 3 booking returns without doing anything.
     */
    private void enterVideoRoom(final VideoBooking meeting) {
        if (meeting == null) {
            return;
        }
        final Long userId = Profile.getInstance().getLong(Profile.ProfileProperty.uid);
        final boolean isExpert = meeting.getLong(VideoBooking.VideoBookingField.toId) == userId.longValue();
        int status = meeting.getInt(VideoBooking.VideoBookingField.meetingStatus);
        if (isExpert && (status == 3
                || status == 4) ||
                !isExpert && status == 4) {
            int roomId = meeting.getInteger(VideoBooking.VideoBookingField.id);
            // Only the expert side sends the IM notice; its result comes back under 1602, where it
            // only dismisses loading.
            if (isExpert) {
                // tell the booking's other party about the room
                JSONObject jo = new JSONObject();
                try {
                    jo.put("roomId", roomId);
                    jo.put("toAccount", meeting.getLong(VideoBooking.VideoBookingField.fromId));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEvent(1602, ApiRequests.sendIM(101, jo.toString()));
            }
            // The video room is started by its intent action; its room id comes from the booking's
            // id field and both party ids are passed along.
            Intent intent = new Intent("lib.ut.im.video_room");
            intent.putExtra("uid", userId.toString());
            intent.putExtra("room_id", roomId);
            intent.putExtra("from_id", meeting.getString(VideoBooking.VideoBookingField.fromId));
            intent.putExtra("to_id", meeting.getString(VideoBooking.VideoBookingField.toId));
            startActivity(intent);
        }
    }

    /**
     * Asks for the bank card status, handled under 1001, and posts a 3 s fallback that hides the
     * loading indicator even if no reply arrives.
     */
    private void loadMainData() {
        sendEvent(1001, ApiRequests.getBankCard());
        handler.sendEmptyMessageDelayed(3, 3000);
    }

    /**
     * Explains the request before the system permission dialog. The prompt is not cancelable, so
     * the user has to pick one of the two buttons.
     */
    private void showPermissionDialog(final ArrayList<String> permissions) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        permissionDialog = new InfoCardView(this);
        permissionDialog.setCancelable(false);
        permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        permissionDialog.bindData(
                getString(R.string.remind),
                getString(R.string.main_request_permission_hint),
                getString(R.string.cancel),
                getString(R.string.confirm),
                new InfoCardView.ActionListener() {
                    @Override
                    public void onLeftClick() {
                        // Declining only closes the prompt; no permission request is made.
                        permissionDialog.dismiss();
                        permissionDialog = null;
                    }

                    @Override
                    public void onRightClick() {
                        permissionDialog.dismiss();
                        permissionDialog = null;
                        // The field is cleared before the system request, so a later call does not
                        // try to dismiss a closed dialog.
                        PermissionUtil.requestPermissions(NewMainActivity.this, permissions);
                    }
                });
        permissionDialog.show();
    }

    @Override
    protected Boolean enableSwipeFinish() {
        return false;
    }

    /**
     * A pending forceUpdate flag is used up once without navigating; every other refresh opens the
     * login screen.
     */
    @Override
    protected void refreshTabs() {
        if (forceUpdate) {
            forceUpdate = false;
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Each direct child of main_layout_tab becomes one tab in layout order. That order has to
     * match the order in which pages are added.
     */
    @Override
    protected List<View> createTabViews() {
        ViewGroup tabViewGroup = (ViewGroup) findView(R.id.main_layout_tab);
        List<View> tabs = new ArrayList<>();
        for (int i = 0; i < tabViewGroup.getChildCount(); i++) {
            tabs.add(tabViewGroup.getChildAt(i));
        }
        return tabs;
    }

    @Override
    protected void showLoginPage() {
        launchActivity(LoginActivity.class);
    }

    @Override
    public void initData() {
        super.initData();
        pushMessage = getIntent().getStringExtra("push_message");
        // A push payload passed at launch is handled at once, before any page is built.
        if (!StringUtils.isEmpty(pushMessage)) onOpenNotification(this, pushMessage);
        Log.e("lxf", "push message " + pushMessage);
        // Registered here and unregistered in onDestroy, so onSignal receives IM signals for the
        // life of the activity.
        SignalNotifier.getInstance().register(this);

        cachedVersionCode = ConfigPrefs.getInstance().getInt("version_code_cache");
        Log.e("lxf", "versionCodeCache " + cachedVersionCode);
        int newVersionCode = SystemInfo.getVersionCode();
        // the app was upgraded: clear the stored login
        if (Profile.getInstance().hasUserType() && cachedVersionCode > 0 && cachedVersionCode < newVersionCode) {
            ConfigPrefs.getInstance().putValue("version_code_cache", newVersionCode);
            // For example, a stored 12 and a running 13 with a logged-in user logs out locally,
            // sends the server logout and syncs cookies. A stored 0, as on a first run, skips all
            // of this.
            Profile.getInstance().logout();
            sendEvent(requestCodeSync, ApiRequests.logout());
            CookieUtil.syncCookiesWithContext(AppEx.getCurrentContext(),
                    ApiUrls.getDomain());
        }
        // Written on every start, so the next launch compares against the version now running.
        ConfigPrefs.getInstance().putValue("version_code_cache", newVersionCode);


        // Only the first page depends on the user type (100 gets the push home page). The other
        // four are fixed, and their positions are the indices used by handle case 21 and
        // needsLogin.
        if (Profile.getInstance().hasUserType() && Profile.getInstance().getUserType() == 100) {
            addFragment(new PushHomeFragment());
        } else {
            addFragment(new NewsFragment());
        }
        addFragment(new InvestmentHomeFragment());
        addFragment(new OverseasHomeFragment());
        addFragment(new NotifyFragment());
        addFragment(new ProfileFragment3());
        if (Profile.getInstance().hasUserType()) {
            PushManager.getInstance().login4(Profile.getInstance().getUid());
            // A limit of 10 is more than the five pages, so every page stays alive once it has
            // been created.
            setOffscreenPageLimit(10);

            // User type 200 with state 0 is sent to the verification screen with enterType 1. This
            // runs in initData on every start until that state changes.
            if (Profile.getInstance().getUserType() == 200 && Profile.getInstance().getInt(Profile.ProfileProperty.state) == 0) {
                Intent intent = new Intent("yt.co.app.app.bussiness_verify");
                intent.putExtra("enterType", 1);
                startActivity(intent);
            }
        }

        handler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2:
                        // App.splashShown works as a process-wide once flag: the splash opens with
                        // isNav 1 only the first time this runs while showSplash is on.
                        if (App.showSplash && App.splashShown == 0) {
                            Intent ai = new Intent(NewMainActivity.this, SplashActivity.class);
                            ai.putExtra("isNav", 1);
                            startActivity(ai);
                            App.splashShown = 1;
                        }
                        break;
                    case 3:
                        // Hides the loading indicator 3 s after the message is posted, whether or
                        // not a request has completed.
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                            }
                        });
                        break;
                }
            }
        };

        // Without a stored user type, the login page opens and the permission request waits until
        // onResume runs with a logged-in user.
        if (!Profile.getInstance().hasUserType()) showLoginPage();
        else if (!permissionRequested) requestStoragePermissions();
    }

    @Override
    public void handle(int msgId, Object reference) {
        super.handle(msgId, reference);
        switch (msgId) {
            // Cases 16, 32 and 24 rebuild all five pages with the user-type-dependent first page
            // and reload main data. Case 4 rebuilds with the news page first and logs out of push.
            case 16:
            case 32:
                // removeAll has to come before addFragment and notifyAdapterChanged after it;
                // otherwise the old pages stay beside the new ones or the pager is not told of the
                // change.
                getPagerAdapter().removeAll();
                if (Profile.getInstance().hasUserType() && Profile.getInstance().getUserType() == 100) {
                    addFragment(new PushHomeFragment());
                } else {
                    addFragment(new NewsFragment());
                }
                addFragment(new InvestmentHomeFragment());
                addFragment(new OverseasHomeFragment());
                addFragment(new NotifyFragment());
                addFragment(new ProfileFragment3());
                notifyAdapterChanged();
                loadMainData();
                break;
            case 4:
                getPagerAdapter().removeAll();
                addFragment(new NewsFragment());
                addFragment(new InvestmentHomeFragment());
                addFragment(new OverseasHomeFragment());
                addFragment(new NotifyFragment());
                addFragment(new ProfileFragment3());
                notifyAdapterChanged();
                // Drops the push login that initData makes with login4 for logged-in users.
                PushManager.getInstance().logout();
                break;
            case 21:
                if (reference instanceof String) {
                    String tabFlag = (String) reference;
                    // Tab string to index mapping: "main" is 0, "knowledge" is 1, "msg" is 3,
                    // "MeFrag" is 4. An unknown string leaves the tab unchanged. A non-string
                    // reference selects tab 0.
                    if ("MeFrag".equals(tabFlag)) setCurrentPage(4);
                    else if ("main".equals(tabFlag)) setCurrentPage(0);
                    else if ("msg".equals(tabFlag)) setCurrentPage(3);
                    else if ("knowledge".equals(tabFlag)) setCurrentPage(1);
                } else setCurrentPage(0);
                break;
            case 20:
                launchActivity(LoginActivity.class);
                break;
            case 22:
                // The reference has to be a ChatCustom. onResume also sends an invite stored in
                // ConfigPrefs through this case.
                startActivity(new Intent(this, InviteDialogActivity.class).putExtra("invite_info", (ChatCustom) reference));
                break;
            case 24:
                getPagerAdapter().removeAll();
                if (Profile.getInstance().hasUserType() && Profile.getInstance().getUserType() == 100) {
                    addFragment(new PushHomeFragment());
                } else {
                    addFragment(new NewsFragment());
                }
                addFragment(new InvestmentHomeFragment());
                addFragment(new OverseasHomeFragment());
                addFragment(new NotifyFragment());
                addFragment(new ProfileFragment3());
                notifyAdapterChanged();
                loadMainData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestComplete(int requestCode, Object result) {
        super.onRequestComplete(requestCode, result);
        // Loading is dismissed before the null check, so a request that returns no result still
        // hides it.
        dismissLoading();
        if (result == null) return;
        switch (requestCode) {
            case 1001:
                // On success "1" is stored under bank_card; any failure removes the key.
                if (((ApiListResult) result).isSucceed()) {
                    UserPrefs.getInstance().put("bank_card", "1");
                } else {
                    UserPrefs.getInstance().remove("bank_card");
                }
                dismissLoading();
                break;
            case 1601:
                // The booking list is read as an ApiResult, and on success its data goes to
                // showVideoBookingTip.
                ListResponse response1 = (ApiResult) result;
                if (response1.isSucceed()) {
                    List<VideoBooking> resList = response1.getData();
                    showVideoBookingTip(resList);
                }
                dismissLoading();
                break;
            case 1602:
                dismissLoading();
                break;
        }

    }

    /**
     * Parses the payload as JSON and acts only on msgType 3, opening its url in a web view with
     * sharing off and share_url passed on. Text that is not JSON, or a failed launch, is logged
     * and ignored.
     */
    protected void onOpenNotification(Context context, String message) {
        Log.e("lxf", "NewMainActivity onOpenNotification message " + message);
        try {
            if (StringUtils.isNotEmpty(message)) {
                JSONObject json = new JSONObject(message);
                int type = json.optInt("msgType");
                Log.e("lxf", "NewMainActivity onOpenNotification type " + type);
                if (type == 3) {
                    Intent intent = WebViewActivity.buildIntent(context, null, json.optString("url"), "60");
                    intent.putExtra("isCanShare", false);
                    intent.putExtra("share_url", json.optString("share_url"));
                    // Needed because the given context may not be an Activity, and starting an
                    // activity from a non-activity context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("lxf", "NewMainActivity onOpenNotification Exception " + e.getMessage());
        }
    }

    /**
     * Fetches bookings for the current uid; the reply arrives in onRequestComplete under 1601.
     * Nothing is sent when the profile has no uid.
     */
    public void requestVideoBookings() {
        Long userId = Profile.getInstance().getLong(Profile.ProfileProperty.uid);
        if (userId != null) sendEvent(1601, ApiRequests.getMeetingList(1, 10000, userId, null, 1));
    }

    /**
     * Scans bookings in list order. Status 2 counts as waiting. Status 3 or 4 either shows a join
     * dialog for that booking and stops, or counts as waiting. For example, [status 2, expert at
     * status 3] shows only the join dialog, while [status 2, non-expert at status 3] gives a count
     * of 2 and the waiting dialog.
     */
    public void showVideoBookingTip(List<VideoBooking> resList) {
        if (resList != null && resList.size() > 0) {
            final Long userId = Profile.getInstance().getLong(Profile.ProfileProperty.uid);
            int count = 0;
            for (final VideoBooking booking : resList) {
                int status = booking.getInt(VideoBooking.VideoBookingField.meetingStatus);
                switch (status) {
                    case 2:
                        count++;
                        break;
                    case 3:
                    case 4:
                        final boolean isExpert = booking.getLong(VideoBooking.VideoBookingField.toId) == userId.longValue();
                        if (isExpert && (status == 3
                                || status == 4) ||
                                !isExpert && status == 4) {
                            // progressDialog is shared with onSignal; dismissing the old one first
                            // keeps at most one tip on screen.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            progressDialog = new ConfirmDialog(this);
                            progressDialog.setTitleResId(R.string.str_article_tip);
                            progressDialog.setMainText(R.string.str_video_tip_content_living);
                            progressDialog.setSubText(R.string.str_video_tip_btn_living);
                            progressDialog.setResultCallback(
                                    new DialogEx.OnResultCallback() {
                                        @Override
                                        public void onResult(Object... params) {
                                            enterVideoRoom(booking);
                                        }
                                    });
                            progressDialog.show();
                            // Returning here makes the first enterable booking win and skips the
                            // waiting tip.
                            return;
                        }
                        // A non-expert at status 3 counts as waiting.
                        count++;
                        break;
                    default:
                        break;
                }
            }
            if (count > 0) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog = new ConfirmDialog(this);
                progressDialog.setTitleResId(R.string.str_article_tip);
                progressDialog.setMainText(R.string.str_video_tip_content_waiting);
                progressDialog.setSubText(R.string.str_video_tip_btn_waiting);
                progressDialog.setResultCallback(
                        new DialogEx.OnResultCallback() {
                            @Override
                            public void onResult(Object... params) {
                                // User type 100 goes to the tabbed booking list when isExpert is
                                // "1", otherwise to the plain list; every other user type goes to
                                // the expert list.
                                Intent intent;
                                Profile profile = Profile.getInstance();
                                if (profile.getUserType() == 100) {
                                    if ("1".equals(profile.getString(Profile.ProfileProperty.isExpert))) {
                                        intent = new Intent(NewMainActivity.this, BookingListTabActivity.class);
                                    } else {
                                        intent = new Intent(NewMainActivity.this, BookingListActivity.class);
                                    }
                                } else {
                                    intent = new Intent(NewMainActivity.this, BookingExpertListActivity.class);
                                }
                                startActivity(intent);
                            }
                        });
                progressDialog.show();
            }
        }
    }

    @Override
    public void onSignal(int source, Object payload) {
        switch (source) {
            case 101:
                try {
                    SignalContent signalContent = ConfigBase.parse(SignalContent.class,
                            ((Signal) payload).getString(Signal.SignalField.content));
                    final Integer roomId = signalContent.getInteger(SignalContent.ContentField.roomId);
                    if (roomId == null || roomId == 0) {
                        requestVideoBookings();
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        progressDialog = new ConfirmDialog(this);
                        progressDialog.setTitleResId(R.string.str_article_tip);
                        progressDialog.setMainText(R.string.str_video_tip_content_living);
                        progressDialog.setSubText(R.string.str_video_tip_btn_living);
                        progressDialog.setResultCallback(
                                new DialogEx.OnResultCallback() {
                                    @Override
                                    public void onResult(Object... params) {
                                        Long userId = Profile.getInstance().getLong(Profile.ProfileProperty.uid);
                                        Intent intent = new Intent("lib.ut.im.video_room");
                                        intent.putExtra("uid", userId.toString());
                                        intent.putExtra("room_id", roomId);
                                        // Here from_id is the current user and no to_id is sent,
                                        // unlike in enterVideoRoom.
                                        intent.putExtra("from_id", userId.toString());
                                        startActivity(intent);
                                    }
                                });
                        progressDialog.show();
                    }
                } catch (Exception e) {
                    requestVideoBookings();
                }
                break;
        }
    }

    /**
     * 双击退出
     */
    @Override
    public void onBackPressed() {
        // Finishes only once isExitConfirmed reports true; earlier presses only show a toast.
        if (!isExitConfirmed()) {
            showToast(R.string.toast_press_again_exit);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        SignalNotifier.getInstance().unregister(this);
        SharedNotifier.getInstance().publish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Everything below except the handler posts needs a logged-in user.
        if (Profile.getInstance().hasUserType()) {
            fetchProfile();
            if (!permissionRequested) {
                requestStoragePermissions();
            }
            // an invite that came while the app was not in front
            ChatCustom invite = ConfigPrefs.getInstance().getObject("invite_info", ChatCustom.class);
            if (invite != null) {
                // Removed before handling, so the stored invite is shown only once.
                ConfigPrefs.getInstance().remove("invite_info");
                handle(22, invite);
            }
            // The key is not cleared here, so this fetch runs once while the key stays in prefs;
            // later fetches come from onSignal.
            if (!lib.ut.prefs.ConfigPrefs.getInstance().contains("refresh_video_consult_list")) {
                lib.ut.prefs.ConfigPrefs.getInstance().putValue("refresh_video_consult_list", Boolean.TRUE);
                requestVideoBookings();
            }
        }
        // Posted on every resume: the splash check after 500 ms and the loading fallback after 3
        // s.
        handler.sendEmptyMessageDelayed(2, 500);
        handler.sendEmptyMessageDelayed(3, 3000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the IM login service is asked to start each time the screen
        // becomes visible.
        ImManager.getInstance().startLoginService();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTabSelected(int currentId, int subId) {
        super.onTabSelected(currentId, subId);
    }

    @Override
    protected boolean needsLogin(int tabPosition) {
        // Only the first page is open without login; every other tab position requires it.
        return tabPosition != 0;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }
}
