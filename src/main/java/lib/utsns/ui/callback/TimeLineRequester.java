/*
 * Runs each NetAgent call on a background executor and delivers the reply to a caller's
 * ResultCallback on the UI thread. Every request method first stores its callback in the field for
 * its request kind. The continuation reads that field when the reply arrives rather than the
 * parameter, so a newer call of the same kind redirects an older pending reply to the newer
 * callback, and clearCallbacks makes pending replies skip callbacks. Replies with CODE_OK go to
 * onSuccess, CODE_NEED_LOGIN dispatches event 4 to the global Dispatcher, and other codes show the
 * reply's msg as a toast. A null result, including a call that threw, goes to onFailure with the
 * task's error.
 */
package lib.utsns.ui.callback;

import bolts.Continuation;
import bolts.Task;

import java.util.List;
import java.util.concurrent.Callable;

import app.net2.NetAgent;
import lib.ut.events.Dispatcher;
import lib.utsns.net.bean.BaseDataBean;
import lib.utsns.net.bean.CmtBean;
import lib.utsns.net.bean.RpstBean;
import lib.utsns.net.bean.TimeLineBean;
import lib.utsns.net.bean.UpBean;
import lib.ys.util.ToastUtils;

public class TimeLineRequester {
    /**
     * Holds the callback of the latest getTimeline call; each new getTimeline replaces it and
     * clearCallbacks nulls it.
     */
    private ResultCallback<BaseDataBean<List<TimeLineBean>>> pageTimeLineCallback = null;
    /**
     * Holds getOtherTimeline's callback; because it is separate from pageTimeLineCallback, a
     * getTimeline call leaves a pending getOtherTimeline reply routed to its own callback.
     */
    private ResultCallback<BaseDataBean<List<TimeLineBean>>> timeLineCallback = null;
    private ResultCallback<BaseDataBean<Object>> deleteCallback = null;
    private ResultCallback<BaseDataBean<Object>> likeCallback = null;
    /**
     * Shares the TimeLineBean list type with the two timeline fields but belongs only to
     * getTimelineDetails.
     */
    private ResultCallback<BaseDataBean<List<TimeLineBean>>> singleTimeLineCallback = null;
    /**
     * repostCallback, commentCallback and upCallback serve getRepostList, getCommentList and
     * getUpList respectively, one pending caller each.
     */
    private ResultCallback<BaseDataBean<List<RpstBean>>> repostCallback = null;
    private ResultCallback<BaseDataBean<List<CmtBean>>> commentCallback = null;
    private ResultCallback<BaseDataBean<List<UpBean>>> upCallback = null;

    /**
     * 分页获取时间线列表
     */
    public void getTimeline(final int page, final int perpage, ResultCallback<BaseDataBean<List<TimeLineBean>>> callback) {
        // Stored before the task starts so the continuation can find it; a second getTimeline
        // before this reply arrives overwrites it, and both replies then reach the second
        // callback.
        this.pageTimeLineCallback = callback;
        // The call runs on the executor passed as Task.BACKGROUND_EXECUTOR and the continuation on
        // Task.UI_THREAD_EXECUTOR; the callback methods and ToastUtils run inside that continuation.
        Task.call(new Callable<BaseDataBean<List<TimeLineBean>>>() {
            @Override
            public BaseDataBean<List<TimeLineBean>> call() throws Exception {
                // An exception thrown here faults the task, which leaves getResult() null in the
                // continuation.
                return NetAgent.getTimeline(page,perpage);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseDataBean<List<TimeLineBean>>, Object>() {
            @Override
            public Object then(Task<BaseDataBean<List<TimeLineBean>>> task) throws Exception {
                // continueWith runs whether the call returned or threw, so this null check is what
                // separates the two outcomes.
                if (task.getResult() != null) {
                    // Unlike the other request methods, this callback check also wraps the code
                    // handling, so after clearCallbacks a CODE_NEED_LOGIN or error-code reply here
                    // neither dispatches nor toasts.
                    if (pageTimeLineCallback != null) {
                        if (task.getResult().code == BaseDataBean.CODE_OK) {
                            pageTimeLineCallback.onSuccess(task.getResult());
                        } else if (task.getResult().code == BaseDataBean.CODE_NEED_LOGIN) {//交由全局分发处理
                            // Event 4 is dispatched globally, and the callback itself gets neither
                            // onSuccess nor onFailure for this code.
                            Dispatcher.getInstance().dispatch(4);
                        } else {
                            // Any code other than CODE_OK and CODE_NEED_LOGIN only shows the
                            // reply's msg, and the caller hears nothing back for such replies.
                            ToastUtils.show(task.getResult().msg);
                        }
                    }
                } else {
                    if (pageTimeLineCallback != null) {
                        // getError() carries the thrown exception; if NetAgent returned null
                        // without throwing, it is null and onFailure receives null.
                        pageTimeLineCallback.onFailure(task.getError());
                    }
                }
                // Nothing reads the chained task's value, so returning null just completes it.
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 删除动态
     */
    public void deleteDynamic(final String id, ResultCallback<BaseDataBean<Object>> callback) {
        // Same flow as getTimeline, except the code handling sits outside the callback check, so
        // need-login dispatch and error toasts still happen after clearCallbacks.
        this.deleteCallback = callback;
        Task.call(new Callable<BaseDataBean<Object>>() {
            @Override
            public BaseDataBean<Object> call() throws Exception {
                return NetAgent.deleteDynamic(id);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseDataBean<Object>, Object>() {
            @Override
            public Object then(Task<BaseDataBean<Object>> task) throws Exception {
                if (task.getResult() != null) {
                    if (task.getResult().code == BaseDataBean.CODE_OK) {
                        // The field is read now, at reply time, not when deleteDynamic was called.
                        if (deleteCallback != null) {
                            deleteCallback.onSuccess(task.getResult());
                        }
                    } else if (task.getResult().code == BaseDataBean.CODE_NEED_LOGIN) {//交由全局分发处理
                        Dispatcher.getInstance().dispatch(4);
                    } else {
                        ToastUtils.show(task.getResult().msg);
                    }
                } else {
                    if (deleteCallback != null) {
                        // Reached both when NetAgent.deleteDynamic threw and when it returned
                        // null.
                        deleteCallback.onFailure(task.getError());
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * 点赞
     */
    public void like(final String id, ResultCallback<BaseDataBean<Object>> callback) {
        // A like issued while another like is pending replaces likeCallback, so both replies reach
        // the newer callback.
        this.likeCallback = callback;
        Task.call(new Callable<BaseDataBean<Object>>() {
            @Override
            public BaseDataBean<Object> call() throws Exception {
                return NetAgent.like(id);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseDataBean<Object>, Object>() {
            @Override
            public Object then(Task<BaseDataBean<Object>> task) throws Exception {
                if (task.getResult() != null) {
                    if (task.getResult().code == BaseDataBean.CODE_OK) {
                        if (likeCallback != null) {
                            // Callers receive only CODE_OK results through onSuccess, so any code
                            // check they make sees that value.
                            likeCallback.onSuccess(task.getResult());
                        }
                    } else if (task.getResult().code == BaseDataBean.CODE_NEED_LOGIN) {//交由全局分发处理
                        Dispatcher.getInstance().dispatch(4);
                    } else {
                        ToastUtils.show(task.getResult().msg);
                    }
                } else {
                    if (likeCallback != null) {
                        likeCallback.onFailure(task.getError());
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 获取动态详情
     */
    public void getTimelineDetails(final String id,ResultCallback<BaseDataBean<List<TimeLineBean>>> callback) {
        // Detail replies use the same list type as the timeline feeds but a separate field, so a
        // feed request in flight leaves this callback untouched.
        this.singleTimeLineCallback = callback;
        Task.call(new Callable<BaseDataBean<List<TimeLineBean>>>() {
            @Override
            public BaseDataBean<List<TimeLineBean>> call() throws Exception {
                // The reply is a list of TimeLineBean even though only one id is passed.
                return NetAgent.getTimelineDetails(id);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseDataBean<List<TimeLineBean>>, Object>() {
            @Override
            public Object then(Task<BaseDataBean<List<TimeLineBean>>> task) throws Exception {
                if (task.getResult() != null) {
                    if (task.getResult().code == BaseDataBean.CODE_OK) {
                        if (singleTimeLineCallback != null) {
                            singleTimeLineCallback.onSuccess(task.getResult());
                        }
                    } else if (task.getResult().code == BaseDataBean.CODE_NEED_LOGIN) {//交由全局分发处理
                        Dispatcher.getInstance().dispatch(4);
                    } else {
                        ToastUtils.show(task.getResult().msg);
                    }
                } else {
                    if (singleTimeLineCallback != null) {
                        singleTimeLineCallback.onFailure(task.getError());
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
    /**
     * 评论列表
     */
    public void getCommentList(final String id,final int page, final int perpage, ResultCallback<BaseDataBean<List<CmtBean>>> callback) {
        // The page arguments pass straight through to NetAgent; page numbering and size are the
        // caller's choice.
        this.commentCallback = callback;
        Task.call(new Callable<BaseDataBean<List<CmtBean>>>() {
            @Override
            public BaseDataBean<List<CmtBean>> call() throws Exception {
                return NetAgent.getCommentList(id,page,perpage);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseDataBean<List<CmtBean>>, Object>() {
            @Override
            public Object then(Task<BaseDataBean<List<CmtBean>>> task) throws Exception {
                if (task.getResult() != null) {
                    if (task.getResult().code == BaseDataBean.CODE_OK) {
                        if (commentCallback != null) {
                            commentCallback.onSuccess(task.getResult());
                        }
                    } else if (task.getResult().code == BaseDataBean.CODE_NEED_LOGIN) {//交由全局分发处理
                        Dispatcher.getInstance().dispatch(4);
                    } else {
                        ToastUtils.show(task.getResult().msg);
                    }
                } else {
                    if (commentCallback != null) {
                        // Also reached with a null argument when getCommentList returned null
                        // without throwing.
                        commentCallback.onFailure(task.getError());
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 点赞列表
     */
    public void getUpList(final String id,final int page, final int perpage, ResultCallback<BaseDataBean<List<UpBean>>> callback) {
        // Same contract as getCommentList: only CODE_OK reaches onSuccess, and error codes are
        // reported by toast alone.
        this.upCallback = callback;
        Task.call(new Callable<BaseDataBean<List<UpBean>>>() {
            @Override
            public BaseDataBean<List<UpBean>> call() throws Exception {
                return NetAgent.getUpList(id,page,perpage);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseDataBean<List<UpBean>>, Object>() {
            @Override
            public Object then(Task<BaseDataBean<List<UpBean>>> task) throws Exception {
                if (task.getResult() != null) {
                    if (task.getResult().code == BaseDataBean.CODE_OK) {
                        if (upCallback != null) {
                            upCallback.onSuccess(task.getResult());
                        }
                    } else if (task.getResult().code == BaseDataBean.CODE_NEED_LOGIN) {//交由全局分发处理
                        Dispatcher.getInstance().dispatch(4);
                    } else {
                        ToastUtils.show(task.getResult().msg);
                    }
                } else {
                    if (upCallback != null) {
                        upCallback.onFailure(task.getError());
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
    /**
     * 移除回调
     */
    public void clearCallbacks() {
        // Nulls all eight stored callbacks so that replies still in flight skip onSuccess and
        // onFailure. The network calls keep running, and a later request sets its field again, so
        // the requester stays usable.
        this.pageTimeLineCallback = null;
        this.timeLineCallback = null;
        this.deleteCallback = null;
        this.singleTimeLineCallback = null;
        this.repostCallback = null;
        this.upCallback = null;
        this.commentCallback = null;
        this.likeCallback = null;
    }

    /**
     * 转发列表
     */
    public void getRepostList(final String userId,final int page, final int perpage, ResultCallback<BaseDataBean<List<RpstBean>>> callback) {
        // repostCallback is shared by every getRepostList call on this requester, so only the
        // latest caller hears back.
        this.repostCallback = callback;
        Task.call(new Callable<BaseDataBean<List<RpstBean>>>() {
            @Override
            public BaseDataBean<List<RpstBean>> call() throws Exception {
                return NetAgent.getRepostList(userId,page,perpage);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseDataBean<List<RpstBean>>, Object>() {
            @Override
            public Object then(Task<BaseDataBean<List<RpstBean>>> task) throws Exception {
                if (task.getResult() != null) {
                    if (task.getResult().code == BaseDataBean.CODE_OK) {
                        if (repostCallback != null) {
                            repostCallback.onSuccess(task.getResult());
                        }
                    } else if (task.getResult().code == BaseDataBean.CODE_NEED_LOGIN) {//交由全局分发处理
                        Dispatcher.getInstance().dispatch(4);
                    } else {
                        ToastUtils.show(task.getResult().msg);
                    }
                } else {
                    if (repostCallback != null) {
                        repostCallback.onFailure(task.getError());
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }


    /**
     * 获取他人时间线列表-分页
     */
    public void getOtherTimeline(final String userId,final int page, final int perpage, ResultCallback<BaseDataBean<List<TimeLineBean>>> callback) {
        // OtherTimeLineLayout.loadTimeLines calls this; a load started before the previous one
        // replied sends both replies to the newest callback.
        this.timeLineCallback = callback;
        Task.call(new Callable<BaseDataBean<List<TimeLineBean>>>() {
            @Override
            public BaseDataBean<List<TimeLineBean>> call() throws Exception {
                return NetAgent.getOtherTimeline(userId,page,perpage);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseDataBean<List<TimeLineBean>>, Object>() {
            @Override
            public Object then(Task<BaseDataBean<List<TimeLineBean>>> task) throws Exception {
                if (task.getResult() != null) {
                    if (task.getResult().code == BaseDataBean.CODE_OK) {
                        if (timeLineCallback != null) {
                            timeLineCallback.onSuccess(task.getResult());
                        }
                    } else if (task.getResult().code == BaseDataBean.CODE_NEED_LOGIN) {//交由全局分发处理
                        Dispatcher.getInstance().dispatch(4);
                    } else {
                        ToastUtils.show(task.getResult().msg);
                    }
                } else {
                    // After OtherTimeLineLayout.onDestroyView clears the callbacks, this branch
                    // does nothing.
                    if (timeLineCallback != null) {
                        timeLineCallback.onFailure(task.getError());
                    }
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
