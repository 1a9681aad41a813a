package lib.ys.resource;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.RawRes;
import android.support.annotation.StringRes;

import lib.base.AppEx;

public class ResourceUtil {
  /**
   * Captured once when the class loads, so AppEx must already have its context at that point.
   */
  private static Context appContext = AppEx.getAppContext();

  // ============================================================================================================================ //
  // Bitmap

  /**
   * 从档整个包中加载大图片
   *
   * @param resId
   *          图片ID
   */
  public static Bitmap getBitmap(@DrawableRes int resId) {
    // Uses the shared default decode options, ARGB_8888 and purgeable.
    return ResourceLoader.decodeResource(ResourceUtil.appContext, resId);
  }

  /**
   * 从档整个包中加载大图片
   *
   * @param resId
   *          图片ID
   * @param options
   *          图像设置
   */
  public static Bitmap getBitmap(@DrawableRes int resId, BitmapFactory.Options options) {
    return ResourceLoader.decodeResource(ResourceUtil.appContext, resId, options);
  }

  /**
   * 从系统文件中加载大图片
   *
   * @param pathName
   *          文件路径
   */
  public static Bitmap getBitmapFromFile(String pathName) {
    return ResourceLoader.decodeFile(pathName);
  }

  /**
   * 从系统文件中加载大图片
   *
   * @param pathName
   *          路径名称
   * @param options
   *          图像设置
   */
  public static Bitmap getBitmapFromFile(String pathName, BitmapFactory.Options options) {
    return ResourceLoader.decodeFile(pathName, options);
  }

  /**
   * 获取图片参数
   *
   * @param resId
   *          ID
   */
  public static BitmapFactory.Options getBitmapOptions(@DrawableRes int resId) {
    // Only reads the size into the options; no pixels are loaded.
    return ResourceLoader.decodeResourceBounds(ResourceUtil.appContext, resId);
  }

  /**
   * 获取图片参数
   *
   * @param pathName
   *          图片路径
   */
  public static BitmapFactory.Options getBitmapOptionsFromFile(String pathName) {
    return ResourceLoader.decodeFileBounds(pathName);
  }

  /**
   * 获取颜色资源
   *
   * @param resId
   *          ID
   */
  public static int getColor(@ColorRes int resId) {
    return ResourceLoader.getColor(ResourceUtil.appContext, resId);
  }

  /**
   * 获取颜色资源
   *
   * @param resId
   *          ID
   */
  public static ColorStateList getColorStateList(@ColorRes int resId) {
    return ResourceLoader.getColorStateList(ResourceUtil.appContext, resId);
  }

  /**
   * 获取尺寸资源
   *
   * @param resId
   *          ID
   */
  public static float getDimension(@DimenRes int resId) {
    // The value is returned in pixels, scaled for the device density.
    return ResourceLoader.getDimension2(ResourceUtil.appContext, resId);
  }

  /**
   * 获取Drawable资源
   * <p>
   * 1.可以用在有传统png图片的情况 2.可以用在xml状态文件
   *
   * @param resId
   *          ID
   */
  public static Drawable getDrawable(@DrawableRes int resId) {
    return ResourceLoader.getDrawable(ResourceUtil.appContext, resId);
  }

  /**
   * 获取资源ID
   *
   * @param name
   *          资源名称
   * @param resourceType
   *          资源类型(ID, String, Drawable等)
   */
  public static int getResourceId(String name, String resourceType) {
    // Returns 0 when no resource with that name and type exists in this app's package.
    return ResourceLoader.getResourceId(ResourceUtil.appContext, name, resourceType);
  }

  /**
   * 获取整型资源值
   *
   * @param resId
   *          ID
   */
  public static Integer getInteger(@IntegerRes int resId) {
    // The int result is boxed to Integer.
    return ResourceLoader.getInteger2(ResourceUtil.appContext, resId);
  }

  /**
   * 读取文本
   *
   * @param resId
   *          文件ID
   * @return 文件内容
   */
  public static String getRawText(@RawRes int resId) {
    // On a read failure this returns an empty string instead of null.
    return ResourceLoader.readRawText(ResourceUtil.appContext, resId);
  }

  /**
   * 获取String资源
   *
   * @param resId
   *          ID
   */
  public static String getString(@StringRes int resId) {
    return ResourceLoader.getString(ResourceUtil.appContext, resId);
  }

  /**
   * 获取StringArray资源
   *
   * @param resId
   *          ID
   */
  public static String[] getStringArray(int resId) {
    // No @ArrayRes here, so lint does not check the argument type.
    return ResourceLoader.getStringArray2(ResourceUtil.appContext, resId);
  }
}
