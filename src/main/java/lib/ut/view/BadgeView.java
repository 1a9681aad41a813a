package lib.ut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lib.ut.AppResources;
import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.util.view.ViewUtils;

/**
 * An 8dp dot badge; without an id from its layout it takes badge_view, so layouts find it by their
 * own id.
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
        if (getId() == NO_ID) setId(AppResources.ResIds.badge_view);
    }

    public void hide() {
        // hide keeps the layout space (invisible, not gone).
        ViewUtils.setInvisible(this);
    }

    public void show() {
        ViewUtils.show(this);
    }
}
