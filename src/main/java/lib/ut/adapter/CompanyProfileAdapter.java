/*
 * Binds CompanyProfile rows by hiding the title, subtitle, price, count and date views of the
 * six-text holder, so only what the item_company_profile layout shows by itself remains visible.
 */
package lib.ut.adapter;

import android.view.View;

import lib.ut.R;
import lib.viewholder.SixTextHolder;
import lib.ut.model.CompanyProfile;
import lib.ys.adapter.ItemAdapter;

public class CompanyProfileAdapter extends ItemAdapter<CompanyProfile, SixTextHolder>{

    @Override
    public int getItemType() {
        return R.layout.item_company_profile;
    }

    @Override
    protected void bindRow(int position, SixTextHolder holder) {
        CompanyProfile item = getItem(position);
        holder.getTitle().setVisibility(View.GONE);
        holder.getSubtitle().setVisibility(View.GONE);
        holder.getPrice().setVisibility(View.GONE);
        holder.getCount().setVisibility(View.GONE);
        holder.getDate().setVisibility(View.GONE);
    }
}
