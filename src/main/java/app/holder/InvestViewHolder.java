/*
 * Exposes an invest row's select marker as a plain ImageView and its name as a TextView, each
 * looked up by id on every getter call.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lib.ys.adapter.BaseViewHolder;

import yt.co.app.R;

public class InvestViewHolder extends BaseViewHolder {

    public InvestViewHolder(View convertView) {
        super(convertView);
    }

    public ImageView getInvestSelect() {
        return (ImageView) findCachedView(R.id.item_invest_iv_select);
    }

    public TextView getInvestName() {
        return (TextView) findCachedView(R.id.item_invest_tv_name);
    }
}
