package lib.ys.util;

import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Patterns;

import lib.base.AppEx;

/**
 * Checks and small operations on text.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    /**
     * True for null or text of white space only.
     */
    public static boolean isBlank(CharSequence s) {
        // Trim removes chars up to U+0020, so "  " and "\t\n" are blank. A non-breaking space is
        // not.
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    /**
     * True for a non-empty run of digits.
     */
    public static boolean isNumeric(String s) {
        // isDigitsOnly is true for empty text, hence the emptiness check. A sign or decimal point
        // gives false.
        return isNotEmpty(s) && TextUtils.isDigitsOnly(s);
    }

    public static boolean isEmail(String s) {
        return isNotEmpty(s) && Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }

    /**
     * Cuts text drawn at textSize to fit width pixels, ending it with the given ellipsis.
     */
    public static String ellipsize(String text, float textSize, float width, String ellipsis) {
        if (isEmpty(text)) {
            return text;
        }
        TextPaint paint = new TextPaint();
        paint.setTextSize(textSize);
        // Text that fits is returned whole, without ellipsis.
        if (paint.measureText(text) <= width) {
            return text;
        }
        float avail = width - paint.measureText(ellipsis);
        // Width 100 with a 12-px ellipsis keeps at most 88 px of text. If the ellipsis is wider
        // than the width, no text is kept.
        int n = paint.breakText(text, true, Math.max(avail, 0), null);
        return text.substring(0, n) + ellipsis;
    }

    /**
     * Shows the text as a toast.
     */
    public static void showMessage(String msg) {
        AppEx.showToast(msg);
    }
}
