/*
 * Turns the settings stored in BaseImageController into a drawee controller for a
 * SimpleDraweeView. apply() first updates the view's hierarchy with the placeholder, rounding from
 * the ImageSize and fade. It then builds a controller from the converted URI, with or without a
 * sized request, passing in the view's current controller and the shared listener adapter.
 * appliedResId and appliedImageSize remember what was last pushed, so repeated apply() calls skip
 * unchanged values. setListener must run before apply() for callbacks to be attached.
 */
package lib.ys.network.image.controller;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import d.c.f.c.a.d_2;
import d.c.f.c.a.f_2;
import d.c.f.g.q;
import d.c.f.h.e_2;
import d.c.i.g.g_2;

import lib.ys.network.image.ImageCallback;
import lib.ys.network.image.ImageDimensions;
import lib.ys.network.image.size.ColorRatioSize;
import lib.ys.network.image.size.ImageSize;
import lib.ys.network.image.size.MediumSize;
import lib.ys.util.StringUtils;

public class FrescoImageController extends BaseImageController {

    private SimpleDraweeView draweeView;

    private f_2 controllerBuilder;

    private d.c.f.e.d_2 controllerListener;


    /**
     * Boxed so null can mean nothing applied yet; compared to the int resId by value after
     * unboxing.
     */
    @DrawableRes
    private Integer appliedResId;
    private ImageSize appliedImageSize;

    /**
     * The ImageView must be a SimpleDraweeView or the cast throws ClassCastException.
     * controllerBuilder is taken once from d_2.i() and reused by every apply().
     */
    public FrescoImageController(Context context, ImageView imageView) {
        super(context, imageView);
        controllerBuilder = d_2.i();

        draweeView = (SimpleDraweeView) imageView;
        draweeView.getHierarchy().x(q.c_2.g);
    }

    private Uri toUri(String path) {
        if (StringUtils.isEmpty(path)) {
            return Uri.EMPTY;
        } else if (path.startsWith(UriScheme.STORAGE_PREFIX)) {
            path = "file:" + path;
            return Uri.parse(path);
        } else if (path.startsWith(UriScheme.HTTP_PREFIX)) {
            return Uri.parse(path);
        } else if (path.startsWith(UriScheme.RES_PREFIX)) {
            return Uri.parse(path);
        } else {
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            return Uri.withAppendedPath(baseUri, path);
        }
    }

    /**
     * resId must be above 0 to count, so the Integer.MIN_VALUE default is ignored. The hierarchy
     * is touched only when a value differs from the last applied one; sizes use equals, so a new
     * ColorRatioSize with equal color and ratio is skipped.
     */
    private void updateHierarchy(@DrawableRes int resId, @Nullable ImageSize imageSize) {
        if (resId > 0) {
            if (appliedResId == null || appliedResId != resId) {
                draweeView.getHierarchy().H(resId);
                appliedResId = resId;
            }
        }
        if (imageSize != null) {
            if (appliedImageSize == null || !appliedImageSize.equals(imageSize)) {
                // Reuses the object the hierarchy returns from p() when present, calling u(true)
                // on it, or else creates one with e_2.a(). It then passes the size's color and
                // ratio to it and sets it back with V.
                if (imageSize instanceof ColorRatioSize) {
                    e_2 roundingParams = draweeView.getHierarchy().p();
                    if (roundingParams != null) {
                        roundingParams.u(true);
                    } else {
                        roundingParams = e_2.a();
                    }

                    ColorRatioSize crSize = (ColorRatioSize) imageSize;
                    roundingParams.m(crSize.getColor(), crSize.getRatio());
                    draweeView.getHierarchy().V(roundingParams);
                } else if (imageSize instanceof MediumSize) {
                    MediumSize mediumSize = (MediumSize) imageSize;
                    e_2 roundingParams = draweeView.getHierarchy().p();
                    if (roundingParams != null) {
                        roundingParams.r(mediumSize.getSize());
                    } else {
                        roundingParams = e_2.d(mediumSize.getSize());
                    }
                    draweeView.getHierarchy().V(roundingParams);
                }
                appliedImageSize = imageSize;
            }
        }
    }

    /**
     * Parses the URL with Uri.parse directly rather than toUri, then passes the same Uri to three
     * calls on the object from d_2.b(); no controller is built and the view is not changed.
     */
    @Override
    public void loadImage(String _url) {
        g_2 manager = d_2.b();
        Uri uri = Uri.parse(_url);
        manager.h(uri);
        manager.f(uri);
        manager.e(uri);
    }

    @Override
    public void setListener(ImageCallback listener) {
        super.setListener(listener);
        // A null listener is stored but leaves any existing adapter in place; its callbacks then
        // find getListener() null and return.
        if (listener == null) return;
        // The adapter is created once and reads getListener() at callback time, so later
        // setListener calls redirect it without rebuilding.
        if (controllerListener == null) {
            controllerListener = new d.c.f.e.c_2<d.c.i.j.e_2>() {
                @Override
                public void c(String id, Throwable throwable) {
                    if (draweeView == null) return;
                    if (getListener() == null) return;
                    getListener().onLoadFailed();
                }

                @Override
                public void b(String id, d.c.i.j.e_2 imageInfo, Animatable anim) {
                    if (draweeView == null) return;
                    if (getListener() == null) return;
                    if (imageInfo == null) return;
                    final d.c.i.j.e_2 _imageInfo = imageInfo;
                    ImageDimensions dimensions = new ImageDimensions() {
                        @Override
                        public int getWidth() {
                            return _imageInfo.j();
                        }

                        @Override
                        public int getHeight() {
                            return _imageInfo.k();
                        }
                    };
                    getListener().onLoadSuccess(dimensions);
                }
            };
        }
    }

    @Override
    public void apply() {
        /* update hierarchy */
        updateHierarchy(getPlaceholderResId(), getImageSize());
        // Integer.MIN_VALUE means setFadeDuration was never called, so the hierarchy keeps its
        // current fade.
        if (getFadeDuration() != Integer.MIN_VALUE) {
            draweeView.getHierarchy().A(getFadeDuration());
        }

        d.c.f.e.a_2 controller;
        // Example: after setSize(200, 100) the request carries a d_2(200, 100) value; if setSize
        // was never called both are 0 and the else branch passes just the URI. Both branches pass
        // the view's current controller to e(...) and attach controllerListener, which is null if
        // no non-null listener was set.
        if (getWidth() > 0 && getHeight() > 0) {
            d.c.i.o.c_2 imageRequest = d.c.i.o.d_2.r(toUri(getImageUrl()))
                    .D(new d.c.i.f.d_2(getWidth(), getHeight()))
                    .E(d.c.i.f.e_2.a())
                    .a();

            controller = controllerBuilder.e(draweeView.getController())
                    .P(imageRequest)
                    .K(controllerListener)
                    .a();
        } else {
            controller = controllerBuilder.e(draweeView.getController())
                    .K(controllerListener)
                    .b(toUri(getImageUrl()))
                    .a();
        }
        draweeView.setController(controller);
    }
}
