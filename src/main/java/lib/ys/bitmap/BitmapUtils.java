/*
 * Static helpers for Android bitmaps. They pick a BitmapFactory sample size from decoded bounds,
 * encode bitmaps to files or byte arrays, and read the EXIF rotation of an image file. They also
 * scale, resize and rotate through a Matrix, apply a red-channel alpha mask, draw drawables into
 * bitmaps, and blur either with a pure-Java stack blur or with RenderScript. No mutable state is
 * shared; the sample-size helpers only need Options whose outWidth and outHeight are already
 * filled in.
 */
package lib.ys.bitmap;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import lib.base.AppEx;
import lib.base.Logger2;
import lib.ys.util.FileUtils;
import lib.ys.util.ViewUtils;

/**
 * bitmap util
 */
public class BitmapUtils {
    
    /**
     * Log tag passed to every Logger2 call in this class.
     */
    private static final String TAG = "b";
    /**
     * Smallest width and height, in pixels, that scaleBitmap will create, so a tiny scale factor
     * never asks for a zero-sized bitmap.
     */
    private static final float  MIN_SCALE = 1F;
    /**
     * Sentinel for computeSampleSize meaning that bound is not applied.
     */
    private static final int    NO_SIZE_LIMIT = -1;
    
    /**
     * Uses the smaller side as the minimum side length. For 4000x3000 bounds and a 1000x800 limit:
     * pixels 800000 and side 800 give a lower bound of ceil(sqrt(15)) = 4 and an upper bound of
     * min(5, 3) = 3, so 4 is returned.
     */
    public static int getSampleSize(Options opt, int maxWidth, int maxHeight) {
        int maxNumOfPixels = maxWidth * maxHeight;
        int minSideLength = maxWidth > maxHeight ? maxHeight : maxWidth;
        
        return roundToPowerOfTwo(opt, minSideLength, maxNumOfPixels);
    }

// to file
//------------------------------------------------------------
    public static boolean saveBitmap(Bitmap src, File path, int quality, Bitmap.CompressFormat fmt) {
        boolean bRet = false;
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(path);
            // compress reports false when encoding fails, and that value is returned as is.
            bRet = src.compress(fmt, quality, fos);
        } catch (OutOfMemoryError oome) {
            Logger2.logErrorLineWithCause(TAG, "compress" + path.toString(), oome);
            System.gc();
        } catch (Exception e) {
            Logger2.logErrorLineWithCause(TAG, "compress", e);
        } finally {
            FileUtils.closeOutputStream(fos);
        }

        return bRet;
    }

    public static byte[]    compressToBytes(Bitmap src, int quality, Bitmap.CompressFormat fmt) {
        // Stays null and is returned that way if any exception is thrown while encoding.
        byte[] bRet = null;
        ByteArrayOutputStream bits = null;
        
        try {
            bits = new ByteArrayOutputStream();
            src.compress(fmt, quality, bits);
            bRet    = bits.toByteArray();
        } catch (Exception e) {
            Logger2.logErrorLineWithCause(TAG, "compress", e);
        } finally {
            if (bits != null) {
                try {
                    bits.close();
                } catch (IOException e) {
                    Logger2.logErrorLineWithCause(TAG, "compress", e);
                }
            }
        }
        
        return bRet;
    }
    
    public static boolean saveJpeg(Bitmap src, File path, int quality) {
        return saveBitmap(src, path, quality, CompressFormat.JPEG);
    }
    
    public static byte[]    toJpegBytes(Bitmap src, int quality) {
        return compressToBytes(src, quality, CompressFormat.JPEG);
    }

    /**
     * PNG is lossless, so Android ignores quality for this format.
     */
    public static boolean savePng(Bitmap src, File path, int quality) {
        return saveBitmap(src, path, quality, CompressFormat.PNG);
    }
    
    public static byte[]    toPngBytes(Bitmap src, int quality) {
        return compressToBytes(src, quality, CompressFormat.PNG);
    }
    
    //  Rounds the sample size up to the next power of 2, or to a multiple of 8 above 8.
    //  Returns ONE for factor <= 1 no matter the bounds.
    private static int roundToPowerOfTwo(Options opt, int minSideLength, int maxNumOfPixels) {
        // computeSampleSize already rounds the same way, so its results pass through unchanged
        // here, e.g. 4 stays 4 and 16 stays 16.
        int scale = computeSampleSize(opt, minSideLength, maxNumOfPixels);
        int roundedScale;
        if (scale <= 8) {
            roundedScale = 1;
            while (roundedScale < scale) {
                roundedScale <<= 1;
            }
        } else {
            roundedScale = ((scale + 7) / 8) * 8;
        }

        return roundedScale;
    }

// draw / draw
//------------------------------------------------------------
    /** 
     * Makes a mutable bitmap. 
     */
    public static Bitmap makeMutableCopy(Bitmap b) {
        if (b == null) { return null; }
        // The copy is always ARGB_8888, whatever the source config was.
        return b.copy(Config.ARGB_8888, true);
    }
    
    public static Canvas newCanvas(Bitmap b) {
        Canvas c;
        
        c = new Canvas(b);
        ViewUtils.setDrawFilter(c);
        
        return c;
    }
    
    /**
     * Builds a new ARGB_8888 bitmap whose RGB comes from source and whose alpha is the mask's red
     * channel, so a white mask pixel keeps a pixel fully opaque and a black one makes it
     * transparent. The mask must be at least as large as source, because it is read over the same
     * region.
     */
    public static Bitmap    applyAlphaMask(Bitmap source, Bitmap mask) {
        int width   = source.getWidth();
        int height  = source.getHeight();
        int len     = width * height;
        
        int[] src   = new int[len];
        int[] msk   = new int[len];
        
        source.getPixels(src, 0, width, 0, 0, width, height);
        mask.getPixels(msk, 0, width, 0, 0, width, height);
        
        for (int i = 0; i < len; ++i) {
            int tmp = src[i];
            int r = Color.red(tmp);
            int g = Color.green(tmp);
            int b = Color.blue(tmp);
            src[i] = Color.argb(Color.red(msk[i]), r, g, b);
        }
        
        return Bitmap.createBitmap(src, width, height, Config.ARGB_8888);
    }
    
//------------------------------------------------------------------------------------------------
    public static Bitmap drawableToBitmap(Drawable d) {
        // Drawables without an intrinsic size report -1; their bounds (at least 1 px) are used then.
        // Opaque drawables use RGB_565, which takes half the memory of ARGB_8888.
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        if (w <= 0) {
            w = Math.max(1, d.getBounds().width());
        }
        if (h <= 0) {
            h = Math.max(1, d.getBounds().height());
        }
        Bitmap bitmap   = Bitmap.createBitmap(w, h, (d.getOpacity() != PixelFormat.OPAQUE) ? Config.ARGB_8888 : Config.RGB_565);
        Canvas canvas   = new Canvas(bitmap);
        // Overwrites the drawable's own bounds, so the caller's drawable keeps the new size
        // afterwards.
        d.setBounds(0, 0, w, h);
        d.draw(canvas);
        return bitmap;
    }
    
    /**
     * Stack blur: a horizontal pass followed by a vertical pass over the pixels.
     * Blurs in place when the bitmap is mutable, otherwise blurs a mutable copy.
     */
    public static Bitmap   fastBlur(Bitmap src, int radius) {
        Bitmap bitmap;
        if (src.isMutable()) {
            bitmap = src;
        } else {
            bitmap = src.copy(src.getConfig(), true);
        }
        
        // Any radius below 1 gives null instead of a bitmap, so callers must check the result.
        if (radius < 1) { return null; }
        
        int w   = bitmap.getWidth();
        int h   = bitmap.getHeight();
        int wh  = w * h;
        
        int[] pix       = new int[wh];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        
        int wm          = w - 1;
        int hm          = h - 1;
        // div is the window width in pixels; radius 2 gives a window of 5.
        int div         = radius + radius + 1;
        int[] reds      = new int[wh];
        int[] greens    = new int[wh];
        int[] blues     = new int[wh];
        int[] vmin      = new int[Math.max(w, h)];
        // divSum is radius + 1, and divSquare is the sum of the triangle weights. For radius 2 the
        // weights are 1,2,3,2,1, totalling 9, and the table holds 9 * 256 = 2304 entries. That
        // covers the largest weighted sum, 255 * 9 = 2295, so dv[sum] is the weighted average.
        int divSum      = div + 1 >> 1;
        int divSquare   = divSum * divSum;
        int dvLen       = divSquare * 256;
        int[] dv        = new int[dvLen];
        
        for (int i = 0; i < dvLen; i++) {
            dv[i] = (i / divSquare);
        }

        // Circular buffer with the RGB of the div pixels now in the window; stackPointer marks the
        // centre entry.
        int[][] stack   = new int[div][3];
        
        int r1      = radius + 1;
        int yi      = 0;
        int yw      = 0;
        for (int y = 0; y < h; y++) {
            int rSum    = 0;
            int gSum    = 0;
            int bSum    = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            int rInSum  = 0;
            int gInSum  = 0;
            int bInSum  = 0;
            // Fills the window for the row's first pixel. Positions left of column 0 repeat column
            // 0. outSum gathers the centre and left half, and inSum the right half.
            for (int i = -radius; i <= radius; i++) {
                int p = pix[yi + Math.min(wm, Math.max(i, 0))];
                int[] sir = stack[i + radius];
                sir[0] = ((p & 0xFF0000) >> 16);
                sir[1] = ((p & 0xFF00) >> 8);
                sir[2] = (p & 0xFF);
                int rbs = r1 - Math.abs(i);
                rSum += sir[0] * rbs;
                gSum += sir[1] * rbs;
                bSum += sir[2] * rbs;
                if (i > 0) {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                } else {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < w; x++) {
                // The averages go into separate channel arrays for the vertical pass; alpha is not
                // carried through this pass.
                reds[yi]    = dv[rSum];
                greens[yi]  = dv[gSum];
                blues[yi]   = dv[bSum];
                
                // Subtracting outSum lowers each left-half weight by one. The entry radius places
                // behind the centre then leaves the window and its slot is reused for the incoming
                // pixel.
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                
                int[] sir = stack[((stackPointer - radius + div) % div)];
                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];
                
                // The clamped column of the incoming pixel depends only on x, so it is computed on
                // row 0 and reused for every later row.
                if (y == 0) {
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                
                int p = pix[(yw + vmin[x])];
                
                sir[0] = ((p & 0xFF0000) >> 16);
                sir[1] = ((p & 0xFF00) >> 8);
                sir[2] = (p & 0xFF);
                
                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];

                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;

                // Advancing the centre moves the new centre pixel from the incoming half to the
                // outgoing half, keeping both partial sums consistent for the next step.
                stackPointer = (stackPointer + 1) % div;
                sir = stack[(stackPointer % div)];
                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];
                rInSum  -= sir[0];
                gInSum  -= sir[1];
                bInSum  -= sir[2];
                yi++;
            }
            yw += w;
        }
        
        // Vertical pass over the horizontal results held in reds, greens and blues, writing the
        // final colour back into pix.
        for (int x = 0; x < w; x++) {
            int rSum    = 0;
            int gSum    = 0;
            int bSum    = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            int rInSum  = 0;
            int gInSum  = 0;
            int bInSum  = 0;
            // Starts radius rows above the top; Math.max clamps those positions to row 0.
            int yp      = -radius * w;
            
            for (int i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;
                int[] sir = stack[(i + radius)];
                sir[0] = reds[yi];
                sir[1] = greens[yi];
                sir[2] = blues[yi];
                int rbs = r1 - Math.abs(i);
                rSum += reds[yi] * rbs;
                gSum += greens[yi] * rbs;
                bSum += blues[yi] * rbs;
                if (i > 0) {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                } else {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }
                // yp stops advancing once i reaches the last row index, so in images shorter than
                // the window the bottom row is repeated.
                if (i < hm) {
                    yp += w;
                }
            }
            
            int stackPointer = radius;
            yi = x;
            for (int y = 0; y < h; y++) {
                // Keeps the pixel's original alpha byte and replaces only the RGB bytes.
                pix[yi] = ((0xFF000000 & pix[yi]) | dv[rSum] << 16 | dv[gSum] << 8 | dv[bSum]);
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                int[] sir = stack[((stackPointer - radius + div) % div)];
                rOutSum -= sir[0];
                gOutSum -= sir[1];
                bOutSum -= sir[2];
                if (x == 0) {
                    // vmin is reused here as row offsets (row * w) of the incoming row, clamped to
                    // the last row. It is sized max(w, h) so it serves both passes.
                    vmin[y] = (Math.min(y + r1, hm) * w);
                }
                int p = vmin[y] + x;
                sir[0] = reds[p];
                sir[1] = greens[p];
                sir[2] = blues[p];
                rInSum += sir[0];
                gInSum += sir[1];
                bInSum += sir[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer];
                rOutSum += sir[0];
                gOutSum += sir[1];
                bOutSum += sir[2];
                rInSum  -= sir[0];
                gInSum  -= sir[1];
                bInSum  -= sir[2];
                yi += w;
            }
        }
        
        // When src was mutable this writes into the caller's own bitmap.
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        
        return bitmap;
    }
    
    public static Config    getDefaultConfig(Bitmap bmp) {
        // The argument is ignored; callers always get ARGB_8888.
        return Config.ARGB_8888;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. Normal, missing, and flipped or
     * transposed orientations all give 0.
     */
    public static int readExifRotation(String path) {
        int degree = 0;
        int orientation = 0;
        
        try {
            ExifInterface exif  = new ExifInterface(path);
            orientation         = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90 :
                degree = 90;
                break;
                
            case ExifInterface.ORIENTATION_ROTATE_180 :
                degree = 180;
                break;
                
            case ExifInterface.ORIENTATION_ROTATE_270 :
                degree = 270;
                break;
            }
        } catch (Throwable t) {
            // Any failure, such as a missing or unreadable file, is logged and yields 0.
            Logger2.logErrorLineWithCause(TAG, "getImageDegree", t);
        }
    
        return degree;
    }
    
    public static Options   newOptions() {
        return new Options();
    }
    
    /**
     * options.outWidth and outHeight must already be set, as after a bounds-only decode.
     * lowerBound is the smallest factor keeping the pixel count within maxNumOfPixels, and
     * upperBound is the largest keeping both sides at least minSideLength. With only a pixel limit
     * of 1,000,000 on 4000x3000 bounds, lowerBound is ceil(sqrt(12)) = 4 and upperBound defaults
     * to 128, so 4 is chosen.
     */
    public static int computeSampleSize(Options options, int minSideLength, int maxNumOfPixels) {
        double w        = options.outWidth;
        double h        = options.outHeight;
        int lowerBound  = (maxNumOfPixels == NO_SIZE_LIMIT) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        // lowerBound is samplesize
        int upperBound  = (minSideLength == NO_SIZE_LIMIT) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        int sampleSize;
        if (upperBound < lowerBound) {
            // use the larger one when there is no overlapping zone.
            sampleSize = lowerBound;
        } else if ((maxNumOfPixels == NO_SIZE_LIMIT) && (minSideLength == NO_SIZE_LIMIT)) {
            sampleSize = 1;
        } else if (minSideLength == NO_SIZE_LIMIT) {
            sampleSize = lowerBound;
        } else {
            sampleSize = upperBound;
        }

        // Up to 8 the size rounds up to a power of two, and above 8 up to a multiple of 8: 5
        // becomes 8 and 11 becomes 16. Zero bounds give 0 and then round to 1.
        int roundedSize = 1;
        if (sampleSize <= 8) {
            while (roundedSize < sampleSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = ((sampleSize + 7) / 8) * 8;
        }

        return roundedSize;
    }
    
    /**
     * A null uri returns null. Opening errors propagate to the caller, who also owns and must
     * close the returned stream.
     */
    public static InputStream   openInputStream2(Uri uri) throws Exception {
        if (uri == null) { return null; }
        
        InputStream is      = null;
        String scheme       = uri.getScheme();
        
        // A missing scheme is treated as a plain file path; any scheme other than file or content
        // leaves the result null.
        if ((scheme == null) || ("file".equals(scheme)) ) {
            is = new FileInputStream(uri.getPath());
        } else if ("content".equals(scheme)) {
            is = AppEx.getAppContext().getContentResolver().openInputStream(uri);
        }
        
        return is;
    }

    /**
     * Null or already recycled bitmaps are skipped, so this may be called more than once on the
     * same bitmap.
     */
    public static void  recycleQuietly(Bitmap b) {
        if ((b != null) && (!b.isRecycled())) {
            b.recycle();
        }
    }
//------------------------------------------------------------------------------------------------
    public static Bitmap scaleAndRotate(Bitmap b, float scale, int degree) {
        // The scale is applied before the rotation; the output is the bounding box of the result,
        // so 100x50 with scale 2 and 90 degrees becomes 100x200.
        Matrix mtx = new Matrix();
        mtx.preScale(scale, scale);
        mtx.postRotate(degree);

        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), mtx, true);
    }

    /**
     * Output sizes are truncated to int and held at 1 or more: a 3x3 source at scale 0.2 gives
     * 0.6, which is raised to 1.
     */
    public static Bitmap    scaleBitmap(Bitmap SourceBimap, float scale) {
        Matrix MatrixValue  = new Matrix();

        MatrixValue.setScale(scale, scale);

        float SW            = (SourceBimap.getWidth()) * scale;
        float SH            = (SourceBimap.getHeight()) * scale;

        if (SW < MIN_SCALE) {
            SW  = MIN_SCALE;
        }

        if (SH < MIN_SCALE) {
            SH  = MIN_SCALE;
        }

        Bitmap Bmap         = Bitmap.createBitmap((int)SW, (int)SH, getDefaultConfig(SourceBimap));
        Canvas canvas       = newCanvas(Bmap);

        canvas.drawBitmap(SourceBimap, MatrixValue, null);

        return Bmap;
    }

    /**
     * Width and height scale independently, so the aspect ratio can change. 200x100 resized to
     * 50x50 uses scales 0.25 and 0.5. Target sizes are truncated to int with no lower clamp, and
     * createBitmap rejects a size of zero.
     */
    public static Bitmap    resizeBitmap(Bitmap SourceBimap,float SWResize,float SHResize) {
        int OriginalWidth   = SourceBimap.getWidth();
        int OriginalHeight  = SourceBimap.getHeight();
        float FZoomWScale   = SWResize / OriginalWidth;
        float FZoomHScale   = SHResize / OriginalHeight;

        Matrix matrix       = new Matrix();
        matrix.setScale(FZoomWScale, FZoomHScale);

        Bitmap Bmap         = Bitmap.createBitmap((int)SWResize, (int)SHResize, getDefaultConfig(SourceBimap));
        Canvas canvas       = BitmapUtils.newCanvas(Bmap);

        canvas.drawBitmap(SourceBimap, matrix, null);

        return Bmap;
    }

    /**
     * Returns Src untouched when Degree is 0 or Src is null. Otherwise it rotates only when
     * isWidthLargeThanHeight is true and the bitmap is wider than tall, or it is false and the
     * bitmap is taller than wide. Square bitmaps are never rotated.
     */
    public static Bitmap    rotateIfNeeded(Bitmap Src, int Degree,boolean isWidthLargeThanHeight) {
        if (Degree == 0 || Src == null) {
            return Src;
        }
        // skip the rotation when the bitmap already has the wanted orientation
        for (boolean isRotate = isWidthLargeThanHeight ? Src.getHeight() < Src.getWidth() : Src.getHeight() > Src.getWidth(); isRotate == false;) {
            return Src;
        }

        return rotateBitmap(Src, Degree);
    }

    public static Bitmap    rotateBitmap(Bitmap Src, int Degree) {

        int OriginalWidth   = Src.getWidth();
        int OriginalHeight  = Src.getHeight();

        Matrix matrix       = new Matrix();
        matrix.setRotate(Degree);

        // Filtering is on, so rotations that are not multiples of 90 degrees are smoothed and the
        // output grows to the rotated bounding box.
        Bitmap bitmap       = Bitmap.createBitmap(Src, 0, 0, OriginalWidth, OriginalHeight, matrix, true);
        return bitmap;
    }
    //------------------------------------------------------------------------------------------------

    /**
     * Blurs the given bitmap in place with RenderScript and returns it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static Bitmap blurBitmap(Context context, Bitmap origin,int radius) throws RSRuntimeException { 
        RenderScript rs = null;
        try {
            rs = RenderScript.create(context);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            
            // U8_4 means four 8-bit channels per pixel, which matches ARGB_8888, so origin must
            // use that config for the copy back to work.
            final Allocation input = Allocation.createFromBitmap(rs, origin, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            final Allocation output = Allocation.createTyped(rs, input.getType());
            final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setInput(input);
            //Set the blur radius
            script.setRadius(radius);
            //Start the ScriptIntrinisicBlur
            script.forEach(output);
            //Copy the output to the blurred origin
            output.copyTo(origin);
        } finally {
            // The RenderScript context is destroyed even when a step throws, and the exception
            // still reaches the caller.
            if (rs != null) { 
                rs.destroy(); 
            }
        }
        return origin;
    }
    
    
    /**
     * Returns what compress reported. The finally block flushes and closes the stream before that
     * value is handed back, and a failure there gives false. Returns false if opening or
     * compressing throws.
     */
    public static boolean   saveBitmapSafely(Bitmap bitmap, File filename, Bitmap.CompressFormat format, int quality){
        boolean ret = false;
        FileOutputStream fos = null;
        try{
            // Creates the file or overwrites an existing one.
            fos = new FileOutputStream(filename); 
                ret = bitmap.compress(format, quality, fos);
        }catch(Exception e){
            ret = false;
            Logger2.logThrowableLine(TAG,e);
        }finally{
            if(fos != null){
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    // A flush or close failure turns an otherwise successful compress into false,
                    // since the file may be incomplete.
                    ret = false;
                    Logger2.logThrowableLine(TAG,e);
                }
            }
        }
        return ret;
    }
    
// end
//-----------------------------------------------------------------------------

    
}
