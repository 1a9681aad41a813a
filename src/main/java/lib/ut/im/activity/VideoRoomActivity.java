/*
 * Runs a video consultation room on the Tencent TRTC SDK. onCreate reads the room, user and role
 * from the launching intent, builds the TRTC parameters, creates the presenter, renderer and audio
 * manager, and binds the views. It then checks permissions before entering the room, and requests
 * the meeting booking at the same time. The loaded booking drives the expert checks and a
 * once-a-second countdown on the handler. SDK callbacks add, show, hide and remove tiles in the
 * video layout manager, and exitRoom is the shared path that reports the meeting end, may open the
 * evaluation screen, and finishes.
 */
package lib.ut.im.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCStatistics;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import app.net.request.Response;
import lib.ui.activity.dialog.CountdownDialog;
import lib.ut.adapter.trtc.RoomListener;
import lib.ut.adapter.trtc.RoomPresenter;
import lib.ut.adapter.trtc.TRTCAdapter;
import lib.ut.adapter.trtc.audio.AudioManager;
import lib.ut.adapter.trtc.config.AudioConfig;
import lib.ut.adapter.trtc.config.VideoConfig;
import lib.ut.adapter.trtc.render.VideoRenderer;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.im.model.IMUser;
import lib.ut.im.model.observer.SignalListener;
import lib.ut.model.CustomEVal;
import lib.ut.model.VideoConsultation.VideoBooking;
import lib.ut.res.R;
import lib.ut.util.FormatUtils;
import lib.ut.util.PermissionUtil;
import lib.ut.view.InfoCardView;
import lib.ut.view.trtcwidget.videolayout.TRTCVideoLayoutManager;
import lib.ys.activity.NetworkActivityEx;
import lib.ys.layout.LayoutDialog;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

public class VideoRoomActivity extends NetworkActivityEx implements View.OnClickListener, RoomListener, RoomPresenter.Callback,
        VideoRenderer.Listener, ITXLivePlayListener, SignalListener {

    private static final String TAG = "VideoRoomActivity";

    /**
     * Keys of the launching intent extras, read in onCreate; the room, uid and peer ids use
     * literal keys there instead.
     */
    public static final String KEY_APP_SCENE = "app_scene";
    public static final String KEY_ROLE = "role";
    public static final String KEY_AUTO_RECEIVED_VIDEO = "auto_received_video";
    public static final String KEY_AUTO_RECEIVED_AUDIO = "auto_received_audio";
    /**
     * Comes from the "uid" extra and is also the TRTC user id; isLocalUserExpert and onUserLeft
     * parse it with Long.valueOf, so it must be numeric once a booking is loaded.
     */
    private String localUserId;

    private int role;
    /**
     * Both peer ids come from intent extras; a toId equal to localUserId sets the record id in
     * onCreate, and a numeric toId becomes companyId on the evaluation intent.
     */
    private String toId;
    private String fromId;

    /**
     * Obtained with TRTCCloud.sharedInstance in initEngine and destroyed in onDestroy, so it
     * belongs to this screen for its whole life.
     */
    private TRTCCloud trtcCloud;
    private RoomPresenter roomPresenter;
    private AudioManager audioManager;
    private VideoRenderer videoRenderer;
    private int appScene;
    private TRTCCloudDef.TRTCParams trtcParams;
    private TextView statusView;
    private TextView switchView;
    private TextView countdownView;
    private TRTCVideoLayoutManager videoLayoutManager;
    private boolean autoReceiveVideo = true;
    private boolean autoReceiveAudio = true;
    // 目前正在看谁的视频
    private String currentVideoUserId = "";

    /**
     * Set to milliseconds left before the booking end time on each countdown tick. It starts at
     * 10, which keeps the task reposting until the first real value, and exitRoom opens evaluation
     * only once it drops below 5, for example -2000 when the end time passed two seconds ago.
     */
    private long remainingMillis = 10L;

    private CountdownDialog exitDialog;

    /**
     * One-shot guard so the ten-second dialog opens once per booking load; onSuccess sets it back
     * to true.
     */
    private boolean exitDialogPending = true;

    /**
     * One-shot flag for the one-minute toast; nothing resets it.
     */
    private boolean lowTimeWarned = false;

    private Handler handler;

    /**
     * The two request codes let parseResponse and onSuccess tell the booking fetch apart from the
     * meeting-exit report.
     */
    private int bookingRequestCode = 608;

    private int customEvalRequestCode = 609;

    /**
     * Stays null until the booking request succeeds; every booking-based check treats null as not
     * running and not expert.
     */
    private VideoBooking booking;

    private String userSig;
    private int roomId;
    private int sdkAppId; // 应用身份

    /**
     * Set to 1 in onCreate and cleared before startRoom is called from the permission paths, so
     * those paths enter the room only while it is still 1.
     */
    private int pendingPermissionCheck = 0;
    private InfoCardView permissionDialog = null;

    /**
     * Only the first two grant results are checked and the storage results are ignored. A denial
     * shows a toast and goes through exitRoom, which finishes the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION){
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                pendingPermissionCheck = 0;
                startRoom();
            } else {
                ToastUtils.show("权限被禁用,无法进入房间！");
                exitRoom();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * When any permission is still missing, an explanation dialog opens first; otherwise the room
     * is entered only while the pending flag is set.
     */
    private void checkPermissions() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (PermissionUtil.needsPermissionRequest(this, permissions)){
            showPermissionDialog(permissions);
        } else if (pendingPermissionCheck == 1){
            pendingPermissionCheck = 0;
            startRoom();
        }
    }

    /**
     * An anchor starts its preview, enables camera and audio, and starts publishing; any other
     * role only disables camera and audio in the shared configs. enterRoom is called after this
     * configuration is done.
     */
    private void startRoom(){
        VideoConfig videoConfig = TRTCAdapter.getInstance().getVideoConfig();
        AudioConfig audioConfig = TRTCAdapter.getInstance().getAudioConfig();

        if (trtcParams.role == TRTCCloudDef.TRTCRoleAnchor) {
            startLocalPreview();
            videoConfig.setCameraEnabled(true);
            roomPresenter.startPublish();
            audioConfig.setAudioEnabled(true);
            roomPresenter.setAudioQuality(audioConfig.getAudioQuality());
        } else {
            videoConfig.setCameraEnabled(false);
            audioConfig.setAudioEnabled(false);
        }

        roomPresenter.enterRoom();
    }

    // 专家结束会议时上报，用户在会议结束时跳转评价页面，然后关闭页面
    private void exitRoom(){
        // For the expert, this sends the exit report without waiting for its response. For the
        // other side, it opens evaluation only after the countdown has reached the end. Any
        // exception, such as a non-numeric uid in isLocalUserExpert, is logged, and finish still
        // runs.
        try {
            if (isLocalUserExpert()) {
                requestNetwork(customEvalRequestCode, ApiRequests.exitMeeting(roomId), true);
            }
            if (!isLocalUserExpert() && remainingMillis < 5L) {
                Intent intent = new Intent("yt.co.app.app.evaluate");
                intent.putExtra("evaluateType", 1);
                intent.putExtra("targetId", roomId);
                if (StringUtils.isNumeric(toId)) {
                    intent.putExtra("companyId", Long.valueOf(toId));
                }
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.e(TAG, "Expert exit video meeting error:" + e.getMessage());
        }
        finish();
    }

    /**
     * Leaves the TRTC room and drops the local tile but keeps the activity open; join failure,
     * onError and onDestroy call it, so it can run more than once.
     */
    private void leaveRoom(){
        stopLocalPreview();
        roomPresenter.exitRoom();
    }

    /**
     * Needs trtcParams from onCreate. The presenter reports to this activity both as room listener
     * and as callback, and the renderer is keyed to the local user id.
     */
    private void initEngine() {
        trtcCloud = TRTCCloud.sharedInstance(this);
        roomPresenter = new RoomPresenter(trtcCloud, trtcParams, appScene);
        roomPresenter.setRoomListener(this);
        roomPresenter.setCallback(this);
        roomPresenter.setAutoReceive(false, autoReceiveVideo, autoReceiveAudio);

        videoRenderer = new VideoRenderer(trtcCloud, this, false);
        videoRenderer.setUserId(trtcParams.userId);

        audioManager = new AudioManager(trtcCloud, trtcParams);
    }

    /**
     * Must follow setContentView for findViewById to find the views; the layout manager is told
     * the local id so it can recognise the user's own tile.
     */
    private void bindViews() {
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        switchView = (TextView) findViewById(R.id.tv_switch_camera);
        switchView.setOnClickListener(this);

        statusView = (TextView) findViewById(R.id.tv_status);
        statusView.setText(getString(R.string.video_room_status));

        countdownView = (TextView) findViewById(R.id.tv_countdown);

        videoLayoutManager = (TRTCVideoLayoutManager) findViewById(R.id.video_layout);
        videoLayoutManager.setMySelfUserId(trtcParams.userId);
    }

    /**
     * Compares the numeric meeting status from the booking: the expert accepts 3 or 4, everyone
     * else only 4. For example, status 3 counts as running for the expert but makes the other side
     * leave through onSuccess.
     */
    private boolean isMeetingRunning(){
        boolean running = false;
        if(booking != null){
            int status = booking.getInt(VideoBooking.VideoBookingField.meetingStatus);
            if(isLocalUserExpert()){
                running = status == 3 ||
                        status == 4;
            } else {
                running = status == 4;
            }
        }
        return running;
    }

    /**
     * Expert means the booking's toId equals the parsed local uid; the Long is unboxed, so the
     * comparison is by value. Long.valueOf throws NumberFormatException for a null or non-numeric
     * uid.
     */
    private boolean isLocalUserExpert(){

        boolean expert = false;

        if(booking != null){
            long toUid = booking.getLong(VideoBooking.VideoBookingField.toId);
            expert = (toUid == Long.valueOf(localUserId));
        }

        return expert;
    }

    public static final int REQUEST_PERMISSION = 1001;

    /**
     * Each tick recomputes the time left from the booking end time, updates the label, fires the
     * one-shot warnings and reposts itself after one second while time remains. With no booking it
     * keeps the old value and keeps ticking. It stops once the activity is finishing.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (isFinishing())
                return;

            Long endTime = null;
            if (booking != null) {
                endTime = booking.getLong(VideoBooking.VideoBookingField.endTime);
            }

            if (endTime != null) {
                remainingMillis = endTime - System.currentTimeMillis();
                countdownView.setVisibility(View.VISIBLE);
                countdownView.setText(FormatUtils.formatDuration(Long.valueOf(remainingMillis)));
                // 剩余10秒时弹出结束对话框
                if (remainingMillis <= 10000L &&
                        (exitDialog == null || !exitDialog.isShowing()) &&
                        exitDialogPending) {
                    // Example: with the end time 45 s ahead, the first tick shows the one-minute
                    // toast, and the dialog opens on the first tick at 10000 ms or less.
                    exitDialogPending = false;
                    showEndMeetingDialog();
                }
                // 剩余1分钟时提示
                if (!lowTimeWarned && remainingMillis <= 60000L) {
                    lowTimeWarned = true;
                    ToastUtils.show(getString(R.string.meeting_end_soon), Toast.LENGTH_LONG);
                }
            }

            if (remainingMillis > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public VideoRoomActivity() {
    }

    // -------------------------- 交互动作 ---------------------------------------------------------------------------------------------------------------

    private void toggleLocalPreview() {
        // Chooses the action from the presenter's current role: an anchor previews and publishes,
        // any other role stops both.
        if (roomPresenter.getRole() == TRTCCloudDef.TRTCRoleAnchor) {
            startLocalPreview();
            roomPresenter.startPublish();
        } else {
            stopLocalPreview();
            roomPresenter.stopPublish();
        }
    }

    /**
     * The big-stream tile for the local id is fetched or created, then handed to the presenter
     * before the preview starts so the preview has a surface to draw on.
     */
    private void startLocalPreview() {
        TXCloudVideoView view = videoLayoutManager.getOrCreateVideoView(trtcParams.userId, TRTCCloudDef.TRTCVideoStreamTypeBig);

        roomPresenter.setLocalView(view);
        roomPresenter.startPreview();
    }

    /**
     * Stops the camera preview first, then removes the local big-stream tile from the layout.
     */
    private void stopLocalPreview() {
        roomPresenter.stopPreview();
        videoLayoutManager.removeStream(trtcParams.userId, TRTCCloudDef.TRTCVideoStreamTypeBig);
    }

    /**
     * Replaces any earlier dialog so only one is open. However this dialog is dismissed, its
     * dismiss listener runs exitRoom, so closing it always ends the meeting screen.
     */
    private void showEndMeetingDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }

        exitDialog = new CountdownDialog(this, booking);
        exitDialog.setOnResultCallback(new LayoutDialog.OnResultCallback() {
            @Override
            public void onResult(Object... results) {

            }
        });

        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                exitRoom();
            }
        });
        exitDialog.show();
    }

    /**
     * The dialog cannot be cancelled, so one of its two buttons must be pressed. The left button
     * skips the request and still enters the room while the pending flag is set. The right button
     * asks the system, and the answer arrives in onRequestPermissionsResult.
     */
    private void showPermissionDialog(final ArrayList<String> permissions){
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }

        permissionDialog = new InfoCardView(this);
        permissionDialog.setCancelable(false);

        permissionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        permissionDialog.bindData(getString(R.string.permission_title),
                getString(R.string.permission_content),
                getString(R.string.permission_cancel),
                getString(R.string.permission_confirm), new InfoCardView.ActionListener() {
                    @Override
                    public void onLeftClick() {
                        permissionDialog.dismiss();
                        permissionDialog = null;

                        if (pendingPermissionCheck == 1){
                            pendingPermissionCheck = 0;
                            startRoom();
                        }
                    }

                    @Override
                    public void onRightClick() {
                        permissionDialog.dismiss();
                        permissionDialog = null;

                        PermissionUtil.requestPermissionsWithCode(VideoRoomActivity.this, permissions, REQUEST_PERMISSION);
                    }
                });

        permissionDialog.show();
    }

    private void onRoomEnded() {

    }

    private void onCrossRoomEnded(){

    }

    /**
     * When a stream becomes available, its tile is found or created, rendering starts, and the
     * user is recorded as the one being watched. When it goes away, rendering stops and only a
     * sub-stream tile is removed; a big-stream tile stays and is hidden. For example, when user
     * B's camera goes off, B's tile remains but becomes invisible.
     */
    private void updateVideoStream(String userId, int streamType, boolean available) {
        if (available) {
            TXCloudVideoView view = videoLayoutManager.findVideoView(userId, streamType);
            if (view == null)
                view = videoLayoutManager.getOrCreateVideoView(userId, streamType);

            if (view != null)
                videoRenderer.startRender(userId, streamType, view);

            if (!userId.equals(currentVideoUserId))
                currentVideoUserId = userId;

        } else {
            videoRenderer.stopRender(userId, streamType);
            if (streamType == TRTCCloudDef.TRTCVideoStreamTypeSub) {
                // 辅流直接从界面上移除
                videoLayoutManager.removeStream(userId, TRTCCloudDef.TRTCVideoStreamTypeSub);
            }
        }

        if (streamType == TRTCCloudDef.TRTCVideoStreamTypeBig) {
            videoLayoutManager.setVideoVisible(userId, available);
        }
        videoRenderer.refresh();
    }

    // ------------------------------- TRTC 回调区域 -------------------------------------------------------------------------------------------

    @Override
    public void onRoomClosed(){
        onRoomEnded();
    }

    /**
     * A non-negative value is the join time in milliseconds; a negative value means failure, which
     * leaves the TRTC room but keeps the activity open.
     */
    @Override
    public void onJoinRoomResult(long costTime) {

        if (costTime >= 0) {
            if(!isFinishing())
                Toast.makeText(this, "加入房间成功，耗时 " + costTime + " 毫秒", Toast.LENGTH_SHORT).show();

            videoRenderer.refresh();
        } else {
            if(!isFinishing())
                Toast.makeText(this, "加入房间失败", Toast.LENGTH_SHORT).show();
            leaveRoom();
        }
    }

    /**
     * A reason of 0 means success and any other value means failure; only a toast follows either
     * way.
     */
    @Override
    public void onCrossRoomResult(String remoteUserId, int reason, String msg){
        onCrossRoomEnded();
        if(reason == 0){
            Toast.makeText(this, "跨房连麦成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "跨房连麦失败", Toast.LENGTH_LONG).show();
        }
    }

    // 房间错误回调
    @Override
    public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
        // Leaves the TRTC room and then finishes through exitRoom, so onDestroy will call
        // leaveRoom a second time.
        Toast.makeText(this, "onError: " + errorMsg + "[" + errorCode + "]", Toast.LENGTH_SHORT).show();
        leaveRoom();
        exitRoom();
    }

    // 远端用户退房事件
    @Override
    public void onUserLeft(String userId, int streamType) {
        // Both the big and sub tiles of the departing user are removed, whichever stream type is
        // reported.
        videoRenderer.removeUser(userId);
        videoLayoutManager.removeStream(userId, TRTCCloudDef.TRTCVideoStreamTypeBig);
        videoLayoutManager.removeStream(userId, TRTCCloudDef.TRTCVideoStreamTypeSub);
        videoRenderer.refresh();

        // 本地用户为预约方时，对方离开则退出房间
        if (!userId.equals(localUserId.toString())) {
            // This check compares the booking's fromId with the local uid, so the screen closes
            // only when that comparison matches and someone other than the local user has left.
            boolean isExpert = false;
            if(booking != null){
                isExpert = (booking.getLong(VideoBooking.VideoBookingField.fromId) == Long.valueOf(localUserId));
            }
            if(isExpert){
                ToastUtils.show("专家已离开了当前视频房间！", Toast.LENGTH_LONG);
                exitRoom();
            }

        }
    }

    @Override
    public void onRemoteUserChanged(String userId) {

    }

    @Override
    public void onLocalPreviewChanged(boolean preview) {
        // Shows or hides every tile in the layout, remote ones included, not only the local
        // preview.
        if (preview) { // 显示本地预览
            videoLayoutManager.showAllVideos();
        } else {
            videoLayoutManager.hideAllVideos();
        }
    }

    @Override
    public void onUserVideoVisibilityChanged(String userId, boolean visible) {
        videoLayoutManager.setVideoVisible(userId, visible);
    }

    @Override
    public void onLocalVideoChanged(boolean available) {
        // This passes available as is, so the local view is visible when available is true.
        videoLayoutManager.setVideoVisible(trtcParams.userId, available);
    }

    @Override
    public void onMainVideoChanged(String userId, boolean available) {
        // Main and sub video changes share updateVideoStream and differ only in the stream type
        // passed to it.
        updateVideoStream(userId, TRTCCloudDef.TRTCVideoStreamTypeBig, available);
    }

    @Override
    public void onSubVideoChanged(String userId, boolean available) {
        updateVideoStream(userId, TRTCCloudDef.TRTCVideoStreamTypeSub, available);
    }

    @Override
    public void onMicStateChanged(boolean mute) {

    }

    @Override
    public void onRemoteAudioChanged(String userId, boolean openAudio) {

    }

    // TRTC SDK 统计数据回调
    @Override
    public void onStatistics(TRTCStatistics statistics) {
    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        Log.i(TAG, "onFirstVideoFrame: userId = " + userId + " streamType = " + streamType + " width = " + width + " height = " + height);
    }

    // 警告回调，可以忽略，出现回调不影响 SDK 当前正常功能
    @Override
    public void onWarning(int warningCode, String warningMsg) {

    }

    // 网络质量统计回调
    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
        // The first argument carries the local user's quality and the list carries the remote
        // users, so each tile gets its own quality mark.
        videoLayoutManager.setNetworkQuality(trtcQuality.userId, trtcQuality.quality);
        for (TRTCCloudDef.TRTCQuality quality : arrayList) {
            videoLayoutManager.setNetworkQuality(quality.userId, quality.quality);
        }
    }

    @Override
    public void onSignal(int type, Object data) {
    }

    // 用户音量回调
    @Override
    public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
        // Each reported user's volume goes to that user's tile.
        for(int i = 0; i < userVolumes.size(); i++) {
            videoLayoutManager.setVolume(userVolumes.get(i).userId, userVolumes.get(i).volume);
        }
    }

    @Override
    public void onEffectFinished(int effectId, int code) {
        Toast.makeText(this, "effect id = " + effectId + " 播放结束 code = " + code, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCustomMessage(String userId, byte[] message) {
        // Null or empty payloads are ignored. UTF-8 is supported on every Java platform, so the
        // catch does not run in practice and the message is shown decoded.
        if(message != null && message.length > 0){
            String msg = "";
            try {
                msg = new String(message, "UTF-8");
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
            ToastUtils.show("收到" + userId + "的消息：" + msg);
        }
    }

    @Override
    public void onSeiMessage(String userId, int streamType, int messageID, byte[] data){

        // Handled the same way as onCustomMessage: non-empty data is decoded as UTF-8 and shown in
        // a toast.
        if(data != null && data.length > 0){
            String msg = "";
            try {
                msg = new String(data, "UTF-8");
            }catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
            ToastUtils.show("收到" + userId + "的消息：" + msg);
        }

    }
    @Override
    public void onNetStatus(Bundle status) {
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
    }

    /**
     * The renderer asks for a surface through this method; an existing tile is reused, otherwise
     * one is created.
     */
    @Override
    public TXCloudVideoView getVideoView(String userId, int streamType) {
        TXCloudVideoView view = videoLayoutManager.findVideoView(userId, streamType);
        if (view == null)
            view = videoLayoutManager.getOrCreateVideoView(userId, streamType);
        return view;
    }

    /**
     * Both the exit and back buttons go through exitRoom, so they report and evaluate the same
     * way.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_exit || id == R.id.btn_back) {
            exitRoom();
        } else if (id == R.id.tv_switch_camera) {
            roomPresenter.switchCamera();
        }
    }

    /**
     * The booking is parsed as a single item under "data", which onSuccess reads as an
     * ApiListResult. The exit report is parsed into CustomEVal but is not used afterwards.
     */
    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {

        if(requestCode == bookingRequestCode){
            return ResponseParser.parseItem(response.getMessage(), VideoBooking.class, "data");
        }else if(requestCode == customEvalRequestCode){
            return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        }

        return super.parseResponse(requestCode, response);
    }

    /**
     * A booking result that is not successful is ignored. A running meeting resets the countdown
     * state and starts ticking after one second; otherwise the user is told the meeting has ended
     * and leaves.
     */
    @Override
    public void onSuccess(int requestCode, Object result) {
        if(requestCode == bookingRequestCode) {

            ApiListResult<VideoBooking> booking = (ApiListResult<VideoBooking>)result;

            if(booking.isSuccess()){

                this.booking = booking.getData();

                // 会议已启动
                if(isMeetingRunning()){

                    remainingMillis = 10L;
                    exitDialogPending = true;
                    handler.postDelayed(countdownTask, 1000);

                } else {
                    ToastUtils.show("会议已结束！", Toast.LENGTH_LONG);
                    exitRoom();
                }
            }

        } else if(requestCode == customEvalRequestCode){

        } else {
            super.onSuccess(requestCode, result);
        }
    }

    // ------------------------------- 生命周期 回调区域 -------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Missing extras fall back to room 0, the anchor role and automatic receiving of both
        // audio and video. requestWindowFeature has to come before setContentView, which Android
        // enforces. initEngine and bindViews run before checkPermissions because startRoom needs
        // the presenter and the layout manager.
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        appScene = intent.getIntExtra(KEY_APP_SCENE, 0);

        sdkAppId = ApiUrls.getSdkAppId();
        userSig = IMUser.getInstance().getString(IMUser.UserField.user_sig);
        roomId = intent.getIntExtra("room_id", 0);
        localUserId = intent.getStringExtra("uid");
        role = intent.getIntExtra(KEY_ROLE, TRTCCloudDef.TRTCRoleAnchor);
        autoReceiveVideo = intent.getBooleanExtra(KEY_AUTO_RECEIVED_VIDEO, true);
        autoReceiveAudio = intent.getBooleanExtra(KEY_AUTO_RECEIVED_AUDIO, true);
        fromId = intent.getStringExtra("from_id");
        toId = intent.getStringExtra("to_id");

        handler = new Handler();

        trtcParams = new TRTCCloudDef.TRTCParams(sdkAppId, localUserId, userSig, roomId, "", "");
        trtcParams.role = role; // 设置角色

        // 角色验证
        if(StringUtils.isNotEmpty(toId)) {
            // When the callee id equals the uid, the record id becomes sdkAppId_uid_roomId; for
            // example, app 100, uid "7" and room 55 give "100_7_55".
            if (toId.equals(localUserId)) {
                Log.e(TAG, "I am expert!");
                String strRecordId = sdkAppId + "_" + localUserId + "_" + roomId;
                trtcParams.userDefineRecordId = strRecordId;
            }
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_room);

        initEngine(); // 开启视频引擎
        bindViews();
        pendingPermissionCheck = 1;
        checkPermissions();
        exeNetworkReq(bookingRequestCode, ApiRequests.getMeeting(roomId));
    }

    @Override
    protected void onDestroy() {
        // The room is left and the presenter, renderer and audio manager are released before the
        // shared TRTC instance is destroyed, because they all use that instance.
        super.onDestroy();
        leaveRoom();

        roomPresenter.release();
        videoRenderer.release();
        audioManager.release();
        TRTCCloud.destroySharedInstance();
    }

}
