package app.av.overlay.host;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.av.EventBus;
import app.av.ResIds;
import app.av.overlay.BaseOverlay;

/**
 * An incoming video call: accept it, accept it with voice only, or decline it.
 */
public class HostOverlay extends BaseOverlay {

    public HostOverlay(Context context, Bundle... params) {
        super(context, params);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setStatus(ResIds.string.av_status_video_invite);
        show(ResIds.id.av_tv_name, ResIds.id.av_btn_accept, ResIds.id.av_btn_voice, ResIds.id.av_btn_hang_up);
    }

    @Override
    public void onClick(View v) {
        // Here the voice button accepts the call with CODE_5 and true instead of turning the
        // camera off; every other button goes to BaseOverlay.
        if (v.getId() == ResIds.id.av_btn_voice) {
            EventBus.getInstance().notifyEvent(EventBus.EventType.CODE_5, true);
        } else {
            super.onClick(v);
        }
    }
}
