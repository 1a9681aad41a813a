// Stand-in for Fresco (com.facebook.drawee.view.SimpleDraweeView): an ImageView that shows the image its controller loads, or the placeholder.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import d.c.f.e.a_2;
import d.c.f.g.q;
import d.c.f.h.e_2;

/**
 * Image view driven by a controller (d.c.f.e.a_2). The hierarchy holds the placeholder, scale
 * type, rounding and fade settings.
 */
public class SimpleDraweeView extends ImageView {

    private final Hierarchy hierarchy = new Hierarchy();
    private a_2 controller;
    private float aspectRatio;

    public SimpleDraweeView(Context context) {
        this(context, null);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Hierarchy getHierarchy() {
        return hierarchy;
    }

    public a_2 getController() {
        return controller;
    }

    /**
     * Attaches the controller, which shows the placeholder and starts loading its image.
     */
    public void setController(a_2 c) {
        controller = c;
        if (c != null) {
            c.attach(this);
        }
    }

    /**
     * Width-to-height ratio kept when measured (height follows width); 0 turns it off.
     */
    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (aspectRatio > 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / aspectRatio + 0.5f));
        }
    }

    public void setImageURI(String uri) {
        setController(d.c.f.c.a.d_2.i().c(uri).a());
    }

    /**
     * Shows the placeholder, or clears the image when none is set.
     */
    public void showPlaceholder() {
        if (hierarchy.placeholderRes > 0) {
            setImageResource(hierarchy.placeholderRes);
        } else {
            setImageDrawable(null);
        }
    }

    /**
     * Display settings of the view.
     */
    public class Hierarchy {
        int placeholderRes;
        int fadeDuration;
        e_2 rounding;

        /** Sets the scale type of the actual image. */
        public void x(q.c_2 scaleType) {
            setScaleType(scaleType.type);
        }

        /** Sets the placeholder drawable resource. */
        public void H(int res) {
            placeholderRes = res;
            if (getDrawable() == null || controller == null) {
                showPlaceholder();
            }
        }

        public e_2 p() {
            return rounding;
        }

        public void V(e_2 params) {
            // Only stored: no rounding is drawn here, unlike Fresco.
            rounding = params;
        }

        /** Sets the fade-in duration in ms. */
        public void A(int duration) {
            // Only stored: this stub shows the image without a fade, while Fresco fades it in over
            // this time.
            fadeDuration = duration;
        }
    }
}
