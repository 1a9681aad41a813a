/*
 * Main data payload whose ut_top key defaults to Headline records.
 */
package yt.co.app.model;

import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassDefault;

public class MainData extends ConfigBase<MainData.MainDataColumn>{

	public static enum MainDataColumn {
		@ClassDefault(Headline.class)
		ut_top,
	}
}
