/*
 * Invoice part of a service order: invoices_status plus express_code and express_name;
 * ServiceOrderModel binds it under invoices.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

/**
 * ServiceOrderInvoices
 */

public class ServiceOrderInvoices extends ConfigBase<ServiceOrderInvoices.ServiceOrderInvoicesProperty> {

    public enum ServiceOrderInvoicesProperty {
        invoices_status,
        express_code,
        express_name,
    }
}
