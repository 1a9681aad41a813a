package yt.co.app.service;

import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

import app.net.error.NetException;
import app.net.request.Response;
import lib.ut.api.ApiRequests;
import lib.ut.api.result.ApiListResult;
import lib.ut.service.BaseService;
import lib.ut.util.FileUtil;

import yt.co.app.model.MainSplashAd;
import yt.co.app.model.MainSplashAd.MainSplashAdLocale;
import yt.co.app.parser.ResponseParser;

/**
 * Refreshes the cached splash pictures: loads the current Chinese and English picture lists,
 * downloads the pictures that are not cached yet into the splash folders and deletes those no
 * longer listed. MainSplashActivity shows a random cached picture. Stops itself when done.
 */
public class MainSplashAdService extends BaseService {

    private static final String TAG = "MainSplashAdService";
    private static final int REQUEST_SPLASH = 1;

    @Override
    protected void handleIntent(Intent intent) {
        executeRequest(REQUEST_SPLASH, ApiRequests.getFlash());
    }

    @Override
    public Object parseResponse(int id, Response response) throws JSONException {
        return ResponseParser.parseMainSplashAd(response.getMessage());
    }

    @Override
    public void onSuccess(int id, Object result) {
        ApiListResult<MainSplashAd> res = (ApiListResult<MainSplashAd>) result;
        // On a failed or empty answer the cached pictures stay as they are.
        if (!res.isSuccess() || res.getData() == null) {
            stopSelf();
            return;
        }
        final MainSplashAd ad = res.getData();
        // Downloads run off the main thread. stopSelf is called only after both folders are
        // synced.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sync(ad.getList(MainSplashAdLocale.cn), FileUtil.getSplashDirCn());
                sync(ad.getList(MainSplashAdLocale.en), FileUtil.getSplashDirEn());
                stopSelf();
            }
        }).start();
    }

    @Override
    public void onNetworkError2(int id, NetException error) {
        super.onNetworkError2(id, error);
        // A network error also stops the service and leaves the cache unchanged.
        stopSelf();
    }

    /**
     * Makes the folder hold exactly the listed pictures, one file per URL.
     */
    private static void sync(List<String> urls, String dirPath) {
        File dir = new File(dirPath);
        Set<String> keep = new HashSet<>();
        // A null list keeps nothing, so every file in the folder is deleted below.
        if (urls != null) {
            for (String url : urls) {
                String name = fileName(url);
                keep.add(name);
                File file = new File(dir, name);
                // Cached files are not fetched again. Names come from the URL, so a new picture
                // needs a new URL.
                if (!file.exists()) {
                    download(url, file);
                }
            }
        }
        // listFiles returns null when the folder is missing or unreadable, and then nothing is
        // deleted. Leftover .part files are never in keep, so they are removed here.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!keep.contains(f.getName())) {
                    f.delete();
                }
            }
        }
    }

    private static String fileName(String url) {
        int dot = url.lastIndexOf('.');
        // An extension is kept only if the last dot follows the last slash and is at most 4
        // characters long, e.g. ".../a.png" keeps ".png" while ".../img?id=1" gets ".jpg".
        String ext = dot > url.lastIndexOf('/') && url.length() - dot <= 5 ? url.substring(dot) : ".jpg";
        // e.g. a URL whose hashCode is 255 is stored as "ff.png".
        return Integer.toHexString(url.hashCode()) + ext;
    }

    /**
     * Writes to a temporary file first, so a failed download leaves no partial picture.
     */
    private static void download(String url, File target) {
        File tmp = new File(target.getPath() + ".part");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(tmp);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            // If the rename fails, the picture is dropped and fetched again on the next run, since
            // the target still does not exist.
            if (!tmp.renameTo(target)) {
                tmp.delete();
            }
        } catch (Exception e) {
            Log.e(TAG, "splash download failed: " + url, e);
            tmp.delete();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
