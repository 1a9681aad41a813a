/*
 * Static process-wide holder of one ZegoLiveRoom, which init2 creates after setting the user and
 * parsing a 32-byte key from hex text. Once the room exists, getPublisher and getPlayer lazily
 * build a StreamPublisher or StreamPlayer on that same room, and a DeviceController wraps it for
 * camera, mic and speaker switches. destroy releases the room and drops all three objects built on
 * it, while stopStreaming only halts publishing and detaches callbacks. The AVInfo and mode set
 * from outside are kept here for stream code to read and update, and destroy leaves them as they
 * are.
 */
package app.av;

import android.content.Context;
import android.support.annotation.NonNull;

import app.room.RoomIds;
import app.av.stream.StreamController;
import app.av.stream.StreamPlayer;
import app.av.stream.StreamPublisher;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import lib.av.model.AVInfo;
import lib.base.Logger2;

public class AvManager {

    static private final String TAG = "demo_av";

    static private final long APP_ID = 0L;
    static private final String KEY_HEX = "0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00";

    /**
     * Non-null marks the SDK as initialized: init2 returns early on it, the stream getters throw
     * while it is null, and the room actions do nothing while it is null.
     */
    static private ZegoLiveRoom liveRoom;
    static private DeviceController deviceController;
    static private AVInfo avInfo;
    static private int mode;
    static private ZegoAvConfig avConfig;
    static private StreamPublisher publisher;
    static private StreamPlayer player;

    /**
     * Throws IllegalStateException before init2 or after destroy; otherwise returns one cached
     * StreamPlayer, which is shared by all callers until destroy clears it.
     */
    public static StreamController getPlayer() {
        if (liveRoom == null) {
            throw new IllegalStateException("null");
        }
        if (player == null) {
            player = new StreamPlayer(liveRoom);
        }
        return player;
    }
    public static DeviceController getDeviceController() {
        return deviceController;
    }
    public static int getMode() {
        return mode;
    }
    /**
     * @param deltaMillis + offset ms, -offset ms
     */
    public static void seekBy(long deltaMillis) {
        if (avInfo == null) {
            return;
        }
        // Adds the signed offset to the stored duration field in place, e.g. 60000 with
        // deltaMillis -5000 becomes 55000; nothing happens when no AVInfo has been set.
        final long duration = avInfo.getLong(AVInfo.ProfileField.duration) + deltaMillis;
        avInfo.put(AVInfo.ProfileField.duration, duration);
    }
    public static AVInfo getAvInfo() {
        return avInfo;
    }
    public static void init2(@NonNull Context context, String userID, String userName, boolean isDebug) {
        // A second call is ignored, even with a different user, until destroy clears the room.
        if (liveRoom != null) {
            return;
        }
        Logger2.logError(TAG, "init() id = " + userID);
        Logger2.logError(TAG, "init() name = " + userName);
        Logger2.logError(TAG, "init() debug = " + isDebug);
        ZegoLiveRoom.setUser(userID, userName);
        ZegoLiveRoom.setTestEnv(false);
        ZegoLiveRoom.setBusinessType(2);
        liveRoom = new ZegoLiveRoom();

        // Each comma-separated item is trimmed, stripped of its 0x prefix and read as base 16,
        // then narrowed to a byte, so an item 0xff gives 255 and is stored as -1.
        String[] keyArr = KEY_HEX.split(",");
        if (keyArr.length != 32) {
            throw new IllegalStateException("keys.length < 32");
        }
        byte[] keys = new byte[32];
        for (int i = 0; i < 32; i++) {
            keys[i] = (byte) Integer.valueOf(keyArr[i].trim().replace("0x", ""), 16).intValue();
        }

        liveRoom.initSDK(APP_ID, keys, context);

        avConfig = new ZegoAvConfig(3);
        liveRoom.setAVConfig(avConfig);
        deviceController = new DeviceController(liveRoom);
    }

    public static void destroy() {
        if (liveRoom != null) {
            // Publisher, player and deviceController are cleared here so that none of them keeps
            // a reference to the released room.
            liveRoom.unInitSDK();
            liveRoom = null;
            publisher = null;
            player = null;
            deviceController = null;
        }
    }
    public static void sendRoomNotice() {
        // Does nothing before init2. The text comes from RoomIds.switchVoiceCmdJson, and the
        // callback only logs the result; on receipt, BaseStreamController checks messages with
        // RoomIds.isSwitchVoiceCmd.
        if (liveRoom != null) {
            liveRoom.sendRoomMessage(1, 1, 2, RoomIds.switchVoiceCmdJson(),
                new IZegoRoomMessageCallback() {
                    @Override
                    public void onSendRoomMessage(int i, String s, long l) {
                        Logger2.logError(TAG, "onSendRoomMessage errorCode ==== " + i);
                        Logger2.logError(TAG, "onSendRoomMessage roomID ==== " + s);
                    }
                });
        }
    }
    public static void setAvInfo(AVInfo avInfo) {
        AvManager.avInfo = avInfo;
    }
    public static void setMode(int mode) {
        AvManager.mode = mode;
    }

    public static void stopStreaming() {
        if (liveRoom != null) {
            // Stops preview and publishing and unhooks the preview view and the publisher, player
            // and room callbacks. The room stays initialized, the IM callback stays bound, and
            // stopPlayingStream is not called here.
            liveRoom.stopPreview();
            liveRoom.stopPublishing();
            liveRoom.setPreviewView(null);
            liveRoom.setZegoLivePublisherCallback(null);
            liveRoom.setZegoLivePlayerCallback(null);
            liveRoom.setZegoRoomCallback(null);
        }
    }
    public static StreamController getPublisher() {
        if (liveRoom == null) {
            throw new IllegalStateException("null");
        }
        if (publisher == null) {
            publisher = new StreamPublisher(liveRoom);
        }
        return publisher;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AvState {
        int STATE_ON = 1;
        int STATE_OFF = 0;
    }
}
