package lib.ut.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lib.base.AppEx;

/**
 * App folders (cache, splash, audio, downloads) under the app's external files dir, or its
 * internal files dir when no external storage is mounted. Each getter creates its folder.
 */
public class FileUtil {

    private static String getDir(String name) {
        Context context = AppEx.getAppContext();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir gives null when external storage is unavailable; the internal dir is
        // used instead.
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        // The result of mkdirs is ignored; it is false also when the folder already exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getCacheDirPath() {
        return getDir("cache");
    }

    /**
     * Splash images downloaded for the Chinese UI.
     */
    public static String getSplashDirCn() {
        return getDir("splash/cn");
    }

    public static String getSplashDirEn() {
        return getDir("splash/en");
    }

    public static String getAudioDir() {
        return getDir("audio");
    }

    public static String getDownloadDir() {
        return getDir("download");
    }

    public static String toApkFileName(String name) {
        // Case-sensitive: "app.APK" becomes "app.APK.apk".
        return name.endsWith(".apk") ? name : name + ".apk";
    }

    /**
     * A new empty jpg in the app's pictures folder, named after the current time.
     */
    public static File createImageFile(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        // Locale.US keeps the stamp's digits ASCII whatever the device language.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // createTempFile adds a random part, so two calls in the same second still get distinct
        // files: IMG_yyyyMMdd_HHmmss_<random>.jpg.
        return File.createTempFile("IMG_" + stamp + "_", ".jpg", dir);
    }
}
