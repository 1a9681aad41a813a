package lib.ut.core;

import lib.ut.R;

/**
 * Resources of the IM service and views: notification texts and icon, and the voice-sending
 * overlay.
 */
public final class ImIds {

    /**
     * Each constant points at a lib.ut.R entry, so renaming the resource means changing it here
     * too.
     */
    public static final class Strings {
        public static final int new_message_ticker = R.string.new_message_ticker;
        public static final int video_call_invite = R.string.video_call_invite;
        public static final int voice_call_invite = R.string.voice_call_invite;
    }

    public static final class Icons {
        /**
         * Exposed as notification_icon though the drawable is ic_notification.
         */
        public static final int notification_icon = R.drawable.ic_notification;
    }

    public static final class Layouts {
        public static final int v_voice_sending_layout = R.layout.v_voice_sending_layout;
    }

    public static final class Views {
        public static final int v_sending_icon = R.id.v_sending_icon;
    }

    public static final class Drawables {
        public static final int voice_sending_animation = R.drawable.voice_sending_animation;
    }
}
