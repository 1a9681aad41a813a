package app.av;

import app.R;

/**
 * Resources of the call screens.
 */
public final class ResIds {

    /**
     * Aliases of the app's R.id values, so call screen code names its views only through this
     * class.
     */
    public static final class id {
        public static final int layout_pages = R.id.layout_pages;
        public static final int layout_streams = R.id.layout_streams;
        public static final int texture_view_preview = R.id.texture_view_preview;
        public static final int texture_view_stream = R.id.texture_view_stream;
        public static final int av_tv_name = R.id.av_tv_name;
        public static final int av_tv_status = R.id.av_tv_status;
        public static final int av_tv_time = R.id.av_tv_time;
        public static final int av_btn_accept = R.id.av_btn_accept;
        public static final int av_btn_voice = R.id.av_btn_voice;
        public static final int av_btn_hang_up = R.id.av_btn_hang_up;
        public static final int av_btn_camera = R.id.av_btn_camera;
        public static final int av_btn_mute = R.id.av_btn_mute;
    }

    /**
     * Layout aliases; every overlay page inflates layout_av_overlay.
     */
    public static final class layout {
        public static final int layout_pager = R.layout.layout_pager;
        public static final int layout_stream_views = R.layout.layout_stream_views;
        public static final int layout_av_overlay = R.layout.layout_av_overlay;
    }

    /**
     * Status line texts, shown through BaseOverlay.setStatus.
     */
    public static final class string {
        public static final int av_status_calling = R.string.av_status_calling;
        public static final int av_status_connected = R.string.av_status_connected;
        public static final int av_status_video_invite = R.string.av_status_video_invite;
        public static final int av_status_audio_invite = R.string.av_status_audio_invite;
    }
}
