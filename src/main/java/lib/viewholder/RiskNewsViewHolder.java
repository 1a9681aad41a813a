package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.R;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

/**
 * Holder for one risk news row: title, time, text, a single or video picture, a row of up to
 * three pictures, and the footer.
 */
public class RiskNewsViewHolder extends BaseViewHolder {

    public RiskNewsViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getTitleView() {
        return (TextView) findCachedView(R.id.risk_news_tv_title);
    }

    public TextView getTimeView() {
        return (TextView) findCachedView(R.id.risk_news_tv_time);
    }

    public TextView getContentView() {
        return (TextView) findCachedView(R.id.risk_news_tv_content);
    }

    /**
     * The single picture and the video picture are two separate views under their own ids.
     */
    public NetworkImageView getSingleImage() {
        return (NetworkImageView) findCachedView(R.id.risk_news_iv_single);
    }

    public NetworkImageView getVideoImage() {
        return (NetworkImageView) findCachedView(R.id.risk_news_iv_video);
    }

    /**
     * The row and the footer come back as plain View, so any layout type may sit there.
     */
    public View getImageRow() {
        return findCachedView(R.id.risk_news_layout_images);
    }

    /**
     * The three row pictures are found by their own ids, not through getImageRow.
     */
    public NetworkImageView getFirstImage() {
        return (NetworkImageView) findCachedView(R.id.risk_news_iv_first);
    }

    public NetworkImageView getSecondImage() {
        return (NetworkImageView) findCachedView(R.id.risk_news_iv_second);
    }

    public NetworkImageView getThirdImage() {
        return (NetworkImageView) findCachedView(R.id.risk_news_iv_third);
    }

    public View getFooterView() {
        return findCachedView(R.id.risk_news_layout_footer);
    }
}
