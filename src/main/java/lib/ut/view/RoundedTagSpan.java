/*
 * Draws a range of text as a rounded tag. getSize reserves the text width plus a fixed padding.
 * draw fills a rounded rectangle of that same width in the background color, then draws the text
 * in the text color, indented by the left padding. It then puts back the paint's original color so
 * later text keeps it.
 */
package lib.ut.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import lib.ut.util.DisplayUtil;

public class RoundedTagSpan extends ReplacementSpan {
    private int backgroundColor;
    private int textColor;

    public RoundedTagSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // 保存原来的颜色
        int originalColor = paint.getColor();

        // 设置背景颜色并绘制圆角矩形
        paint.setColor(backgroundColor);
        // The width is computed exactly as in getSize and offset by x. The rectangle is inset from
        // the line top and bottom by small fixed amounts.
        RectF rectF = new RectF(x, top + DisplayUtil.pxToDp(3.0F), (int) paint.measureText(text, start, end) + DisplayUtil.pxToDp(16.0F) + x, bottom - DisplayUtil.pxToDp(1.0F));
        canvas.drawRoundRect(rectF, DisplayUtil.pxToDp(24.0F), DisplayUtil.pxToDp(24.0F), paint);

        // 设置文字颜色并绘制文字
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + DisplayUtil.pxToDp(8.0F), y, paint);

        // 恢复原来的颜色
        paint.setColor(originalColor);
    }

    /**
     * The value returned here is the horizontal space the layout reserves for the tag; draw must
     * stay within it.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // 计算span的大小
        return (int) (paint.measureText(text, start, end)) + DisplayUtil.pxToDp(16.0F);
    }
}
