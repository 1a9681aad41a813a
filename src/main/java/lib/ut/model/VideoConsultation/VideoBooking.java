/*
 * Describes one video-expert booking as an EnumModel keyed by the VideoBookingField constants.
 * Nested account and expert models are bound to three of those keys.
 */
package lib.ut.model.VideoConsultation;

import lib.ys.model.EnumModel;
import lib.ys.annotation.ClassBound;

/**
 * 视频专家-预约信息
 */
public class VideoBooking extends EnumModel<VideoBooking.VideoBookingField> {

    public enum VideoBookingField {
        id,
        fromId,     // 申请人id
        toId,      //  专家id
        meetingDesc,
        startTime,
        endTime,
        meetingStatus,  // 预约会议当前状态
        createAt, updateAt,
        meetingHome,
        videoUrl,

        extra,
        evaluate,   // 评价
        @ClassBound(VideoExpertAccount.class)
        fromAccount,

        @ClassBound(VideoExpertAccount.class)
        toAccount,

        @ClassBound(VideoExpert.class)
        expert
    }

    /**
     * Status codes 1 to 8 kept as int constants on an annotation type. The constants carry only
     * their numbers, so callers compare against them rather than against literal integers.
     */
    public @interface BookingStatus{

        int STATUS_1 = 1;
        int STATUS_2 = 2;

        int STATUS_3 = 3;
        int STATUS_4 = 4;

        int STATUS_5 = 5;
        int STATUS_6 = 6;

        int STATUS_7 = 7;
        int STATUS_8 = 8;
    }
}
