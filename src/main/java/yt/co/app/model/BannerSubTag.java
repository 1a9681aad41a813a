/*
 * Banner sub-tag record with an id and a column name.
 */
package yt.co.app.model;

import lib.ys.model.ConfigBase;

public class BannerSubTag extends ConfigBase<BannerSubTag.BannerSubTagColumn>{
	
	public static enum BannerSubTagColumn {
		id,
		column_name,
	}
}
