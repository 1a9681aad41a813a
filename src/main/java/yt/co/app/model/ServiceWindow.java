/*
 * Service window article record with title, picture, digest, source link, sort and time.
 */
package yt.co.app.model;

import lib.ys.model.ConfigBase;

public class ServiceWindow extends ConfigBase<ServiceWindow.ServiceWindowColumn>{

	public static enum ServiceWindowColumn {
		title,
		pic,
		digest,
		source_url,
		id,
		sort,
		c_time,
	}
}
