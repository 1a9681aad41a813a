/*
 * Adds pull-to-refresh loading to the flat form. setViews installs the refresh listener and, when
 * shouldAutoLoad allows, starts the first load. Every load calls refresh and then the subclass's
 * requestData. onNetworkResponse turns the response text into a ListResponse through requestPage.
 * On success the returned items replace the whole form through setItems. Otherwise the refresh
 * stops and an error is raised, which shows the error state only while the form is still empty.
 */
package lib.form.list;

import android.support.annotation.LayoutRes;

import app.net.error.NetException;
import app.net.request.Response;

import lib.base.R;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.decor.DecorLayout;
import lib.ys.form.FormItemEx;
import lib.ys.network.resp.ListResponse;
import lib.ys.view.swipeRefresh.base.BaseSRLayout;
import lib.ys.view.swipeRefresh.interfaces.OnSRListener;

/**
 * 可以在顶部刷新的表单列表片段
 */
public abstract class SwipeRefreshFormListFragment<T extends FormItemEx<VH>,
		VH extends BaseViewHolder>
		extends FormListFragment<T, VH>
{
	/**
	 * 可以下拉刷新的控件
	 */
	private BaseSRLayout swipeRefreshLayout;

	@Override
	public void setViews()
	{
		// The base setViews runs first so that queued form items are inflated before any load can
		// replace them.
		super.setViews();
		swipeRefreshLayout.setSRListener(new OnSRListener()
		{
			@Override
			public void onSwipeRefresh()
			{
				// Swiping uses refresh(2), while the initial load and retry use refresh(1); both
				// are followed by requestData.
				refresh(2);
				requestData();
			}

			@Override
			public boolean canRefresh()
			{
				return true;
			}

			@Override
			public boolean canLoadMore()
			{
				return true;
			}

			@Override
			public void onLoadMore()
			{

			}

		});

		if (shouldAutoLoad())
		{
			refresh(1);
			requestData();
		}
	}

	@Override
	public Object onNetworkResponse(int responseCode, Response response)
			throws Exception
	{
		// The response code is passed through as requestPage's first argument together with the
		// raw message text to parse.
		ListResponse<T> resp = requestPage(responseCode, response.getMessage());
		return resp;
	}

	@Override
	public void onNetworkError(int resultCode, NetException exc)
	{
		super.onNetworkError(resultCode, exc);
		/**列表为空时切换视图状态*/
		if (isEmpty())
		{
			setViewState(DecorLayout.ViewState.ERROR);
		}
	}

	@Override
	public void stopSwipeRefresh()
	{
		swipeRefreshLayout.stopRefresh();
	}

	@Override
	public void onNetworkSuccess(int responseCode, Object object)
	{
		ListResponse<T> resp = (ListResponse<T>) object;
		// A missing response, a failed one or one with null data all stop the refresh. Only a
		// non-null response is converted into onNetworkError with its error, so a null result
		// changes no view state.
		if (resp != null && resp.isSuccess() && resp.getData() != null)
		{
			setItems(resp.getData());
			stopRefresh();
			setViewState(DecorLayout.ViewState.CONTENT);
		}
		else
		{
			stopRefresh();
			if (resp != null)
			{
				onNetworkError(responseCode, new NetException(resp.getError()));
			}
		}
	}

	/**
	 * 是否要一开始就加载数据
	 */
	public boolean shouldAutoLoad()
	{
		return true;
	}

	/**
	 * 创建刷新的内容视图
	 */
	@Override
	@LayoutRes
	public int getContentViewId()
	{
		return R.layout.layout_form_sr;
	}

	/**
	 * 初始化视图
	 */
	@Override
	public void findViews()
	{
		super.findViews();
		// super.findViews runs first to resolve the shared form containers; sr_layout must exist
		// in layout_form_sr.
		swipeRefreshLayout = (BaseSRLayout) findView(R.id.sr_layout);
	}

	/**
	 * 返回一页表单项
	 */
	public abstract ListResponse<T> requestPage(int position, String jsonText)
			throws Exception;

	/**
	 * 回调请求数据
	 */
	public abstract void requestData();

	/**
	 * 重新加载
	 */
	@Override
	public boolean onRetryClick()
	{
		// When the base class already handled the retry, no reload is started.
		if (super.onRetryClick())
		{
			return true;
		}
		refresh(1);
		requestData();
		return true;
	}
}
