/*
 * Shows a voice-sending indicator whose icon plays a frame animation while the view is visible and
 * stops it when the view is hidden.
 */
package lib.ut.im.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lib.ut.core.ImIds;

public class VoiceSendingView extends RelativeLayout {

    /**
     * The animation is taken from the icon's background, so the drawable set in the constructor
     * must be an animation-list or the cast fails.
     */
    private AnimationDrawable animation;

    public VoiceSendingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ImIds.Layouts.v_voice_sending_layout, this);
        ImageView recordingIcon = (ImageView) findViewById(ImIds.Views.v_sending_icon);
        recordingIcon.setBackgroundResource(ImIds.Drawables.voice_sending_animation);
        animation = (AnimationDrawable) recordingIcon.getBackground();
    }

    /**
     * Visibility and animation are switched together so the frames never run while the view is
     * gone.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        animation.start();
    }

    public void hide() {
        setVisibility(View.GONE);
        animation.stop();
    }
}
