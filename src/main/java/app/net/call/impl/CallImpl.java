package app.net.call.impl;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.call.Call;
import app.net.error.HttpException;
import app.net.error.NetException;
import app.net.model.FilePart;
import app.net.model.FormField;
import app.net.param.KeyValue;
import app.net.request.Callback;
import app.net.request.HttpConstants;
import app.net.request.Request;
import app.net.request.RequestMethod;
import app.net.request.Response;
import lib.http.client.core.HttpClientHolder;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Sends requests with the shared OkHttp client. Headers go as HTTP headers. GET sends the params
 * in the query; POST, PUT and DELETE send them as a form body, or as a multipart body when the
 * request has files or form fields. BASIC_AUTH requests are downloads: ApiRequests.buildRequest
 * passes the target folder and file name as user name and password, the body is written there
 * and the message is the file's path. parseResponse runs on the network thread; progress,
 * success and error are posted to the main thread, and nothing is delivered after a cancel.
 */
public class CallImpl implements Call {
    /**
     * Indexed by request.getMethod(); the method code selects the verb at that position.
     */
    private static final String[] VERBS = {"GET", "POST", "PUT", "DELETE"};

    private final Object tag;
    /**
     * Callbacks run on the main looper whatever thread the response arrives on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Running calls by request id, guarded by this map's monitor; an entry leaves on delivery or
     * cancel.
     */
    private final Map<Integer, okhttp3.Call> calls = new HashMap<>();

    public CallImpl(Object tag) {
        this.tag = tag;
    }

    @Override
    public void enqueue(final Request request, final int requestId, final Callback callback) {
        final okhttp3.Call call;
        try {
            // Built before registering, so a failed build leaves nothing in calls.
            call = HttpClientHolder.getClient().newCall(toOkHttp(request));
        } catch (RuntimeException e) {
            // A malformed url or header name
            deliverError(null, requestId, callback, e);
            return;
        }
        synchronized (calls) {
            // A second enqueue under the same id replaces the entry, so updateProgress then
            // cancels only the later call.
            calls.put(requestId, call);
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                deliverError(c, requestId, callback, e);
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response r) {
                try {
                    // A non-2xx reply goes out as an HttpException result without reading the
                    // body.
                    if (!r.isSuccessful()) {
                        deliver(c, requestId, callback, false, new HttpException(r.code(), r.message()));
                        return;
                    }
                    Response response = new Response();
                    response.setContentType(r.header(HttpConstants.Headers.CONTENT_TYPE, ""));
                    response.setContentEncoding(r.header(HttpConstants.Headers.CONTENT_ENCODING, ""));
                    // Downloads are written to the folder and file name carried as username and
                    // password.
                    if (request.getMethod() == RequestMethod.BASIC_AUTH) {
                        File file = new File(request.getUsername(), request.getPassword());
                        save(c, r.body(), file, requestId, callback);
                        response.setMessage(file.getAbsolutePath());
                    } else {
                        response.setMessage(r.body().string());
                    }
                    // parseResponse runs here on the network thread; if it throws, an error is
                    // delivered instead.
                    deliver(c, requestId, callback, true, callback.parseResponse(requestId, response));
                } catch (Exception e) {
                    deliverError(c, requestId, callback, e);
                } finally {
                    // Closes the response on every path, including after a download.
                    r.close();
                }
            }
        });
    }

    @Override
    public void updateProgress(int requestId) {
        okhttp3.Call call;
        synchronized (calls) {
            call = calls.remove(requestId);
        }
        if (call != null) {
            // After cancel, post drops any callback of this call that has not run yet.
            call.cancel();
        }
    }

    @Override
    public void cancel() {
        List<okhttp3.Call> running;
        synchronized (calls) {
            // Copied under the lock and cancelled outside it.
            running = new ArrayList<>(calls.values());
            calls.clear();
        }
        for (okhttp3.Call call : running) {
            call.cancel();
        }
    }

    private okhttp3.Request toOkHttp(Request request) {
        Headers.Builder headers = new Headers.Builder();
        for (KeyValue header : request.getHeaders()) {
            if (isSet(header)) {
                // Non-ASCII values are accepted; an invalid name still throws and ends in
                // enqueue's catch.
                headers.addUnsafeNonAscii(header.getKey(), header.getValue());
            }
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag).headers(headers.build());
        // Null params count as none.
        List<KeyValue> params = request.getParams() == null ? new ArrayList<KeyValue>() : request.getParams();
        int method = request.getMethod();
        // BASIC_AUTH is sent like GET, with its params in the query.
        if (method == RequestMethod.GET || method == RequestMethod.BASIC_AUTH) {
            HttpUrl.Builder url = HttpUrl.get(request.getUrl()).newBuilder();
            for (KeyValue param : params) {
                if (isSet(param)) {
                    url.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            return builder.url(url.build()).build();
        }
        RequestBody body;
        // Multipart as soon as either list is non-null, even if it is empty.
        if (request.getFiles() == null && request.getFormFields() == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (KeyValue param : params) {
                if (isSet(param)) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (KeyValue param : params) {
                if (isSet(param)) {
                    multipart.addFormDataPart(param.getKey(), param.getValue());
                }
            }
            if (request.getFormFields() != null) {
                for (FormField field : request.getFormFields()) {
                    multipart.addFormDataPart(field.getName(), String.valueOf(field.getValue()));
                }
            }
            if (request.getFiles() != null) {
                // Every file part gets the same octet-stream type, with its name also used as the
                // file name.
                MediaType type = MediaType.parse(HttpConstants.MimeTypes.OCTET_STREAM);
                for (FilePart file : request.getFiles()) {
                    multipart.addFormDataPart(file.getName(), file.getName(), RequestBody.create(type, file.getBody()));
                }
            }
            body = multipart.build();
        }
        return builder.url(request.getUrl()).method(VERBS[method], body).build();
    }

    private static boolean isSet(KeyValue pair) {
        return pair != null && pair.getKey() != null && pair.getValue() != null;
    }

    /**
     * Writes the body to the file, reporting progress in percent (0 to 100) when the length is
     * known.
     */
    private void save(okhttp3.Call c, ResponseBody body, File file, final int requestId, final Callback callback)
            throws IOException {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        // This is -1 when the length is unknown, and 0 for an empty body; percent is then always
        // -1, so no progress is posted.
        final long total = body.contentLength();
        long done = 0;
        int shown = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // 300 of 1200 bytes gives 25; it is posted only when it rises, so there are at
                // most 101 posts.
                final int percent = total > 0 ? (int) (done * 100 / total) : -1;
                if (percent > shown) {
                    shown = percent;
                    post(c, new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(requestId, percent, total);
                        }
                    });
                }
            }
        }
    }

    private void deliverError(okhttp3.Call c, int requestId, Callback callback, Exception e) {
        // Some exceptions carry no message; toString, which names the class, stands in.
        String message = e.getMessage() != null ? e.getMessage() : e.toString();
        // Code -1 marks failures with no HTTP status.
        deliver(c, requestId, callback, false, new NetException(-1, message, e));
    }

    /**
     * Posts onSuccess(result) or onError(error) to the main thread, once per request.
     */
    private void deliver(final okhttp3.Call c, final int requestId, final Callback callback,
                         final boolean success, final Object result) {
        synchronized (calls) {
            // Removes only if the map still holds this call, so a newer call under the same id is
            // kept.
            if (c != null && calls.get(requestId) == c) {
                calls.remove(requestId);
            }
        }
        // onError casts the result, so every failure result must be a NetException.
        post(c, new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(requestId, result);
                } else {
                    callback.onError(requestId, (NetException) result);
                }
            }
        });
    }

    private void post(final okhttp3.Call c, final Runnable runnable) {
        // Checked now and again on the main thread, since a cancel can come between posting and
        // running.
        if (c != null && c.isCanceled()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null call, from a failed build, is never treated as cancelled.
                if (c == null || !c.isCanceled()) {
                    runnable.run();
                }
            }
        });
    }
}
