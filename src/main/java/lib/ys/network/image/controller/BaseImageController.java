/*
 * Holds the display settings a NetworkImageView collects through its setters, for a subclass to
 * read in apply(). Setters only store values; nothing is checked or reset, so settings persist
 * across successive apply() calls. Integer.MIN_VALUE marks an unset placeholder and fade duration,
 * width and height start at 0, and imageSize starts null.
 */
package lib.ys.network.image.controller;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import lib.ys.network.image.ImageCallback;
import lib.ys.network.image.size.ImageSize;

public abstract class BaseImageController {
    protected ImageView imageView;
    protected Context context;

    private ImageCallback listener;
    /**
     * Integer.MIN_VALUE until set; the Fresco subclass skips the fade update while it holds that
     * value.
     */
    private int fadeDuration;

    /**
     * Both stay 0 until setSize; the Fresco subclass builds a sized request only when both are
     * above 0.
     */
    private int width;
    private int height;

    /**
     * Starts at Integer.MIN_VALUE; the Fresco subclass applies it only when above 0, so that value
     * and 0 both mean no placeholder.
     */
    @DrawableRes
    private int placeholderResId;
    private ImageSize imageSize;

    private String imageUrl;

    public BaseImageController(Context context, ImageView imageView) {
        placeholderResId = Integer.MIN_VALUE;
        fadeDuration = Integer.MIN_VALUE;
        this.context = context;
        this.imageView = imageView;
    }

    public void setFadeDuration(int _fade_duration) {
        fadeDuration = _fade_duration;
    }

    public abstract void loadImage(String _url);

    protected int getFadeDuration() {
        return fadeDuration;
    }

    protected int getHeight() {
        return height;
    }

    protected ImageCallback getListener() {
        return listener;
    }

    protected int getPlaceholderResId() {
        return placeholderResId;
    }

    protected ImageSize getImageSize() {
        return imageSize;
    }

    protected String getImageUrl() {
        return imageUrl;
    }

    protected int getWidth() {
        return width;
    }

    public void setListener(ImageCallback listener) {
        this.listener = listener;
    }

    public void setPlaceholderResId(@DrawableRes int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    public void setImageSize(ImageSize imageSize) {
        this.imageSize = imageSize;
    }

    public void setSize(@IntRange(from = 1, to = Integer.MAX_VALUE) int width, @IntRange(from = 1, to = Integer.MAX_VALUE) int height) {
        this.width = width;
        this.height = height;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public abstract void apply();

    /**
     * Prefixes that FrescoImageController.toUri tests in order; SOURCE retention drops the
     * annotation, while the String constants are compile-time values inlined where used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UriScheme {
        String RES_PREFIX = "res://";
        String HTTP_PREFIX = "http";
        String STORAGE_PREFIX = "/storage";
    }
}
