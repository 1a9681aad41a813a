/*
 * Sends Request objects through a Call created once per executor from the given tag, pairing each
 * request with an int request id and a Callback. The callback passed to the constructor is the
 * default, and enqueue with an explicit non-null callback uses that one instead. Progress updates
 * and cancellation are forwarded to the same Call, and cancelAll does exactly what cancel does.
 */
package app.net;

import app.net.call.Call;
import app.net.call.impl.CallImpl;
import app.net.request.Callback;
import app.net.request.Request;

public class RequestExecutor {
    private Call call;
    private Callback callback;

    public RequestExecutor(Object tag, Callback callback) {
        this.callback = callback;

        call = new CallImpl(tag);
    }

    public void updateProgress(int requestId) {
        call.updateProgress(requestId);
    }

    public void cancel() {
        call.cancel();
    }

    public void cancelAll() {
        cancel();
    }

    public void enqueue(int requestId, Request request) {
        enqueue(requestId, request, callback);
    }

    public void enqueue(int requestId, Request request,final Callback callback) {
        // A per-request callback wins; a null one falls back to the constructor's callback, which
        // may itself be null.
        Callback httpCallback = callback != null ? callback : this.callback;
        call.enqueue(request, requestId, httpCallback);
    }
}
