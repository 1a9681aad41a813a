/*
 * Reads device, app, network and storage facts through the Android framework, mostly via the
 * application context from AppEx. It also offers a few actions, such as opening the dialer. Each
 * method works on its own and keeps no state. Many failures are caught and turned into a fallback
 * value such as false, -1, an empty string or null, so callers must tell those apart from real
 * results.
 */
package lib.ys.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.support.v4.net.ConnectivityManagerCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.List;

import lib.base.AppEx;
import lib.base.Logger2;
import lib.ys.permission.PermissionManager;

/**
 * Android SDK的通用工具集
 */
public class SystemInfo
{
	private static final String TAG = "f";
	
	/**
	 * 网络状态检测 需要权限 ACCESS_NETWORK_STATE
	 */
	public static boolean isNetworkAvailable(Context context)
	{
        // Returns false on any exception, and true only when an active network exists and is
        // connected.
        try
        {
            ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netinfo = connectivity.getActiveNetworkInfo();
            if(netinfo != null && netinfo.isConnected())
                return true;
            else
                return false;
        }
        catch(Exception e)
        {
            Log.d(TAG, "exception when checkNetwork", e);
            return false;
        }
	}
	
	// 获取AndroidID
    public static String getAndroidId(Context context)
    {
        String id = Secure.getString(context.getContentResolver(),Secure.ANDROID_ID);
        return id;
    }
	
    /**
     * 获取AppIcon资源图片
     */
	public static Drawable getAppIcon() 
	{
		// Returns null when the package lookup fails.
		PackageManager pm = AppEx.getAppContext().getPackageManager();
		Drawable iconDrawable = null;
		try {
			iconDrawable = pm.getApplicationIcon(AppEx.getAppContext().getPackageName());
		} 
		catch (NameNotFoundException e) {
		}
		return iconDrawable;
	}
	
	public static String getAppName() 
	{
		PackageManager pm = null;
		ApplicationInfo applicationInfo = null;
		try {
			pm = AppEx.getAppContext().getPackageManager();
			applicationInfo = pm.getApplicationInfo(
					AppEx.getAppContext().getPackageName(), 0);
		} catch (NameNotFoundException e) {
		}
		// The label is cast to String, so a label of another CharSequence type would throw.
		String applicationName = (String) pm.getApplicationLabel(applicationInfo);
		return applicationName;
	}

	// 获取build号
	public static int getVersionCode()
	{
		// Returns -1 when the package info cannot be read.
		int versionCode = -1;
		try {
			versionCode = AppEx.getAppContext().getPackageManager()
					.getPackageInfo(AppEx.getAppContext().getPackageName(), 0).versionCode;
		} catch (Exception e) {
			Logger2.logThrowableLine(TAG, e);
		}
		return versionCode;
	}

	// 获取Version号
	public static String getVersionName()
	{
		// A missing, empty or unreadable version name gives an empty string.
		String version = "";
		try {
			version = AppEx.getAppContext().getPackageManager()
					.getPackageInfo(AppEx.getAppContext().getPackageName(), 0).versionName;
			if (TextUtils.isEmpty(version)) 
				version = "";
		} catch (Exception e) {
			Logger2.logThrowableLine(TAG, e);
		}
		return version;
	}

	// 获取手机品牌
	public static String getBrand()
	{
		String brand = android.os.Build.BRAND;
		return brand;
	}
	
	// 需要权限 READ_PHONE_STATE
	public static String getPhoneImei(Context context)
	{
		// Without the phone-state permission, an empty string is returned before any telephony
		// call is made.
		if ( !PermissionManager.hasPermissions(context, Manifest.permission.READ_PHONE_STATE) )
			return "";
		
		String imei = "";
		try
		{
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
			// Falls back to the subscriber id when the device id is null or empty; if both are
			// null, the fixed literal is returned. On an exception the value held so far is
			// returned, which may be empty or null.
			if ( imei == null || imei.equals("") )
				imei = telephonyManager.getSubscriberId();
			if ( imei != null )
				return imei;
			imei = "35278404110901162";
		} 
		catch (Exception e) 
		{
			Logger2.logThrowableLine(TAG, e);
		}
		return imei;
	}
	
	public static String getMetaData(String metaKey)
	{
		if (metaKey == null) 
			return null;
		// Returns null for a null key, missing meta-data or a missing entry, but an empty string
		// when the package is not found.
		String metaData = null;
		try
		{
			ApplicationInfo appInfo = AppEx.getAppContext().getPackageManager().
					getApplicationInfo(AppEx.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = (appInfo != null ? appInfo.metaData : null);
			if (bundle != null) 
			{
				metaData = bundle.getString(metaKey);
			}
		} 
		catch (NameNotFoundException e)
		{
			Logger2.logThrowableLine(TAG, e);
			metaData = "";
		}
		return metaData;
	}
	
	public static String getModel()
	{
		// Only space characters are removed, so "Pixel 5" becomes "Pixel5".
		String model = android.os.Build.MODEL;
		// 去除型号中的空格
		return model.replaceAll(" ", "");
	}

	public static long getMaxMemory()
	{
		long max = Runtime.getRuntime().maxMemory();
		return max;
	}

	public static int getSdkVersion()
	{
		int version;
		try
		{
			version = android.os.Build.VERSION.SDK_INT;
		} 
		catch (NumberFormatException e)
		{
			version = 0;
			Logger2.logThrowableLine(TAG, e);
		}
		return version;
	}

	public static File getExternalStorageDir()
	{
		// Creates the directory when it is missing; the result of mkdirs is ignored.
		File dir = Environment.getExternalStorageDirectory();
		if ( !dir.exists() )
			dir.mkdirs();
		return dir;
	}

	public static String getOsVersion()
	{
		String version = android.os.Build.VERSION.RELEASE;
		return version;
	}

	public static boolean isNetworkMetered()
	{
		ConnectivityManager cm = (ConnectivityManager) AppEx.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean metered = ConnectivityManagerCompat.isActiveNetworkMetered(cm);
		return metered;
	}
	
    /**
     * Gets the state of Airplane Mode.
     * @param context
     * @return true if enabled.
     */
    public static boolean isAirplaneModeOn(Context context) 
    {
        return Settings.System.getInt(context.getContentResolver(), 
        		Settings.Global.AIRPLANE_MODE_ON, 0) != 0;

    }
    
    public static boolean isPlayStoreInstalled(Context context) 
    {
        // Scans every installed package for the store package name.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) 
        {
            if (packages.get(i).packageName.equals("com.android.vending")) 
                return true;
        }
        return false;
    }
    
    public static boolean isNetworkConnected() 
    {
        // Unlike isNetworkAvailable, this uses the application context and does not catch
        // exceptions.
        ConnectivityManager connectivityManager = (ConnectivityManager) AppEx.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo != null) ? activeNetworkInfo.isConnected() : false;
    }
    
    public static boolean isMarshmallowOrAbove()
    {
    	return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
    
    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() 
    {
        boolean writable = false;
        // Checks the mounted state first, then rejects the shared state.
        if (isExternalStorageMounted()) 
        {
            String state = Environment.getExternalStorageState();
            writable = (!state.equals(Environment.MEDIA_SHARED));
        }
        return writable;
    }
    
    public static boolean isExternalStorageMounted() 
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
	public static boolean isWifiConnected(Context context) 
	{
        boolean wifiConnected = false;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = manager.getActiveNetworkInfo();
        // Checks only the type of the active network, not whether it is connected.
        if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI)
        	wifiConnected = true;
        return wifiConnected;
	}
	
	public static void dialPhone(Context context, String phoneNumber)
	{
		// ACTION_DIAL opens the dialer with the number filled in and does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL); // 激活的是系统拨号器
		intent.setData(Uri.parse("tel:" + phoneNumber)); // 协议
		context.startActivity(intent);
	}
	
	public static void setMetaData(String metaKey, String dataValue)
	{
		// Empty or null keys are ignored.
		if ( StringUtils.isEmpty(metaKey) ) 
			return;
		try
		{
			ApplicationInfo appInfo = AppEx.getAppContext().getPackageManager().
					getApplicationInfo(AppEx.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
			appInfo.metaData.putString(metaKey, dataValue);
		} 
		catch (NameNotFoundException e)
		{
			Logger2.logThrowableLine(TAG, e);
		}
	}
}
