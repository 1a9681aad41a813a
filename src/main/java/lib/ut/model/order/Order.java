/*
 * Holds an order as a record keyed by OrderField. The addon field is bound to Demand, so its
 * stored value can be read back as a typed Demand.
 */
package lib.ut.model.order;

import lib.ut.model.Demand;
import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassBound;

public class Order extends ConfigBase<Order.OrderField> {

	public static enum OrderField {
		id_orderlist,order_id,c_time,pay_time,confirm_time,demand_title_cn,demand_title_en,
		cny_amount,home_amount,home_currency_type,amount_detail,pay_status,confirm_status,
		order_type,original_price,discount,huodong_desc,nation_code_en,
		uid_customer,uid_provider,uid_sales,contract_file_type,contract_url,
		@ClassBound(Demand.class)
		addon
	}

	/**
	 * Casts the object stored under addon. This relies on the ClassBound mapping having stored a
	 * Demand there.
	 */
	public Demand getDemand(){
		return (Demand) getObject(OrderField.addon);
	}
}
