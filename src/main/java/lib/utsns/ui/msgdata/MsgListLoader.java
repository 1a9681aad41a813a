package lib.utsns.ui.msgdata;

import bolts.Continuation;
import bolts.Task;

import java.util.List;
import java.util.concurrent.Callable;

import app.net2.NetAgent;
import lib.ut.events.Dispatcher;
import lib.utsns.net.bean.BaseDataBean;
import lib.utsns.net.bean.MsgCmtBean;
import lib.utsns.net.bean.MsgUpBean;
import lib.utsns.ui.callback.ResultCallback;

/**
 * Keeps only the most recent callback of each kind, so a later load replaces the listener of an
 * earlier one that is still in flight.
 */
public class MsgListLoader {

	private ResultCallback<BaseDataBean<List<MsgUpBean>>> upCallback = null;
	private ResultCallback<BaseDataBean<List<MsgCmtBean>>> cmtCallback = null;


	public void loadComments(final int page, final int pageSize, ResultCallback<BaseDataBean<List<MsgCmtBean>>> callback) {
		
		// Set before the task starts, so the result is delivered to whatever callback is stored
		// when it arrives, not necessarily this one.
		cmtCallback = callback;
		// load in the background, handle the result on the UI thread
		Task.call(new Callable<BaseDataBean<List<MsgCmtBean>>>() {
			@Override
			public BaseDataBean<List<MsgCmtBean>> call() throws Exception {
				return NetAgent.getAllComments(page, pageSize);
			}

		}, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseDataBean<List<MsgCmtBean>>, Object>() {
			@Override
			public Object then(Task<BaseDataBean<List<MsgCmtBean>>> task) throws Exception {
				// A null result is treated as a failure; the error passed on may itself be null if
				// the call returned null without throwing.
				if (task.getResult() != null) {// success
					// Code 1000 and any code other than 60000 reach onSuccess.
					if (task.getResult().code == BaseDataBean.CODE_OK) {
						if(cmtCallback != null){
							cmtCallback.onSuccess(task.getResult());
						}
					} else if(task.getResult().code == BaseDataBean.CODE_NEED_LOGIN){
						// Code 60000 is turned into event 4 and the callback is not called, so the
						// caller never hears back from this load.
						Dispatcher.getInstance().dispatch(4);
					}else {
						// Any other code goes to onSuccess, whose caller ends its animation and
						// shows the server message.
						if(cmtCallback != null){
							cmtCallback.onSuccess(task.getResult());
						}
					}
				} else {// error
					
					if(cmtCallback != null){
						cmtCallback.onFailure(task.getError());
					}
				}
				return null;
			}

		}, Task.UI_THREAD_EXECUTOR);
	}
	
	public void loadUps(final int page, final int pageSize, ResultCallback<BaseDataBean<List<MsgUpBean>>> callback) {

		// Same rule as loadComments: the latest callback wins.
		upCallback = callback;
		// load in the background, handle the result on the UI thread
		Task.call(new Callable<BaseDataBean<List<MsgUpBean>>>() {
			@Override
			public BaseDataBean<List<MsgUpBean>> call() throws Exception {
				return NetAgent.getAllLikes(page, pageSize);
			}

		}, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseDataBean<List<MsgUpBean>>, Object>() {
			@Override
			public Object then(Task<BaseDataBean<List<MsgUpBean>>> task) throws Exception {
				if (task.getResult() != null) {// success
					if (task.getResult().code == BaseDataBean.CODE_OK) {
						if(upCallback != null){
							upCallback.onSuccess(task.getResult());
						}
					} else if(task.getResult().code == BaseDataBean.CODE_NEED_LOGIN){
						Dispatcher.getInstance().dispatch(4);
					}else {
						if(upCallback != null){
							upCallback.onSuccess(task.getResult());
						}
					}
				} else {// error
					
					if(upCallback != null){
						upCallback.onFailure(task.getError());
					}
				}
				return null;
			}

		}, Task.UI_THREAD_EXECUTOR);
	}
	
	/**
	 * Stops a pending likes result from reaching its listener.
	 */
	public void clearUpCallback(){
		upCallback = null;
	}

	/**
	 * Stops a pending comments result from reaching its listener.
	 */
	public void clearCmtCallback(){
		cmtCallback = null;
	}
	

}
