/*
 * VIP order price record with CNY amount, original price, discount and huodong_desc.
 */
package yt.co.app.model;

import lib.ys.model.ConfigBase;

public class VipOrderInfo extends ConfigBase<VipOrderInfo.VipOrderInfoColumn> {
	
	public static enum VipOrderInfoColumn {
		cny_amount,
		original_price,
		discount,
		huodong_desc,
	}
	
}
