/*
 * Builds maps of platform, app version, language and optional session values and writes them into
 * the WebView CookieManager, one cookie per pair, on three fixed hosts. The sync methods pick a
 * map and hand it to syncCookies, which on its own thread first clears every stored cookie through
 * removeCookies and then writes the new ones. The remaining methods read or clear cookies and log
 * only whether a cookie string is present. Below API 21 each path creates a CookieSyncManager
 * before touching CookieManager and persists with its sync(); from API 21 on, flush() does that.
 */
package lib.ut.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.HashMap;
import java.util.Map;

import lib.ut.api.ApiUrls;
import lib.ut.model.Profile;
import lib.ut.prefs.ConfigPrefs;
import lib.base.AppEx;
import lib.ys.util.DeviceId;
import lib.ys.util.SystemInfo;

public class CookieUtil {

	/**
	 * Same pairs as getBaseParams plus access_token and user_type, which are added only when the
	 * profile reports a user type.
	 */
	public static Map<String, String> getUserParams() {
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("device_os", "android");
		params.put("appversion_code", "" + SystemInfo.getVersionCode());
		// device_id is put only once the privacy agreement flag is set; otherwise the key is
		// missing rather than empty.
		if (ConfigPrefs.getInstance().getBoolean("agree_privacy_agreement")) {
			params.put("device_id", DeviceId.getDeviceId());
		}
		params.put("language", ConfigPrefs.getInstance().getString("language"));
		if(Profile.getInstance().hasUserType()) {
			params.put("access_token", Profile.getInstance().getAccessToken());
			params.put("user_type", "" + Profile.getInstance().getUserType());
		}
		
		return params;
	}

	public static Map<String, String> getBaseParams() {
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("device_os", "android");
		params.put("appversion_code", "" + SystemInfo.getVersionCode());
		if (ConfigPrefs.getInstance().getBoolean("agree_privacy_agreement")) {
			params.put("device_id", DeviceId.getDeviceId());
		}
		params.put("language", ConfigPrefs.getInstance().getString("language"));
		
		return params;
	}
	
	public static String getCookies() {
		// Before API 21 a CookieSyncManager has to exist before CookieManager is used, so every
		// method here creates one first on those versions.
		if (Build.VERSION.SDK_INT < 21) {
			CookieSyncManager.createInstance(AppEx.getCurrentContext());
		}
		CookieManager cm = CookieManager.getInstance();
		// Reads the fixed www host, while hasCookies reads ApiUrls.getDomain(); the two hosts can
		// differ.
		String cookies = cm.getCookie("www.webapp.example");
		Log.e("dev", "CookUtil --> getCookies cookie present " + !TextUtils.isEmpty(cookies));
		return cookies;
	}

	public static boolean hasCookies() {
		if (Build.VERSION.SDK_INT < 21) {
			CookieSyncManager.createInstance(AppEx.getCurrentContext());
		}
		CookieManager cm = CookieManager.getInstance();
		String cookies = cm.getCookie(ApiUrls.getDomain());
		return !TextUtils.isEmpty(cookies);
	}

	/**
	 * Clears every cookie the WebView holds, not only this domain's, and always returns true; the
	 * read afterwards only logs whether anything remains.
	 */
	public static boolean removeCookies(Context context) {
		if (Build.VERSION.SDK_INT < 21) {
			CookieSyncManager.createInstance(context);
		}
		CookieManager cm = CookieManager.getInstance();
		if (Build.VERSION.SDK_INT >= 21) {
			cm.removeAllCookies(null);
			cm.flush();
		}
		if (Build.VERSION.SDK_INT < 21) {
			cm.removeAllCookie();
			CookieSyncManager.getInstance().sync();
		}

		String cookie = cm.getCookie(ApiUrls.getDomain());
		Log.e("dev", "CookUtil --> removeCookie cookie present " + !TextUtils.isEmpty(cookie));

		return true;
	}

	public static boolean syncUserCookies() {
		return syncCookies(AppEx.getCurrentContext(), ApiUrls.getDomain(), getUserParams());
	}
	public static boolean syncBaseCookies() {
		return syncCookies(AppEx.getCurrentContext(), ApiUrls.getDomain(), getBaseParams());
	}

	public static boolean syncCookiesWithContext(Context context, String domain) {
		return syncCookies(AppEx.getCurrentContext(), ApiUrls.getDomain(), getBaseParams());
	}

	/**
	 * Returns true at once while the work runs on a new thread, so the cookies may not be written
	 * yet when the caller continues.
	 */
	public static boolean syncCookies(final Context context, String domain, final Map<String, String> params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				removeCookies(context);

				if (Build.VERSION.SDK_INT < 21) {
					CookieSyncManager.createInstance(context);
				}
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.setAcceptCookie(true);
				// Each pair becomes its own "key=value;" cookie on each of the three hosts; a map
				// holding device_os and language gives six setCookie calls.
				for (String key : params.keySet()) {
					String val = params.get(key);
					StringBuilder _sb = new StringBuilder();
					_sb.append(key + "=" + val + ";");
					cookieManager.setCookie("www.webapp.example", _sb.toString());
					cookieManager.setCookie("c.webapp.example", _sb.toString());
					cookieManager.setCookie("ready.webapp.example", _sb.toString());
				}

				if (Build.VERSION.SDK_INT >= 21) {
					cookieManager.flush();
				}

				String newCookie = cookieManager.getCookie("www.webapp.example");
				Log.e("dev", "CookUtil --> syncCookie newCookie present " + !TextUtils.isEmpty(newCookie));

				if (Build.VERSION.SDK_INT < 21) {
					CookieSyncManager.getInstance().sync();
				}
			}
		}).start();

		return true;
	}
}
