/*
 * Service order line kept in a ConfigBase keyed by ServiceOrderModelProperty, covering goods,
 * price and quantity, order and payment status with display texts, times and billing fields.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;
import lib.ys.model.annotation.ClassBind;

/**
 * ServiceOrderModel
 */

public class ServiceOrderModel extends ConfigBase<ServiceOrderModel.ServiceOrderModelProperty> {


    public enum ServiceOrderModelProperty {
        order_goods_id,
        order_id,
        goods_id,
        goods_name,
        price,
        num,
        goods_picture,
        shop_id,
        buyer_id,
        order_type,
        order_status,
        memo,
        pay_cert,
        unit,
        start_time,
        end_time,
        order_paynumber,
        order_time,

        /**
         * invoices is bound through ClassBind to ServiceOrderInvoices, as Profile binds its detail
         * objects.
         */
        @ClassBind(ServiceOrderInvoices.class)
        invoices,

        order_text,
        order_status_text,
        goods_type,
        pay_type,
        username_text,
        pay_type_text,
        is_kaipiao,
        billing_type,
        tax_email,
    }
}
