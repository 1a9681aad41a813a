/*
 * Uploads a batch of image paths and reports the resulting URLs once the stored results reach the
 * batch size. uploadList clears the map, stores the callback and count, records paths starting
 * with "http" directly, and turns other paths into bytes that are enqueued as upload requests.
 * onSuccess adds each parsed id and url and calls notifyIfAllUploaded, which fires onAllUploaded
 * and resets. Errors cancel the executor and call onError but leave the map and count as they are
 * until the next uploadList.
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

public class ImageUploader implements Callback {

    private static final String TAG = "n";

    private RequestExecutor uploadTask = new RequestExecutor(this.getClass().getName(), this);

    private ImageUploadCallback callback;

    private int pendingCount;

    /**
     * Remote paths are keyed by path plus index, so a repeated URL stays separate; uploads are
     * keyed by the server's id.
     */
    private Map<String, String> uploadedUrls = new HashMap<>();


    private void uploadBytes(int id, byte[] bytes) {
        if (bytes == null) {
            Logger2.logError(TAG, "exeUploadTask()\u56fe\u7247\u4e3a\u7a7a");
            return;
        }

        Request request = ApiRequests.uploadImage(bytes);
        uploadTask.enqueue(id, request, this);
    }


    private void notifyIfAllUploaded() {
        // Compares only sizes; uploadList always sets pendingCount to at least 1 before its own
        // call.
        if (uploadedUrls.size() == pendingCount) {
            Logger2.logErrorLine(TAG, "all uploaded");

            if (callback != null) {
                String[] resultArray = new String[pendingCount];
                // Values follow HashMap iteration order, not the order of the input list.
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
        // Parses the whole body text as an UploadResult, with no nested key selected.
        return ResponseParser.parseObject(response.getMessage(), UploadResult.class);
    }

    @Override
    public void onProgress(int id, float percent, long transferred) {

    }


    @Override
    public void onError(int id, NetException error) {
        Logger2.logErrorLine(TAG, "onNetworkError id: " + id);

        // State is not reset here; uploadList clears uploadedUrls at its start, which drops
        // entries left by a batch that ended in an error.
        cancel();

        if (callback != null) {
            callback.onError(error.getMessage());
        }
    }


    public void cancel() {
        if (uploadTask != null) {
            uploadTask.cancel();
        }
    }

    public void uploadOne(String imagePath, ImageUploadCallback callback) {
        if (StringUtils.isEmpty(imagePath)) {
            return;
        }

        ArrayList<String> list = new ArrayList<>();
        list.add(imagePath);
        uploadList(list, callback);
    }

    public void uploadList(ArrayList<String> localUrls, ImageUploadCallback callback) {
        if (localUrls == null || localUrls.isEmpty()) {
            return;
        }

        this.callback = callback;
        uploadedUrls.clear();
        pendingCount = localUrls.size();

        for (int i = 0; i < pendingCount; ++i) {
            String imagePath = localUrls.get(i);

            // "https" paths match as well and are passed through without upload.
            if (imagePath.startsWith("http")) {
                uploadedUrls.put(imagePath + i, imagePath);
            } else {
                Bitmap bitmap = BitmapLoader.loadSampled(imagePath, 1024 * 1000);

                byte[] b = BitmapUtils.toJpegBytes(bitmap, 80);

                // A null result stops the whole batch: the bitmap is recycled, queued requests are
                // cancelled, the failing path is reported and notifyIfAllUploaded is never reached
                // for this batch.
                if (b == null) {
                    BitmapUtils.recycleQuietly(bitmap);
                    cancel();
                    if (callback != null) {
                        callback.onError("image could not be read: " + imagePath);
                    }
                    return;
                }

                // The id is the path's hash and is only logged in the callbacks.
                uploadBytes(imagePath.hashCode(), b);

                BitmapUtils.recycleQuietly(bitmap);
            }
        }

        notifyIfAllUploaded();
    }

    @Override
    public void onSuccess(int id, Object response) {
        Logger2.logErrorLine(TAG, "onNetworkSuccess id: " + id);

        // A null response, or one without data, fails the batch.
        if (response == null || ((ApiListResult<UploadResult>) response).getData() == null) {
            // Going through onError cancels the executor and gives the caller the same onError
            // path as a network failure.
            onError(id, new NetException("empty upload response"));
            return;
        }

        ApiListResult<UploadResult> result = (ApiListResult<UploadResult>) response;

        UploadResult uploadResult = result.getData();

        if (uploadResult != null) {
            String id2 = uploadResult.getString(UploadResult.UploadResultProperty.id);
            String url = uploadResult.getString(UploadResult.UploadResultProperty.url);
            uploadedUrls.put(id2, url);
        }

        notifyIfAllUploaded();
    }


    public interface ImageUploadCallback {
        void onError(String message);

        void onSuccess(String localUrl, String url);


        void onAllUploaded(String[] imagePaths, String picsiJson);
    }


    public String buildPicsJson(List<String> imagePaths) {
        // Example: ["a"] gives {"pics":[{"url":"a"}]}, in list order; a JSONException returns an
        // empty string.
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
