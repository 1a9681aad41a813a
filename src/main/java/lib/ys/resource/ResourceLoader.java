package lib.ys.resource;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.NonNull;
import android.support.annotation.RawRes;
import android.support.v4.content.ContextCompat;

import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import lib.base.Logger2;

/**
 * 资源加载
 */
public final class ResourceLoader {
  private static final String TAG = "b";

  /**
   * Type names that go with getResourceId's type parameter.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ResourceType {
    String ID = "id";
    String STRING = "string";
    String DRAWABLE = "drawable";
    String MIPMAP = "mipmap";
    String LAYOUT = "layout";
  }

  // The Android (Dalvik/Davlik) virtual machine only has so much space for storing bitmap objects. A typical photo will
  // be measured in megabytes, so this isn't a good idea without reducing the size of the photo a great deal.
  // Remember that the Android file size may be much compressed (eg: JPEG), but when loading it into memory it will have
  // to decompressed (so putting it in an image control wont mean just 20kb in memory if its 20kb on disk). The raw
  // picture may be 1280x1024 (5MB as ARGB) even if its only 20kb on disk (JPEG compression).
  //
  // To manipulate the bitmap in memory, use BitmapFactory to resize the bitmap before loading it into an ImageView (or
  // just use an ImageView and set the width/height and android:scaleType="fitXY"), eg:
  // <br/> ImageView view = new ImageView(context);
  // <br/> view.setLayoutParams(new LayoutParams(width, height));
  // <br/> view.setImageBitmap(bitmap); <br/>
  // or set the output options when using BitmapFactory, eg:
  // <br/> Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
  // setImageBitmap(bitmap);
  // <br/>options.inSampleSize = 4 > 4倍的压缩,内存为原来的1/16
  // 导入资源图片注意: 图片制作时不能有的校的色谱样式，除了RGB24，ARGB32，否则系统会随时弹Conversing to Argb8888
  // Bitmaps与no longer valid
  // 的Debug提示
  // Android内存资源回收
  // 1)在不用的时候，调用recycle()，告诉系统回收它占用的内存。
  // 2)使用android.graphics.Bitmap.Config.RGB_565，因为其占用的内存是android.graphics.Bitmap.Config.ARGB_8888的1/2。
  // 由于Bitmap加载使用的频率高于其它资源,依然是造成OOM的最大因素,因此这里重点针对Bitmap给出了一些解决方案:
  // 注: android上推荐使用android.graphics.Bitmap.Config.ARGB_8888以上
  // 1)如果程序中要多次用到某一张图片，那么就把他缓存起来，比如在onCreate()中BitmapFactory.decodeResource(…)，在onDestory()中使用bitmap.recycle()。
  // 2)把android.graphics.Bitmap.Config.ARGB_8888优化为android.graphics.Bitmap.Config.ARGB_4444
  // 3)把图片放到drawable- nodpi目录，这样系统就不会根据手机的分辨率来给应来适配图片
  // 4)先把大图片小于进行压缩
  // (优化BitmapFactory.decodeStream():通过指定options.inDensity与options.inTargetDensity的值)

  private static BitmapFactory.Options decodeOptions;
  static {
    // One Options object is shared by every default decode; changing its fields affects all of
    // them.
    ResourceLoader.decodeOptions = new BitmapFactory.Options();
    ResourceLoader.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
    ResourceLoader.decodeOptions.inDither = false;
    ResourceLoader.decodeOptions.inPurgeable = true; // 当存储Pixel的内存空间在系统内存不足时可以被回收
    ResourceLoader.decodeOptions.inInputShareable = true; // 有inPurgeable配合使用,判断是否可共享
  }

  /**
   * 从整个包中加载大图片
   */
  protected static Bitmap decodeResource(Context context, @DrawableRes int resId) {
    return BitmapFactory.decodeResource(context.getResources(), resId, ResourceLoader.decodeOptions);
  }

  /**
   * 从整个包中加载大图片
   */
  protected static Bitmap decodeResource(Context context, @DrawableRes int resId, BitmapFactory.Options options) {
    return BitmapFactory.decodeResource(context.getResources(), resId, options);
  }

  /**
   * 从系统文件中加载大图片
   *
   * @param pathName
   *          路径
   */
  protected static Bitmap decodeFile(String pathName) {
    return BitmapFactory.decodeFile(pathName, ResourceLoader.decodeOptions);
  }

  /**
   * 从系统文件中加载大图片
   *
   * @param pathName
   *          路径名称
   * @param options
   *          图像设置
   */
  protected static Bitmap decodeFile(String pathName, BitmapFactory.Options options) {
    return BitmapFactory.decodeFile(pathName, options);
  }

  /**
   * 获取图片参数
   */
  protected static BitmapFactory.Options decodeResourceBounds(Context context, @DrawableRes int resId) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // With this flag the decode returns null and only fills outWidth, outHeight and outMimeType.
    options.inJustDecodeBounds = true; // 如果为true, Decode 仅获取到的图片的size, 返回值为null
    BitmapFactory.decodeResource(context.getResources(), resId, options);
    return options;
  }

  /**
   * 获取图片参数
   *
   * @param pathName
   *          路径
   */
  protected static BitmapFactory.Options decodeFileBounds(String pathName) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // The returned Bitmap is always null here; the options carry the result.
    BitmapFactory.decodeFile(pathName, options);
    return options;
  }

  // ============================================================================================================================ //
  // ColorStateList or int
  // 资源目录(res/values/)下一旦引用资源为颜色，系统会自动生成ColorStateList对象
  // 对应的Java代码访问控件的时候，需要把他作为color来获取，也就是setTextColor(…)，一旦作为Drawable来获取，就会报错：

  /**
   * 获取颜色资源
   */
  protected static int getColor(Context context, @ColorRes int resId) {
    return ContextCompat.getColor(context, resId);
  }

  /**
   * 获取颜色资源
   */
  protected static ColorStateList getColorStateList(Context context, @ColorRes int resId) {
    return ContextCompat.getColorStateList(context, resId);
  }

  // ============================================================================================================================ //
  // float

  /**
   * 获取尺寸资源
   */
  protected static float getDimension2(Context context, @DimenRes int resId) {
    return context.getResources().getDimension(resId);
  }

  // ============================================================================================================================ //
  // Drawable

  /**
   * 获取Drawable资源
   * <p>
   * 1.可以用在有传统png图片的情况<br>
   * 2.可以用在xml状态文件
   */
  protected static Drawable getDrawable(Context context, @DrawableRes int resId) {
    return ContextCompat.getDrawable(context, resId);
  }

  // ============================================================================================================================ //
  // int

  /**
   * 获取资源ID
   *
   * @param name
   *          名称
   * @param type
   *          类型
   */
  protected static int getResourceId(Context context, String name, String type) {
    return context.getResources().getIdentifier(name, type, context.getPackageName());
  }

  /**
   * 获取整型资源值
   */
  protected static Integer getInteger2(Context context, @IntegerRes int resId) {
    return context.getResources().getInteger(resId);
  }

  // ============================================================================================================================ //
  // NinePatch

  /**
   * 创建一个png9图像
   *
   * @param resId
   *          资源ID
   * @return 创建的情况
   */
  protected static NinePatch createNinePatch(Context context, @DrawableRes int resId) {
    Bitmap bitmap = ResourceLoader.decodeResource(context, resId);
    // A missing resource gives a null bitmap, which throws here. A non-9-patch image has a null
    // chunk.
    return new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
  }

  // ============================================================================================================================ //
  // String

  /**
   * 读取文本
   *
   * @param resId
   *          文件ID
   * @return 文件内容
   */
  @NonNull
  protected static String readRawText(Context context, @RawRes int resId) {
    InputStream is = null;
    try {
      is = context.getResources().openRawResource(resId);
      // available() is assumed to be the whole file size; a single read() may still return fewer
      // bytes.
      byte[] buffer = new byte[is.available()];
      is.read(buffer);
      // Decoded with the platform default charset.
      return new String(buffer);
    } catch (Exception e) {
      Logger2.logThrowableLine(TAG, e);
    } finally {
      if (is != null) {
        try {
          is.close();
        } catch (Exception e) {
          Logger2.logThrowableLine(TAG, e);
        }
      }
    }
    return "";
  }

  /**
   * 获取String资源
   */
  protected static String getString(Context context, int resId) {
    return context.getString(resId);
  }

  /**
   * 获取StringArray资源
   */
  protected static String[] getStringArray2(Context context, @ArrayRes int resId) {
    return context.getResources().getStringArray(resId);
  }
}
