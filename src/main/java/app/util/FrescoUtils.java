/*
 * Applies the default_image drawable through the drawee's hierarchy, then hands the URL to
 * setImageURI; a null view is ignored, and empty or null URLs are passed on unchanged.
 */
package app.util;

import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import lib.ut.AppResources;

/**
 * Fresco加载工具类
 */
public class FrescoUtils {

    private static final String TAG = "FrescoUtil";

    public static void loadImage(String url, SimpleDraweeView draweeView) {
        if (null == draweeView) return;

        //设置默认图片
        draweeView.getHierarchy().H(AppResources.drawable.default_image);

        if (TextUtils.isEmpty(url)) {
            draweeView.setImageURI(url);
            return;
        }

        draweeView.setImageURI(url);
    }

}
