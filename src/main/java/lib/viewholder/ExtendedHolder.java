/*
 * Gives typed access to the child views of an extended row. It combines its own extended_ ids
 * (header, title, subtitle, name, date, summary, note, count, rating, separator, second divider
 * and badge area) with ids from the detail_ set that DetailHolder also reads. Getters resolve
 * their id through the inherited findCachedView and cast to TextView or NetworkImageView, or
 * return a plain View. Because the detail_ ids are shared, renaming or retyping one of them in a
 * layout affects both holders. The class adds no fields, so getters can be called in any order.
 */
package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

/**
 * A layout used with this holder needs widgets under both the extended_ and the detail_ ids it
 * reads, each of the type its getter casts to. Otherwise that getter throws ClassCastException.
 */
public class ExtendedHolder extends BaseViewHolder {

	public ExtendedHolder(View itemView) {
		super(itemView);
	}

	public TextView getLabel1() {
    	return (TextView) findCachedView(AppResources.ResIds.detail_label_3);
    }

	public TextView getLabel2() {
    	return (TextView) findCachedView(AppResources.ResIds.detail_label_5);
    }

    public View getDivider() {
    	return findCachedView(AppResources.ResIds.detail_footer);
    }

    public View getFooter() {
    	return findCachedView(AppResources.ResIds.detail_header);
    }

    public View getContainer() {
    	return findCachedView(AppResources.ResIds.detail_container);
    }

    public View getHeader() {
    	return findCachedView(AppResources.ResIds.extended_header);
    }

    public TextView getTitle() {
    	return (TextView) findCachedView(AppResources.ResIds.extended_title);
    }

    public TextView getSubtitle() {
    	return (TextView) findCachedView(AppResources.ResIds.extended_subtitle);
    }

	public View getSeparator() {
    	return findCachedView(AppResources.ResIds.extended_separator);
    }

    public TextView getName() {
    	return (TextView) findCachedView(AppResources.ResIds.extended_name);
    }

    public TextView getDate() {
    	return (TextView) findCachedView(AppResources.ResIds.extended_date);
    }

    public NetworkImageView getCover() {
    	return (NetworkImageView) findCachedView(AppResources.ResIds.detail_image);
    }

    public View getActionArea() {
    	return findCachedView(AppResources.ResIds.detail_badge_area);
    }

    public View getBadgeArea() {
    	return findCachedView(AppResources.ResIds.extended_badge_area);
    }

    public TextView getSummary() {
    	return (TextView) findCachedView(AppResources.ResIds.extended_summary);
    }

    public TextView getNote() {
    	return (TextView) findCachedView(AppResources.ResIds.extended_note);
    }

    public TextView getStatus() {
    	return (TextView) findCachedView(AppResources.ResIds.detail_time);
    }

    /**
     * getDivider2 is the divider read from an extended_ id. Like getSeparator, it returns a plain
     * View, so callers cast for anything widget-specific.
     */
    public View getDivider2() {
    	return findCachedView(AppResources.ResIds.extended_divider);
    }

    /**
     * Count and rating read extended_ ids rather than the detail_count and detail_rating ids
     * DetailHolder reads.
     */
    public TextView getCount() {
    	return (TextView) findCachedView(AppResources.ResIds.extended_count);
    }

    public TextView getRating() {
    	return (TextView) findCachedView(AppResources.ResIds.extended_rating);
    }

	public TextView getPlace() {
		return (TextView) findCachedView(AppResources.ResIds.detail_label_4);
	}

	public TextView getType() {
		return (TextView) findCachedView(AppResources.ResIds.detail_note);
	}

	public TextView getTag() {
		return (TextView) findCachedView(AppResources.ResIds.detail_description);
	}

	public TextView getAmount() {
		return (TextView) findCachedView(AppResources.ResIds.detail_author);
	}

	public TextView getLocation() {
		return (TextView) findCachedView(AppResources.ResIds.detail_source);
	}

	public TextView getAuthor() {
		return (TextView) findCachedView(AppResources.ResIds.detail_label_1);
	}

	public TextView getSource() {
		return (TextView) findCachedView(AppResources.ResIds.detail_label_2);
	}

}
