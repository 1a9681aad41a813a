/*
 * Banner record with id, image, type, link and content keys.
 */
package yt.co.app.model;

import lib.ys.model.ConfigBase;

public class NewBanner extends ConfigBase<NewBanner.NewBannerColumn> {
	
	public static enum NewBannerColumn {
		id,
		image_url,
		type,
		url,
		content,
	}
}
