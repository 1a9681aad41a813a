package lib.ys.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import lib.ys.bitmap.BitmapUtils;

/**
 * Decodes image files scaled down to a pixel budget.
 */
public class BitmapLoader {

    /**
     * The image at path, sampled down so that it holds at most about maxPixels pixels; null when
     * the file can't be decoded.
     */
    public static Bitmap loadSampled(String path, int maxPixels) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // The first pass reads only the size and allocates no pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        // A missing or undecodable file leaves the sizes unset, so the result is null.
        if (opt.outWidth <= 0 || opt.outHeight <= 0) {
            return null;
        }
        opt.inSampleSize = BitmapUtils.computeSampleSize(opt, -1, maxPixels);
        // The same options carry the sample size into the real decode.
        opt.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, opt);
    }
}
