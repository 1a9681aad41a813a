/*
 * Gives typed access to a row's cover and main network images, an icon, a linear layout container,
 * a progress bar, and title and subtitle texts. Each getter fetches its view by id through the
 * base holder's findCachedView and casts it, so the row layout must hold a view of the matching
 * type at each id.
 */
package lib.ut.chat.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import lib.ut.chat.R;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

public class ProgressImageViewHolder extends BaseViewHolder {
    public ProgressImageViewHolder(View itemView) {
        super(itemView);
    }

    public NetworkImageView getCover(){
        return (NetworkImageView) findCachedView(R.id.ib);
    }

    public NetworkImageView getImage(){
        return (NetworkImageView) findCachedView(R.id.jb);
    }

    public ImageView getIcon(){
        return (ImageView) findCachedView(R.id.lb);
    }

    public LinearLayout getLayout(){
        return (LinearLayout) findCachedView(R.id.mb);
    }

    public ProgressBar getProgress(){
        return (ProgressBar) findCachedView(R.id.rb);
    }

    public TextView getTitle(){
        return (TextView) findCachedView(R.id.tb);
    }

    public TextView getSubtitle(){
        return (TextView) findCachedView(R.id.ub);
    }
}
