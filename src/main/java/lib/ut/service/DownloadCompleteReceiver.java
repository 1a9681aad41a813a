/*
 * Handles a download-complete broadcast. When the finished download id matches the one stored in
 * ConfigPrefs, it starts the installer for the stored file path if that file exists. Either way,
 * it then resets both stored values.
 */
package lib.ut.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import lib.ut.prefs.ConfigPrefs;

//监听Apk是否下载完成
public class DownloadCompleteReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// A default of -1 marks a broadcast without a download id, and such broadcasts are
		// ignored.
		long longExtra = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		long spId = ConfigPrefs.getInstance().getLong("sp_download_id");
		String spUrl = ConfigPrefs.getInstance().getString("sp_download_url");
		if (longExtra != -1) {//如果下载的ID相同，则进行安装
			if (longExtra == spId) {
				Intent install = new Intent(Intent.ACTION_VIEW);
				// The value stored under sp_download_url is used as a local file path here.
				File apkFile = new File(spUrl);
				if (apkFile.exists()) {//安装apk
					install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
					install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(install);
				}
				//下载完成之后，清空sp中对应的下载标识，便于下次重复下载
				ConfigPrefs.getInstance().putValue("sp_download_id", 0);
				// The id is reset to 0 and the path to empty, so a later broadcast no longer
				// matches this download.
				ConfigPrefs.getInstance().putValue("sp_download_url", "");
			}
		}
	}
}
