package lib.ut.chat;

/**
 * Resource ids that the chat code reads under this package; each points at the app's R entry.
 */
public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int ic_chat_empty = yt.co.app.R.drawable.ic_chat_empty;
        public static final int ic_chat_menu_audio = yt.co.app.R.drawable.ic_chat_menu_audio;
        public static final int ic_chat_menu_report = yt.co.app.R.drawable.ic_chat_menu_report;
        public static final int ic_chat_menu_video = yt.co.app.R.drawable.ic_chat_menu_video;
        public static final int ic_chat_picture = yt.co.app.R.drawable.ic_chat_picture;
    }

    public static final class id {
        public static final int Fn = yt.co.app.R.id.Fn;
        public static final int K1 = yt.co.app.R.id.K1;
        public static final int L1 = yt.co.app.R.id.L1;
        public static final int M1 = yt.co.app.R.id.M1;
        public static final int Nd = yt.co.app.R.id.Nd;
        public static final int btn_chat_extra = yt.co.app.R.id.btn_chat_extra;
        public static final int btn_chat_keyboard = yt.co.app.R.id.btn_chat_keyboard;
        public static final int btn_chat_more = yt.co.app.R.id.btn_chat_more;
        public static final int btn_chat_option = yt.co.app.R.id.btn_chat_option;
        public static final int btn_chat_voice = yt.co.app.R.id.btn_chat_voice;
        public static final int cg = yt.co.app.R.id.cg;
        public static final int chat_image = yt.co.app.R.id.chat_image;
        public static final int chat_signal_icon = yt.co.app.R.id.chat_signal_icon;
        public static final int chat_signal_text = yt.co.app.R.id.chat_signal_text;
        public static final int chat_text = yt.co.app.R.id.chat_text;
        public static final int dg = yt.co.app.R.id.dg;
        public static final int et_chat_input = yt.co.app.R.id.et_chat_input;
        public static final int ib = yt.co.app.R.id.iv_chat_avatar;
        public static final int iv_chat_action = yt.co.app.R.id.iv_chat_action;
        public static final int iv_chat_avatar = yt.co.app.R.id.iv_chat_avatar;
        public static final int iv_chat_resend = yt.co.app.R.id.iv_chat_resend;
        public static final int jb = yt.co.app.R.id.jb;
        public static final int layout_chat_actions = yt.co.app.R.id.layout_chat_actions;
        public static final int layout_chat_content = yt.co.app.R.id.layout_chat_content;
        public static final int layout_chat_role = yt.co.app.R.id.layout_chat_role;
        public static final int layout_chat_text = yt.co.app.R.id.layout_chat_text;
        public static final int layout_chat_voice = yt.co.app.R.id.layout_chat_voice;
        public static final int lb = yt.co.app.R.id.iv_chat_resend;
        public static final int mb = yt.co.app.R.id.mb;
        public static final int q1 = yt.co.app.R.id.q1;
        public static final int qg = yt.co.app.R.id.qg;
        public static final int r1 = yt.co.app.R.id.r1;
        public static final int rb = yt.co.app.R.id.rb;
        public static final int scroll_chat_actions = yt.co.app.R.id.scroll_chat_actions;
        public static final int sg = yt.co.app.R.id.sg;
        public static final int tb = yt.co.app.R.id.tb;
        public static final int tv_chat_action = yt.co.app.R.id.tv_chat_action;
        public static final int tv_chat_hold_talk = yt.co.app.R.id.tv_chat_hold_talk;
        public static final int u1 = yt.co.app.R.id.u1;
        public static final int ub = yt.co.app.R.id.ub;
        public static final int ug = yt.co.app.R.id.ug;
        public static final int v1 = yt.co.app.R.id.v1;
        public static final int view_chat_voice_sending = yt.co.app.R.id.view_chat_voice_sending;
        public static final int w1 = yt.co.app.R.id.w1;
    }

    public static final class layout {
        public static final int E6 = yt.co.app.R.layout.e6;
        public static final int F6 = yt.co.app.R.layout.f6;
        public static final int chat_item_image = yt.co.app.R.layout.chat_item_image;
        public static final int chat_item_signal_incoming = yt.co.app.R.layout.chat_item_signal_incoming;
        public static final int chat_item_signal_outgoing = yt.co.app.R.layout.chat_item_signal_outgoing;
        public static final int chat_item_text_incoming = yt.co.app.R.layout.chat_item_text_incoming;
        public static final int chat_item_text_outgoing = yt.co.app.R.layout.chat_item_text_outgoing;
        public static final int layout_chat = yt.co.app.R.layout.layout_chat;
        public static final int layout_chat_action_item = yt.co.app.R.layout.layout_chat_action_item;
    }

    public static final class mipmap {
        public static final int chat_audio = yt.co.app.R.mipmap.chat_audio;
        public static final int chat_video_incoming = yt.co.app.R.mipmap.chat_video_incoming;
        public static final int chat_video_outgoing = yt.co.app.R.mipmap.chat_video_outgoing;
    }

    public static final class string {
        public static final int Fg = yt.co.app.R.string.Fg;
        public static final int R2 = yt.co.app.R.string.R2;
        public static final int T3 = yt.co.app.R.string.T3;
        public static final int call_permission_denied = yt.co.app.R.string.call_permission_denied;
        public static final int chat_hold_to_talk = yt.co.app.R.string.chat_hold_to_talk;
        public static final int chat_input_empty = yt.co.app.R.string.chat_input_empty;
        public static final int chat_no_message = yt.co.app.R.string.chat_no_message;
        public static final int chat_picture = yt.co.app.R.string.chat_picture;
        public static final int chat_record_too_short = yt.co.app.R.string.chat_record_too_short;
        public static final int chat_release_to_send = yt.co.app.R.string.chat_release_to_send;
        public static final int chat_send_refused = yt.co.app.R.string.chat_send_refused;
        public static final int chat_signal_incoming = yt.co.app.R.string.chat_signal_incoming;
        public static final int chat_signal_live = yt.co.app.R.string.chat_signal_live;
        public static final int chat_signal_outgoing = yt.co.app.R.string.chat_signal_outgoing;
        public static final int chat_summary_image = yt.co.app.R.string.chat_summary_image;
        public static final int chat_summary_signal = yt.co.app.R.string.chat_summary_signal;
        public static final int fa = yt.co.app.R.string.fa;
        public static final int i6_audio_call = yt.co.app.R.string.i6_audio_call;
        public static final int i6_report = yt.co.app.R.string.i6_report;
        public static final int i6_video = yt.co.app.R.string.i6_video;
        public static final int network_unavailable = yt.co.app.R.string.network_unavailable;
        public static final int q2 = yt.co.app.R.string.q2;
        public static final int record_permission_denied = yt.co.app.R.string.record_permission_denied;
        public static final int u8 = yt.co.app.R.string.u8;
    }

    public static final class style {
        public static final int dialog_mention = yt.co.app.R.style.dialog_mention;
    }
}
