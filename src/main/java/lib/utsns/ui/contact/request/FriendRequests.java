/*
 * Fetches four kinds of paged user lists for a uid and reports each result to a callback supplied
 * by the caller. Every load method runs one NetAgent request on the Bolts background executor,
 * then handles the response on the UI thread. An OK code goes to onSuccess, the need-login code
 * dispatches event 4 through Dispatcher, any other code shows the server's message as a toast, and
 * a null result goes to onFailure. Each method keeps its callback in its own field, read only when
 * the response arrives, so clearCallbacks stops pending responses from reaching callers. Two
 * methods use BaseServiceListBean and its message field; the other two use BaseDataBean and its
 * msg field.
 */
package lib.utsns.ui.contact.request;

import bolts.Continuation;
import bolts.Task;

import java.util.List;
import java.util.concurrent.Callable;

import app.net2.NetAgent;
import lib.ut.events.Dispatcher;
import lib.utsns.net.bean.BaseDataBean;
import lib.utsns.net.bean.BaseServiceListBean;
import lib.utsns.net.bean.FriendBean;
import lib.utsns.ui.callback.ResultCallback;
import lib.ys.util.ToastUtils;

public class FriendRequests {


    /**
     * List type codes 1 to 4; CntctsActivity passes the same numbers, in this order, when it
     * builds its four pages.
     */
    public static final int TYPE_FRIENDS = 1;
    public static final int TYPE_CARE = 2;
    public static final int TYPE_FANS = 3;
    public static final int TYPE_VISITOR = 4;

    /**
     * One callback field per load method; a second call to the same method before the first
     * response arrives replaces the field, so both responses go to the newer callback.
     */
    private ResultCallback<BaseDataBean<List<FriendBean>>> dataCallback = null;
    private ResultCallback<BaseDataBean<List<FriendBean>>> pagedDataCallback = null;

    private ResultCallback<BaseServiceListBean<List<FriendBean>>> serviceCallback = null;
    private ResultCallback<BaseServiceListBean<List<FriendBean>>> serviceListCallback = null;

    /**
     * 加载好友列表
     */
    public void loadFriendsList(final String uid, final int page, final int pageSize, ResultCallback<BaseServiceListBean<List<FriendBean>>> callback) {
        // Stored before the request starts, so the callback current at response time is the one
        // called; with a null callback, OK and null results are dropped, though error toasts and
        // the event dispatch still happen.
        this.serviceCallback = callback;
        // The request runs on executor Task.BACKGROUND_EXECUTOR and the result handler on
        // Task.UI_THREAD_EXECUTOR; callbacks and toasts happen on that second executor.
        Task.call(new Callable<BaseServiceListBean<List<FriendBean>>>() {
            @Override
            public BaseServiceListBean<List<FriendBean>> call() throws Exception {
                return NetAgent.getFollowers(uid, page, pageSize);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseServiceListBean<List<FriendBean>>, Object>() {
            @Override
            public Object then(Task<BaseServiceListBean<List<FriendBean>>> task)
                    throws Exception {
                // A null result means the call failed; the failure goes to the callback via
                // task.getError(). A non-null body is judged by its code.
                if (task.getResult() != null) {
                    // Only an OK code reaches the callback; the need-login and other-error
                    // branches call neither onSuccess nor onFailure, so a caller waiting for
                    // either gets no reply.
                    if (task.getResult().code == BaseServiceListBean.CODE_OK) {//请求成功
                        if (serviceCallback != null) {
                            serviceCallback.onSuccess(task.getResult());
                        }
                    } else if (task.getResult().code == BaseServiceListBean.CODE_NEED_LOGIN) {
                        // The event number is passed as it stands; what it triggers is decided by
                        // Dispatcher's listeners.
                        Dispatcher.getInstance().dispatch(4);
                    } else {
                        ToastUtils.show(task.getResult().message);
                    }
                } else {
                    if (serviceCallback != null) {
                        // If NetAgent returned null without throwing, the task has no error and
                        // onFailure receives null.
                        serviceCallback.onFailure(task.getError());
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 加载关注列表
     */
    public void loadCareList(final String uid, final int page, final int pageSize, ResultCallback<BaseServiceListBean<List<FriendBean>>> callback) {
        // Same flow as loadFriendsList, but calls NetAgent.getFavorites and reports through its
        // own field, so it can run alongside a friends request without either overwriting the
        // other's callback.
        this.serviceListCallback = callback;
        // The members the user follows; reports through serviceListCallback.
        Task.call(new Callable<BaseServiceListBean<List<FriendBean>>>() {
            @Override
            public BaseServiceListBean<List<FriendBean>> call() throws Exception {
                return NetAgent.getFavorites(uid, page, pageSize);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseServiceListBean<List<FriendBean>>, Object>() {
            @Override
            public Object then(Task<BaseServiceListBean<List<FriendBean>>> task)
                    throws Exception {
                if (task.getResult() != null) {
                    if (task.getResult().code == BaseServiceListBean.CODE_OK) {//请求成功
                        if (serviceListCallback != null) {
                            serviceListCallback.onSuccess(task.getResult());
                        }
                    } else if (task.getResult().code == BaseServiceListBean.CODE_NEED_LOGIN) {
                        Dispatcher.getInstance().dispatch(4);
                    } else {
                        ToastUtils.show(task.getResult().message);
                    }
                } else {
                    if (serviceListCallback != null) {
                        serviceListCallback.onFailure(task.getError());
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 加载粉丝列表
     */
    public void loadFansList(final String uid, final int page, final int pageSize, ResultCallback<BaseDataBean<List<FriendBean>>> callback) {
        // Same flow with BaseDataBean: calls NetAgent.getFriendsList, checks BaseDataBean's codes,
        // and shows msg rather than message on errors.
        this.dataCallback = callback;
        Task.call(new Callable<BaseDataBean<List<FriendBean>>>() {
            @Override
            public BaseDataBean<List<FriendBean>> call() throws Exception {
                return NetAgent.getFriendsList(uid, page, pageSize);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseDataBean<List<FriendBean>>, Object>() {
            @Override
            public Object then(Task<BaseDataBean<List<FriendBean>>> task)
                    throws Exception {
                if (task.getResult() != null) {
                    if (task.getResult().code == BaseDataBean.CODE_OK) {//请求成功
                        if (dataCallback != null) {
                            dataCallback.onSuccess(task.getResult());
                        }
                    } else if (task.getResult().code == BaseDataBean.CODE_NEED_LOGIN) {
                        Dispatcher.getInstance().dispatch(4);
                    } else {
                        ToastUtils.show(task.getResult().msg);
                    }
                } else {
                    if (dataCallback != null) {
                        dataCallback.onFailure(task.getError());
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 加载访客列表
     */
    public void loadVisitorList(final String uid, final int page, final int pageSize, ResultCallback<BaseDataBean<List<FriendBean>>> callback) {
        // Visitor counterpart of loadFansList, calling NetAgent.getVisitorList and reporting
        // through pagedDataCallback.
        this.pagedDataCallback = callback;
        Task.call(new Callable<BaseDataBean<List<FriendBean>>>() {
            @Override
            public BaseDataBean<List<FriendBean>> call() throws Exception {
                return NetAgent.getVisitorList(uid, page, pageSize);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseDataBean<List<FriendBean>>, Object>() {
            @Override
            public Object then(Task<BaseDataBean<List<FriendBean>>> task)
                    throws Exception {
                if (task.getResult() != null) {
                    if (task.getResult().code == BaseDataBean.CODE_OK) {//请求成功
                        if (pagedDataCallback != null) {
                            pagedDataCallback.onSuccess(task.getResult());
                        }
                    } else if (task.getResult().code == BaseDataBean.CODE_NEED_LOGIN) {
                        Dispatcher.getInstance().dispatch(4);
                    } else {
                        ToastUtils.show(task.getResult().msg);
                    }
                } else {
                    if (pagedDataCallback != null) {
                        pagedDataCallback.onFailure(task.getError());
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Call when the caller goes away; responses still in flight then skip their callbacks, but
     * error-code toasts and the event-4 dispatch still run because those branches do not check the
     * callbacks.
     */
    public void clearCallbacks() {
        dataCallback = null;
        pagedDataCallback = null;
        serviceCallback = null;
        serviceListCallback = null;
    }
}
