package lib.ys.view.pager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer base: pages fully off screen are reset, the others are given to onTransform
 * with a position from -1 (left) through 0 (centre) to 1 (right).
 */
public abstract class PageTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View page, float position);

    @Override
    public void transformPage(View page, float position) {
        // Pages beyond ±1 are reset so values left by onTransform do not stay on them. Properties
        // other than these five are not reset here.
        if (position < -1 || position > 1) {
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setRotation(0);
        } else {
            onTransform(page, position);
        }
    }
}
