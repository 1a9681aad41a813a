/*
 * Builds spacer views whose height is a top inset. The inset is the configured page margin plus
 * the status bar height, which is added when the view does not fit system windows.
 */
package lib.ys.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;

import lib.ys.autosize.AutoSize;
import lib.ys.config.DecorConfig;
import lib.ys.config.ViewConfig;
import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.util.view.ViewUtils;

@Deprecated
public class StatusBarUtils
{
	/**
	 * 获得一个StatusBar占位VIEW
	 * */
	public static View getViewById(int height)
	{
		return ViewUtils.createSpacerView(height);
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static View getInsetView(View targetView, Context context)
	{
		return ViewUtils.createSpacerView(getTopInset(targetView, context));
	}

	
	/**
	 * 计算顶部占位高度（px），为0时返回WRAP_CONTENT(-2)
	 * */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static int getTopInset(View anchorView, Context context)
	{
		// The inset adds the page margin in px and then the status bar height, when included. For
		// example, margin 0 and a 60 px status bar give 60; with neither, the result becomes
		// WRAP_CONTENT.
		int topPad = 0;
		
		int pageMargin = ViewConfig.getPageMargin();
		boolean useMargin = pageMargin != 0;
		if (useMargin)
			topPad += AutoSize.toPx(pageMargin);
		
		// 未设置fitsSystemWindows且状态栏启用时，加上状态栏高度
		if (SystemInfo.getSdkVersion() >= 19 
				&& !anchorView.getFitsSystemWindows())
		{
			if (DecorConfig.isStatusBarEnabled()) 
			{
				topPad += lib.ys.util.ViewUtils.getCachedStatusBarHeight(context);
			}
		}
		
		
		if ( topPad == 0 )
		{
			// A zero inset becomes wrap-sized, not zero-height.
			topPad = LayoutParamsFactory.WRAP_CONTENT;
		}
		return topPad;
	}
}
