/*
 * Process-wide static store for view dimensions, margins, text and icon sizes, resource values and
 * the decor layout mode. Each setter writes one static and each getter reads it back. Every int
 * starts at 0 until set, while layoutMode starts as linear. placeholderRes is public and has no
 * accessor, so callers read and write it directly.
 */
package lib.ys.config;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;

import lib.ys.decor.DecorLayout;

/**
 * 一般包含视图高度边距等
 */
public class ViewConfig {
	/**
	 * Margins and spacing are stored exactly as passed, with no scaling or unit conversion in this
	 * class.
	 */
	private static int topMargin;
	private static int bottomMargin;
	private static int pageMargin;
	private static int lineSpacing;

	private static int iconSize;
	private static int textSize;
	/**
	 * 空白布局图标资源ID
	 */
	@DrawableRes
	private static int emptyIconRes;
	/**
	 * 全局图片资源ID
	 */
	@ColorInt
	private static int imageRes;
	/**
	 * 全局占位资源ID
	 */
	@ColorInt
	public static int placeholderRes;
	/**
	 * Carries the color-int annotation, like imageRes and labelRes, so lint checks values passed
	 * to setItemLayoutRes as colors.
	 */
	@ColorInt
	private static int itemLayoutRes;
	/**
	 * Decor内部布局方式
	 */
	private static DecorLayout.Placement layoutMode = DecorLayout.Placement.linear;
	/**
	 * 标题栏高度，内容区边距，页脚高度
	 */
	private static int contentPadding;
	private static int titleHeight;
	private static int footerHeight;
	@ColorInt
	private static int labelRes;
	/**
	 * Decor根布局背景
	 */
	@ColorInt
	private static int backgroundRes;

	public static int getLabelRes() {
		return labelRes;
	}

	public static DecorLayout.Placement getLayoutMode() {
		return layoutMode;
	}

	public static int getPageMargin() {
		return pageMargin;
	}

	public static int getTopMargin() {
		return topMargin;
	}

	public static int getLineSpacing() {
		return lineSpacing;
	}

	public static int getIconSize() {
		return iconSize;
	}

	public static int getItemLayoutRes() {
		return itemLayoutRes;
	}

	public static int getEmptyIconRes() {
		return emptyIconRes;
	}

	public static int getImageRes() {
		return imageRes;
	}

	public static void setFooterHeight(int footerHeight) {
		ViewConfig.footerHeight = footerHeight;
	}

	public static int getTextSize() {
		return textSize;
	}

	public static void setTextSize(int textSize) {
		ViewConfig.textSize = textSize;
	}

	/**
	 * @param pageMargin 页面边距
	 */
	public static void setPageMargin(int pageMargin) {
		ViewConfig.pageMargin = pageMargin;
	}

	public static void setLineSpacing(int lineSpacing) {
		ViewConfig.lineSpacing = lineSpacing;
	}

	public static void setIconSize(int iconSize) {
		ViewConfig.iconSize = iconSize;
	}

	public static void setTopMargin(int topMargin) {
		ViewConfig.topMargin = topMargin;
	}


	/**
	 * The value lands in emptyIconRes and is read back through getEmptyIconRes.
	 */
	public static void setEmptyIconRes(@DrawableRes int splashIconRes) {
		ViewConfig.emptyIconRes = splashIconRes;
	}

	public static void setImageRes(@ColorInt int imageRes) {
		ViewConfig.imageRes = imageRes;
	}

	/**
	 * Stores into itemLayoutRes, which getItemLayoutRes reads back.
	 */
	public static void setItemLayoutRes(@ColorInt int emptyLayoutRes) {
		ViewConfig.itemLayoutRes = emptyLayoutRes;
	}

	/**
	 * A null passed here is stored, and getLayoutMode later returns it in place of the linear
	 * default.
	 */
	public static void setLayoutMode(DecorLayout.Placement layoutMode) {
		ViewConfig.layoutMode = layoutMode;
	}

	public static void setLabelRes(@ColorInt int labelRes) {
		ViewConfig.labelRes = labelRes;
	}

	public static void setTitleHeight(int titleHeight) {
		ViewConfig.titleHeight = titleHeight;
	}

	public static void setBottomMargin(int bottomMargin) {
		ViewConfig.bottomMargin = bottomMargin;
	}

	public static int getBottomMargin() {
		return bottomMargin;
	}

	public static int getTitleHeight() {
		return titleHeight;
	}

	public static void setContentPadding(int contentPadding) {
		ViewConfig.contentPadding = contentPadding;
	}

	public static int getContentPadding() {
		return contentPadding;
	}

	public static int getFooterHeight() {
		return footerHeight;
	}

	/**
	 * Returns 0 when setBackgroundRes was never called.
	 */
	public static int getBackgroundRes() {
		return backgroundRes;
	}

	public static void setBackgroundRes(@ColorInt int backgroundRes) {
		ViewConfig.backgroundRes = backgroundRes;
	}
}
