/*
 * Decides whether the app may draw overlay windows. Below API 23 it asks a vendor-specific checker
 * when RomDetector matches one of four ROM kinds. Otherwise, and on API 23 and up, it calls
 * Settings.canDrawOverlays by reflection, except that the ROM C check takes precedence at every
 * API level.
 */
package app.overlay;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.Method;

import lib.base.Logger2;

public class OverlayPermission
{
	
	private static final String TAG = "a";
	
	public static boolean canDrawOverlay(Context context)
	{
		// Below API 23 some vendor ROMs need their own permission check
		if (Build.VERSION.SDK_INT < 23)
		{
			if (RomDetector.isRomD())
				return checkRomDOverlay(context);
			else if (RomDetector.isRomC())
				return checkRomCOverlay(context);
			else if (RomDetector.isRomB())
				return checkRomBOverlay(context);
			else if (RomDetector.isRomE())
				return checkRomEOverlay(context);
		}

		// Below API 23 with no ROM match this returns true, because the reflective call is skipped
		// there.
		return checkModernOverlay(context);
	}
	
	private static boolean checkModernOverlay(Context context)
	{
		if (RomDetector.isRomC())
			return checkRomCOverlay(context);
		
		// Defaults to true, so a reflection failure, which is only logged, still reports the
		// permission as granted.
		Boolean result = true;
		if (Build.VERSION.SDK_INT >= 23)
		{
			try
			{
				Class clazz = Settings.class;
				Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
				result = (Boolean) canDrawOverlays.invoke(null, context);
			}
			catch (Exception e)
			{
				Logger2.logErrorLine(TAG, Log.getStackTraceString(e));
			}
		}
		
		return result;
	}
	
	private static boolean checkRomBOverlay(Context context)
	{
		return OverlayCheckB.hasPermission(context);
	}
	
	private static boolean checkRomCOverlay(Context context)
	{
		return OverlayCheckC.hasPermission(context);
	}
	
	private static boolean checkRomDOverlay(Context context)
	{
		return OverlayCheckD.hasPermission(context);
	}
	
	private static boolean checkRomEOverlay(Context context)
	{
		return OverlayCheckE.hasPermission(context);
	}
}
