/*
 * Exposes an icon and a badge as ImageViews, plus title and subtitle TextViews, for an icon row.
 * Each is looked up by an icon_text_ id through the inherited findCachedView.
 */
package lib.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;

public class IconTextHolder extends BaseViewHolder {

	public IconTextHolder(View itemView) {
		super(itemView);
	}

    public ImageView getIcon() {
    	return (ImageView) findCachedView(AppResources.ResIds.icon_text_icon);
    }

    /**
     * The badge here is cast to plain ImageView, not the BadgeView type that other holders use for
     * badge_view.
     */
    public ImageView getBadge() {
    	return (ImageView) findCachedView(AppResources.ResIds.icon_text_badge);
    }

    public TextView getTitle() {
    	return (TextView) findCachedView(AppResources.ResIds.icon_text_title);
    }

    public TextView getSubtitle() {
    	return (TextView) findCachedView(AppResources.ResIds.icon_text_subtitle);
    }

}
