/*
 * Splash ad record keyed by locale, cn and en.
 */
package yt.co.app.model;

import lib.ys.model.ConfigBase;

public class MainSplashAd extends ConfigBase<MainSplashAd.MainSplashAdLocale>{

	public static enum MainSplashAdLocale {
		cn,
		en,
	}
}
