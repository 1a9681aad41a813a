/*
 * Banner action record with id, title and url keys.
 */
package yt.co.app.model;

import lib.ys.model.ConfigBase;

public class BannerAction extends ConfigBase<BannerAction.BannerActionColumn>{

	public static enum BannerActionColumn {
		id,
		title,
		url,
	}
}
