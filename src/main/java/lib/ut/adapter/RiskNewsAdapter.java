/*
 * Binds one risk-news row per item and picks its layout from the item's type string. "image" shows
 * one large image or a row of up to three, "text" shows the content text and "video" shows a cover
 * picture. Title and time are always set. Every optional part is hidden first and only the parts
 * for the current type are shown again, so a recycled row never keeps another layout's views.
 * Images load through the holder's chained URL, placeholder and size calls, always with a medium
 * size and the news placeholder.
 */
package lib.ut.adapter;

import android.util.Log;
import android.view.View;

import lib.ut.AppResources.DrawableIds;
import lib.ut.AppResources.LayoutIds;
import lib.viewholder.RiskNewsViewHolder;
import lib.ut.model.RiskNewsModel;
import lib.ut.model.RiskNewsModel.RiskNewsModelProperty;
import lib.ys.adapter.ItemAdapter;
import lib.ys.network.image.size.MediumSize;

import org.json.JSONArray;
import org.json.JSONException;

public class RiskNewsAdapter extends ItemAdapter<RiskNewsModel, RiskNewsViewHolder> {

    @Override
    public int getItemType() {
        return LayoutIds.riskNewsItem;
    }

    @Override
    protected void bindViewHolder(int position, RiskNewsViewHolder viewHolder) {
        
        final RiskNewsModel riskNewsModel = getItem(position);
        
        String title = riskNewsModel.getString(RiskNewsModelProperty.title);
        viewHolder.getTitleView().setText(title);

        String time = riskNewsModel.getString(RiskNewsModelProperty.time);
        viewHolder.getTimeView().setText(time);
        // This is a direct cast, so the stored pic_json value must be a JSONArray or null or the
        // cast throws; a null or empty array shows no images even for type "image".
        JSONArray imageUrls = (JSONArray) riskNewsModel.getObject(RiskNewsModelProperty.pic_json);

        // Everything below starts hidden, and a type that matches none of the three branches
        // leaves only the title and time visible.
        viewHolder.getContentView().setVisibility(View.GONE);
        viewHolder.getSingleImage().setVisibility(View.GONE);
        viewHolder.getVideoImage().setVisibility(View.GONE);
        viewHolder.getFirstImage().setVisibility(View.GONE);
        viewHolder.getSecondImage().setVisibility(View.GONE);
        viewHolder.getThirdImage().setVisibility(View.GONE);
        viewHolder.getImageRow().setVisibility(View.GONE);
        viewHolder.getFooterView().setVisibility(View.GONE);

        String type = riskNewsModel.getString(RiskNewsModelProperty.type);
        try {
            if(type.equals("image")){
                if(imageUrls != null){
                    int length = imageUrls.length();
                    if(length > 0){
                        // A single image uses the large slot with no footer; two or more switch to
                        // the image row and show the footer.
                        if(length == 1){
                            viewHolder.getSingleImage().setVisibility(View.VISIBLE);
                            viewHolder.getSingleImage().setImageUrl(imageUrls.getString(0)).setPlaceholder(DrawableIds.newsImagePlaceholder).setImageSize(new MediumSize()).show();
                        }else{
                            viewHolder.getFooterView().setVisibility(View.VISIBLE);
                            viewHolder.getImageRow().setVisibility(View.VISIBLE);
                            viewHolder.getFirstImage().setVisibility(View.VISIBLE);
                            Log.e("trace","url1 " + imageUrls.getString(0));
                            viewHolder.getFirstImage().setImageUrl(imageUrls.getString(0))
                                    .setPlaceholder(DrawableIds.newsImagePlaceholder).setImageSize(new MediumSize()).show();
                            viewHolder.getSecondImage().setVisibility(View.VISIBLE);
                            viewHolder.getSecondImage().setImageUrl(imageUrls.getString(1))
                                    .setPlaceholder(DrawableIds.newsImagePlaceholder).setImageSize(new MediumSize()).show();
                            // Only an exact count of three fills the third slot. Two URLs, or more
                            // than three, leave it INVISIBLE so it still takes its space in the
                            // row; five URLs show just the first two.
                            if(length == 3){
                                viewHolder.getThirdImage().setVisibility(View.VISIBLE);
                                viewHolder.getThirdImage().setImageUrl(imageUrls.getString(2))
                                        .setPlaceholder(DrawableIds.newsImagePlaceholder).setImageSize(new MediumSize()).show();
                            }else {
                                viewHolder.getThirdImage().setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }else if(type.equals("text")){
                viewHolder.getContentView().setVisibility(View.VISIBLE);
                viewHolder.getFooterView().setVisibility(View.VISIBLE);
                String content = riskNewsModel.getString(RiskNewsModelProperty.content);
                viewHolder.getContentView().setText(content);
            }else if(type.equals("video")){
                viewHolder.getFooterView().setVisibility(View.VISIBLE);
                viewHolder.getVideoImage().setVisibility(View.VISIBLE);
                String video_pic = riskNewsModel.getString(RiskNewsModelProperty.video_pic);
                viewHolder.getVideoImage().setImageUrl(video_pic)
                        .setPlaceholder(DrawableIds.newsImagePlaceholder).setImageSize(new MediumSize()).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
