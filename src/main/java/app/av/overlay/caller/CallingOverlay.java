package app.av.overlay.caller;

import android.content.Context;
import android.os.Bundle;

import app.av.ResIds;
import app.av.overlay.BaseOverlay;

/**
 * A voice call: calling, then connected with its time running; it can be hung up.
 */
public class CallingOverlay extends BaseOverlay {

    public CallingOverlay(Context context, Bundle... params) {
        super(context, params);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        show(ResIds.id.av_tv_name, ResIds.id.av_btn_hang_up);
    }

    /** Whether this side made the call: it then shows that the other side is being called. */
    public void setIsInviter(boolean inviter) {
        // The called side shows no status line here; it first appears in onCallConnected.
        if (inviter) {
            setStatus(ResIds.string.av_status_calling);
        }
    }

    public void onCallConnected() {
        // Replaces the calling text and starts the ticker.
        setStatus(ResIds.string.av_status_connected);
        setTimeVisible(true);
    }
}
