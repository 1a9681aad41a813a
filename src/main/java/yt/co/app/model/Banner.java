/*
 * Banner record read through ConfigBase by BannerColumn keys. BannerType holds the "app" and "h5"
 * type strings, and the column key names BannerSubTag.
 */
package yt.co.app.model;

import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassDefault;

public class Banner extends ConfigBase<Banner.BannerColumn>{
	
	public @interface BannerType {
		// APP类型
		String TYPE_APP = "app";
		// H5地址
		String TYPE_H5 = "h5";
	}
	
	public static enum BannerColumn {
		id,
		title,
		img_url,
		url,
		type,
		service_type_id,
		@ClassDefault(BannerSubTag.class)
		column,
	}
}
