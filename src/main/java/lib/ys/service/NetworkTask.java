/*
 * Runnable base that is its own NetworkCallback: onRequest and sendRequest both lead to one
 * RequestExecutor, created on the first request. The default callbacks only log errors or do
 * nothing, leaving parseResponse and onSuccess for subclasses. Unlike IntentServiceEx, it keeps no
 * retry state and does not check connectivity before enqueuing.
 */
package lib.ys.service;

import app.net.RequestExecutor;
import app.net.error.NetException;
import app.net.request.Callback;
import app.net.request.Request;
import app.net.request.Response;

import lib.base.Logger2;
import lib.ys.network.NetworkCallback;

import org.json.JSONException;

/**
 * 简单网络操作类
 * 
 * 
 */
public abstract class NetworkTask implements Runnable, NetworkCallback
{

	protected final String		tag				= getClass()
														.getSimpleName();
	/** 进行网络联网 */
	private RequestExecutor		requestManager;

	@Override
	public void onNetworkError(int what, NetException error)
	{
		Logger2.logError(tag, "onNetworkError(): what = [" + what
				+ "], error = [" + error.getMessage() + "]");
	}

	@Override
	public void cancelAll()
	{
		if (requestManager != null)
			requestManager.cancel();
	}

	////////////////////////////////////////////////////////////////////

	@Override
	public void onSuccess(int what, Object result){}

	@Override
	public Object parseResponse(int what, Response response)
			throws JSONException
	{
		return null;
	}

	@Override
	public void onProgress(int what, float progress, long total){}

	@Override
	public void onRequest(int what, Request request)
	{
		sendRequest(what, request, this);
	}

	@Override
	public void cancelRequest(int what)
	{
		if (requestManager != null)
			requestManager.updateProgress(what);
	}

	@Override
	public void sendRequest(@SuppressWarnings("hiding") int what,
			Request request, Callback go)
	{
		// Built lazily and named after the subclass, so cancelAll before any request does nothing.
		if (requestManager == null)
		{
			requestManager = new RequestExecutor(getClass()
					.getName(), this);
		}

		requestManager.enqueue(what, request, go);
	}

}
