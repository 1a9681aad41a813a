package lib.ys.decor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import lib.ys.layout.LoadingCallback;

/**
 * The {@link DecorLayout} of an activity, which can also take a header view under the title bar
 * and make its background see-through.
 */
public class LayoutDecor extends DecorLayout {

    public LayoutDecor(Context context, Placement placement, int loadingType, LoadingCallback callback) {
        super(context, placement, loadingType, callback);
    }

    /**
     * Adds the view under the title bar, above the content; a non-null listener gets its clicks.
     */
    public void addHeaderView(View v, ViewGroup.LayoutParams params, View.OnClickListener l) {
        if (l != null) {
            v.setOnClickListener(l);
        }
        // A fresh id replaces any the view had; the content view is placed below it by this id.
        v.setId(generateViewId());
        // With no params, -1 (MATCH_PARENT) gives full width and -2 (WRAP_CONTENT) gives its own
        // height.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                params == null ? -1 : params.width, params == null ? -2 : params.height);
        p.addRule(BELOW, getTitleBarEx().getId());
        addView(v, p);
        ((RelativeLayout.LayoutParams) getContentView().getLayoutParams()).addRule(BELOW, v.getId());
        requestLayout();
    }

    /** Alpha of the background and the title bar's, from 0 (clear) to 255. */
    public void setBackgroundAlpha(int alpha) {
        Drawable bg = getBackground();
        if (bg != null) {
            // mutate() keeps the alpha off other views that share this drawable's state.
            bg.mutate().setAlpha(alpha);
        }
        getTitleBarEx().setBackgroundAlpha(alpha);
    }
}
