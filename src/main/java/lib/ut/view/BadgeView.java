package lib.ut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lib.ut.AppResources;
import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.util.view.ViewUtils;

/**
 * An 8dp dot badge; it sets its own id to badge_view, so only one badge per layout can be found by
 * that id.
 */
public class BadgeView extends RelativeLayout {
    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout editor preview gets an empty view.
        if (isInEditMode()) {
            return;
        }
        ImageView badgeImageView = new ImageView(context);
        badgeImageView.setImageResource(AppResources.DrawableIds.badge_dot);
        int pxSize = lib.ys.util.ViewUtils.dpToPx(8, context);
        this.addView(badgeImageView, LayoutParamsFactory.createRelativeLayoutParams(pxSize, pxSize));
        setId(AppResources.ResIds.badge_view);
    }

    public void hide() {
        // hide keeps the layout space (invisible, not gone).
        ViewUtils.setInvisible(this);
    }

    public void show() {
        ViewUtils.show(this);
    }
}
