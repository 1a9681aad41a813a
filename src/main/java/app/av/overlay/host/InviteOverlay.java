package app.av.overlay.host;

import android.content.Context;
import android.os.Bundle;

import app.av.ResIds;
import app.av.overlay.BaseOverlay;

/**
 * An outgoing video call waiting for the other side; it can be cancelled.
 */
public class InviteOverlay extends BaseOverlay {

    public InviteOverlay(Context context, Bundle... params) {
        super(context, params);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setStatus(ResIds.string.av_status_calling);
        // Hang up raises the same CODE_1 event as on every other page.
        show(ResIds.id.av_tv_name, ResIds.id.av_btn_hang_up);
    }
}
