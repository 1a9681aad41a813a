/*
 * Binds service-window articles to list rows with a picture, title, optional digest, creation time
 * and sort label.
 */
package yt.co.app.adapter;

import android.view.View;

import lib.ys.adapter.ItemAdapter;
import lib.ys.util.StringUtils;

import yt.co.app.R;
import app.holder.ServiceContentViewHolder;
import yt.co.app.model.ServiceWindow;

public class ServiceWindowAdapter extends ItemAdapter<ServiceWindow, ServiceContentViewHolder> {
    @Override
    public int getItemType() {
        return R.layout.layout_item_service_content;
    }

    @Override
    protected void bindRow(int position, ServiceContentViewHolder holder) {
        ServiceWindow news = getItem(position);
        String pic = news.getString(ServiceWindow.ServiceWindowColumn.pic);
        // An empty picture URL hides the image view entirely instead of showing the placeholder.
        // The view is shown again explicitly because a recycled row may have hidden it.
        if (StringUtils.isEmpty(pic)) {
            goneView(holder.getServiceContentPic());
        } else {
            showView(holder.getServiceContentPic());
            holder.getServiceContentPic().load(pic).placeholder(R.mipmap.trade_intro_and_invest_default).display();
        }
        holder.getServiceContentTitle().setText(news.getString(ServiceWindow.ServiceWindowColumn.title));

        // The digest follows the same rule: empty hides the text view, otherwise it is made
        // visible and filled.
        if (StringUtils.isEmpty(news.getString(ServiceWindow.ServiceWindowColumn.digest))) {
            holder.getServiceContentText().setVisibility(View.GONE);
        } else {
            holder.getServiceContentText().setVisibility(View.VISIBLE);
            holder.getServiceContentText().setText(news.getString(ServiceWindow.ServiceWindowColumn.digest));
        }
        holder.getServiceContentTime().setText(news.getString(ServiceWindow.ServiceWindowColumn.c_time));
        holder.getServiceContentType().setText(news.getString(ServiceWindow.ServiceWindowColumn.sort));
    }
}
