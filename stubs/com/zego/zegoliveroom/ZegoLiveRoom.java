// Stand-in for the ZEGO LiveRoom SDK: rooms, streams and room messages kept in this process; callbacks are posted to the main thread in order.
package com.zego.zegoliveroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZegoLiveRoom {
    /** Stream update types of onStreamUpdated. */
    private static final int STREAM_ADDED = 2001, STREAM_DELETED = 2002;
    private static final Map<String, List<ZegoLiveRoom>> ROOMS = new HashMap<>();
    private static String sUserID, sUserName;
    private static boolean sTestEnv;
    private static int sBusinessType;
    private static long sMessageID;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String userID = sUserID, userName = sUserName;
    private final Map<String, View> playing = new HashMap<>();
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoRoomCallback roomCallback;
    private IZegoIMCallback imCallback;
    private ZegoAvConfig avConfig;
    private Context context;
    private String roomID;
    private String publishing;
    private View preview;
    private boolean previewing, mic, camera, speaker, torch, frontCam, builtInSpeaker;

    public static void setUser(String userID, String userName) {
        sUserID = userID;
        sUserName = userName;
    }

    public static void setTestEnv(boolean testEnv) {
        sTestEnv = testEnv;
    }

    public static void setBusinessType(int type) {
        sBusinessType = type;
    }

    public boolean initSDK(long appID, byte[] appSign, Context context) {
        this.context = context;
        return true;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        avConfig = config;
        return true;
    }

    /** Leaves the room, ending what this user published there. */
    public boolean unInitSDK() {
        stopPublishing();
        playing.clear();
        if (roomID != null) {
            ROOMS.get(roomID).remove(this);
            roomID = null;
        }
        return true;
    }

    public boolean loginRoom(String roomID, int role, final IZegoLoginCompletionCallback cb) {
        unInitSDK();
        this.roomID = roomID;
        List<ZegoLiveRoom> members = ROOMS.get(roomID);
        if (members == null) {
            ROOMS.put(roomID, members = new ArrayList<>());
        }
        final List<ZegoStreamInfo> streams = new ArrayList<>();
        for (ZegoLiveRoom r : members) {
            if (r.publishing != null) {
                streams.add(r.streamInfo());
            }
        }
        members.add(this);
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.onLoginCompletion(0, streams.toArray(new ZegoStreamInfo[0]));
            }
        });
        return true;
    }

    public boolean startPublishing(final String streamID, String title, int flag) {
        if (roomID == null) {
            return false;
        }
        publishing = streamID;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (publisherCallback != null) {
                    publisherCallback.onPublishStateUpdate(0, streamID, new HashMap<String, Object>());
                }
            }
        });
        tellOthers(STREAM_ADDED);
        return true;
    }

    public boolean stopPublishing() {
        if (publishing != null) {
            tellOthers(STREAM_DELETED);
            publishing = null;
        }
        return true;
    }

    public boolean startPlayingStream(String streamID, View view) {
        playing.put(streamID, view);
        return true;
    }

    public boolean stopPlayingStream(String streamID) {
        return playing.remove(streamID) != null;
    }

    /** Broadcasts content to the other users in the room. */
    public boolean sendRoomMessage(int type, int category, int priority, String content, final IZegoRoomMessageCallback cb) {
        if (roomID == null) {
            return false;
        }
        final ZegoRoomMessage msg = new ZegoRoomMessage();
        msg.content = content;
        msg.fromUserID = userID;
        msg.fromUserName = userName;
        msg.messageType = type;
        msg.messageCategory = category;
        msg.messagePriority = priority;
        msg.messageID = ++sMessageID;
        final String room = roomID;
        for (final ZegoLiveRoom r : ROOMS.get(roomID)) {
            if (r != this) {
                r.main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (r.imCallback != null) {
                            r.imCallback.onRecvRoomMessage(room, new ZegoRoomMessage[]{msg});
                        }
                    }
                });
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.onSendRoomMessage(0, room, msg.messageID);
            }
        });
        return true;
    }

    /** No join request is ever made in this process. */
    public boolean respondJoinLiveReq(int seq, int result) {
        return false;
    }

    public boolean setPreviewView(View view) {
        preview = view;
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    public boolean setViewMode(int mode, String streamID) {
        return true;
    }

    public boolean startPreview() {
        previewing = preview != null;
        return previewing;
    }

    public boolean stopPreview() {
        previewing = false;
        return true;
    }

    public boolean enableMic(boolean enable) {
        mic = enable;
        return true;
    }

    public boolean enableCamera(boolean enable) {
        camera = enable;
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        speaker = enable;
        return true;
    }

    public boolean enableTorch(boolean enable) {
        torch = enable;
        return true;
    }

    public boolean setFrontCam(boolean front) {
        frontCam = front;
        return true;
    }

    public void setBuiltInSpeakerOn(boolean on) {
        builtInSpeaker = on;
    }

    public boolean setZegoLivePublisherCallback(IZegoLivePublisherCallback cb) {
        publisherCallback = cb;
        return true;
    }

    public boolean setZegoLivePlayerCallback(IZegoLivePlayerCallback cb) {
        playerCallback = cb;
        return true;
    }

    public boolean setZegoRoomCallback(IZegoRoomCallback cb) {
        roomCallback = cb;
        return true;
    }

    public boolean setZegoIMCallback(IZegoIMCallback cb) {
        imCallback = cb;
        return true;
    }

    private ZegoStreamInfo streamInfo() {
        ZegoStreamInfo info = new ZegoStreamInfo();
        info.streamID = publishing;
        info.userID = userID;
        info.userName = userName;
        return info;
    }

    /** Tells the other users in the room that this user's stream was added or deleted. */
    private void tellOthers(final int type) {
        final ZegoStreamInfo[] infos = {streamInfo()};
        final String room = roomID;
        for (final ZegoLiveRoom r : ROOMS.get(roomID)) {
            if (r != this) {
                r.main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (r.roomCallback != null) {
                            r.roomCallback.onStreamUpdated(type, infos, room);
                        }
                    }
                });
            }
        }
    }
}
