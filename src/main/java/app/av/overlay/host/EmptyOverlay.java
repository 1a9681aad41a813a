package app.av.overlay.host;

import android.content.Context;
import android.os.Bundle;

import app.av.overlay.BaseOverlay;

/**
 * A page showing nothing over the video.
 */
public class EmptyOverlay extends BaseOverlay {

    public EmptyOverlay(Context context, Bundle... params) {
        super(context, params);
    }

    /**
     * Skips super.setupViews, so not even the name is filled in.
     */
    @Override
    protected void setupViews() {
    }
}
