/*
 * Hosts a web page for video consultations and turns its callbacks into dialogs, meeting API
 * requests and video-room launches. Each dialog's result callback calls sendRequest with one of
 * the request codes below; parseResponse parses the response for each of those five codes into
 * CustomEVal, and onApiResult shows a toast and, for set-time, cancel and refuse, reloads
 * sharePath so the page shows the new meeting state. The activity listens for IM signals from
 * initData until onDestroy, and a 101 signal with a non-zero room id offers to join that room.
 * onPause and onResume together reload the page one second after the user returns.
 */
package yt.co.app.activity.VideoConsultation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import app.net.request.Response;
import lib.ut.activity.WebViewActivity;
import lib.ui.activity.dialog.ChoiceDialog;
import lib.ui.activity.dialog.InputDialog;
import lib.ui.activity.dialog.InputDialog2;
import lib.ui.activity.dialog.MessageDialog;
import lib.ui.activity.dialog.TimeRangeDialog;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.events.Dispatcher;
import lib.ut.im.model.Signal;
import lib.ut.im.model.SignalContent;
import lib.ut.im.model.observer.SignalListener;
import lib.ut.im.model.observer.SignalNotifier;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ut.model.VideoConsultation.VideoBooking;
import lib.ys.activity.WebViewActivityEx;
import lib.ys.layout.ResultCallbacks.OnResultCallback;
import lib.ys.model.ConfigBase;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import yt.co.app.R;

public class VideoWebViewActivity extends WebViewActivity implements SignalListener {
    /**
     * Request codes tag each sendRequest so parseResponse and onApiResult can route the reply; any
     * other code falls through to the superclass, so these must not clash with codes it uses.
     */
    private int REQUEST_BOOKING = 605,REQUEST_SET_TIME= 606,REQUEST_ENTER_ROOM= 607,REQUEST_CANCEL= 610,REQUEST_REFUSE= 611;

    /**
     * Each dialog field keeps the most recent instance so that opening a new one first dismisses
     * the one still showing.
     */
    private InputDialog bookingDialog;
    private ChoiceDialog bookingChoiceDialog;
    private TimeRangeDialog videoTimeDialog;
    public ConfirmDialog livingTipDialog;
    private MessageDialog noticeDialog;
    private InputDialog2 cancelDialog;
     /**
      * Created in initData; onResume uses it to post refreshTask with a delay.
      */
     protected Handler handler2;
    /**
     * Set by onPause; once true, every later onResume schedules a reload.
     */
    boolean paused = false;
    /**
     * Reloads sharePath, a field inherited from the superclass, on the main thread through
     * handler2.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadUrl(sharePath);
        }
    };

    @Override
    protected int getCacheMode() {
        return 2;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_web_view;
    }

    @Override
    public void initData() {
        // The superclass setup runs first, then this screen registers for signals so onSignal can
        // fire; onDestroy removes the registration.
        super.initData();
        SignalNotifier.getInstance().addListener(this);
        handler2 =new Handler();

    }

    @Override
    public void reloadContent() {
        super.reloadContent();
    }

    @Override
    public void appointExpert(final Long meetingId) {
        Profile profile = Profile.getInstance();
        if (profile.hasUserType()) {
            if (Profile.getInstance().getUserType() == 100) {
                if (profile.getInt(Profile.ProfileProperty.level) > 2) {//vip，弹发布需求弹窗
                    showBookingDialog(meetingId);
                } else {//如果不是VIP，则不让发布
                    showBookingChoiceDialog(2);
                }
            } else {
                ConfirmDialog vipDialog = new ConfirmDialog(this);
                vipDialog.setTitleResId(R.string.str_article_tip);
                vipDialog.setMainText(R.string.video_appointment_vip_tip);
                vipDialog.setSubText(R.string.str_article_tip_ok);
                vipDialog.setOnResultCallback(new OnResultCallback() {
                    @Override
                    public void onResult(Object... results) {
                        // The current level goes into the query string, so a level 1 user opens
                        // buyvip.html?user_level=1 under the API root.
                        Intent intent = WebViewActivity.buildIntent(VideoWebViewActivity.this, null,
                                ApiUrls.getRootUrl() + "buyvip.html?user_level=" +
                                        Profile.getInstance().getInt(Profile.ProfileProperty.level)
                                ,"60");
                        // Marks the opened page as shareable and gives the URL to share, which
                        // differs from the page URL.
                        intent.putExtra("isCanShare",true);
                        intent.putExtra("share_url"
                                , ApiUrls.getRootUrl() + "buyvip.html?share=true");
                        startActivity(intent);
                    }
                });
                vipDialog.show();
            }

        }
    }

    @Override
    public void appointAccept(final Long meetingId) {
        if(videoTimeDialog != null)
            videoTimeDialog.dismiss();

        videoTimeDialog = new TimeRangeDialog(this);
        videoTimeDialog.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(Object... results) {
                Long timeMillis = (Long)results[0];
                if (timeMillis != null) {
                    Log.d(tag,"setVideoTime timeMillis："+timeMillis);
                    VideoBooking booking = new VideoBooking();
                    booking.put(VideoBooking.VideoBookingField.id,meetingId);
                    booking.put(VideoBooking.VideoBookingField.startTime,timeMillis);
                    // On success onApiResult shows a toast and reloads the page.
                    sendRequest(REQUEST_SET_TIME, ApiRequests.updateMeetingTime(booking));
                }
            }
        });
        videoTimeDialog.show();
    }

    @Override
    public void appointRefuse(final Long meetingId) {
        if (meetingId == null) {
            ToastUtils.show("meetingId is null!");
            return;
        }
        if(cancelDialog != null)
            cancelDialog.dismiss();

        cancelDialog = new InputDialog2(this);
        cancelDialog.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(Object... results) {
                String reason = (String)results[0];
                // An empty reason sends no request, so the refusal only reaches the server with
                // text.
                if (StringUtils.isNotEmpty(reason)) {
                    sendRequest(REQUEST_REFUSE, ApiRequests.refuseMeeting(meetingId, reason));
                }
            }
        });
        cancelDialog.show();
    }

    @Override
    public void appointCancel(Long meetingId) {
        if (meetingId == null) {
            ToastUtils.show("meetingId is null!");
            return;
        }
        sendRequest(REQUEST_CANCEL, ApiRequests.cancelMeeting(meetingId));
    }

    @Override
    public void appointOperate(Long meetingId, Integer meetingStatus,
                               String fromId, String toId, String notice) {
        if (meetingId != null && meetingStatus != null) {
            Log.d(tag, "appointVideoOperate meetingId："+ meetingId +",meetingStatus："+ meetingStatus);
            switch (meetingStatus){
                case 1:
                    appointAccept(meetingId);
                    break;
                case 4:
                    enterVideoRoom(meetingId,fromId,toId);
                    break;
                case 3:
                    Long myUid = Profile.getInstance().getLong(Profile.ProfileProperty.uid);
                    // Example: toId "42" and own uid 42 enter the room; any other uid gets a
                    // toast. Long.valueOf throws NumberFormatException for a non-numeric toId.
                    if(StringUtils.isNotEmpty(toId) && Long.valueOf(toId).longValue() == myUid.longValue()){
                        enterVideoRoom(meetingId,fromId,toId);
                    }else{
                        ToastUtils.show(getString(R.string.expert_not_enter_video));
                    }
                    break;
                case 8:
                    showNoticeDialog(notice);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setShareVisible(boolean shareVisible) {
        goneView(findView(R.id.web_view_layout_footer));
    }

    /**
     * Returns quietly if the meeting id is missing or the profile has no user type; the room id is
     * the meeting id narrowed to int.
     */
    private void enterVideoRoom(Long meetingId, String fromId, String toId) {
        if (meetingId == null) {
            return;
        }
        Profile profile = Profile.getInstance();
        if (profile == null || !profile.hasUserType()) {
            return ;
        }
        Long myUid = profile.getLong(Profile.ProfileProperty.uid);
        // 进视频房间，并调远程接口改变 会议状态
        int roomId = meetingId.intValue();
        // Only the invited user (toId equals own uid) sends IM command 101 with a body such as
        // {"roomId":12}; onSignal handles the same command on the other side.
        boolean hold = StringUtils.isNotEmpty(toId) && (Long.valueOf(toId).longValue() == myUid.longValue());
        if (hold) {
            JSONObject json = new JSONObject();
            try {
                json.put("roomId", roomId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendRequest(REQUEST_ENTER_ROOM, ApiRequests.sendIM(
                    101, json.toString()));
        }

        // The room screen is started by its action name for both participants, whether or not the
        // signal was sent.
        Intent intent = new Intent("lib.ut.im.video_room");
        intent.putExtra("uid", myUid.toString());
        intent.putExtra("room_id", roomId);
        intent.putExtra("from_id", fromId);
        intent.putExtra("to_id", toId);
        startActivity(intent);
    }

    /**
     * The Long passed in is stored as the booking's toId, with the current user as fromId and the
     * typed text as the description.
     */
    private void showBookingDialog(final Long toId) {
        if(bookingDialog != null)
            bookingDialog.dismiss();

        bookingDialog = new InputDialog(this);
        bookingDialog.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(Object... results) {
                String content = (String)results[0];
                // A missing id or empty text sends nothing; on success onApiResult opens choice
                // dialog type 1.
                if (toId != null && StringUtils.isNotEmpty(content)) {
                    VideoBooking booking = new VideoBooking();
                    booking.put(VideoBooking.VideoBookingField.fromId, Profile.getInstance().getUid());
                    booking.put(VideoBooking.VideoBookingField.toId, toId);
                    booking.put(VideoBooking.VideoBookingField.meetingDesc, content);
                    sendRequest(REQUEST_BOOKING, ApiRequests.createMeeting(booking));
                }
            }
        });
        bookingDialog.show();
    }

    /**
     * The type is handed to ChoiceDialog; it is 2 from appointExpert and 1 after a successful
     * booking.
     */
    private void showBookingChoiceDialog(int dialogType) {
        if(bookingChoiceDialog != null)
            bookingChoiceDialog.dismiss();
        bookingChoiceDialog = new ChoiceDialog(this,dialogType);
        bookingChoiceDialog.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(Object... results) {
                // Option 1 opens a booking list picked by user type and expert flag, option 2
                // opens the VIP page, and any other value does nothing.
                int opt = (Integer)results[0];
                if(opt == 1){
                    Intent intent;
                    Profile profile = Profile.getInstance();
                    if (profile.getUserType() == 100) {
                        String isExpert = profile.getString(Profile.ProfileProperty.isExpert);
                        // Compares with the string "1", so a missing flag counts as not expert.
                        if("1".equals(isExpert)){
                            intent =  new Intent(VideoWebViewActivity.this,BookingListTabActivity.class);
                        }else{
                            intent =  new Intent(VideoWebViewActivity.this,BookingListActivity.class);
                        }
                    } else {
                        intent =  new Intent(VideoWebViewActivity.this,BookingExpertListActivity.class);
                    }
                    startActivity(intent);
                }else if(opt == 2){
                    Intent intent = WebViewActivity.buildIntent(VideoWebViewActivity.this, null,
                            ApiUrls.getRootUrl() + "buyvip.html?user_level=" +
                                    Profile.getInstance().getInt(Profile.ProfileProperty.level)
                            ,"60");
                    intent.putExtra("isCanShare",true);
                    intent.putExtra("share_url"
                            , ApiUrls.getRootUrl() + "buyvip.html?share=true");
                    startActivity(intent);
                }
            }
        });
        bookingChoiceDialog.show();
    }

    /**
     * The old dialog is dismissed before the blank check, so a blank notice just closes the
     * previous one.
     */
    private void showNoticeDialog(String notice) {
        if(noticeDialog != null)
            noticeDialog.dismiss();

        if(StringUtils.isBlank(notice))
            return;

        try {
            // Notice text arrives URL-encoded, e.g. "a%20b" becomes "a b" and "+" becomes a space;
            // if decoding throws, the raw text is shown.
            notice = URLDecoder.decode(notice,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        noticeDialog = new MessageDialog(this, notice);
        noticeDialog.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(Object... results) {

            }
        });
        noticeDialog.show();
    }

    @Override
    public void createServiceDemand(String demandServiceId) {
        Profile profile = Profile.getInstance();
        if(! profile.hasUserType()){
            sendEventId(20);
        }else{
            Intent intent = new Intent("yt.co.app.app.co_new_demand_edit");
            intent.putExtra("country_id", profile.getCountry());
            // Integer.parseInt throws NumberFormatException if the id is not numeric.
            intent.putExtra("demand_serv_id_2nd", Integer.parseInt(demandServiceId));
            intent.putExtra("uid", profile.getUid());
            startActivity(intent);
        }
    }

    /**
     * Sets the static errorCode on WebViewActivityEx, shared by all instances, before building the
     * intent; the same value also travels as the "id" extra and the URL as "data".
     */
    public static Intent buildIntent(@NonNull Context context, @Nullable String title,@NonNull String url,
                                     String errorCode) {
        WebViewActivityEx.errorCode = errorCode;
        Log.e("VideoWebViewActivity","url "+url);
        return new Intent(context, VideoWebViewActivity.class)
                .putExtra("title", title)
                .putExtra("data", url)
                .putExtra("id", errorCode);
    }

    @Override
    public void onLoad() {
        super.onLoad();
    }

    @Override
    public boolean handleBack() {
        if (super.handleBack())
            return true;
        loadUrl(sharePath);
        return false;
    }

    @Override
    public Object parseResponse(int taskType, Response resp)
            throws Exception {
        if (taskType == REQUEST_BOOKING) {
            return ResponseParser.parseObject(resp.getMessage(), CustomEVal.class);
        } else if (taskType == REQUEST_SET_TIME) {
            return ResponseParser.parseObject(resp.getMessage(), CustomEVal.class);
        } else if (taskType == REQUEST_ENTER_ROOM) {
            return ResponseParser.parseObject(resp.getMessage(), CustomEVal.class);
        } else if (taskType == REQUEST_CANCEL) {
            return ResponseParser.parseObject(resp.getMessage(), CustomEVal.class);
        } else if (taskType == REQUEST_REFUSE) {
            return ResponseParser.parseObject(resp.getMessage(), CustomEVal.class);
        }
        return super.parseResponse(taskType,resp);
    }

    @Override
    public void onApiResult(int taskType, Object result) {
        if (taskType == REQUEST_BOOKING) {
            ApiListResult apiResult = (ApiListResult)result;
            if (apiResult.isSucceed()) {
                // A successful booking hides the loading view and shows choice dialog type 1
                // instead of reloading.
                hideLoading();
                showBookingChoiceDialog(1);
            } else {
                ToastUtils.show(apiResult.getError(), 1);
            }
        } else if (taskType == REQUEST_SET_TIME) {
            ApiListResult apiResult = (ApiListResult)result;
            if (apiResult.isSucceed()) {
                ToastUtils.show(getString(R.string.set_service_time_ok));
                loadUrl(sharePath);
            } else {
                ToastUtils.show(apiResult.getError(), 1);
            }
        } else if (taskType == REQUEST_ENTER_ROOM) {
            return;
        } else if (taskType == REQUEST_CANCEL) {
            ApiListResult apiResult = (ApiListResult)result;
            if (apiResult.isSucceed()) {
                ToastUtils.show(getString(R.string.cancel_video_ok));
                loadUrl(sharePath);
            } else {
                ToastUtils.show(apiResult.getError(), 1);
            }
        } else if (taskType == REQUEST_REFUSE) {
            ApiListResult apiResult = (ApiListResult)result;
            if (apiResult.isSucceed()) {
                ToastUtils.show(getString(R.string.refuse_video_ok));
                loadUrl(sharePath);
            } else {
                ToastUtils.show(apiResult.getError(), 1);
            }
        } else {
            super.onApiResult(taskType, result);
        }
    }

    @Override
    public void onSignal(int commond, Object value) {
        if(commond == 101){//对方已经进入房间的通知
            try {
                Signal signal = (Signal)value;
                // The signal content is a JSON string parsed into SignalContent to read the room
                // id.
                SignalContent content = ConfigBase.parse(SignalContent.class, signal.getString(Signal.SignalField.content));
                final Integer roomId = content.getInteger(SignalContent.ContentField.roomId);
                // A null or zero room id, or any exception while parsing, just reloads the page.
                if(roomId != null && roomId != 0){
                    if(livingTipDialog != null)
                        livingTipDialog.dismiss();

                    livingTipDialog = new ConfirmDialog(this);
                    livingTipDialog.setTitleResId(R.string.str_article_tip);
                    livingTipDialog.setMainText(R.string.str_video_tip_content_living);
                    livingTipDialog.setSubText(R.string.str_video_tip_btn_living);
                    livingTipDialog.setOnResultCallback(new OnResultCallback() {
                        @Override
                        public void onResult(Object... results) {
                            // Joining from the prompt passes own uid as from_id and sets no to_id
                            // extra.
                            Long myUid = Profile.getInstance().getLong(Profile.ProfileProperty.uid);
                            Intent intent = new Intent("lib.ut.im.video_room");
                            intent.putExtra("uid", myUid.toString());
                            intent.putExtra("room_id", roomId);
                            intent.putExtra("from_id", myUid.toString());
                            startActivity(intent);
                        }
                    });
                    // Closing the prompt in any way reloads the page so its state matches the
                    // meeting.
                    livingTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            loadUrl(sharePath);
                        }
                    });
                    livingTipDialog.show();

                    // Events 34 and 35 are dispatched with no payload right after the prompt is
                    // shown.
                    Dispatcher.getInstance().dispatch(34,null);
                    Dispatcher.getInstance().dispatch(35,null);
                }else{
                    loadUrl(sharePath);
                }
            }catch (Exception e){
                loadUrl(sharePath);
            }
        }
    }
    @Override
    public void onReceivedTitle2(String title) {
        // Titles containing this substring are ignored.
        if(StringUtils.isNotEmpty(title) && title.contains("iutou")){
            return;
        }
        // The first title is taken as is and cut to 16 times the text size, e.g. 640px for a 40px
        // font; later titles replace it only if they are non-empty, contain no "HTTP" in any case,
        // and differ from the current one.
        if(StringUtils.isEmpty(this.title)){
            this.title = title = StringUtils.ellipsize(title,titleView.getTextSize(),16 *titleView.getTextSize(),"…");
            titleView.setText(title);
        }else if(StringUtils.isNotEmpty(title)
                && ! title.toUpperCase().contains("HTTP")
                && ! this.title.equals(title)){
            this.title = title = StringUtils.ellipsize(title,titleView.getTextSize(),16 *titleView.getTextSize(),"…");
            titleView.setText(title);
        }
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void setBottomOptEnabled(boolean bottomOptEnabled) {
        this.bottomOptEnabled = bottomOptEnabled;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the page's history only when there is history and the flag is set;
        // otherwise the superclass handles the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && canGoBack() && bottomOptEnabled) {
            this.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reload the page shortly after returning from another screen
        if(paused){
            // The one second delay lets the screen settle before refreshTask reloads sharePath.
            handler2.postDelayed(refreshTask,1000);
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the superclass teardown, so later signals do not reach
        // this screen.
        SignalNotifier.getInstance().removeListener(this);
        super.onDestroy();
    }
}
