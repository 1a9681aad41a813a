/*
 * Shows one of several full-size pages at a time inside the layout_pages container. Subclasses
 * register pages with addPage during initData. setupViews then attaches them all and shows page 0,
 * and setCurrentItem hides the previous page and shows the requested one.
 */
package app.av.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.av.ResIds;

import java.util.ArrayList;
import java.util.List;

import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.util.view.ViewUtils;

public abstract class ViewPagerContainer extends BaseRelativeView
{
	private List<View> views;
	private int currentItem;

	private RelativeLayout container;
	private View currentView;
	
	public ViewPagerContainer(Context context, Bundle... params)
	{
		super(context, params);
	}
	
	@Override
	protected void initViews()
	{
		container = findView(ResIds.id.layout_pages);
	}
	
	@Override
	protected void initData(Bundle... params)
	{
		views = new ArrayList<>();
	}
	
	@Override
	protected void setupViews()
	{
		if (!views.isEmpty())
		{
			for (View view : views)
			{
				// Every page fills the container.
				container.addView(view, LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.MATCH_PARENT);
			}
			
			setCurrentItem(0);
		}
	}
	
	/**
	 * New pages start hidden, and only pages added before setupViews reach the container, because
	 * attaching happens there once.
	 */
	protected void addPage(View view)
	{
		views.add(view);
		ViewUtils.setGone(view);
	}
	
	public View getPage(int index)
	{
		// Returns null for an index at or past the end, for example index 5 when five pages exist.
		return (!views.isEmpty() && views.size() > index) ? views.get(index) : null;
	}
	
	@Override
	protected int getContentViewId()
	{
		return ResIds.layout.layout_pager;
	}
	
	public int getCurrItem()
	{
		return currentItem;
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		views.clear();
		views = null;
	}
	
	/**
	 * The index must lie within the page list, or views.get throws.
	 */
	public void setCurrentItem(int index)
	{
		currentItem = index;
		if (currentView != null)
		{
			ViewUtils.setGone(currentView);
		}
		
		View currentView = views.get(index);
		ViewUtils.show(currentView);
		this.currentView = currentView;
	}
}
