/*
 * Stores the grid span count and the design width and height. They start at 3 columns and 1080 by
 * 1920 until a setter changes them.
 */
package lib.ys.config;

/**
 * 全局设计尺寸参数
 */
public class DesignSize {
	public static final int DEFAULT_SPAN_COUNT = 3;

	/**
	 * 默认设计高宽
	 */
	public static final float DESIGN_WIDTH = 1080;
	public static final float DESIGN_HEIGHT = 1920;
	private static int spanCount = DEFAULT_SPAN_COUNT;
	private static float designWidth = DESIGN_WIDTH;
	private static float designHeight = DESIGN_HEIGHT;

	public static int getSpanCount() {
		return spanCount;
	}

	public static float getDesignHeight() {
		return designHeight;
	}

	public static float getDesignWidth() {
		return designWidth;
	}

	/**
	 * There is no range check, so a span of 0 or below is stored as given.
	 */
	public static void setSpanCount(int spanCount) {
		DesignSize.spanCount = spanCount;
	}

	public static void setDesignHeight(float designHeight) {
		DesignSize.designHeight = designHeight;
	}

	public static void setDesignWidth(float designWidth) {
		DesignSize.designWidth = designWidth;
	}
}
