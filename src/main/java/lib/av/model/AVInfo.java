package lib.av.model;

import lib.ys.model.ConfigBase;

/**
 * Who takes part in an audio or video call, its room and how long it has run (ms).
 */
public class AVInfo extends ConfigBase<AVInfo.ProfileField> {

    public enum ProfileField {
        /**
         * The constants are the field keys of this ConfigBase; duration is in ms.
         */
        user_id,
        user_name,
        other_id,
        other_name,
        other_avatar,
        other_user_type,
        room_id,
        duration,
        debug,
    }
}
