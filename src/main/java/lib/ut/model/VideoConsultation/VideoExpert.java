/*
 * Describes one video expert as an EnumModel keyed by VideoExpertField. The account key binds to a
 * nested VideoExpertAccount model, the type VideoBooking also uses.
 */
package lib.ut.model.VideoConsultation;

import lib.ys.model.EnumModel;
import lib.ys.annotation.ClassBound;

/**
 * 视频专家
 */
public class VideoExpert extends EnumModel<VideoExpert.VideoExpertField> {


    public enum VideoExpertField {
        id,
        accountId,  // 账户Id
        name,
        portrait,   // 肖像
        specialty,  // 专长
        intro,      // 简介
        authName,

        // 主页url 地址
        homePage,

        @ClassBound(VideoExpertAccount.class)
        account
    }
}
