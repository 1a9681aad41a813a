/*
 * Shared room logic for StreamPlayer and StreamPublisher on one ZegoLiveRoom. start binds an IM
 * callback, resets the retry flag, issues loginRoom and then binds the publisher and room
 * callbacks. A successful login publishes this user's stream. It then either reports each stream
 * already in the room as CODE_3 and sends the optional message, or, for an empty room, stores the
 * room id in AvManager's AVInfo and fires CODE_0. Later stream additions and removals become
 * CODE_3 and CODE_4 events carrying stream ids, and a voice-switch room message becomes CODE_7;
 * subclasses decide how publishing and playing are set up.
 */
package app.av.stream;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.callback.im.IZegoRoomMessageCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import app.av.AvManager;
import app.av.EventBus;
import app.room.RoomIds;

import java.util.HashMap;

import lib.av.model.AVInfo;
import lib.base.Logger2;
import lib.ys.util.StringUtils;

public abstract class BaseStreamController implements StreamController {
    protected ZegoLiveRoom room;
    /**
     * The subclass's simple name, so log lines show StreamPlayer or StreamPublisher.
     */
    private String tag = getClass().getSimpleName();
    private boolean loginRetried;

    public BaseStreamController(@NonNull ZegoLiveRoom room) {
        // The annotation is not enforced at runtime, so null is rejected explicitly here.
        if (room == null) {
            throw new IllegalStateException();
        }
        this.room = room;
    }

    private void bindImCallbacks() {
        this.room.setZegoIMCallback(new IZegoIMCallback() {
            @Override
            public void onUserUpdate(ZegoUserState[] zegoUserStates, int i) {
            }

            @Override
            public void onRecvConversationMessage(String s, String s1, ZegoConversationMessage zegoConversationMessage) {

            }

            @Override
            public void onRecvRoomMessage(String s, ZegoRoomMessage[] zegoRoomMessages) {
                Logger2.logError(tag, "onRecvRoomMessage roomID ===== " + s);
                Logger2.logError(tag, "zegoRoomMessages.length ===== " + zegoRoomMessages.length);
                // Only the first message of a batch is logged and checked; an empty batch is
                // logged by its count alone.
                if (zegoRoomMessages.length > 0) {
                    Logger2.logError(tag, "message.content ===== " + zegoRoomMessages[0].content);
                    Logger2.logError(tag, "message.fromUserID ===== " + zegoRoomMessages[0].fromUserID);
                    Logger2.logError(tag, "message.fromUserName ===== " + zegoRoomMessages[0].fromUserName);
                    Logger2.logError(tag, "message.messageCategory ===== " + zegoRoomMessages[0].messageCategory);
                    Logger2.logError(tag, "message.messageID ===== " + zegoRoomMessages[0].messageID);
                    Logger2.logError(tag, "message.messagePriority ===== " + zegoRoomMessages[0].messagePriority);
                    Logger2.logError(tag, "message.messageType ===== " + zegoRoomMessages[0].messageType);
                    // On a match, only the event code is passed to notifyEvent.
                    if (RoomIds.isSwitchVoiceCmd(zegoRoomMessages[0].content)) {
                        EventBus.getInstance().notifyEvent(EventBus.EventType.CODE_7);
                    }
                }
            }
        });
    }

    private void bindPublisherCallback() {
        this.room.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int i, String streamID, HashMap<String, Object> hashMap) {
                Logger2.logError(tag, "onPublishStateUpdate() streamID = " + streamID);
                Logger2.logError(tag, "onPublishStateUpdate() stateCode = " + i);
            }

            @Override
            public void onJoinLiveRequest(int i, String fromUserID, String s1, String s2) {
                Logger2.logError(tag, "onJoinLiveRequest: fromUserID = " + fromUserID);
                // Every join request is answered at once, reusing its sequence number i with
                // response 0.
                room.respondJoinLiveReq(i, 0);
            }

            @Override
            public AuxData onAuxCallback(int i) {
                // No auxiliary data is supplied.
                return null;
            }

            @Override
            public void onCaptureVideoSizeChangedTo(int i, int i1) {
            }

            @Override
            public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onPublishQualityUpdate(String streamID, int stateCode, double videoFPS, double videoBitrate) {
            }
        });
    }

    private void bindRoomCallback() {
        room.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int i, String s) {
            }

            @Override
            public void onDisconnect(int i, String s) {
            }

            @Override
            public void onStreamUpdated(int updateType, ZegoStreamInfo[] zegoStreamInfos, String s1) {
                Logger2.logError(tag, "onStreamUpdated: roomId = " + s1);
                // Null or empty lists are ignored, as are update types other than the two below.
                // Each stream in the list gets its own event carrying its stream id.
                if (zegoStreamInfos != null && zegoStreamInfos.length > 0) {
                    switch (updateType) {
                        case 2001: // streams added
                            for (int i = 0; i < zegoStreamInfos.length; i++) {
                                EventBus.getInstance().notifyEvent(EventBus.EventType.CODE_3, zegoStreamInfos[i].streamID);
                            }
                            break;
                        case 2002: // streams removed
                            for (int i = 0; i < zegoStreamInfos.length; i++) {
                                EventBus.getInstance().notifyEvent(EventBus.EventType.CODE_4, zegoStreamInfos[i].streamID);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {
                Logger2.logError(tag, "onStreamExtraInfoUpdated: zegoStreamInfos.length = " + zegoStreamInfos.length);
                Logger2.logError(tag, "onStreamExtraInfoUpdated: extra message = " + s);
            }
        });
    }

    @Override
    public void stopPlaying(String streamId) {
        // Shared by both subclasses: stops playing the given remote stream id on the room.
        room.stopPlayingStream(streamId);
    }

    /**
     * @param userId    uid
     * @param roomId    room to join; when null it is derived from userId
     * @param publisher preview view, used by StreamPublisher
     */
    @Override
    public void start(String userId, String roomId, @Nullable View publisher, @Nullable String message) {
        // The view argument is not used here. message is passed on to loginRoom, which sends it
        // only if streams are already in the room.
        bindImCallbacks();
        // Cleared at each start, so every new start gets its own single retry.
        loginRetried = false;
        loginRoom(userId, roomId, message);
        bindPublisherCallback();
        bindRoomCallback();
    }

    protected void loginRoom(String userId, String roomId, String message) {
        // A null roomId is replaced by one derived from userId through RoomIds.createRoomId.
        if (roomId == null) {
            roomId = RoomIds.createRoomId(userId);
        }
        // A final copy is needed because roomId is reassigned above and the inner callback can
        // only capture an effectively final variable; the retry and the AVInfo update both use it.
        final String r_id = roomId;
        this.room.loginRoom(roomId, 1, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                Logger2.logError(tag, "onLoginCompletion: code = " + errorCode);
                Logger2.logError(tag, "onLoginCompletion: zegoStreamInfos length = " + zegoStreamInfos.length);
                if (errorCode == 0) {// login success
                    // This user's stream is published on every successful login, before other
                    // streams are checked; its id comes from userId.
                    startPublishing(RoomIds.createStreamId(userId));
                    if (zegoStreamInfos.length > 0) {
                        for (int i = 0; i < zegoStreamInfos.length; i++) {
                            EventBus.getInstance().notifyEvent(EventBus.EventType.CODE_3, zegoStreamInfos[i].streamID);
                            Logger2.logError(tag, "onLoginCompletion: zegoStreamInfos[i].streamID = " + zegoStreamInfos[i].streamID);
                        }
                        // The message is sent only into a room that already had streams at login,
                        // and an empty message is skipped.
                        if (!StringUtils.isEmpty(message)) {
                            room.sendRoomMessage(1, 1, 2, message, new IZegoRoomMessageCallback() {
                                @Override
                                public void onSendRoomMessage(int i, String s, long l) {
                                    Logger2.logError(tag, "onSendRoomMessage errorCode ==== " + i);
                                    Logger2.logError(tag, "onSendRoomMessage roomID ==== " + s);
                                }
                            });
                        }
                    } else {
                        // Requires AvManager.setAvInfo to have been called, since getAvInfo is
                        // used here without a null check; the resolved room id, possibly derived,
                        // is stored.
                        AvManager.getAvInfo().put(AVInfo.ProfileField.room_id, r_id);
                        EventBus.getInstance().notifyEvent(EventBus.EventType.CODE_0);
                    }
                } else {
                    // A non-zero code retries login once, at once and with no delay.
                    if (!loginRetried) {
                        loginRetried = true;
                        // If this retry fails too, the only further effect is logging.
                        loginRoom(userId, r_id, message);
                    }
                }
            }
        });
    }

}
