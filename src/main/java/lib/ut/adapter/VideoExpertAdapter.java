/*
 * Binds video-consultation experts into price-style rows and reports taps to an optional listener.
 * bindRow loads the portrait with a default placeholder and puts the expert's name in the
 * old-price view. It puts the auth name, or a default label, in the title, and the specialty with
 * a prefix in the icon text.
 */
package lib.ut.adapter;

import android.view.View;

import lib.ut.AppResources;
import lib.viewholder.PriceHolder;
import lib.ut.api.ApiUrls;
import lib.ut.model.VideoConsultation.VideoExpert;
import lib.ys.adapter.ItemAdapter;
import lib.ys.util.StringUtils;

public class VideoExpertAdapter extends ItemAdapter<VideoExpert, PriceHolder> {
    public interface ExpertClickListener
    {
        public void onExpertClick(VideoExpert expert);
    }

    /**
     * Stays null until setExpertClickListener is called; until then taps are ignored.
     */
    private ExpertClickListener expertClickListener = null;

    @Override
    public int getItemType() {
        return AppResources.LayoutIds.item_video_expert;
    }

    @Override
    protected void bindRow(int position, PriceHolder holder) {
        final VideoExpert expert = getItem(position);
        String portrait = expert.getString(VideoExpert.VideoExpertField.portrait);
        // The portrait path is resolved against the API root when present; otherwise the placeholder is shown.
        if (StringUtils.isNotEmpty(portrait)) {
            holder.getCover().load(ApiUrls.resolveUrl(portrait)).placeholder(AppResources.DrawableIds.default_portrait).show();
        } else {
            holder.getCover().load(portrait).placeholder(AppResources.DrawableIds.default_portrait).show();
        }
        holder.getOldPrice().setText(expert.getString(VideoExpert.VideoExpertField.name));

        // fall back to a default label when the expert has no auth name
        holder.getTitle().setText(StringUtils.isBlank(expert.getString(VideoExpert.VideoExpertField.authName))
                ?getContext().getString(AppResources.StringIds.default_auth_name):expert.getString(VideoExpert.VideoExpertField.authName)
        );
        holder.getIcon().setText(getContext().getString(AppResources.StringIds.specialty_prefix) + expert.getString(VideoExpert.VideoExpertField.specialty));

        // A new listener is set on every bind, so a click always carries the expert of the row now
        // shown.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(expertClickListener != null){
                    expertClickListener.onExpertClick(expert);
                }
            }
        });
    }

    public void setExpertClickListener(ExpertClickListener listener){
        // The field is read at click time, so a listener set after rows are bound still receives
        // later taps.
        this.expertClickListener = listener;
    }
}
