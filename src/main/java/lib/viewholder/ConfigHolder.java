/*
 * Gives typed access to the many child views of a configurable row: an input field, two grids, a
 * flow layout, four icons, a network cover image, labels, a badge, a divider and a footer. Getters
 * resolve ids from AppResources.ResIds through the inherited findCachedView and cast to the
 * expected widget type. The constructor also keeps its own reference to the row view, which
 * getItemView returns in place of the base class's accessor.
 */
package lib.viewholder;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ut.view.BadgeView;
import lib.ut.view.ConfigTypeView;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;
import lib.ys.view.FlowLayout;

public class ConfigHolder extends BaseViewHolder {
	
	/**
	 * Set once in the constructor and not reassigned afterwards; getItemView reads it.
	 */
	private View itemView2;

	public ConfigHolder(View itemView) {
		super(itemView);
		itemView2 = itemView;
	}
	
	/**
	 * Overrides the inherited accessor to return the view stored in itemView2, which is exactly
	 * the view the constructor received.
	 */
	@Override
	public View getItemView() {
		return itemView2;
	}
	
    public ConfigTypeView getConfig() {
		return (ConfigTypeView) findCachedView(AppResources.ResIds.config_type);
	}
    
    public View getDivider() {
    	return findCachedView(AppResources.ResIds.config_divider);
    }
    
    public EditText getInput() {
    	return (EditText) findCachedView(AppResources.ResIds.config_input);
    }
    
    public GridView getGrid() {
    	return (GridView) findCachedView(AppResources.ResIds.config_grid);
    }
    
    public ImageView getIcon1() {
    	return (ImageView) findCachedView(AppResources.ResIds.config_icon_1);
    }
    
    public NetworkImageView getCover() {
    	return (NetworkImageView) findCachedView(AppResources.ResIds.config_cover);
    }
    
    public ImageView getIcon2() {
    	return (ImageView) findCachedView(AppResources.ResIds.config_icon_2);
    }
    
    public ImageView getIcon3() {
    	return (ImageView) findCachedView(AppResources.ResIds.config_icon_3);
    }
    
    public ImageView getIcon4() {
    	return (ImageView) findCachedView(AppResources.ResIds.config_icon_4);
    }
    
    /**
     * Reads badge_view, the same id BadgeHolder.getBadge reads, so a config layout that includes
     * the badge widget under that id is found here too.
     */
    public BadgeView getBadge() {
    	return (BadgeView) findCachedView(AppResources.ResIds.badge_view);
    }
    
    public FlowLayout getFlow() {
    	return (FlowLayout) findCachedView(AppResources.ResIds.config_flow);
    }
    
    /**
     * A second GridView, separate from getGrid; the two resolve different ids, so one layout can
     * hold both.
     */
    public GridView getSecondGrid() {
    	return (GridView) findCachedView(AppResources.ResIds.config_second_grid);
    }
    
    public TextView getLabel1() {
    	return (TextView) findCachedView(AppResources.ResIds.config_label_1);
    }
    
    public TextView getLabel2() {
    	return (TextView) findCachedView(AppResources.ResIds.config_label_2);
    }
    
    public TextView getLabel3() {
    	return (TextView) findCachedView(AppResources.ResIds.caption_text);
    }
    
    public TextView getLabel4() {
    	return (TextView) findCachedView(AppResources.ResIds.config_label_4);
    }
    
    public TextView getLabel5() {
    	return (TextView) findCachedView(AppResources.ResIds.config_label_5);
    }
    
    public View getFooter() {
    	return findCachedView(AppResources.ResIds.config_footer);
    }
}
