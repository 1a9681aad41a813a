/*
 * Static helpers for views. They cover visibility changes that skip the call when the state
 * already matches, inflation and spacer views built on the application context, and text paint and
 * input-length settings. They also release an ImageView's bitmap and swap in a Scroller that fixes
 * how long a ViewPager page scroll lasts. Spacer heights come from dp through dpToPx or from a
 * resource through AutoSize.toPx before createSpacerView wraps them.
 */
package lib.ys.util.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.lang.reflect.Field;

import lib.base.AppEx;
import lib.ys.autosize.AutoSize;
import lib.ys.util.SystemInfo;
import lib.ys.bitmap.BitmapUtils;

/**
 * 用于控制view的各样辅助操作
 * 
 * 
 */
public class ViewUtils
{

	public static void setHardwareLayer(View view, boolean hardware)
	{
		if (hardware)
		{
			int sdk = SystemInfo.getSdkVersion();

			if (sdk < 18 && sdk >= 11)
				view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		else
		{
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	/**
	 * 设置一个view消失
	 * 
	 * @param view
	 */
	public static void setGone(View view)
	{
		if (view != null && view.getVisibility() != View.GONE)
			view.setVisibility(View.GONE);
	}

	/**
	 * 设置一个view不可见
	 * 
	 * @param view
	 */
	public static void setInvisible(View view)
	{
		if (view != null && view.getVisibility() != View.INVISIBLE)
			view.setVisibility(View.INVISIBLE);
	}

	/**
	 * 设置一个view可见
	 * 
	 * @param view
	 */
	public static void show(View view)
	{
		if (view != null && view.getVisibility() != View.VISIBLE)
			view.setVisibility(View.VISIBLE);
	}

	/**
	 * 填充一个layout
	 * 
	 * @param layout
	 * @return
	 */
	public static View inflateView(@LayoutRes int layout)
	{
		// Inflates with no parent, so the root's layout_ attributes are not applied, and the
		// application context carries no activity theme.
		return LayoutInflater.from(AppEx.getAppContext())
				.inflate(layout, null);
	}

	/**
	 * 创建一个指定大小的view
	 * 
	 * @param width
	 *            : 像素
	 * @param height
	 *            : 像素
	 * @return
	 */
	public static View createSizedView(int width, int height)
	{
		View spacer = new View(AppEx.getAppContext());
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
		spacer.setLayoutParams(lp);
		return spacer;
	}

	/**
	 * 创建一个指定大小的view
	 * 
	 * @param length
	 *            : dp
	 * @return
	 */
	public static View createPaddedView(int length)
	{
		// The fully qualified name reaches the dpToPx of the other class with the same simple
		// name; its pixel result becomes the spacer's height.
		length = lib.ys.util.ViewUtils.dpToPx(length, AppEx.getAppContext());
		return createSpacerView(length);
	}

	/**
	 * 创建一个指定大小的view
	 * 
	 * @param resId
	 * @return
	 */
	public static View createDimensionView(int resId)
	{
		return createSpacerView(AutoSize.toPx(resId));
	}

	/**
	 * 创建一个指定高度的view
	 * 
	 * @param height
	 *            : 像素
	 * @return
	 */
	public static View createSpacerView(int height)
	{
		Context context = AppEx.getAppContext();
		// The returned view is the RelativeLayout wrapper, whose one child spans the full width at
		// the given height.
		RelativeLayout layout = new RelativeLayout(context);

		View spacer = new View(context);
		RelativeLayout.LayoutParams lp = LayoutParamsFactory
				.createRelativeLayoutParams(LayoutParamsFactory.MATCH_PARENT,
						height);
		layout.addView(spacer, lp);

		return layout;
	}

	/**
	 * 判断一个view是否可见
	 */
	public static boolean isVisible(View view)
	{
		// Unlike the setters above, this is not null-safe; INVISIBLE and GONE both count as not
		// visible.
		return view.getVisibility() == View.VISIBLE;
	}

	/**
	 * 限定输入框的输入长度
	 * 
	 * @param maxLength
	 *            字符个数限制最大个数
	 */
	public static void setMaxLength(TextView view, int maxLength)
	{
		InputFilter filter = new InputFilter.LengthFilter(maxLength);
		// Replaces every filter already on the view instead of adding to them.
		view.setFilters(new InputFilter[] { filter });
	}

	/**
	 * 释放imageView的图片
	 * 
	 * @param imageView
	 */
	public static void recycleBitmap(ImageView imageView)
	{
		Drawable bg = imageView.getDrawable();

		// Only a BitmapDrawable's bitmap is recycled; the ImageView still holds the drawable, so
		// it needs a new image before it draws again.
		if (bg != null && (bg instanceof BitmapDrawable))
		{
			BitmapDrawable d = (BitmapDrawable) bg;
			Bitmap bitmap = d.getBitmap();
			BitmapUtils.recycleQuietly(bitmap);
		}
	}

	/**
	 * 直接设置{@link TextView}画笔的标志
	 * 
	 * @param textView
	 */
	public static void setPaintFlagsRaw(TextView textView)
	{
		// setFlags replaces all paint flags, so anti-aliasing or underline set earlier is cleared;
		// setUnderlineAntiAlias does the same.
		textView.getPaint().setFlags(Paint.DEV_KERN_TEXT_FLAG);
	}

	// API 16
	@TargetApi(16)
	public static void setBackgroundCompat(View v, Drawable bg)
	{
		int sdk = SystemInfo.getSdkVersion();

		// setBackground exists from API 16; older releases fall back to setBackgroundDrawable.
		if (sdk < 16)
			v.setBackgroundDrawable(bg);
		else
			v.setBackground(bg);
	}

	/**
	 * 设置{@link TextView}的{@link Paint}画线
	 * 
	 * @param textView
	 */
	public static void setUnderlineAntiAlias(TextView textView)
	{
		Paint p = textView.getPaint();
		p.setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}

	/**
	 * 为{@link android.support.v4.view.ViewPager ViewPager} 设置指定动画时长的{@link
	 * Scroller}
	 * 
	 * @param viewPager
	 * @param duration
	 *            动画时长(毫秒)
	 * @return : 返回该 {@link AnimatedScroller}
	 */
	public static AnimatedScroller installScroller(ViewPager viewPager,
			int duration)
	{
		AnimatedScroller scroller = new AnimatedScroller(viewPager.getContext(),
				new DecelerateInterpolator());

		try
		{
			// Reflection swaps ViewPager's private mScroller field; if that fails, the exception
			// is swallowed and the returned scroller is not installed.
			Field Scroller = ViewPager.class.getDeclaredField("mScroller");
			Scroller.setAccessible(true);
			scroller.setDuration(duration);
			Scroller.set(viewPager, scroller);
		}
		catch (Exception e)
		{
		}

		return scroller;
	}

	public static class AnimatedScroller extends Scroller
	{
		/**
		 * Fixed scroll duration in milliseconds, 250 until setDuration changes it.
		 */
		private int	duration	= 250;

		public AnimatedScroller(Context context)
		{
			super(context);
		}

		public AnimatedScroller(Context context, Interpolator interpolator)
		{
			super(context, interpolator);
		}

		public void setDuration(int duration)
		{
			this.duration = duration;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int baseDuration)
		{
			// The duration the caller computes is ignored, so every page change takes the same
			// time whatever the distance.
			super.startScroll(startX, startY, dx, dy, duration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy)
		{
			super.startScroll(startX, startY, dx, dy, duration);
		}

	}

}
