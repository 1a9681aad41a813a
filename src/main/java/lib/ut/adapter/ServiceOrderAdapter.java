/*
 * Binds service orders into list rows and wires each row's actions. bindRow fills in the goods
 * name, picture and price. It then uses billing_type to choose which invoice labels are visible,
 * and order_status to set the text, style and click target of the action label, label2. Unpaid
 * orders lead to a payment screen chosen by order_type. Completed orders lead either to an invoice
 * request or to the invoice's delivery details. label1 opens the VIP purchase page in a web view.
 * All navigation goes through the adapter's startActivity.
 */
package lib.ut.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import lib.ut.AppResources;
import lib.ut.activity.WebViewActivity;
import lib.ut.activity.order.AddServiceOrderTicketActivity;
import lib.ut.activity.order.OrderPayInfoActivity;
import lib.viewholder.ListItemHolder;
import lib.ut.api.ApiUrls;
import lib.ut.model.Profile;
import lib.ut.model.ServiceOrderInvoices;
import lib.ut.model.ServiceOrderModel;
import lib.ut.model.ServiceOrderModel.ServiceOrderModelProperty;
import lib.ut.util.ProfileViews;
import lib.ys.adapter.ItemAdapter;
import lib.ys.util.StringUtils;

public class ServiceOrderAdapter extends ItemAdapter<ServiceOrderModel, ListItemHolder> {

    @Override
    public int getItemType() {
        return AppResources.LayoutIds.item_service_order;
    }

    OnActionListener listener;
    public ServiceOrderAdapter(OnActionListener listener){
        this.listener = listener;
    }

    @Override
    protected void bindRow(int position, ListItemHolder holder) {
        final ServiceOrderModel order = getItem(position);

        holder.getDate().setText(order.getString(ServiceOrderModelProperty.goods_name));
        if(!TextUtils.isEmpty(order.getString(ServiceOrderModelProperty.goods_picture))){
            holder.getAvatar().setVisibility(View.VISIBLE);
            ProfileViews.loadCircleAvatar(holder.getAvatar(), order.getString(ServiceOrderModelProperty.goods_picture));
        }else{
            holder.getAvatar().setVisibility(View.GONE);
        }
        // Price and unit are joined as plain text, so a price field of 120 shows as 120 followed
        // by the price_unit string.
        holder.getName().setText(order.getString(ServiceOrderModelProperty.price) + getContext().getString(AppResources.StringIds.price_unit));

        // Labels 4, 6 and 7 start as the not-available text on every bind; the status 3 branch may
        // later overwrite 6 and 7 with courier details.
        holder.getLabel4().setText(AppResources.StringIds.not_available);
        holder.getLabel6().setText(AppResources.StringIds.not_available);
        holder.getLabel7().setText(AppResources.StringIds.not_available);

        int billing_type = order.getInt(ServiceOrderModelProperty.billing_type);

        // Billing type 1 shows labels 6 to 9 and hides 4 and 5. Types 0 and 2 show only label 5:
        // the no-invoice text for 0, or the email format filled with tax_email for 2. Any other
        // value leaves visibility as it was.
        if(billing_type == 1){
            showView(holder.getLabel6());
            showView(holder.getLabel7());
            showView(holder.getLabel9());
            showView(holder.getLabel8());
            goneView(holder.getLabel4());
            goneView(holder.getLabel5());
        }else if(billing_type == 0 || billing_type == 2){
            goneView(holder.getLabel6());
            goneView(holder.getLabel7());
            goneView(holder.getLabel9());
            goneView(holder.getLabel8());
            goneView(holder.getLabel4());
            showView(holder.getLabel5());
            if(billing_type == 0){
                holder.getLabel5().setText(AppResources.StringIds.billing_none);
            }else{
                holder.getLabel5().setText(getContext().getString(AppResources.StringIds.billing_email_format, order.getString(ServiceOrderModelProperty.tax_email)));
            }
        }

        int status = order.getInt(ServiceOrderModelProperty.order_status);
        // The server's status text is set first and is replaced only for status 1, so other
        // statuses keep it in label3.
        holder.getLabel3().setText(order.getString(ServiceOrderModelProperty.order_status_text));
        // Removing the old listener means label2 is clickable on this bind only if a branch below
        // attaches a new one.
        holder.getLabel2().setOnClickListener(null);
        if(status == 1){
            holder.getLabel3().setText(AppResources.StringIds.order_status_unpaid);
            holder.getLabel2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // order_type is read when the button is pressed. Type 1 opens
                    // OrderPayInfoActivity with the order id. Type 2 sends an implicit intent
                    // carrying the id, price, goods name, goods id and type. Any other type does
                    // nothing.
                    int select_order_type = order.getInt(ServiceOrderModelProperty.order_type);

                    if(select_order_type == 1){
                        Intent intent = new Intent(getContext(), OrderPayInfoActivity.class);
                        intent.putExtra("orderId", order.getString(ServiceOrderModelProperty.order_id));
                        startActivity(intent);
                    }else if(select_order_type == 2){
                        Intent intent = new Intent("yt.co.app.app.buy_service_order_online");
                        intent.putExtra("orderId", order.getString(ServiceOrderModelProperty.order_id));
                        intent.putExtra("price", order.getInt(ServiceOrderModelProperty.price));
                        intent.putExtra("goods_name", order.getString(ServiceOrderModelProperty.goods_name));
                        intent.putExtra("goods_id", order.getInt(ServiceOrderModelProperty.goods_id));
                        intent.putExtra("order_type", select_order_type);
                        startActivity(intent);
                    }
                }
            });
            holder.getLabel2().setText(AppResources.StringIds.order_pay);
            holder.getLabel2().setTextColor(getContext().getResources().getColor(AppResources.ColorIds.pay_button_text));
            holder.getLabel2().setBackgroundResource(AppResources.DrawableIds.pay_button_bg);
        }else if(status == 2){
            holder.getLabel2().setText(AppResources.StringIds.order_in_progress);
            holder.getLabel2().setTextColor(getContext().getResources().getColor(AppResources.ColorIds.order_button_text));
            holder.getLabel2().setBackgroundResource(AppResources.DrawableIds.order_button_bg);
        }else if(status == 3){
            // Status 3 reads the order's invoices object. An empty invoices_status makes label2 a
            // request button that opens AddServiceOrderTicketActivity for this order id.
            ServiceOrderInvoices invoices = (ServiceOrderInvoices) order.getObject(ServiceOrderModelProperty.invoices);
            String invoices_status = invoices.getString(ServiceOrderInvoices.ServiceOrderInvoicesProperty.invoices_status);

            if(StringUtils.isEmpty(invoices_status)){
                holder.getLabel2().setText(AppResources.StringIds.order_request_invoice);
                holder.getLabel2().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), AddServiceOrderTicketActivity.class);
                        intent.putExtra("orderId", order.getString(ServiceOrderModelProperty.order_id));
                        startActivity(intent);
                    }
                });
                holder.getLabel2().setTextColor(getContext().getResources().getColor(AppResources.ColorIds.order_button_text));
                holder.getLabel2().setBackgroundResource(AppResources.DrawableIds.order_button_bg);
            }else{
                // Otherwise label2 shows the invoice status itself, and labels 6 and 7 show the
                // courier name and code in place of the not-available text.
                holder.getLabel2().setText(invoices_status);
                holder.getLabel6().setText(invoices.getString(ServiceOrderInvoices.ServiceOrderInvoicesProperty.express_name));
                holder.getLabel7().setText(invoices.getString(ServiceOrderInvoices.ServiceOrderInvoicesProperty.express_code));
                holder.getLabel2().setTextColor(getContext().getResources().getColor(AppResources.ColorIds.order_button_text));
                holder.getLabel2().setBackgroundResource(AppResources.DrawableIds.order_button_bg);
            }
        }

        holder.getLabel1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page URL carries the profile level, so level 3 gives the API root followed
                // by buyvip.html?user_level=3. The share URL instead ends in share=true.
                Intent intent = WebViewActivity.buildIntent(getContext(), null, ApiUrls.getRootUrl() + "buyvip.html?user_level=" + Profile.getInstance().getInt(Profile.ProfileProperty.level), "60");
                intent.putExtra("isCanShare", true);
                intent.putExtra("share_url", ApiUrls.getRootUrl() + "buyvip.html?share=true");
                startActivity(intent);
            }
        });
    }

    /**
     * Callback type that the constructor accepts and keeps in listener; it has one parameterless
     * method, onAction.
     */
    public interface OnActionListener{
        void onAction();
    }
}
