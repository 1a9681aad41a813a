/*
 * Service provider record: uid, user and company names, company type, avatar, order count and
 * introduction.
 */
package yt.co.app.model;

import lib.ys.model.ConfigBase;

public class Biz extends ConfigBase<Biz.BizColumn>{

	public static enum BizColumn {
		service_provider_uid,
		user_name,
		company_name,
		company_type,
		header_url,
		order_num,
		introduce,
	}
}
