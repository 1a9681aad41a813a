/*
 * Base for custom relative layouts that build themselves in the constructor and size children
 * through the auto-size library. The constructor calls initData, inflates getContentViewId's
 * layout into this view, then calls initViews and setupViews. Subclasses must therefore prepare
 * data before any child view exists, and can look up children only from initViews onward.
 */
package app.av.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import lib.ys.autosize.AutoSize;
import lib.ys.autosize.AutoSizeViews;
import lib.ys.fitter.IFitter;

public abstract class BaseRelativeView extends RelativeLayout implements IFitter, View.OnClickListener
{
	/**
	 * These hooks run inside the superclass constructor, so a subclass field initializer runs
	 * afterwards and would overwrite any value set in them.
	 */
	public BaseRelativeView(Context context, Bundle... params)
	{
		super(context);
		initLayout(params);
	}
	
	private void initLayout(Bundle... params)
	{
		initData(params);
		
		int layoutId = getContentViewId();
		inflate(getContext(), layoutId, this);
		initViews();
		
		setupViews();
	}
	
	@Override
	public void fitSize(View view, int width, int height)
	{
		AutoSizeViews.centerView(view, width, height);
	}
	
	@SuppressWarnings("unchecked")
	protected <T extends View> T findView(@IdRes int id)
	{
		return (T) findViewById(id);
	}
	
	@Override
	public int fitPx(float designPx)
	{
		return AutoSize.toPx(designPx);
	}
	
	@Override
	public void fit(View view)
	{
		AutoSizeViews.adaptView(view);
	}
	
	@Override
	public void onClick(View v)
	{
		
	}
	
	protected void setOnClickListener(@IdRes int viewId)
	{
		setViewOnClickListener(findView(viewId));
	}
	
	/**
	 * A null view, as findViewById gives for an unknown id, is skipped rather than throwing.
	 */
	protected void setViewOnClickListener(@Nullable View view)
	{
		if (view != null)
		{
			view.setOnClickListener(this);
		}
	}
	
	protected abstract void initViews();
	
	protected abstract void initData(Bundle... params);
	
	protected abstract void setupViews();
	
	protected abstract int getContentViewId();
}
