/*
 * Android image view that hands all loading work to a FrescoImageController created in its
 * constructor. Callers chain setters for the URL, placeholder, size, fade and listener. Each
 * setter only stores a value in the controller and returns the view. A later show(), or one of its
 * aliases, makes the controller apply everything stored so far. The static helpers act through the
 * static d_2 calls and need no view instance.
 */
package lib.ys.network.image;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

import d.c.b.b.c_2;
import d.c.f.c.a.d_2;
import d.c.i.e.i;
import d.c.i.e.r;
import d.c.i.g.h_2;

import java.io.File;

import lib.ys.network.image.controller.BaseImageController;
import lib.ys.network.image.controller.FrescoImageController;
import lib.ys.network.image.size.ImageSize;

public class NetworkImageView extends SimpleDraweeView {
	/**
	 * Stays null in the layout editor, because the three-argument constructor returns before
	 * creating it; every instance method forwards to it.
	 */
	private BaseImageController imageController;

	private void initController(Context _context) {
		imageController = new FrescoImageController(_context, this);
	}

	public NetworkImageView(Context context) {
		this(context, null);
	}

	public NetworkImageView(Context context, AttributeSet _attrs) {
		this(context, _attrs, 0);
	}

	/**
	 * The shorter constructors chain here with null attributes and style 0. In the layout editor
	 * only a solid background is drawn and no controller is made.
	 */
	public NetworkImageView(Context context, AttributeSet _attrs, int _defStyle) {
		super(context, _attrs, _defStyle);
		if (isInEditMode()) {
			setBackgroundColor(0xFF0000FF);
			return;
		}
		initController(context);
	}

	public static void releaseCache(Context _context) {
		d_2.b().d();
	}

	/**
	 * Does nothing when _cache_dir is null. Otherwise it builds one object from the directory and
	 * a supplier whose get() returns a new r of (_disk_cache_size, 256, then Integer.MAX_VALUE
	 * three times). It passes both into the builder whose result goes to d_2.f. _disk_cache_size
	 * is final so the anonymous class can capture it.
	 */
	public static void initFresco(Context _context, String _cache_dir, final int _disk_cache_size) {
		if (_cache_dir == null) {
			return;
		}
		c_2 diskCacheConfig = c_2.m(_context).o(new File(_cache_dir)).m();
		i cacheParamsSupplier = new i((ActivityManager) _context.getSystemService("activity")) {
			@Override
			public r get() {
				return new r(_disk_cache_size, 256, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
			}
		};
		d_2.f(_context, h_2.z(_context).M(diskCacheConfig).B(cacheParamsSupplier).E(true).x());
	}

	/**
	 * Uses the URL exactly as given, without the prefix handling show() applies, and leaves the
	 * stored URL unchanged.
	 */
	public void loadUrl(String _url) {
		imageController.loadImage(_url);
	}


	public NetworkImageView setFadeDuration(int duration) {
		imageController.setFadeDuration(duration);
		return this;
	}

	public NetworkImageView setListener(ImageCallback _listener) {
		this.imageController.setListener(_listener);
		return this;
	}

	/**
	 * Reads whatever the setters stored so far; values stay in the controller, so a later show()
	 * reuses them unless changed.
	 */
	public void show() {
		imageController.apply();
	}


	public NetworkImageView setPlaceholder(@DrawableRes int _res_id) {
		this.imageController.setPlaceholderResId(_res_id);
		return this;
	}

	public NetworkImageView setImageSize(ImageSize imageSize) {
		imageController.setImageSize(imageSize);
		return this;
	}

	public NetworkImageView setSize(@IntRange(from = 1, to = Integer.MAX_VALUE) int width, @IntRange(from = 1, to = Integer.MAX_VALUE) int height) {
		imageController.setSize(width, height);
		return this;
	}


	public NetworkImageView setImageUrl(String _url) {
		imageController.setImageUrl(_url);
		return this;
	}

	// other names the code uses for the methods above
	public NetworkImageView load(String _url) { return setImageUrl(_url); }
	public NetworkImageView url(String _url) { return setImageUrl(_url); }
	public NetworkImageView placeholder(@DrawableRes int _res_id) { return setPlaceholder(_res_id); }
	public NetworkImageView placeHolder(@DrawableRes int _res_id) { return setPlaceholder(_res_id); }
	public NetworkImageView size(ImageSize imageSize) { return setImageSize(imageSize); }
	/**
	 * This overload sets the ImageSize, not the pixel width and height set by setSize(int, int).
	 */
	public NetworkImageView setSize(ImageSize imageSize) { return setImageSize(imageSize); }
	public NetworkImageView transform(ImageSize imageSize) { return setImageSize(imageSize); }
	public NetworkImageView resize(int width, int height) { return setSize(width, height); }
	/**
	 * Unlike load(String), which only stores the URL, this starts the display through show().
	 */
	public void load() { show(); }
	public void start() { show(); }
	public void display() { show(); }
}
