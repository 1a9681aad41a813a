/*
 * Detects the device ROM from system properties and opens the best matching permission-settings
 * screen, falling back to the app's details page in settings. getRomType reads build.prop and,
 * through getDisplayId, a system property reached by reflection; openPermissionSettings dispatches
 * on its result to one vendor page. Each vendor page checks through queryIntentActivities that its
 * activity resolves before starting it, else opens app details. Two probes report whether
 * notifications are allowed for this app, through reflective AppOpsManager calls, and whether the
 * microphone can actually record, by briefly starting an AudioRecord built from the static audio
 * fields.
 */
package lib.ut.util;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Properties;

import lib.base.AppEx;

public class RomUtil {
	/**
	 * getRomType returns these very objects, which is why isKnownRom can compare with ==.
	 */
	public static final String ROM_EMUI = "sys_emui";
	public static final String ROM_MIUI = "sys_miui";
	public static final String ROM_FLYME = "sys_flyme";

	// MIUI
	private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
	/**
	 * Only the presence of a key in build.prop matters to getRomType, never its value.
	 */
	private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
	private static final String KEY_MIUI_STORAGE = "ro.miui.internal.storage";

	// EMUI
	private static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
	private static final String KEY_EMUI_VERSION   = "ro.build.version.emui";
	private static final String KEY_HW_SYSTEM_VERSION   = "ro.confg.hw_systemversion";



	/**
	 * Member names looked up by reflection on AppOpsManager in checkNotificationPermission.
	 */
	private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
	private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

	/**
	 * Read once when the class is first used; every startActivity here goes through this
	 * application context, which is why each intent carries FLAG_ACTIVITY_NEW_TASK.
	 */
	public static Context appContext = AppEx.getAppContext();

	// 麦克风的读取

	public static int audioSource = MediaRecorder.AudioSource.MIC;

	// 设置音频的采样率，44100是目前的标准，但是某些设备仍旧支持22050，16000，11025

	public static int sampleRate = 44100;

	// 设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道

	public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;

	// 音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。

	public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

	// 缓冲区字节大小

	public static int bufferSize = 0;

	/**
	 * 创建跳转到应用详细界面的intent
	 *
	 */
	private static Intent createAppDetailsIntent() {
		// From Gingerbread on this opens the app details screen for a package: URI; older versions
		// use the settings InstalledAppDetails activity with the package as an extra. The intent
		// is never null.
		Intent localIntent = new Intent();
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		int apiLevel = Build.VERSION.SDK_INT;
		if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
			localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			localIntent.setData(Uri.fromParts("package", AppEx.getAppContext().getPackageName(), null));
		} else if (apiLevel <= Build.VERSION_CODES.FROYO) {
			localIntent.setAction(Intent.ACTION_VIEW);
			localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			localIntent.putExtra("com.android.settings.ApplicationPkgName", AppEx.getAppContext().getPackageName());
		}
		return localIntent;
	}

	/**
	 * 获得系统Build.DISPLAY
	 *
	 */
	public static String getDisplayId() {
		// Falls back to an empty string when the reflective lookup fails, so callers can lowercase
		// it without a null check.
		return getSystemProperty("ro.build.display.id", "");
	}

	/**
	 *判断是何种rom
	 *返回值 String 类型
	 */
	public static String getRomType() {
		try {
			final Properties prop = new Properties();
			// The property groups are checked in order, so a build.prop holding keys of both
			// groups counts as ROM_MIUI; a display id containing "flyme" in any case gives
			// ROM_FLYME, and null means no match or an unreadable file.
			prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));

			if (prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
					|| prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
					|| prop.getProperty(KEY_MIUI_STORAGE, null) != null) {
				return ROM_MIUI;
			} else if (prop.getProperty(KEY_EMUI_API_LEVEL, null) != null
					|| prop.getProperty(KEY_EMUI_VERSION, null) != null
					|| prop.getProperty(KEY_HW_SYSTEM_VERSION, null) != null) {
				return ROM_EMUI;
			} else if (getDisplayId().toLowerCase().contains("flyme")) {
				return ROM_FLYME;
			}else {
				return null;
			}
		} catch (final IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取系统参数
	 *
	 * @param key property key
	 * @param defaultValue default value
	 * @return value
	 */
	private static String getSystemProperty(String key, String defaultValue) {

		try {
			// android.os.SystemProperties is not in the public SDK, so get(key, default) is called
			// by reflection; the class object is passed as receiver, which a static method
			// ignores, and any failure yields defaultValue.
			Class<?> clz = Class.forName("android.os.SystemProperties");
			Method get = clz.getMethod("get", String.class, String.class);
			return (String)get.invoke(clz, key, defaultValue);
		} catch (Exception e) {
		}

		return defaultValue;
	}


	/**
	 * 打开华为权限管理页
	 *
	 */
	private static void openHuaweiPermissionPage() {
		try {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
			intent.setComponent(comp);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


			// queryIntentActivities confirms that some activity matches before starting it; when
			// none does, or starting throws, the app details screen opens instead.
			List<ResolveInfo> infoList = appContext.getPackageManager().queryIntentActivities(intent, 0);
			if (infoList != null && infoList.size() > 0) {
				appContext.startActivity(intent);
			} else {
				openAppDetailsSettings();
			}
		} catch (Exception e) {
			e.printStackTrace();
			openAppDetailsSettings();
		}
	}

	/**
	 * 打开Meizu权限管理页
	 *
	 */
	private static void openMeizuPermissionPage() {
		Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("packageName", "lib.ut");


		try {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			List<ResolveInfo> infoList = appContext.getPackageManager().queryIntentActivities(intent, 0);
			if (infoList != null && infoList.size() > 0) {
				appContext.startActivity(intent);
			} else {
				openAppDetailsSettings();
			}
		} catch (Exception e) {
			e.printStackTrace();
			openAppDetailsSettings();
		}
	}

	/**
	 * 打开小米权限管理页
	 *
	 */
	private static void openMiuiPermissionPage() {
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
		intent.setComponent(componentName);
		intent.putExtra("extra_pkgname", appContext.getPackageName());
		try {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			List<ResolveInfo> infoList = appContext.getPackageManager().queryIntentActivities(intent, 0);
			if (infoList != null && infoList.size() > 0) {
				appContext.startActivity(intent);
			} else {
				openAppDetailsSettings();
			}
		} catch (Exception e) {
			e.printStackTrace();
			openAppDetailsSettings();
		}
	}

	/**
	 * 进入权限管理页面
	 *
	 */
	public static void openPermissionSettings() {
		// A null or blank result, or any value other than the three constants, goes to the app
		// details screen.
		String rom = getRomType();
		//进入设置权限界面
		if (!FormatUtils.isBlank(rom)) {
			if (rom.equalsIgnoreCase(ROM_EMUI)) {
				openHuaweiPermissionPage();
			} else if (rom.equalsIgnoreCase(ROM_MIUI)) {
				openMiuiPermissionPage();
			} else if (rom.equalsIgnoreCase(ROM_FLYME)) {
				openMeizuPermissionPage();
			} else {
				openAppDetailsSettings();
			}
		} else {
			openAppDetailsSettings();
		}
	}

	/**
	 * 打开应用详情界面
	 *
	 */
	public static void openAppDetailsSettings() {
		Intent localIntent = createAppDetailsIntent();
		if (localIntent != null) {
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(localIntent);
		}
	}


	/**
	 * 检查通知权限是否开启
	 *
	 */
	@SuppressLint("NewApi")
	public static boolean checkNotificationPermission(Context context) {
		// Reads the OP_POST_NOTIFICATION constant and calls checkOpNoThrow(op, uid, package) by
		// reflection; only MODE_ALLOWED gives true, and any reflection failure gives false.
		AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		ApplicationInfo appInfo = context.getApplicationInfo();
		String pkg = context.getApplicationContext().getPackageName();
		int uid = appInfo.uid;

		Class appOpsClass = null;
		try {
			appOpsClass = Class.forName(AppOpsManager.class.getName());
			Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
			Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

			// The field is static, so the object passed to get is ignored.
			int value = (int) opPostNotificationValue.get(Integer.class);
			return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean checkRecordPermission(Context context) {
		bufferSize = 0;
		bufferSize = AudioRecord.getMinBufferSize(sampleRate,channelConfig,audioFormat);
		// An error code from getMinBufferSize means the recorder cannot be constructed.
		if (bufferSize <= 0) {
			return false;
		}
		// An IllegalStateException from startRecording is swallowed, so that case is caught by the
		// state check below, which returns false for any state other than RECORDING.
		AudioRecord audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat,bufferSize);

		try {
			audioRecord.startRecording();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		if(audioRecord.getRecordingState()!= AudioRecord.RECORDSTATE_RECORDING){
			// The recorder is released on both paths so the microphone is not left held.
			audioRecord.release();
			return false;
		}
		audioRecord.stop();
		audioRecord.release();
		return true;
	}

	/**
	 * 判断是否为MIUI HUAWEI FLYMEUI
	 *
	 */
	public static int isKnownRom() {
		// Returns 0 for a recognised ROM and 1 otherwise, the reverse of a boolean-style flag.
		String rom = getRomType();
		if (!FormatUtils.isBlank(rom) && (rom == ROM_MIUI || rom == ROM_EMUI || rom == ROM_FLYME)) {
			return 0;
		}else{
			return 1;
		}
	}

}
