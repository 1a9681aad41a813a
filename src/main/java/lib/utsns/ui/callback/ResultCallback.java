/*
 * Callback that receives either the result of one request or the exception that ended it.
 */
package lib.utsns.ui.callback;

/**
 * 接口回调
 */
public interface ResultCallback<T>{
    void onSuccess(T result);
    void onFailure(Exception e);
}
