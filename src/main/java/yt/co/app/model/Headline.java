/*
 * Headline record with picture, link, time, and paired Chinese and English source, title and
 * content.
 */
package yt.co.app.model;

import lib.ys.model.ConfigBase;

public class Headline extends ConfigBase<Headline.HeadlineColumn>{

	public static enum HeadlineColumn {
		pic,
		url,
		c_time,
		source,
		source_en,
		title,
		title_en,
		id,
		content,
		content_en,
	}
}
