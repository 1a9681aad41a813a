/*
 * Pairs an industry report row's image, typed as NetworkImageView, with its name TextView, each
 * fetched by id through findCachedView whenever its getter is called.
 */
package app.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.network.image.NetworkImageView;

import yt.co.app.R;

public class IndustryReportViewHolder extends BaseViewHolder {


    public IndustryReportViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public NetworkImageView getIndustryReportImage() {
        return (NetworkImageView) findCachedView(R.id.industry_report_img);
    }

    public TextView getIndustryReportName() {
        return (TextView) findCachedView(R.id.item_industry_report_name);
    }
}
