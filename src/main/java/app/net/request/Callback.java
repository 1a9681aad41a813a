/*
 * Receives progress, response parsing, success and error events for requests, each tagged with an
 * int request id.
 */
package app.net.request;

import app.net.error.NetException;

public interface Callback {
    void onProgress(int requestId, float progress, long total);

    Object parseResponse(int requestId, Response response) throws Exception ;

    void onSuccess(int requestId, Object result);

    void onError(int requestId, NetException error);
}
