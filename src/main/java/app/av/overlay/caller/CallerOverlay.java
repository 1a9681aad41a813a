package app.av.overlay.caller;

import android.content.Context;
import android.os.Bundle;

import app.av.ResIds;
import app.av.overlay.BaseOverlay;

/**
 * An incoming voice call: accept or decline it.
 */
public class CallerOverlay extends BaseOverlay {

    public CallerOverlay(Context context, Bundle... params) {
        super(context, params);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setStatus(ResIds.string.av_status_audio_invite);
        // Accept sends CODE_5 with false and hang up sends CODE_1, both handled in
        // BaseOverlay.onClick.
        show(ResIds.id.av_tv_name, ResIds.id.av_btn_accept, ResIds.id.av_btn_hang_up);
    }
}
