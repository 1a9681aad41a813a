package app.av.overlay.caller;

import android.content.Context;
import android.os.Bundle;

import app.av.ResIds;
import app.av.overlay.BaseOverlay;

/**
 * The running time of a call, with hang up.
 */
public class CallTimerOverlay extends BaseOverlay {

    public CallTimerOverlay(Context context, Bundle... params) {
        super(context, params);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Name and hang up only; the time starts ticking as soon as the page is set up.
        show(ResIds.id.av_tv_name, ResIds.id.av_btn_hang_up);
        setTimeVisible(true);
    }
}
