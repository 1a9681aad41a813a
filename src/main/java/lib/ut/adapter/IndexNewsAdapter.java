/*
 * Binds mixed index rows whose kind comes from shop_type, or from search_type when shop_type is
 * null or empty. "article" rows show a title, joined tags, a view count and a round cover.
 * "opportunity" rows show an attribute, type name, country names, a status label and an amount.
 * Every other kind falls through to a provider-style row whose labels and placeholder depend on
 * user_type. Each bind first hides the separator, divider and action area, then shows only what
 * its kind uses.
 */
package lib.ut.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import lib.ut.R;
import lib.viewholder.DetailHolder;
import lib.ut.model.IndexNewsModel;
import lib.ut.model.IndexNewsModel.IndexNewsModelField;
import lib.ut.model.config.GlConfig;
import lib.ut.util.ProfileViews;
import lib.ys.adapter.ItemAdapter;
import lib.ys.network.image.size.MediumSize;
import lib.ys.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class IndexNewsAdapter extends ItemAdapter<IndexNewsModel, DetailHolder> {

    @Override
    public int getItemType() {
        return R.layout.item_index_news;
    }

    /**
     * Appends a full-width colon, so a resource reading "Address" yields "Address：".
     */
    public String getLabel(int strId){
        return getContext().getString(strId) + "：" ;
    }

    @Override
    protected void bindRow(int position, DetailHolder holder) {

        IndexNewsModel item = getItem(position);

        holder.getSeparator().setVisibility(View.GONE);
        holder.getDivider().setVisibility(View.GONE);
        holder.getActionArea().setVisibility(View.GONE);

        // search_type is read only when shop_type is null or empty.
        String shop_type=item.getString(IndexNewsModelField.shop_type);
        if(shop_type==null||shop_type.equals(""))
        {
            shop_type=item.getString(IndexNewsModelField.search_type);
        }
        if ("article".equals(shop_type)){//文章
            holder.getSeparator().setVisibility(View.VISIBLE);

            holder.getTag().setText(item.getString(IndexNewsModelField.title));

            String tags = item.getString(IndexNewsModelField.tags);
            holder.getName().setVisibility(View.GONE);
            holder.getSummary().setVisibility(View.GONE);
            holder.getDate().setVisibility(View.GONE);
            try {
                // tags must be a JSON array string. For ["a","b","c"] the name view shows "a,b,c",
                // and an empty array or a parse failure leaves it hidden.
                JSONArray jsonArray = new JSONArray(tags);
                if(jsonArray.length() > 0){
                    holder.getName().setVisibility(View.VISIBLE);
                    String tagstr = jsonArray.getString(0);
                    for (int i = 1, len = jsonArray.length(); i < len; i++) {
                        tagstr += "," + jsonArray.getString(i);
                    }
                    holder.getName().setText(tagstr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            int views = item.getInt(IndexNewsModelField.views);
            // The view counter shows only for counts above zero and is hidden otherwise.
            if(views > 0){
                holder.getLabel7().setVisibility(View.VISIBLE);
                holder.getLabel7().setText(getContext().getString(R.string.article_views, String.valueOf(views)));
            }else{
                holder.getLabel7().setVisibility(View.GONE);
            }

            String image = item.getString(IndexNewsModelField.image);
            // The cover is shown only when the image value is non-empty, and it loads as a
            // circular avatar.
            if(!TextUtils.isEmpty(image)){
                holder.getCover().setVisibility(View.VISIBLE);
                ProfileViews.loadCircleAvatar(holder.getCover(), item.getString(IndexNewsModelField.image));
            }else {
                holder.getCover().setVisibility(View.GONE);
            }
        }else if("opportunity".equals(shop_type)){
            holder.getActionArea().setVisibility(View.VISIBLE);

            holder.getCategory().setText(item.getString(IndexNewsModelField.att_name));

            Drawable attr_drawable = getContext().getResources().getDrawable(R.drawable.select_icon);
            attr_drawable.setBounds(0, 0, attr_drawable.getMinimumWidth(), attr_drawable.getMinimumHeight());
            holder.getCategory().setCompoundDrawables(null, null, attr_drawable, null);

            String type_name= item.getString(IndexNewsModelField.new_s_type_name);

            String count=type_name;
            holder.getCount().setText(count);

            // country_id is a comma list, so "3,7" becomes two ids. Each name GlConfig returns is
            // followed by a space, leaving a trailing space, and an empty value clears the place
            // text.
            String country_ids = item.getString(IndexNewsModelField.country_id);
            if(!StringUtils.isEmpty(country_ids)){
                String[] ids = country_ids.split(",");
                String[] names = GlConfig.getInstance().getNames(ids);
                String attStr = "";
                for(String str : names){
                    attStr += str + " " ;
                }
                holder.getPlace().setText(attStr);
            }else{
                holder.getPlace().setText("");
            }

            int att_status = item.getInt(IndexNewsModelField.att_status);
            // The white background is set first so that a gray background from an earlier bind is
            // reset for statuses 0 and 1.
            holder.getAmount().setBackgroundResource(R.drawable.shape_bg_white_lable);
            // Status 0 shows the supply label, 1 the demand label, and any other value the status
            // label on a gray background.
            if(att_status == 0 )
                holder.getAmount().setText(R.string.supply_title);
            else if(att_status == 1 )
                holder.getAmount().setText(R.string.demand_attr);
            else{
                holder.getAmount().setText(R.string.opportunity_status);
                holder.getAmount().setBackgroundResource(R.drawable.bg_lable_gray);
            }


            String money_id = item.getString(IndexNewsModelField.money_id);
            // The currency name is looked up before the empty check. The status and rating views
            // show only when money_id is non-empty.
            String money = GlConfig.getInstance().getCurrencyName(money_id);
            if(TextUtils.isEmpty(money_id)){
                holder.getStatus().setVisibility(View.GONE);
                holder.getRating().setVisibility(View.GONE);
            }else{
                holder.getStatus().setVisibility(View.VISIBLE);
                holder.getRating().setVisibility(View.VISIBLE);
                String inv_money = item.getString(IndexNewsModelField.inv_money);
                // An amount of "-1" shows the negotiable text. Any other amount is followed by two
                // spaces and the currency name, so "500" with currency X shows "500  X".
                if("-1".equals(inv_money)){
                    holder.getRating().setText( R.string.amount_negotiable);
                }else{
                    holder.getRating().setText(inv_money + "  " + money);
                }
            }

        }else {
            // The divider is shown and the header hidden here; only the user_type 200 branch can
            // show the header again.
            holder.getDivider().setVisibility(View.VISIBLE);
            holder.getHeader().setVisibility(View.GONE);

            int user_type = item.getInt(IndexNewsModelField.user_type);
            ProfileViews.setLevelDrawable(holder.getTime(), item.getInt(IndexNewsModelField.state));
            // Default placeholder; user types 700 and 600 replace it before the logo loads.
            int placeHolder = R.mipmap.ic_provider_placeholder;

            String name = item.getString(IndexNewsModelField.name);
            // An empty name falls back to name_en.
            if (TextUtils.isEmpty(name)) {
                name = item.getString(IndexNewsModelField.name_en);
            }
            holder.getLabel4().setText(name);

            Drawable drawable = getContext().getResources().getDrawable(R.drawable.select_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.getLabel4().setCompoundDrawables(null, null, drawable, null);

            String address = item.getString(IndexNewsModelField.address);
            // The address container is hidden when the address is empty.
            if(TextUtils.isEmpty(address)){
                holder.getContainer().setVisibility(View.GONE);
            }else{
                holder.getContainer().setVisibility(View.VISIBLE);
                holder.getNote().setText(address);
            }

            holder.getLabel5().setText(getLabel(R.string.address_label));

            // User type 200 shows the header from service_country and the badge from company_name,
            // each only when non-empty, and sets both labels and a fixed location text.
            if(user_type == 200){

                String countryName = item.getString(IndexNewsModelField.service_country);
                if(TextUtils.isEmpty(countryName)){
                    holder.getHeader().setVisibility(View.GONE);
                }else{
                    holder.getHeader().setVisibility(View.VISIBLE);
                    holder.getSource().setText(countryName);
                }

                String company_type = item.getString(IndexNewsModelField.company_name);
                Log.e("dbg","company_type "+company_type);
                if(TextUtils.isEmpty(company_type)){
                    holder.getBadgeArea().setVisibility(View.GONE);
                }else{
                    holder.getBadgeArea().setVisibility(View.VISIBLE);
                    holder.getLabel1().setText(company_type);
                }

                holder.getLabel3().setText(getLabel(R.string.business_scope));

                holder.getLabel2().setText(getLabel(R.string.service_points));

                holder.getLocation().setText("海外服务商");

            }else if(user_type == 700){

                // User type 700 uses the embassy placeholder, always hides the badge, and sets a
                // fixed location text.
                placeHolder = R.mipmap.ic_embassy_placeholder;
                holder.getBadgeArea().setVisibility(View.GONE);
                holder.getLocation().setText("精选驻华使馆");

            }
            else if(user_type==600)
            {
                // User type 600 uses the park placeholder, sets the settled-companies label, and
                // shows the badge from park_type when it is non-empty.
                placeHolder = R.mipmap.ic_park_placeholder;
                holder.getLabel3().setText(getLabel(R.string.settled_companies));
                String parkName = item.getString(IndexNewsModelField.park_type);
                if(TextUtils.isEmpty(parkName)){
                    holder.getBadgeArea().setVisibility(View.GONE);
                }else{
                    holder.getBadgeArea().setVisibility(View.VISIBLE);
                    holder.getLabel1().setText(parkName);
                }

                holder.getLocation().setText("海外优质园区");
            }



            // The logo loads at medium size with the placeholder chosen above for this user type.
            holder.getImage().load(item.getString(IndexNewsModelField.logo_url)).setSize(new MediumSize(0)).placeholder(placeHolder).start();
        }
    }
}
