package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.R;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

/**
 * Holder for one article row: title, up to three tags, view count and image. The adapters reach
 * the same views under two sets of names (getTitle and getTitleView, ...).
 */
public class ArticleTagViewHolder extends BaseViewHolder {

    public ArticleTagViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getTitle() {
        // Each getter casts the view found under its id, so a layout that puts another widget type
        // there fails at the call with ClassCastException.
        return (TextView) findCachedView(R.id.article_tag_tv_title);
    }

    public TextView getTag1() {
        return (TextView) findCachedView(R.id.article_tag_tv_tag1);
    }

    public TextView getTag2() {
        return (TextView) findCachedView(R.id.article_tag_tv_tag2);
    }

    public TextView getTag3() {
        return (TextView) findCachedView(R.id.article_tag_tv_tag3);
    }

    public TextView getViews() {
        return (TextView) findCachedView(R.id.article_tag_tv_views);
    }

    public NetworkImageView getImage() {
        return (NetworkImageView) findCachedView(R.id.article_tag_iv_image);
    }

    /**
     * The second set of names only forwards to the first, so both return the same view.
     */
    public TextView getTitleView() {
        return getTitle();
    }

    /**
     * Despite the plural name, this returns only the first tag view.
     */
    public TextView getTagsView() {
        return getTag1();
    }

    public TextView getTagView2() {
        return getTag2();
    }

    public TextView getTagView3() {
        return getTag3();
    }

    public TextView getViewsView() {
        return getViews();
    }

    public NetworkImageView getImageView() {
        return getImage();
    }
}
