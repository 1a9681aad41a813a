/*
 * Gives typed access to the child views of a detail row: numbered labels, names, summaries, dates,
 * counts and other text fields, plus image, cover and avatar pictures and several container,
 * header, footer and divider views. Every getter resolves one detail_ id from AppResources.ResIds
 * through the inherited findCachedView. It then casts to TextView or NetworkImageView, or returns
 * a plain View. The class adds no fields, so getters are independent and can be called in any
 * order during binding.
 */
package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

/**
 * Each id a getter reads must name a widget of the type it casts to, or that getter throws
 * ClassCastException. A null lookup result passes through the cast unchanged.
 */
public class DetailHolder extends BaseViewHolder {

	public DetailHolder(View itemView) {
		super(itemView);
	}

	public TextView getLabel1() {
    	return (TextView) findCachedView(AppResources.ResIds.detail_label_1);
    }

	public TextView getLabel2() {
    	return (TextView) findCachedView(AppResources.ResIds.detail_label_2);
    }

	public TextView getLabel3() {
    	return (TextView) findCachedView(AppResources.ResIds.detail_label_3);
    }

    /**
     * getImage and getCover both return NetworkImageView but read different ids, detail_image and
     * detail_cover, so a row can show two network images independently.
     */
    public NetworkImageView getImage() {
    	return (NetworkImageView) findCachedView(AppResources.ResIds.detail_image);
    }

    public View getDivider() {
    	return findCachedView(AppResources.ResIds.detail_divider);
    }

    public TextView getLabel4() {
		return (TextView) findCachedView(AppResources.ResIds.detail_label_4);
	}

    public TextView getLabel5() {
		return (TextView) findCachedView(AppResources.ResIds.detail_label_5);
	}

    public TextView getLabel6() {
		return (TextView) findCachedView(AppResources.ResIds.detail_label_6);
	}

    public TextView getLabel7() {
		return (TextView) findCachedView(AppResources.ResIds.detail_label_7);
	}

    /**
     * Footer, header, container and separator come back as plain View, so callers can change
     * visibility or layout without a cast but must cast themselves for anything widget-specific.
     */
    public View getFooter() {
    	return findCachedView(AppResources.ResIds.detail_footer);
    }

    public View getHeader() {
    	return findCachedView(AppResources.ResIds.detail_header);
    }

    public View getContainer() {
    	return findCachedView(AppResources.ResIds.detail_container);
    }

	public View getSeparator() {
		return findCachedView(AppResources.ResIds.detail_separator);
	}

    public TextView getName() {
    	return (TextView) findCachedView(AppResources.ResIds.detail_name);
    }

    public TextView getSummary() {
    	return (TextView) findCachedView(AppResources.ResIds.detail_summary);
    }

    public TextView getDate() {
    	return (TextView) findCachedView(AppResources.ResIds.detail_date);
    }

    public NetworkImageView getCover() {
    	return (NetworkImageView) findCachedView(AppResources.ResIds.detail_cover);
    }

	/**
	 * The avatar is a third NetworkImageView id, separate from the image and the cover.
	 */
	public NetworkImageView getAvatar() {
		return (NetworkImageView) findCachedView(AppResources.ResIds.detail_avatar);
	}

    /**
     * The badge area and action area are plain View containers read from two distinct ids.
     */
    public View getBadgeArea() {
    	return findCachedView(AppResources.ResIds.detail_badge_area);
    }

    public View getActionArea() {
    	return findCachedView(AppResources.ResIds.detail_action_area);
    }

    public TextView getCount() {
    	return (TextView) findCachedView(AppResources.ResIds.detail_count);
    }

    public TextView getRating() {
    	return (TextView) findCachedView(AppResources.ResIds.detail_rating);
    }

    public TextView getStatus() {
    	return (TextView) findCachedView(AppResources.ResIds.detail_status);
    }

    public TextView getCategory() {
    	return (TextView) findCachedView(AppResources.ResIds.detail_category);
    }

    public TextView getTime() {
    	return (TextView) findCachedView(AppResources.ResIds.detail_time);
    }

    public TextView getPlace() {
		return (TextView) findCachedView(AppResources.ResIds.detail_place);
    }

    public TextView getType() {
		return (TextView) findCachedView(AppResources.ResIds.detail_type);
    }

    public TextView getTag() {
		return (TextView) findCachedView(AppResources.ResIds.detail_tag);
    }

    public TextView getAmount() {
		return (TextView) findCachedView(AppResources.ResIds.detail_amount);
    }

    public TextView getLocation() {
		return (TextView) findCachedView(AppResources.ResIds.detail_location);
	}

    public TextView getNote() {
		return (TextView) findCachedView(AppResources.ResIds.detail_note);
	}

    public TextView getDescription() {
		return (TextView) findCachedView(AppResources.ResIds.detail_description);
	}

    public TextView getAuthor() {
		return (TextView) findCachedView(AppResources.ResIds.detail_author);
	}

    public TextView getSource() {
		return (TextView) findCachedView(AppResources.ResIds.detail_source);
	}
}
