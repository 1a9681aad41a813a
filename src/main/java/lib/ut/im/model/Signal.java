/*
 * Keyed model describing a signal between users: group, room and stream ids, the other party's
 * details, and video playback position, length and type. SignalCode lists integer kind values as
 * source-only constants.
 */
package lib.ut.im.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import lib.ys.model.ConfigBase;

public class Signal extends ConfigBase<Signal.SignalField> {

    @Retention(RetentionPolicy.SOURCE)
    public @interface SignalCode {
        int KIND_DEFAULT = 0;
        int KIND_FIRST = 1;
        int KIND_SECOND = 2;
        int KIND_HIGH = 101;
        int KIND_HIGHER = 102;
    }

    public enum SignalField {
        group_id,/* 群组id */
        other_uid,
        other_name,
        other_url,
        other_user_type,
        live_type,
        remark,
        room_id,
        stream_id,
        time_interval, /* 视频播放的时刻 */
        title,
        user_id,
        user_name,
        header_url,
        video_during,   /*视频播放总长度*/
        video_type,     /*视频类型*/
        content,
    }
}
