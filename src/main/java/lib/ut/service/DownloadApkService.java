/*
 * Downloads a client APK while showing a custom progress notification, then opens the system
 * installer. handleIntent, or downloadApk on the older path, builds the target file and
 * notification, then starts request 0 and a handler. Every second that handler copies the progress
 * field written by onProgress into the notification. onSuccess switches the notification to its
 * completed layout, stops the service and launches installation of apkFile, while onNetworkError2
 * cancels the notification and stops. Install intents use a FileProvider content uri from Android
 * N onward and a plain file uri before that.
 */
package lib.ut.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import app.net.error.NetException;

import java.io.File;

import lib.base.Logger2;
import lib.ut.AppResources;
import lib.ut.AppUT;
import lib.ut.api.ApiRequests;
import lib.ut.model.Apk;
import lib.ut.util.FileUtil;
import lib.ut.util.FormatUtils;
import lib.ut.util.NotificationUtil;
import lib.ys.util.DateUtils;
import lib.ys.util.NotificationUtils;
import lib.ys.util.TimeUtils;
import lib.ys.util.SystemInfo;
import lib.ys.resource.ResourceUtil;

/**
 * 用来下载客户端apk安装包
 *
 */
public class DownloadApkService extends BaseService {

    /**
     * The notification refresh period: one second between progress updates.
     */
    private static final long PROGRESS_INTERVAL_MS = TimeUtils.secondsToMillis(1);

    /**
     * Target file of the current download, set in handleIntent and read by launchInstall after
     * success.
     */
    File apkFile = null;
    private Apk apk;
    private Notification notification;
    private Handler progressHandler;
    /**
     * Last reported percentage, written by onProgress and read by each handler tick; the progress
     * bar's maximum is 100.
     */
    private int progress;

    @Override
    public void onNetworkError2(int requestId, NetException ex) {
        super.onNetworkError2(requestId, ex);
        // Notification id 102 is the one posted in handleIntent and downloadApk, and
        // DownloadPDFService uses the same id.
        NotificationUtils.cancel(102);
        stopSelf();
    }

    @Override
    public void onProgress(int requestId, float percent, long total) {
        Logger2.logError(tag, "onNetworkProgress() progress = " + percent);
        // The cast truncates, so 42.9 percent is shown as 42.
        progress = (int) percent;
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        notification.contentView.setViewVisibility(AppResources.ResIds.notification_progress_layout, View.GONE);
        notification.contentView.setViewVisibility(AppResources.ResIds.notification_complete_layout, View.VISIBLE);
        notification.flags |= PendingIntent.FLAG_UPDATE_CURRENT;
        NotificationUtils.notify(102, notification);
        stopSelf();
        // Runs after stopSelf; it relies only on apkFile, which stays set because the field is not
        // cleared in onDestroy.
        launchInstall();//自动启动安装
    }

    /**
     * Builds a view intent with a file uri and a MIME type chosen by extension; downloadApk uses
     * it as the notification's tap intent.
     */
    public static Intent createInstallIntent(File file) {
        String type = getMimeType(file);
        Uri uri = Uri.fromFile(file);

        Intent install = new Intent("android.intent.action.VIEW");
        install.addCategory("android.intent.category.DEFAULT");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setDataAndType(uri, type);

        return install;
    }

    public static String getMimeType(File f) {
        String end = f.getName();
        // Takes the text after the last dot; for a name without a dot, lastIndexOf gives -1, so
        // the whole name is used. For example, app.apk yields apk and therefore the
        // package-archive type.
        end = end.substring(end.lastIndexOf(".") + 1, end.length());
        String type = "*/*";
        if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        }
        return type;
    }

    private void launchInstall() {
        // Skips installation when no download target has been set.
        if (apkFile != null) {
            Intent intent = buildInstallIntent(apkFile);
            startActivity(intent);
        }
    }

    /**
     * Starts the viewer activity itself and also returns the intent; downloadApk ignores the
     * returned value.
     */
    private Intent openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        return intent;
    }

    @Override
    protected void handleIntent(Intent intent) {
        apk = (Apk) intent.getSerializableExtra("data");
        // For user type customer and version 1200, the file name is customerv1200.apk.
        String filename = AppUT.getUserType() + "v" + apk.getString(Apk.ApkField.version) + ".apk";
        String filePath = FormatUtils.getApkDirectory();
        apkFile = new File(filePath, filename);
        if (apkFile.exists()) {
            // Removes any earlier file of the same name so the download writes a new copy.
            apkFile.delete();
        }
        // Built before the download starts, so tapping the notification points at the path the
        // file will be written to.
        Intent pendingIntent = buildInstallIntent(apkFile);

        RemoteViews contentView = new RemoteViews(getPackageName(), AppResources.LayoutIds.layout_download_apk_notification);
        String versionOrigin = apk.getString(Apk.ApkField.version);
        String versionName;
        // Trims trailing zeros before the dot is inserted: 1000 becomes 10, then 1.0; 1200 becomes
        // 120, then 1.20; 1234 stays as is and becomes 1.234.
        if (versionOrigin.endsWith("000")) {
            versionName = versionOrigin.substring(0, 2);
        } else if (versionOrigin.endsWith("00")) {
            versionName = versionOrigin.substring(0, 3);
        } else {
            versionName = versionOrigin;
        }
        StringBuffer sb = new StringBuffer(versionName);
        sb.insert(1, ".");
        contentView.setTextViewText(AppResources.ResIds.notification_title, SystemInfo.getAppName() + ": V" + sb.toString() + " " + getString(AppResources.StringIds.download_apk_label));
        contentView.setTextViewText(AppResources.ResIds.notification_time, DateUtils.formatDate(System.currentTimeMillis(), "HH:mm"));
        contentView.setTextViewText(AppResources.ResIds.notification_percent, "0%");
        notification = NotificationUtil.buildNotificationWithViews(this, pendingIntent, AppResources.DrawableIds.ic_notification, contentView, ResourceUtil.getString(AppResources.StringIds.download_notification_title)).build();
        NotificationUtils.notify(102, notification);
        // Request id 0 downloads the url into the APK's directory under the same file name; the
        // results arrive in onProgress, onSuccess or onNetworkError2.
        executeRequest(0, ApiRequests.buildRequest(apk.getString(Apk.ApkField.url), apkFile.getParent(), filename));
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                notification.contentView.setProgressBar(AppResources.ResIds.notification_progress_bar, 100, progress, false);
                notification.contentView.setTextViewText(AppResources.ResIds.notification_percent, progress + "%");
                notification.flags |= PendingIntent.FLAG_UPDATE_CURRENT;
                NotificationUtils.notify(102, notification);
                // Re-arms itself each tick, so updates continue until onDestroy removes message 0.
                sendEmptyMessageDelayed(0, PROGRESS_INTERVAL_MS);
            }
        };
        progressHandler.sendEmptyMessageDelayed(0, PROGRESS_INTERVAL_MS);
    }

    public Intent buildInstallIntent(File apkFile) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N onward a content uri from a FileProvider is required, and the authority
        // is picked by user type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.w(tag, "版本大于 N ，开始使用 fileProvider 进行安装");
            if ("provider".equals(AppUT.getUserType())) {
                //供应商的文件提供权限
                uri = FileProvider.getUriForFile(this.getApplicationContext(), "yt.biz.app.fileprovider", apkFile);
            } else {
                //客户端
                uri = FileProvider.getUriForFile(this.getApplicationContext(), "yt.co.app.fileprovider", apkFile);
            }
            // Lets the installer read the content uri granted by the provider.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {
            Log.w(tag, "正常进行安装!");
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a service destroyed before handleIntent created the handler;
        // removing message 0 ends the refresh loop.
        if (progressHandler != null && progressHandler.hasMessages(0)) {
            progressHandler.removeMessages(0);
        }
        progressHandler = null;
    }

    //通过 FileProvider 启动安装
    public void installApk(File file) {
        // Builds a content uri through the provider authority, grants read access, and starts the
        // installer directly.
        Uri uri = FileProvider.getUriForFile(this.getApplicationContext(), "yt.co.app.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }


    /**
     * Alternative entry point to handleIntent. On Android N and later it hands the url to a
     * browser and stops at once; below N it downloads into the common download directory with its
     * own notification.
     */
    protected void downloadApk(Intent intent) {
        apk = (Apk) intent.getSerializableExtra("data");
        //下载APK改用浏览器进行下载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final String url = apk.getString(Apk.ApkField.url);
            openUrl(url);
            stopSelf();
            return;
        }
        String filePath = FileUtil.getDownloadDir();
        // The name is passed through toApkFileName; handleIntent instead appends .apk itself.
        String fileName = AppUT.getUserType() + "v" + apk.getString(Apk.ApkField.version);
        fileName = FileUtil.toApkFileName(fileName);

        // This local file is separate from the apkFile field, which launchInstall reads.
        final File apkFile = new File(filePath, fileName);
        if (apkFile.exists()) {
            apkFile.delete();
        }

        Intent pendingIntent = createInstallIntent(apkFile);
        RemoteViews contentView = new RemoteViews(getPackageName(), AppResources.LayoutIds.layout_download_apk_notification);
        // Every zero is removed before the dot is inserted, so version 1020 becomes 12 and is
        // shown as V1.2.
        StringBuffer sb = new StringBuffer(apk.getString(Apk.ApkField.version).replace("0", ""));
        sb.insert(1, ".");
        contentView.setTextViewText(AppResources.ResIds.notification_title, SystemInfo.getAppName() + ": V" + sb.toString() + getString(AppResources.StringIds.download_apk_label));
        contentView.setTextViewText(AppResources.ResIds.notification_time, DateUtils.formatDate(System.currentTimeMillis(), "HH:mm"));
        contentView.setTextViewText(AppResources.ResIds.notification_percent, "0%");
        notification = NotificationUtil.buildNotificationWithViews(this, pendingIntent, AppResources.DrawableIds.ic_notification, contentView, ResourceUtil.getString(AppResources.StringIds.download_notification_title)).build();
        NotificationUtils.notify(102, notification);

        String url = apk.getString(Apk.ApkField.url);
        // Same request id 0 as handleIntent, so the same callbacks handle this download.
        executeRequest(0, ApiRequests.buildRequest(url, filePath, fileName));
        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                notification.contentView.setProgressBar(AppResources.ResIds.notification_progress_bar, 100, progress, false);
                notification.contentView.setTextViewText(AppResources.ResIds.notification_percent, progress + "%");
                notification.flags |= PendingIntent.FLAG_UPDATE_CURRENT;
                NotificationUtils.notify(102, notification);
                sendEmptyMessageDelayed(0, PROGRESS_INTERVAL_MS);
            }
        };
        progressHandler.sendEmptyMessageDelayed(0, PROGRESS_INTERVAL_MS);
    }

}
