/*
 * Base activity that sends network requests through a lazily created RequestExecutor and acts as
 * its own NetworkCallback. requestNetwork enqueues straight away when async is true and otherwise
 * goes through executeRequest, which drops requests while finishing, reports a null request or no
 * connectivity through onError, and then enqueues. onError logs the error and shows its message as
 * a toast, while parseResponse, onProgress and onSuccess are hooks for subclasses. onDestroy
 * cancels everything and drops the executor, whereas cancelNetwork cancels through it and keeps
 * it.
 */
package lib.ys.activity;

import android.app.Activity;

import app.net.RequestExecutor;
import app.net.error.MessageException;
import app.net.error.NetException;
import app.net.request.Callback;
import app.net.request.Request;
import app.net.request.Response;

import lib.base.AppEx;
import lib.base.Logger2;
import lib.base.R;
import lib.ys.network.NetworkCallback;
import lib.ys.util.SystemInfo;

public abstract class NetworkActivityEx extends Activity implements NetworkCallback {

    @Override
    public void updateNetworkProgress(int id) {
        if (null != networkHelper)
            networkHelper.updateProgress(id);
    }

    @Override
    public void exeNetworkReq(int id, Request request) {
        // Passes this activity as the callback, so results come back to the overrides in this
        // class.
        executeRequest(id, request, this); // Network Callback
    }

    @Override
    public void onError(int id, NetException error) {
        // With a cause the id, cause message, error message and an end marker are logged as four
        // lines; without one a single line holds the id and message.
        Exception exception = error.getCause();
        if (null != exception) {
            Logger2.logError(this.tag, "onNetworkError: id = " + id);
            Logger2.logError(this.tag, "onNetworkError: e = " + exception.getMessage());
            Logger2.logError(this.tag, "onNetworkError: msg = " + error.getMessage());
            Logger2.logError(this.tag, "onNetworkError: end=======================");
        } else {
            Logger2.logError(this.tag, "onNetworkError(): tag = [" + id + "], error = [" + error.getMessage() + "]");
        }
        AppEx.showToast(error.getMessage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != this.networkHelper) {
            // Dropping the executor after cancelAll means any later request builds a new one.
            networkHelper.cancelAll();
            networkHelper = null;
        }
    }

    @Override
    public void cancelNetwork() {
        if (null != networkHelper) {
            networkHelper.cancel();
        }
    }


    @Override
    public Object parseResponse(int id, Response response) throws Exception {
        return null;
    }

    @Override
    public void onProgress(int id, float progress, long speed) {
    }

    @Override
    public void onSuccess(int id, Object result) {
    }

    public void requestNetwork(int id, final Request request, boolean async) {
        // The async path skips the finishing, null and connectivity checks of executeRequest; both
        // paths end in enqueue.
        if (async) {
            if (null == this.networkHelper) {
                networkHelper = new RequestExecutor(this.getClass().getName(), this);
            }
            networkHelper.enqueue(id, request, this);
        } else {
            executeRequest(id, request, this);
        }
    }

    @Override
    public void executeRequest(int id, final Request request, Callback callback) {
        // A finishing activity drops the request silently, without calling onError.
        if (isFinishing()) {
            return;
        }
        if (null == request) {
            onError(id, new NetException());
            return;
        }
        boolean networkConnected = SystemInfo.isNetworkConnected();
        // Offline requests fail at once with the network_unavailable message, which onError shows
        // as a toast.
        if (!networkConnected) {
            onError(id, new MessageException(getString(R.string.network_unavailable)));
            return;
        }
        if (null == networkHelper) {
            networkHelper = new RequestExecutor(this.getClass().getName(), this);
        }
        // 开始请求网络
        networkHelper.enqueue(id, request, callback);
    }

    /**
     * Simple class name of the runtime class, so a subclass logs under its own name.
     */
    protected final String tag = getClass().getSimpleName();   // 本类使用的tag

    private RequestExecutor networkHelper;    // 发送网络请求的帮助类对象

}
