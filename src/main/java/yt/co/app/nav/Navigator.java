/*
 * Static routing helpers. routeToHome sends the current profile to the first unfinished setup step
 * in a fixed order, and goes to the main screen only when all steps are done. routeToRegister
 * picks a registration step from user preference flags and starts nothing when neither flag is
 * set. isProfileComplete is a null-tolerant check for an active profile.
 */
package yt.co.app.nav;

import android.content.Context;
import android.content.Intent;

import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.model.config.GlConfig.ConfigKey;
import lib.ut.prefs.UserPrefs;
import lib.ut.util.PicListHelper;

import yt.co.app.R;
import yt.co.app.activity.NewMainActivity;
import yt.co.app.activity.user.Register2Activity;
import yt.co.app.activity.user.Register3Activity;
import yt.co.app.activity.vip.VipSelectableActivity;

public class Navigator extends PicListHelper {

	public static boolean isProfileComplete(Profile profile) {
		// A null profile yields false instead of throwing.
		boolean complete = (profile != null) && profile.isActive();
		return complete;
	}

	public static void routeToHome(Context context) {
		Profile profile = Profile.getInstance();
		Intent intent = new Intent();
		// Checks run in order, so a profile missing both the registration code and the header
		// picture goes to Register2 first.
		if (profile.isRegistcodeEmpty()) {
			intent.setClass(context, Register2Activity.class);
		} else if (profile.isHeaderUrlEmpty()) {
			intent.setClass(context, Register3Activity.class);
		} else if (profile.hasNoVips()) {
			intent.setClass(context, VipSelectableActivity.class);
			// The VIP picker gets the country list, the continent_free config value, mode 1 and
			// the country-select title.
			intent.putExtra("data", GlConfig.getInstance().getCountryList());
			intent.putExtra("selectable_extra", GlConfig.getInstance().getObject(ConfigKey.continent_free));
			intent.putExtra("mode", 1);
			intent.putExtra("title_id", R.string.title_country_select);
		} else {
			intent.setClass(context, NewMainActivity.class);
		}
		
		// Every branch above sets a class, so routeToHome always starts an activity.
		if (intent.getComponent() != null) {
			context.startActivity(intent);
		}
	}
	
	public static void routeToRegister(Context context) {
		Intent intent = new Intent();
		// If both flags are set, step 2 wins. If neither is set, no class is chosen and the guard
		// below skips the launch.
		if (UserPrefs.getInstance().isIgnoreStep2()) {
			intent.setClass(context, Register2Activity.class);
			
		} else if (UserPrefs.getInstance().isIgnoreStep3()) {
			intent.setClass(context, Register3Activity.class);
		}
		
		if (intent.getComponent() != null) {
			context.startActivity(intent);
		}
	}

}
