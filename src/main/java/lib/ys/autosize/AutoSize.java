/*
 * Converts design-unit sizes into pixels for the current screen and applies them to views. The
 * scale is computed lazily on first use as the smaller of the screen-to-design width and height
 * ratios, then cached. Density is cached the same way, and setScale can override the scale. The
 * set* methods scale sizes and margins here, then hand the pixel values to LayoutSizer, which
 * writes them at the view's next pre-draw. fitFloat and resDimenToDesign first divide by density,
 * turning density-scaled pixels back into design units.
 */
package lib.ys.autosize;

import android.support.annotation.DimenRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.ys.config.DesignSize;
import lib.ys.model.ScreenInfo;
import lib.ys.resource.ResourceUtil;

/**
 * Scales design sizes to the current screen.
 */
public class AutoSize {

	// Integer.MIN_VALUE marks a value that is not computed yet.
	private static float scale = Integer.MIN_VALUE;
	/**
	 * Read once from ScreenInfo on first use; later density changes are not seen.
	 */
	private static float density = Integer.MIN_VALUE;

	public static void setScale( float scale ) {
		AutoSize.scale = scale;
	}

	public static float getDensity() {
		if( density == Integer.MIN_VALUE ) {
			density = ScreenInfo.getDensity();
		}
		return density;
	}

	public static float getScale() {
		if( scale == Integer.MIN_VALUE ) {
			float scaleByWidth;
			float scaleByHeight;
			// In landscape the screen width is paired with the design height and the screen height
			// with the design width, so a portrait design maps onto the rotated screen.
			if( ScreenInfo.getWidth() > ScreenInfo.getHeight() ) {
				scaleByWidth = ScreenInfo.getWidth() / DesignSize.getDesignHeight();
				scaleByHeight = ScreenInfo.getHeight() / DesignSize.getDesignWidth();
			} else {
				scaleByWidth = ScreenInfo.getWidth() / DesignSize.getDesignWidth();
				scaleByHeight = ScreenInfo.getHeight() / DesignSize.getDesignHeight();
			}
			scale = scaleByWidth < scaleByHeight ? scaleByWidth : scaleByHeight;	// Pick the smaller scale.
		}
		return scale;
	}

	private static int scaleKeepingSpecial( int px ) {
		// WRAP_CONTENT and MATCH_PARENT are negative sentinels; scaling them would turn them into
		// meaningless sizes.
		return px == ViewGroup.LayoutParams.WRAP_CONTENT || px == ViewGroup.LayoutParams.MATCH_PARENT ? px : toPx(px);
	}
	
	public static void setLinearSize( View view, int px4Width, int px4Height ) {
		setLinearSizeMargins( view, px4Width, px4Height, null );
	}

	public static void setRelativeSize( View view, int px4Width, int px4Height ) {
		setRelativeSizeMargins( view, px4Width, px4Height, null );
	}

	/**
	 * 
	 * Set size for views in a linear layout.
	 * 
	 * @param margins	{left, top, right, bottom}
	 */
	public static void setLinearSizeMargins( View view, int px4Width, int px4Height, int[] margins ) {
		// Scale original margins.
		if( margins != null && margins.length == 4 ) {
			// The caller's array is scaled in place. Passing the same array again scales it twice.
			// Arrays of any other length are passed on unscaled.
			margins[0] = toPx(margins[0]);
			margins[1] = toPx(margins[1]);
			margins[2] = toPx(margins[2]);
			margins[3] = toPx(margins[3]);
		}
		LayoutSizer.applyLinearSizeMargins(view, scaleKeepingSpecial(px4Width), scaleKeepingSpecial(px4Height), margins);
	}

	/**
	 * 
	 * Set size for views in a relative layout.
	 * 
	 * @param margins	{left, top, right, bottom}
	 */
	public static void setRelativeSizeMargins( View view, int px4Width, int px4Height, int[] margins ) {
		// Scale original margins.
		if( margins != null && margins.length == 4 ) {
			// Same in-place scaling as the linear variant, so a reused array is scaled again on
			// each call.
			margins[0] = toPx(margins[0]);
			margins[1] = toPx(margins[1]);
			margins[2] = toPx(margins[2]);
			margins[3] = toPx(margins[3]);
		}
		LayoutSizer.applyRelativeSizeMargins(view, scaleKeepingSpecial(px4Width), scaleKeepingSpecial(px4Height), margins);
	}
	
	/**
	 * Set scaled margins for the view.
	 */
	public static void setMarginsScaled( View view, int px4Left, int px4Top, int px4Right, int px4Bottom) {
		LayoutSizer.applyMargins( view, toPx(px4Left), toPx(px4Top), toPx(px4Right), toPx(px4Bottom) );
	}

	public static void setTextSizePx( TextView view, int sizeInPx ) {
		LayoutSizer.setTextSize(view, toPx(sizeInPx));
	}

	public static float fitFloat( float px4Xhdpi ) {
		// Dividing by density first turns a density-scaled pixel value into design units, which
		// toPx then maps to this screen.
		return toPx(px4Xhdpi / getDensity());
	}

	public static int fitInt( int px4Xhdpi ) {
		return (int)fitFloat(px4Xhdpi);
	}

	public static int toPx( float designSize ) {
		// The result is truncated toward zero. For example, size 10 with span count 2 and scale
		// 1.5 gives 30.
		return (int)(designSize * DesignSize.getSpanCount() * getScale());
	}

	public static int resDimenToPx( @DimenRes int resDimId ) {
		return toPx(resDimenToDesign(resDimId));
	}

	public static int resDimenToDesign( @DimenRes int resDimId ) {
		// The resource dimension, in pixels, is divided by density and truncated, giving the
		// design value that resDimenToPx then rescales.
		return (int)(ResourceUtil.getDimension(resDimId) / getDensity());
	}
	
}
