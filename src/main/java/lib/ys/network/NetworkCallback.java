package lib.ys.network;

import app.net.error.NetException;
import app.net.request.Callback;
import app.net.request.Request;

/**
 * A network client: it receives the results of its requests and can send, resend and cancel them.
 * Each operation goes by several names in the code; an implementer overrides one name of each
 * group and the others forward to it around the group.
 */
public interface NetworkCallback extends Callback {

    // send a request with a callback
    default void sendRequest(int id, Request request, Callback callback) { executeRequest(id, request, callback); }
    /**
     * Each group forwards in a ring. If no name of a group is overridden, a call goes round until
     * the stack overflows.
     */
    default void executeRequest(int id, Request request, Callback callback) { enqueue(id, request, callback); }
    default void enqueue(int id, Request request, Callback callback) { sendRequest(id, request, callback); }

    // send a request with this client as callback, or send it again
    default void onRequest(int id, Request request) { exeNetworkReq(id, request); }
    /**
     * Same ring rule: one of these four must be overridden.
     */
    default void exeNetworkReq(int id, Request request) { request(id, request); }
    default void request(int id, Request request) { retry(id, request); }
    default void retry(int id, Request request) { onRequest(id, request); }

    // cancel one request
    default void cancelRequest(int id) { updateNetworkProgress(id); }
    /**
     * Same ring rule for cancelling one id.
     */
    default void updateNetworkProgress(int id) { updateProgress(id); }
    default void updateProgress(int id) { onCancel(id); }
    default void onCancel(int id) { cancelRequest(id); }

    // cancel every request
    default void cancelAll() { cancelNetwork(); }
    /**
     * Same ring rule for cancelling all.
     */
    default void cancelNetwork() { cancel(); }
    default void cancel() { cancelAll(); }

    @Override
    default void onError(int id, NetException error) { onNetworkError(id, error); }
    /**
     * onError and onNetworkError call each other, so one of them must be overridden.
     */
    default void onNetworkError(int id, NetException error) { onError(id, error); }
}
