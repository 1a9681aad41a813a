package app.av.overlay.host;

import android.content.Context;
import android.os.Bundle;

import app.av.AvManager;
import app.av.ResIds;
import app.av.overlay.BaseOverlay;

/**
 * The controls of a running video call: camera, microphone, voice only, hang up.
 */
public class HostControlOverlay extends BaseOverlay {

    public HostControlOverlay(Context context, Bundle... params) {
        super(context, params);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // No name on this page: only the four controls show.
        show(ResIds.id.av_btn_camera, ResIds.id.av_btn_mute, ResIds.id.av_btn_voice, ResIds.id.av_btn_hang_up);
    }

    public void setCallTimeVisible(boolean visible) {
        setTimeVisible(visible);
    }

    /** The call goes on with voice only: the camera is turned off and its controls hidden. */
    public void switchToVideo() {
        // Nothing in this class shows these two buttons again once they are hidden.
        AvManager.getDeviceController().setCameraEnabled(false);
        findView(ResIds.id.av_btn_camera).setVisibility(GONE);
        findView(ResIds.id.av_btn_voice).setVisibility(GONE);
    }
}
