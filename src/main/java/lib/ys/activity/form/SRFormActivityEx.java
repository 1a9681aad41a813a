/*
 * Adds pull-to-refresh and page loading on top of the form. Once pending items are flushed, it
 * installs a refresh listener that reloads through the subclass's loadData, and unless
 * shouldLoadOnStart returns false it shows the loading state and loads at once. The background
 * request calls requestPage; a successful result with data replaces every item through setItems,
 * and a failed one goes to onLoadError, which shows an error result only when the form is empty.
 * initViews must find the refresh layout before flushPendingItems runs.
 */
package lib.ys.activity.form;

import android.support.annotation.LayoutRes;

import app.net.error.NetException;
import app.net.request.Response;

import lib.base.R;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.decor.DecorLayout;
import lib.ys.form.FormItemEx;
import lib.ys.network.resp.ListResponse;
import lib.ys.view.swipeRefresh.base.BaseSRLayout;
import lib.ys.view.swipeRefresh.listener.SRListener;

/**
 * 表单刷新类（支持刷新）。
 *
 * @param <T>
 *         表单项类型。
 * @param <VH>
 *         表单项ViewHolder类型。
 */
public abstract class SRFormActivityEx<T extends FormItemEx<VH>, VH extends BaseViewHolder>
	extends FormActivityEx<T, VH>
{
	/**
	 * Found in initViews; flushPendingItems sets its listener, so it must run after initViews.
	 */
	private BaseSRLayout refreshLayout;

	/**
	 * 请求页面数据，返回结果数据。
	 *
	 * @throws Exception
	 * 		需要调用者捕获并分支处理。
	 */
	public abstract ListResponse<T> requestPage(int pageNumber, String pageSize) throws Exception;

	@Override
	public void flushPendingItems() {
		super.flushPendingItems();
		// Each pull sets refresh state 2 and calls loadData; refresh and load more are always
		// allowed.
		refreshLayout.setSRListener(new SRListener() {
			@Override
			public void onRefresh() {
				setRefreshState(2);
				loadData();
			}

			@Override
			public boolean canRefresh() {
				return true;
			}

			@Override
			public boolean canLoadMore(){
				return true;
			}

			@Override
			public void onRefreshCanceled() {
			}
		});
		// The first load shows the loading view state before data is requested. Subclasses can turn this off
		// by returning false from shouldLoadOnStart.
		if (shouldLoadOnStart()) {
			setViewState(DecorLayout.ViewState.LOADING);
			loadData();
		}
	}

	/**
	 * 是否在启动时加载数据（默认true）。
	 */
	public boolean shouldLoadOnStart() {
		return true;
	}

	@Override
	public Object requestInBackground(int requestCode, Response e) throws Exception {
		// The request code is passed as the page number and the response's message as the page
		// size string.
		return requestPage(requestCode,e.getMessage());
	}

	public abstract void loadData();

	@Override
	public void onLoadError(int request, NetException e) {
		super.onLoadError(request, e);
		// The error result state is set only when the form has no items.
		if (isEmpty()) setResultViewState(2);
	}

	@Override
	public void stopRefreshing() {
		refreshLayout.stopRefresh();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadResult(int request, Object result) {
		// Success with non-null data replaces every item; a failed response stops loading and is
		// handed to onLoadError with its error, while a null result only stops loading.
		ListResponse result2 = (ListResponse) result;
		if (result2 !=null&& result2.isSuccess()&&result2.getData()!=null) {
			setItems(result2.getData());
		} else {
			stopLoading();
			if (result2!=null)
				onLoadError(request, new NetException(result2.getError()));
			return;
		}
		stopLoading();
		setResultViewState(0);
	}

	@Override
	@LayoutRes
	public int getContentViewId() {
		return R.layout.activity_sr_form;
	}

	@Override
	public void initViews() {
		super.initViews();
		refreshLayout = (BaseSRLayout) findView(R.id.sr_form_layout);
	}

	@Override
	public boolean handleRetry() {
		// Returns true in every case; when the superclass does not handle the retry, it shows the
		// loading state and reloads.
		if (super.handleRetry()) return true;
		setViewState(DecorLayout.ViewState.LOADING);
		loadData();
		return true;
	}

	@Override
	protected boolean isRefreshEnabled() {
		return true;
	}
}
