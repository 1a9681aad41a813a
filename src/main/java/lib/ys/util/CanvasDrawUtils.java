/*
 * Draws bitmaps, rounded rectangles and text on an Android Canvas relative to an anchor point.
 * Each item is shifted left by none, half or all of its measured width, so it sits right of,
 * centred on or left of x. The aligned entry points dispatch on Paint.Align to private helpers,
 * and the text variant first turns a top y into a baseline by adding the paint's text size. No
 * state is kept between calls.
 */
package lib.ys.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Path;
import android.graphics.RectF;

public class CanvasDrawUtils
{
	/**
	 * Treats (x, y) as the top of the bitmap and moves x by none, half or all of the bitmap width.
	 * A null align throws NullPointerException from the switch.
	 */
	public static void drawBitmapAligned(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint, Align align)
	{
        switch (align) 
        {
        case LEFT:
        	drawBitmapLeft(canvas, bitmap, x, y, paint);
            break;
        case CENTER:
        	drawBitmapCentered(canvas, bitmap, x, y, paint);
        	break;
        case RIGHT:
        	drawBitmapRight(canvas, bitmap, x, y, paint);
            break;
        }
	}
	
	// (x, y): top
	public static void drawBitmapCentered(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint)
	{
        // Integer division halves the width, so a 101 px wide bitmap at x = 200 is drawn from left
        // 150.
        canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2, y, paint);
	}
	
	private static void drawBitmapLeft(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint)
	{
        canvas.drawBitmap(bitmap, x, y, paint);
	}
	
	private static void drawBitmapRight(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint)
	{
        canvas.drawBitmap(bitmap, x - bitmap.getWidth(), y, paint);
	}
	
	public static void drawBitmapScaled(Canvas canvas, Bitmap bitmap, float x, float y, Paint paint,
			float scaleX, float scaleY)
	{
        // Scaling is applied first and the translation after, so (x, y) becomes the centre of the
        // scaled bitmap: a 100 by 60 bitmap at scale 2 spans 200 by 120 and is moved to (x - 100,
        // y - 60).
        Matrix m = new Matrix();
        m.setScale(scaleX, scaleY);
        m.postTranslate(x - bitmap.getWidth() * scaleX / 2, y - bitmap.getHeight() * scaleY / 2);
        canvas.drawBitmap(bitmap, m, paint);
	}
	
	public static void drawRoundRect(Canvas canvas, Paint paint, float radius, 
			float left, float top, float right, float bottom)
    {
		RectF profile = new RectF(left, top, right, bottom);
		drawRoundRectF(canvas, paint, radius, profile);
    }
	
	public static void drawRoundRectF(Canvas canvas, Paint paint, float radius,  RectF profile)
    {
    	// Below SDK 21 the rectangle is drawn as a closed clockwise path with the same corner
    	// radius; on 21 and above the canvas draws it directly. Both cases use radius for x and y.
    	if ( SystemInfo.getSdkVersion() < 21)
		{
			Path path = new Path(); 
			path.addRoundRect(profile, radius, radius, Path.Direction.CW);
			canvas.drawPath(path, paint);
		}
		else
			canvas.drawRoundRect(profile, radius, radius, paint);
    }
	
	
	
	public static void drawTextAligned(Canvas canvas, String text, float x, float y, Paint paint, Align align)
	{
        // The given y is taken as the top of the text, and the text size is added to get the
        // baseline: y = 100 with a 40 px text size draws on baseline 140.
        float text_size = paint.getTextSize();
        y += text_size;
        
        switch (align) 
        {
        case LEFT:
            drawTextLeft(canvas, text, x, y, paint);
            break;
        case CENTER:
        	drawTextCentered(canvas, text, x, y, paint);
            break;
        case RIGHT:
        	drawTextRight(canvas, text, x, y, paint);
            break;
        }
	}
	
	// (x, y): start point of drawing(left-bottom of the text), NOT top
	private static void drawTextCentered(Canvas canvas, String text, float x, float y, Paint paint)
	{
        canvas.drawText(text, x - paint.measureText(text) / 2, y, paint);
	}
	
	/**
	 * Centres the text on both axes. Ascent is negative, so with ascent -30 and descent 8 the
	 * baseline becomes y + 11.
	 */
	public static void drawTextMiddle(Canvas canvas, String text, float x, float y, Paint paint)
	{
        // The vertical offset uses the font ascent and descent so the text is centred on y.
        canvas.drawText(text, x - paint.measureText(text) / 2, y - (paint.ascent() + paint.descent()) / 2, paint);
	}
	
	// (x, y): start point of drawing(left-bottom of the text), NOT top
	private static void drawTextLeft(Canvas canvas, String text, float x, float y, Paint paint)
	{
        canvas.drawText(text, x, y, paint);
	}
	
	private static void drawTextRight(Canvas canvas, String text, float x, float y, Paint paint)
	{
        // The measured width is subtracted so the text ends at x: a 90 px wide string at x = 300
        // starts at 210.
        canvas.drawText(text, x - paint.measureText(text), y, paint);
	}
}
