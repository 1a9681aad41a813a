/*
 * Abstract application base that stores the application context in a static field when created. It
 * then builds one shared toast, starts image caching with an eighth of the maximum memory, sets up
 * the HTTP client and runs the subclass's initComponents. Finally it passes the context to
 * ContextHolder. The static helpers read sContext and the shared toast, so they can only be used
 * after onCreate has run. On low memory it releases the image cache and asks for a garbage
 * collection.
 */
package lib.base;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

import app.net.ContextHolder;
import app.net.request.Request;
import lib.ys.network.image.NetworkImageView;
import lib.ys.util.StringUtils;
import lib.ys.util.SystemInfo;


public abstract class AppEx extends Application {

	protected String simpleName;

	protected static Context sContext;

	private static Toast toast;

	protected abstract String getCacheDirName();
	protected abstract void initConfig();
	protected abstract void initComponents();

	public void onInitHook(){}


	public AppEx() {
		this.simpleName = getClass().getSimpleName();
	}


	/**
     * 获取全局上下文
     */
	public static Context getAppContext() {
		return sContext;
	}


    /**
     * 获取全局上下文
     *
     * Note:
     *          该函数和getAppContext()函数的作用一样。
     */
    public static Context getCurrentContext() {
        return sContext;
    }


    public static ContentResolver getAppResolver() {
        return sContext.getContentResolver();
    }

    protected Toast createToast() {
		return Toast.makeText(sContext, "", Toast.LENGTH_SHORT);
	}


	/**
	 * An empty message is ignored. Otherwise the text of the single shared toast is replaced, so
	 * the app never holds more than one toast.
	 */
	public static void showToast(final String toastMsg) {
		if (StringUtils.isEmpty(toastMsg))
			return;

		toast.setText(toastMsg);
		toast.show();
	}

	/**
	 * Joins the resolved strings in order with no separator: two ids that resolve to "A" and "B"
	 * show "AB". A null array shows nothing, while an empty array shows an empty toast.
	 */
	public static void showToastRes(@StringRes final int... params) {
		if (params == null) {
			return;
		}

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.length; i++) {
			sb.append(sContext.getString(params[i]));
		}

		toast.setText(sb.toString());
		toast.show();
	}




	@Override
	public void onCreate() {
		super.onCreate();

        sContext = getApplicationContext();

        // Must come after sContext is assigned, because createToast builds the toast from
        // sContext.
        toast = createToast();

		// 图片缓存
		NetworkImageView.initFresco(this, getCacheDirName(), (int) (SystemInfo.getMaxMemory() / 8));

		// 数据请求
		Request.setupHttpClient(this);

		// 初始化其他组件
		initComponents();


		ContextHolder.setContext(sContext);
	}

    @Override
	public void onLowMemory() {
		super.onLowMemory();
		NetworkImageView.releaseCache(sContext);
		System.gc();
	}
}
