/*
 * Static helpers that build LayoutParams for the common Android containers from a width and
 * height. These may be pixel sizes or the MATCH_PARENT and WRAP_CONTENT constants copied here.
 * Float variants cast with (int), which drops the fraction toward zero, so 12.7f becomes 12. The
 * AbsoluteLayout helpers also take an x, y position, and the At variants size the child to its
 * content.
 */
package lib.ys.util.view;

import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 创建{@link ViewGroup.LayoutParams}
 * 
 */
public class LayoutParamsFactory
{
	public static final int	MATCH_PARENT	= ViewGroup.LayoutParams.MATCH_PARENT;
	public static final int	WRAP_CONTENT	= ViewGroup.LayoutParams.WRAP_CONTENT;

	////////////////////////////////////////////////////////////////////

	public static AbsListView.LayoutParams createAbsListLayoutParams(int width,
			int height)
	{
		return new AbsListView.LayoutParams(width, height);
	}

	public static LinearLayout.LayoutParams createLinearLayoutParams(
			int width, int height)
	{
		return new LinearLayout.LayoutParams(width, height);
	}

	public static RelativeLayout.LayoutParams createRelativeLayoutParams(
			int width, int height)
	{
		return new RelativeLayout.LayoutParams(width, height);
	}

	////////////////////////////////////////////////////////////////////

	public static AbsoluteLayout.LayoutParams
			createAbsoluteLayoutParamsAt(float x, float y)
	{
		// For example, x = 10.9f and y = 4.2f place the content-sized child at (10, 4).
		return new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, (int) x, (int) y);
	}

	public static AbsoluteLayout.LayoutParams createAbsoluteLayoutParamsBounds(
			float width, float height, float x, float y)
	{
		return new AbsoluteLayout.LayoutParams((int) width, (int) height,
				(int) x, (int) y);
	}

	public static AbsoluteLayout.LayoutParams createAbsoluteLayoutParamsAtInt(
			int x, int y)
	{
		return new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, x, y);
	}

	public static AbsoluteLayout.LayoutParams
			createAbsoluteLayoutParamsBoundsInt(int width, int height, int x,
					int y)
	{
		return new AbsoluteLayout.LayoutParams(width, height, x, y);
	}

	////////////////////////////////////////////////////////////////////

	public static FrameLayout.LayoutParams createFrameLayoutParams(int width,
			int height)
	{
		return new FrameLayout.LayoutParams(width, height);
	}

	public static FrameLayout.LayoutParams createFrameLayoutParamsFloat(
			float width, float height)
	{
		// Negative floats also truncate toward zero, so -1.5f becomes -1, which is MATCH_PARENT,
		// not WRAP_CONTENT (-2).
		return new FrameLayout.LayoutParams((int) width, (int) height);
	}

	public static FrameLayout.LayoutParams createFrameLayoutParamsOfSize(
			int width, int height)
	{
		// Builds the same params as createFrameLayoutParams.
		return new FrameLayout.LayoutParams(width, height);
	}

	////////////////////////////////////////////////////////////////////

	public static ViewGroup.LayoutParams createViewGroupLayoutParams(int width,
			int height)
	{
		// Plain ViewGroup params carry only width and height, with no margins or gravity.
		return new ViewGroup.LayoutParams(width, height);
	}

}
