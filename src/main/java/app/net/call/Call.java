package app.net.call;

import app.net.request.Callback;
import app.net.request.Request;

/**
 * Runs requests for one owner; each request is known by the id it was enqueued with.
 */
public interface Call {

    /**
     * requestId is passed back to every callback and is the key updateProgress cancels by.
     */
    void enqueue(Request request, int requestId, Callback callback);

    /**
     * Cancels the running request with this id (its progress stops and no callback follows).
     */
    void updateProgress(int requestId);

    /**
     * Cancels every running request of this call.
     */
    void cancel();
}
