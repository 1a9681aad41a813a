/*
 * Uploads a batch of image paths and reports the resulting URLs once every entry has one.
 * uploadList stores the callback and the batch size, puts each path starting with "http" straight
 * into uploadedUrls, and turns every other path into bytes that are enqueued as an upload request.
 * Each onSuccess stores the server's id and url, and notifyIfAllUploaded fires onAllUploaded when
 * the map holds pendingCount entries, then resets both fields. A null byte array, a network error
 * or an empty response goes through failBatch instead, which cancels, resets the same state and
 * reports onError.
 */
package lib.ut.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.UploadResult;
import lib.base.Logger2;
import lib.ys.util.bitmap.BitmapLoader;
import lib.ys.bitmap.BitmapUtils;
import lib.ys.util.StringUtils;

import app.net.RequestExecutor;
import app.net.error.NetException;
import app.net.request.Callback;
import app.net.request.Request;
import app.net.request.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataImageUploader implements Callback {

    private static final String TAG = "o";

    private RequestExecutor uploadTask = new RequestExecutor(this.getClass().getName(), this);

    private DataUploadCallback callback;

    /**
     * Size of the current batch, counting remote paths too; zero means no batch is waiting.
     */
    private int pendingCount;

    /**
     * Remote paths are keyed by path plus index, so the same URL at index 0 and index 2 gives two
     * entries; uploads are keyed by the id in the server reply. Two results with one key count
     * once against pendingCount.
     */
    private Map<String, String> uploadedUrls = new HashMap<>();


    /**
     * A null byte array sends no request and fails the whole batch.
     */
    private void uploadBytes(int id, byte[] bytes) {
        if (bytes == null) {
            Logger2.logError(TAG, "exeUploadTask()\u56fe\u7247\u4e3a\u7a7a");
            failBatch("image could not be decoded");
            return;
        }

        Request request = ApiRequests.uploadImage(bytes);
        // The id is only logged in onSuccess and onError; results are matched by the server's id
        // instead.
        uploadTask.enqueue(id, request, this);
    }


    private void notifyIfAllUploaded() {
        // Example: three paths, two of them remote. uploadList leaves the map at 2 of 3, so
        // nothing fires; the one onSuccess brings it to 3 and onAllUploaded runs. The pendingCount
        // check stops an empty map from matching after a reset.
        if (pendingCount > 0 && uploadedUrls.size() == pendingCount) {
            Logger2.logErrorLine(TAG, "all uploaded");

            if (callback != null) {
                String[] resultArray = new String[pendingCount];
                // HashMap values come out in hash order, not in the order the paths were given.
                resultArray = uploadedUrls.values().toArray(resultArray);
                String picsJson = buildPicsJsonFromArray(resultArray);
                callback.onAllUploaded(resultArray, picsJson);
            }
            uploadedUrls.clear();
            pendingCount = 0;
        }
    }


    @Override
    public Object parseResponse(int id, Response response) throws Exception {
        return ResponseParser.parseObjectAt(response.getMessage(), UploadResult.class,"data");
    }

    @Override
    public void onProgress(int id, float percent, long transferred) {

    }


    @Override
    public void onError(int id, NetException error) {
        Logger2.logErrorLine(TAG, "onNetworkError id: " + id);

        failBatch(error.getMessage());
    }

    private void failBatch(String message) {
        // Cancels before resetting, so a new uploadList started from inside callback.onError
        // begins with an empty map and a fresh count.
        cancel();
        uploadedUrls.clear();
        pendingCount = 0;

        if (callback != null) {
            callback.onError(message);
        }
    }


    public void cancel() {
        if (uploadTask != null) {
            uploadTask.cancel();
        }
    }

    public void uploadOne(String imagePath, DataUploadCallback callback) {
        if (StringUtils.isEmpty(imagePath)) {
            return;
        }

        ArrayList<String> list = new ArrayList<>();
        list.add(imagePath);
        uploadList(list, callback);
    }

    public void uploadList(ArrayList<String> localUrls, DataUploadCallback callback) {
        if (localUrls == null || localUrls.isEmpty()) {
            return;
        }

        this.callback = callback;
        pendingCount = localUrls.size();

        // pendingCount is read on each pass, so after failBatch sets it to zero the loop stops at
        // the next check and no further image is decoded.
        for (int i = 0; i < pendingCount; ++i) {
            String imagePath = localUrls.get(i);

            if (imagePath.startsWith("http")) {
                uploadedUrls.put(imagePath + i, imagePath);
            } else {
                Bitmap bitmap = BitmapLoader.loadSampled(imagePath, 1024 * 1000);

                byte[] b = BitmapUtils.toJpegBytes(bitmap, 80);

                uploadBytes(imagePath.hashCode(), b);

                BitmapUtils.recycleQuietly(bitmap);
            }
        }

        // A list of only remote paths sends no request, so this call is the only place its
        // onAllUploaded can fire.
        notifyIfAllUploaded();
    }

    @Override
    public void onSuccess(int id, Object response) {
        Logger2.logErrorLine(TAG, "onNetworkSuccess id: " + id);

        // A null response fails the batch, because no result can be recorded.
        if (response == null) {
            failBatch("empty upload response");
            return;
        }

        ApiListResult<UploadResult> result = (ApiListResult<UploadResult>) response;

        UploadResult uploadResult = result.getData();

        if (uploadResult != null) {
            String id2 = uploadResult.getString(UploadResult.UploadResultProperty.id);
            String url = uploadResult.getString(UploadResult.UploadResultProperty.url);
            uploadedUrls.put(id2, url);
        } else {
            failBatch("empty upload response");
            return;
        }

        notifyIfAllUploaded();
    }


    public interface DataUploadCallback {
        void onError(String message);

        void onAllUploaded(String[] imagePaths, String picsiJson);
    }


    public String buildPicsJson(List<String> imagePaths) {
        // Example: ["a","b"] gives {"pics":[{"url":"a"},{"url":"b"}]}, keeping list order; a
        // JSONException returns an empty string.
        try {
            JSONArray picsArray = new JSONArray();
            for (String imagePath : imagePaths) {
                JSONObject picObj = new JSONObject();
                picObj.put("url", imagePath);
                picsArray.put(picObj);
            }
            JSONObject picsJson = new JSONObject().put("pics", picsArray);
            return picsJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String buildPicsJsonFromArray(String[] imagePaths) {
        return buildPicsJson(Arrays.asList(imagePaths));
    }
}
