/*
 * Lists the account fields, uid through userName, that a video expert account model holds.
 */
package lib.ut.model.VideoConsultation;

import lib.ys.model.EnumModel;

public class VideoExpertAccount extends EnumModel<VideoExpertAccount.VideoExpertAccountField> {

    public enum VideoExpertAccountField {
        uid,
        accountName,
        headerUrl,
        mobile,
        email,
        userName
    }
}
