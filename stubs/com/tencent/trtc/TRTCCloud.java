// Stand-in for the Tencent TRTC SDK: one local user enters and leaves rooms (no camera or network, views stay placeholders); callbacks are posted to the main thread in order.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {
    private static final int ERR_ENTER_ROOM_PARAM_NULL = -3316;
    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private final Context context;
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams room;
    private TXCloudVideoView localView;
    private boolean frontCamera = true, videoMuted, audioMuted, localAudio, recvVideo = true, recvAudio = true;
    private int role, audioQuality = TRTCCloudDef.TRTCAudioQualityDefault;

    private TRTCCloud(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud(context);
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.exitRoom();
            instance.listener = null;
            instance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(final TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        if (params == null || params.roomId == 0 || params.userId == null || params.userId.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERR_ENTER_ROOM_PARAM_NULL, "enter room param null", null);
                }
            });
            return;
        }
        room = params;
        role = params.role;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onEnterRoom(SystemClock.elapsedRealtime() - start);
            }
        });
    }

    public void exitRoom() {
        if (room == null) {
            return;
        }
        room = null;
        localAudio = false;
        remoteViews.clear();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onExitRoom(0);
            }
        });
    }

    public void switchRole(int role) {
        this.role = role;
    }

    public void setDefaultStreamRecvMode(boolean video, boolean audio) {
        recvVideo = video;
        recvAudio = audio;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void muteLocalVideo(boolean mute) {
        videoMuted = mute;
    }

    public void muteLocalAudio(boolean mute) {
        audioMuted = mute;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void setAudioQuality(int quality) {
        audioQuality = quality;
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId + '/' + streamType, view);
    }

    public void stopRemoteView(String userId, int streamType) {
        remoteViews.remove(userId + '/' + streamType);
    }

    /** Runs r on the main thread unless the listener is gone by then. */
    private void post(final Runnable r) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    r.run();
                }
            }
        });
    }
}
