/*
 * Image view that shows a loading indicator by playing a view animation from resources on start
 * and clearing it on stop.
 */
package lib.ys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import lib.ut.AppResources;
import lib.ys.decor.LoadingAnimation;

public class DecorProgressView extends ImageView implements LoadingAnimation {
    private Animation loadingAnim;

    public DecorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setScaleType(ScaleType.CENTER_INSIDE);
        loadingAnim = getLoadingAnim();
        // Both hooks run from the constructor, so subclass overrides run before the subclass's own
        // fields are set, and the duration set here replaces the resource's own duration.
        loadingAnim.setDuration(getLoadingDuration());
    }

    protected Animation getLoadingAnim() {
        return AnimationUtils.loadAnimation(getContext(), AppResources.AnimRes.loading);
    }

    @Override
    public void start() {
        startAnimation(loadingAnim);
    }

    @Override
    public void stop() {
        clearAnimation();
    }

    protected long getLoadingDuration() {
        return 500;
    }
}
