/*
 * Splash screen with one image view: findViews looks it up after the parent's lookups, and
 * setViews fills it with the subclass's image after the parent schedules the finish.
 */
package lib.ys.activity;

import android.widget.ImageView;

import lib.base.R;

public abstract class SimpleSplashActivityEx extends SplashActivityEx {

    @Override
    public void findViews() {
        super.findViews();
        splashImage = (ImageView)findViewById(R.id.splash_iv);
    }

    @Override
    public void setViews() {
        super.setViews();
        splashImage.setImageResource(getSplashImageResId());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_simple_splash;
    }

    private ImageView splashImage;

    protected abstract int getSplashImageResId();

}
