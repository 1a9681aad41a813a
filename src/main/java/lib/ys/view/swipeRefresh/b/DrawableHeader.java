/*
 * Header whose content is a single ImageView showing a drawable built by the subclass from the
 * context and the owning swipe-refresh layout. The drawable is kept so that subclasses can reach
 * it later.
 */
package lib.ys.view.swipeRefresh.b;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import lib.ys.view.swipeRefresh.base.BaseSRLayout;

public abstract class DrawableHeader extends StateHeader {

    private Drawable drawable;

    public DrawableHeader(Context context, BaseSRLayout srLayout) {
        super(context, srLayout);
    }

    protected Drawable getDrawable() {
        // Null until createContentView has run, which happens inside the StateHeader constructor.
        return drawable;
    }

    protected abstract Drawable createDrawable(Context context, BaseSRLayout layout);

    @Override
    protected View createContentView() {
        ImageView imageView = new ImageView(getContext());
        // This runs from the superclass constructor, so subclass fields set in their own
        // constructors are not yet assigned here.
        drawable = createDrawable(getContext(), getSRLayout());
        imageView.setImageDrawable(drawable);
        return imageView;
    }
}
