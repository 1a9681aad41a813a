/*
 * Covers the view with the mask color only in its corners. A rounded rectangle filling the whole
 * view is drawn first, with its corner radius taken from a dimension resource. Filling with
 * SRC_OUT then clears everything the rectangle covered, leaving color just outside its rounded
 * corners.
 */
package lib.ut.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import lib.ut.AppResources;
import lib.ys.autosize.AutoSize;
import lib.ys.util.CanvasDrawUtils;
import lib.ys.util.ViewUtils;
import lib.ys.resource.ResourceUtil;

/**
 * Description: used to generate mask of the image
 */
public class MaskCornerView extends View {

    public MaskCornerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ViewUtils.setDrawFilter(canvas);

        Paint bgPaint = new Paint();
        int radius = AutoSize.resDimenToPx(AppResources.DimenIds.mask_corner_radius);
        // This fills the whole view except the rounded corners, and the filled area becomes
        // transparent in the next step.
        CanvasDrawUtils.drawRoundRect(canvas, bgPaint, radius, 0.0F, 0.0F, getWidth(), getHeight());

        //画出蒙层
        canvas.drawColor(ResourceUtil.getColor(AppResources.ColorIds.mask_bg), PorterDuff.Mode.SRC_OUT);
    }
}
