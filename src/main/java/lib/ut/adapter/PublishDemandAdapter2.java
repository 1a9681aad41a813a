/*
 * Binds one published-demand row per item: a category-coloured badge, the name, the service type's
 * display name, the country names, a status label and an optional amount with a currency code.
 * Display names come from the ServiceConfig and GlConfig singletons. Every label is set on each
 * bind, so a recycled row takes the new item's values. The one exception is the badge background
 * when the category is not recognised.
 */
package lib.ut.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import lib.ut.AppResources.DrawableIds;
import lib.ut.AppResources.ImageIds;
import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.StringIds;
import lib.viewholder.PublishDemandViewHolder;
import lib.ut.model.PublishDemand;
import lib.ut.model.PublishDemand.PublishDemandProperty;
import lib.ut.model.config.GlConfig;
import lib.ut.model.config.ServiceConfig;
import lib.ys.adapter.ItemAdapter;
import lib.ys.util.StringUtils;

public class PublishDemandAdapter2 extends ItemAdapter<PublishDemand,
        PublishDemandViewHolder> {

    /**
     * Chooses the badge background, with "att", "inv" and "sev" each mapped to its own drawable;
     * the constructor always overwrites this default.
     */
    String category = "att";
    public PublishDemandAdapter2(String category){
        this.category = category;
    }
    @Override
    public int getItemType() {
        return LayoutIds.publishDemandItem;
    }

    @Override
    protected void bindViewHolder(int position, PublishDemandViewHolder viewHolder) {
        final PublishDemand publishDemand = getItem(position);
        // Any other category sets no background, so the badge keeps whatever it had before.
        if("att".equals(category)){
            viewHolder.getCategoryView().setBackground(getContext().getDrawable(DrawableIds.attCategoryBackground));
        }else if("inv".equals(category)){
            viewHolder.getCategoryView().setBackground(getContext().getDrawable(DrawableIds.invCategoryBackground));
        }else if("sev".equals(category)){
            viewHolder.getCategoryView().setBackground(getContext().getDrawable(DrawableIds.sevCategoryBackground));
        }
        viewHolder.getNameView().setText(publishDemand.getString(PublishDemandProperty.att_name));
        String typeId = publishDemand.getString(PublishDemandProperty.new_s_type);
        String type = ServiceConfig.getInstance().getDisplayName(typeId);
        viewHolder.getServiceTypeView().setText(type);

        String countryId = publishDemand.getString(PublishDemandProperty.country_id);
        Log.e("trace","countryId " + countryId);
        if(!StringUtils.isBlank(countryId)){
            // Comma-separated ids are mapped to names, and each name is followed by one space; two
            // ids whose names are A and B display as "A B " with a trailing space.
            String[] idList = countryId.split(",");
            String[] nameList = GlConfig.getInstance().getNames(idList);
            String name = "";
            for(String str:nameList){
                name += str+" ";
            }
            Log.e("trace","names " + name);
            viewHolder.getCountryView().setText(name);
        }else{
            // A blank id string clears the text, so a recycled row doesn't keep another item's
            // countries.
            viewHolder.getCountryView().setText("");
        }

        int att_status = publishDemand.getInt(PublishDemandProperty.att_status);

        // The normal label is set first, so a row recycled from a closed item loses the closed
        // background; only the fallback branch swaps it again.
        viewHolder.getStatusView().setBackgroundResource(ImageIds.statusLabelBackground);
        if(att_status == 0){
            viewHolder.getStatusView().setText(StringIds.demandPendingStatus);
        }else if(att_status == 1){
            viewHolder.getStatusView().setText(StringIds.demandActiveStatus);
        }else{
            viewHolder.getStatusView().setText(StringIds.demandClosedStatus);
            viewHolder.getStatusView().setBackgroundResource(ImageIds.closedStatusLabelBackground);
        }

        String moneyId = publishDemand.getString(PublishDemandProperty.money_id);
        // This is looked up before the empty check, but the code is used only when moneyId is
        // non-empty.
        String code = GlConfig.getInstance().getCurrencyCode(moneyId);


        if(TextUtils.isEmpty(moneyId)){
            viewHolder.getMoneyView().setVisibility(View.GONE);
        } else {
            viewHolder.getMoneyView().setVisibility(View.VISIBLE);
            String inv_money = publishDemand.getString(PublishDemandProperty.inv_money);
            // "-1" marks an amount left open. Any other value is joined to the currency code with
            // two spaces, so "500" becomes "500  " followed by the code.
            if("-1".equals(inv_money)){
                viewHolder.getMoneyView().setText(StringIds.unspecifiedAmount);
            }else{
                viewHolder.getMoneyView().setText(inv_money + "  " + code);
            }

        }

    }
}
