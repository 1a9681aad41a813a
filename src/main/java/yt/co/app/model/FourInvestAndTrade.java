/*
 * Article record with Chinese and English title, theme, sort and content fields plus links and
 * time.
 */
package yt.co.app.model;

import lib.ys.model.ConfigBase;

public class FourInvestAndTrade extends ConfigBase<FourInvestAndTrade.FourInvestAndTradeColumn>{

	public static enum FourInvestAndTradeColumn {
		content,
		url,
		source_url,
		pic,
		c_time,
		id,
		sort,
		sort_en,
		title,
		title_en,
		theme,
		theme_en,
		content_en,
	}
}
