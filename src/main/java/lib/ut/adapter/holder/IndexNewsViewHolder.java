package lib.ut.adapter.holder;

import android.view.View;
import android.widget.TextView;

import lib.ut.R;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

/**
 * Row of the home news list; it holds three blocks (article, opportunity, profile) and the
 * adapter shows one of them per item.
 */
public class IndexNewsViewHolder extends BaseViewHolder {

    public IndexNewsViewHolder(View itemView) {
        // Each getter looks its view up by id in the row layout; the id must exist there.
        super(itemView);
    }

    /**
     * The adapter shows one of the three block containers per item.
     */
    public View getArticleLayout() {
        return findCachedView(R.id.index_news_layout_article);
    }

    public View getProfileLayout() {
        return findCachedView(R.id.index_news_layout_profile);
    }

    public View getOpportunityLayout() {
        return findCachedView(R.id.index_news_layout_opportunity);
    }

    public TextView getArticleTitle() {
        return findCachedView(R.id.index_news_tv_article_title);
    }

    public TextView getArticleTags() {
        return findCachedView(R.id.index_news_tv_article_tags);
    }

    /**
     * Typed as View, unlike getArticleTags, so callers get no TextView methods without a cast.
     */
    public View getArticleTagView2() {
        return findCachedView(R.id.index_news_tv_article_tag2);
    }

    public View getArticleTagView3() {
        return findCachedView(R.id.index_news_tv_article_tag3);
    }

    public TextView getArticleViews() {
        return findCachedView(R.id.index_news_tv_article_views);
    }

    public NetworkImageView getArticleImage() {
        return findCachedView(R.id.index_news_iv_article);
    }

    public TextView getOpportunityName() {
        return findCachedView(R.id.index_news_tv_opportunity_name);
    }

    public TextView getOpportunityType() {
        return findCachedView(R.id.index_news_tv_opportunity_type);
    }

    public TextView getOpportunityCountry() {
        return findCachedView(R.id.index_news_tv_opportunity_country);
    }

    public TextView getOpportunityStatus() {
        return findCachedView(R.id.index_news_tv_opportunity_status);
    }

    public View getMoneyLayout() {
        return findCachedView(R.id.index_news_layout_money);
    }

    public TextView getMoneyValue() {
        return findCachedView(R.id.index_news_tv_money);
    }

    /**
     * Returned as NetworkImageView, so the layout view with this id must be one.
     */
    public NetworkImageView getLogoLoader() {
        return findCachedView(R.id.index_news_iv_logo);
    }

    public TextView getLevelView() {
        return findCachedView(R.id.index_news_tv_level);
    }

    public TextView getCompanyName() {
        return findCachedView(R.id.index_news_tv_company_name);
    }

    public TextView getTypeText() {
        return findCachedView(R.id.index_news_tv_type);
    }

    public View getAddressLayout() {
        return findCachedView(R.id.index_news_layout_address);
    }

    public TextView getAddressText() {
        return findCachedView(R.id.index_news_tv_address);
    }

    public TextView getLabelView() {
        return findCachedView(R.id.index_news_tv_label);
    }

    public View getServiceCountryLayout() {
        return findCachedView(R.id.index_news_layout_service_country);
    }

    public TextView getServiceCountryText() {
        return findCachedView(R.id.index_news_tv_service_country);
    }

    public View getCompanyNameLayout() {
        return findCachedView(R.id.index_news_layout_company);
    }

    public TextView getCompanyLabel() {
        return findCachedView(R.id.index_news_tv_company_label);
    }

    public TextView getCompanyNameText() {
        return findCachedView(R.id.index_news_tv_company);
    }

    public TextView getContactLabel() {
        return findCachedView(R.id.index_news_tv_contact_label);
    }
}
