/*
 * Downloads a PDF named by the intent's CustomEVal while showing a progress notification under id
 * 102. handleIntent chooses the target file, builds a tap intent that opens PDFViewActivity,
 * starts request 0 and a handler. Every second the handler copies the progress written by
 * onProgress into the notification. onSuccess marks the notification complete, dispatches event 29
 * with the file path and stops the service; onNetworkError2 cancels the notification and stops.
 * onDestroy removes the pending refresh tick.
 */
package lib.ut.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import app.net.error.NetException;

import java.io.File;

import lib.base.Logger2;
import lib.ut.AppResources;
import lib.ut.AppUT;
import lib.ut.activity.PDFViewActivity;
import lib.ut.api.ApiRequests;
import lib.ut.events.Dispatcher;
import lib.ut.model.CustomEVal;
import lib.ut.util.FileUtil;
import lib.ut.util.NotificationUtil;
import lib.ys.resource.ResourceUtil;
import lib.ys.util.DateUtils;
import lib.ys.util.NotificationUtils;
import lib.ys.util.TimeUtils;
import lib.ys.util.SystemInfo;

public class DownloadPDFService extends BaseService {

    /**
     * One second between notification progress updates.
     */
    private static final long PROGRESS_INTERVAL_MS = TimeUtils.secondsToMillis(1);

    /**
     * Target of the current download, set in handleIntent and sent to handlers by onSuccess.
     */
    File pdfFile = null;
    private CustomEVal pdf;
    private Notification notification;
    private Handler progressHandler;
    private int progress;

    @Override
    public void onNetworkError2(int requestId, NetException ex) {
        super.onNetworkError2(requestId, ex);
        // Cancels the progress notification that was posted under id 102.
        NotificationUtils.cancel(102);
        stopSelf();
    }

    @Override
    public void onProgress(int requestId, float percent, long total) {
        Logger2.logError(tag, "onNetworkProgress() progress = " + percent);
        // The cast truncates, so 57.8 percent becomes 57.
        progress = (int) percent;
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        notification.contentView.setViewVisibility(AppResources.ResIds.notification_progress_layout, View.GONE);
        notification.contentView.setViewVisibility(AppResources.ResIds.notification_complete_layout, View.VISIBLE);
        notification.flags |= PendingIntent.FLAG_UPDATE_CURRENT;
        NotificationUtils.notify(102, notification);
        // Event 29 carries the saved file's absolute path to handlers registered with the
        // Dispatcher.
        Dispatcher.getInstance().dispatch(29, pdfFile.getAbsolutePath());
        stopSelf();

    }

    /**
     * 创建打开PDF的Intent
     */
    public Intent createPdfIntent(File pdfFile) {
        // Opens the file in PDFViewActivity via the fileUrl extra; this builds the same intent as
        // buildPdfIntent.
        Intent intent = new Intent(this.getApplicationContext(), PDFViewActivity.class);
        intent.putExtra("fileUrl", pdfFile.getAbsolutePath());
        return intent;
    }

    public static String getMimeType(File f) {
        String end = f.getName();
        end = end.substring(end.lastIndexOf(".") + 1, end.length());
        String type = "*/*";
        if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        }
        return type;
    }

    @Override
    protected void handleIntent(Intent intent) {

        pdf = (CustomEVal) intent.getSerializableExtra("data");
        // For user type customer and msg Report, the file name is customer_Report.pdf; the same
        // msg also appears in the notification title.
        String fileName = AppUT.getUserType() + "_" + pdf.getString(CustomEVal.CustomEValField.msg) + ".pdf";
        Intent pendingIntent;
        // API level 24 and up stores the file under the app cache directory in files/download
        // without deleting an earlier copy. Lower levels use the common download directory and
        // delete any existing file first.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                //获取手机缓存路径 适配android N
                File downloadCacheDir = new File(getApplicationContext().getCacheDir() + "/files/", "download");
                pdfFile = new File(downloadCacheDir, fileName);
            } catch (Exception ex) {

            }

            pendingIntent = buildPdfIntent(pdfFile);
        } else {
            String filePath = FileUtil.getDownloadDir();
            pdfFile = new File(filePath, fileName);
            if (pdfFile.exists()) {
                pdfFile.delete();
            }
            pendingIntent = createPdfIntent(pdfFile);

        }


        RemoteViews contentView = new RemoteViews(getPackageName(), AppResources.LayoutIds.layout_download_pdf_notification);
        contentView.setTextViewText(AppResources.ResIds.notification_title, SystemInfo.getAppName() + ": " +
                pdf.getString(CustomEVal.CustomEValField.msg) + " " + getString(AppResources.StringIds.download_pdf_label));
        contentView.setTextViewText(AppResources.ResIds.notification_time, DateUtils.formatDate(System.currentTimeMillis(), "HH:mm"));
        contentView.setTextViewText(AppResources.ResIds.notification_percent, "0%");
        notification = NotificationUtil.buildNotificationWithViews(this, pendingIntent, AppResources.DrawableIds.ic_notification, contentView, ResourceUtil.getString(AppResources.StringIds.download_notification_title)).build();
        NotificationUtils.notify(102, notification);
        // Request id 0 downloads the url held in the data field into the parent directory of
        // pdfFile.
        executeRequest(0, ApiRequests.buildRequest(pdf.getString(CustomEVal.CustomEValField.data), pdfFile.getParent(), fileName));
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
        // Each tick re-posts itself, so the notification keeps refreshing until onDestroy removes
        // message 0.
        progressHandler.sendEmptyMessageDelayed(0, PROGRESS_INTERVAL_MS);
    }

    /**
     * Used as the tap intent on API 24 and up; it passes the absolute path in the fileUrl extra.
     */
    public Intent buildPdfIntent(File pdfFile) {
        Intent intent = new Intent(this.getApplicationContext(), PDFViewActivity.class);
        intent.putExtra("fileUrl", pdfFile.getAbsolutePath());
        return intent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressHandler.hasMessages(0)) {
            progressHandler.removeMessages(0);
        }
        progressHandler = null;
    }

}
