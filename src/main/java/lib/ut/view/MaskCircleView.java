/*
 * Covers the view with the mask color everywhere except a centered circle, leaving a round
 * see-through hole over whatever lies beneath. The circle's radius is half the view's width, so a
 * view wider than it is tall has the circle cut off at its top and bottom.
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
import lib.ys.util.ViewUtils;
import lib.ys.resource.ResourceUtil;

/**
 * Description: used to generate mask of the image
 */
public class MaskCircleView extends View {

    public MaskCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ViewUtils.setDrawFilter(canvas);
        int radius = getWidth() / 2;
        //圆心的横坐标为当前的View的宽度的一半X
        //圆心的纵坐标为当前的View的高度的一半Y
        //半径为圆心到控件边缘的距离R
        //画出蒙层的圆
        Paint circlePaint = new Paint();
        // The default paint is opaque, and its color does not matter: the next step uses only
        // where the circle was drawn.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, circlePaint);
        // SRC_OUT keeps the mask color only where nothing was drawn, so the circle becomes a
        // transparent hole.
        canvas.drawColor(ResourceUtil.getColor(AppResources.ColorIds.mask_bg), PorterDuff.Mode.SRC_OUT);
    }
}
