/*
 * Base IntentService that is also its own NetworkCallback and sends requests through one
 * RequestExecutor, which it builds lazily. sendRequest stores each request that has a RetryPolicy,
 * keyed by its what code, and creates a Handler the first time. retryRequest posts a delayed
 * message with that code, and the Handler passes the stored request back through onRequest to
 * sendRequest. With no network, sendRequest reports a MessageException to onNetworkError instead
 * of enqueuing the request. onDestroy cancels all work and drops the executor, the stored requests
 * and the Handler.
 */
package lib.ys.service;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.SparseArray;

import app.net.RequestExecutor;
import app.net.error.MessageException;
import app.net.error.NetException;
import app.net.request.Callback;
import app.net.request.Request;
import app.net.request.Response;
import app.net.request.RetryPolicy;

import lib.ut.AppResources;
import lib.base.Logger2;
import lib.ys.network.NetworkCallback;
import lib.ys.util.SystemInfo;
import lib.ys.util.SystemUtils;

import org.json.JSONException;

public abstract class IntentServiceEx extends IntentService implements
		NetworkCallback
{
	protected final String		tag					= getClass()
															.getSimpleName();

	/** 进行网络联网 */
	private RequestExecutor		requestManager;

	/**
	 * Holds requests that have a retry policy, keyed by what; an entry stays until retryRequest
	 * finds no retries left or the service is destroyed.
	 */
	private SparseArray<Request>	requests;
	/**
	 * Created by the first sendRequest that has a retry policy; its message what codes match the
	 * keys of requests.
	 */
	private Handler				handler;

	{
		this.requests = new SparseArray<Request>();
	}

	public IntentServiceEx(String name)
	{
		super(name);
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// Cancel runs before the fields are nulled, because cancelAll only reaches the executor
		// and handler that are still set.
		cancelAll();
		requestManager = null;

		if (requests != null)
		{
			for (int i = 0; i < requests.size(); i++)
				handler.removeMessages(i);

			requests.clear();
			requests = null;
		}

		handler = null;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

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

		if (handler != null)
			handler.removeCallbacksAndMessages(null);
	}

	////////////////////////////////////////////////////////////////////

	protected boolean retryRequest(int what)
	{
		Request request = requests.get(what);

		if (request == null)
			return false;

		RetryPolicy policy = request.getRetryPolicy();

		// A retry waits policy.getTimeout() ms before the Handler calls onRequest again; for
		// example, a timeout of 3000 resends that what after three seconds.
		if (policy.hasRetriesLeft())
		{
			handler.sendEmptyMessageDelayed(what, policy.getTimeout());
			return true;
		}
		else
		{
			requests.remove(what);

			return false;
		}
	}

	protected void postTask(Runnable r)
	{
		SystemUtils.runOnMainThread(r);
	}

	protected void postTaskDelayed(Runnable r, long delay)
	{
		SystemUtils.runOnMainThread(r, delay);
	}

	protected void startServiceOf(Class<? extends Service> clazz)
	{
		Intent intent = new Intent(this, clazz);
		startService(intent);
	}

	////////////////////////////////////////////////////////////////////

	@Override
	public Object parseResponse(int what, Response response)
			throws JSONException
	{
		return null;
	}

	@Override
	public void onRequest(int what, Request request)
	{
		sendRequest(what, request, this);
	}

	@Override
	public void onProgress(int what, float progress, long total)
	{
	}

	@Override
	public void cancelRequest(int what)
	{
		if (requestManager != null)
			requestManager.updateProgress(what);

		if (handler != null)
			handler.removeMessages(what);
	}

	@Override
	public void sendRequest(@SuppressWarnings("hiding") int what,
			Request request, Callback go)
	{
		// 有重试策略的请求需保存, 以便延时重发
		if (request.getRetryPolicy() != null)
		{
			requests.put(what, request);

			if (handler == null)
			{
				// The no-argument Handler binds to the calling thread's Looper, so retries arrive
				// on the thread that first sent a retried request.
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg)
					{
						onRequest(msg.what,
								IntentServiceEx.this.requests
										.get(msg.what));
					}
				};
			}
		}

		// The retryable request is stored before this check, so retryRequest can still resend it
		// after an offline failure.
		if (!SystemInfo.isNetworkConnected())
		{
			onNetworkError(what, new MessageException(
					getString(AppResources.StringResources.networkUnavailable)));
			return;
		}

		if (requestManager == null)
		{
			requestManager = new RequestExecutor(getClass()
					.getName(), this);
		}

		requestManager.enqueue(what, request, go);
	}

	@Override
	public void onSuccess(int what, Object result)
	{
	}
}
