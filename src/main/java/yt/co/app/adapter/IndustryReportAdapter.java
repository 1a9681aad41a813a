package yt.co.app.adapter;

import lib.ut.model.ArticleModel;
import lib.ys.adapter.ItemAdapter;
import lib.ys.network.image.size.MediumSize;

import yt.co.app.R;
import app.holder.IndustryReportViewHolder;

/**
 * Grid of industry research reports: cover image and title.
 */
public class IndustryReportAdapter extends ItemAdapter<ArticleModel, IndustryReportViewHolder> {

    @Override
    public int getItemType() {
        return R.layout.layout_item_industry_report;
    }

    @Override
    protected void bindRow(int position, IndustryReportViewHolder holder) {
        ArticleModel article = getItem(position);
        // The image is requested at MediumSize(3) with the global security logo as placeholder,
        // not the common one.
        holder.getIndustryReportImage().setImageUrl(article.getString(ArticleModel.ArticleModelField.image))
                .setImageSize(new MediumSize(3)).setPlaceholder(R.mipmap.ic_global_security_logo).show();
        holder.getIndustryReportName().setText(article.getString(ArticleModel.ArticleModelField.title));
    }
}
