/*
 * Static helpers for system tasks: clipboard writes, market and browser intents, process exit, MD5
 * hex digests, background work on a lazily created cached thread pool, and posting to the main
 * looper. Most calls reach system services through AppEx.getAppContext().
 */
package lib.ys.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AnimRes;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.base.AppEx;

/**
 * 一些与系统功能相关的工具类
 */
public class SystemUtils {
    /**
     * Created on the first runInBackground call and kept for the life of the process. A cached
     * pool reuses idle threads and adds new ones when all are busy.
     */
    private static ExecutorService executor;

    @SuppressWarnings("deprecation")
    public static void copyToClipboard(CharSequence text) {
        // The test is strictly greater than 11, so API level 11 itself takes the older
        // android.text.ClipboardManager branch.
        if(Build.VERSION.SDK_INT > 11){
            ClipboardManager c = (ClipboardManager) AppEx.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(text);
        }else{
            android.text.ClipboardManager c = (android.text.ClipboardManager) AppEx.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
            c.setText(text);
        }
    }

    /**
     * @return 返回应用商城的intent，如果没有安装应用商城，返回null
     */
    public static Intent getMarketIntent(){
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse("market://details?id="+ AppEx.getAppContext().getPackageName()));
        // MATCH_DEFAULT_ONLY limits the query to activities accepting the DEFAULT category, which
        // startActivity requires for an implicit intent.
        List<ResolveInfo> list = AppEx.getAppContext().getPackageManager().queryIntentActivities(marketIntent,PackageManager.MATCH_DEFAULT_ONLY);
        if (list== null || list.size() == 0) {
            return null;
        }else{
            return marketIntent;
        }
    }

    private static final Class<?> getAppClass() {
        // An anonymous class's binary name is the enclosing class name followed by '$' and a
        // suffix, so cutting at the last '$' gives lib.ys.util.SystemUtils. A Class.forName
        // failure prints the trace and returns null.
        String clsName = new Object() {
            public String outerClassName() {
                String name = this.getClass().getName();
                return name.substring(0, name.lastIndexOf('$'));
            }
        }.outerClassName();
        Class<?> cls = null;
        try {
            cls = Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return cls;
    }

    public static void killProcess(){
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * MD5摘要
     * @param s
     * @return
     */
    public static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            // A null input throws NullPointerException here. The checked exceptions below are
            // wrapped unchecked because Java platforms must provide MD5 and UTF-8.
            digest.update(s.getBytes("UTF-8"));
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder(messageDigest.length * 2);
            // Masking with 0xFF maps a negative byte into 0..255, so -1 becomes 255 and prints
            // "ff". Values under 16 get a leading zero, so 0x0a prints "0a", which keeps the
            // 16-byte digest at 32 lowercase hex characters.
            for (byte aMessageDigest : messageDigest) {
                int h = aMessageDigest & 0xFF;
                if (h < 16)
                    hexString.append("0");
                hexString.append(Integer.toHexString(h));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
    }

    /**
     * 在后台线程运行操作
     * @param runnable
     */
    public static void runInBackground(Runnable runnable){
        if (executor == null){
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(runnable);
    }

    /**
     * 在主线程运行runnable
     * @param runnable
     */
    public static void runOnMainThread(Runnable runnable){
        // Each call builds a fresh Handler on the main looper, so the runnable runs on the main
        // thread even when posted from a background thread. The overload below waits delay
        // milliseconds first.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
    }

    public static void runOnMainThread(Runnable runnable,long delay){
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(runnable, delay);
    }

    public static void overridePendingTransition(Activity context, @AnimRes int enterAnim, @AnimRes int exitAnim){
        context.overridePendingTransition(enterAnim,exitAnim);
    }

    public static void openUrl(Context context, String url){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // startActivity throws ActivityNotFoundException when nothing can open the URI.
        context.startActivity(intent);
    }

    public static String floatStringToInt(String number){
        // The cast truncates toward zero, so "3.7" gives "3" and "-2.5" gives "-2". Non-numeric
        // text throws NumberFormatException.
        return String.valueOf((int)Float.valueOf(number).floatValue());
    }
}
