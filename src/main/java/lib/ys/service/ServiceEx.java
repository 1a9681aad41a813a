package lib.ys.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.net.RequestExecutor;
import app.net.error.NetException;
import app.net.request.Callback;
import app.net.request.Request;
import app.net.request.Response;
import lib.base.Logger2;

/**
 * Base of the started services. Each start hands its intent to {@link #onHandleIntent} on the main
 * thread; requests sent with {@link #executeRequest} report back through the {@link Callback}
 * methods, errors through {@link #onNetworkError2}.
 */
public abstract class ServiceEx extends Service implements Callback {

    /**
     * The simple name of the subclass, used to tag log lines.
     */
    protected final String TAG = getClass().getSimpleName();
    protected final String tag = TAG;

    private RequestExecutor executor;

    @Override
    public IBinder onBind(Intent intent) {
        // Started only; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on the main thread, so long work here blocks it.
        onHandleIntent(intent);
        // After the process is killed the service is not restarted until it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests still pending are cancelled. A later executeRequest creates a new executor.
        if (executor != null) {
            executor.cancelAll();
            executor = null;
        }
    }

    /** Handles the intent of a start; forwards to {@link #handleIntent} unless overridden. */
    protected void onHandleIntent(Intent intent) {
        handleIntent(intent);
    }

    protected void handleIntent(Intent intent) {
    }

    public void startComponent(Class<? extends Service> clz) {
        startService(new Intent(this, clz));
    }

    public void executeRequest(int id, Request request) {
        if (executor == null) {
            // Created on first use, named after the service class, with this service as callback.
            executor = new RequestExecutor(getClass().getName(), this);
        }
        executor.enqueue(id, request, this);
    }

    @Override
    public void onProgress(int id, float progress, long total) {
    }

    @Override
    public Object parseResponse(int id, Response response) throws Exception {
        return null;
    }

    @Override
    public void onSuccess(int id, Object result) {
    }

    @Override
    public void onError(int id, NetException error) {
        // Errors go to onNetworkError2, which logs them unless overridden.
        onNetworkError2(id, error);
    }

    public void onNetworkError2(int id, NetException error) {
        Logger2.logError(tag, "request " + id + " failed: " + error.getMessage());
    }
}
