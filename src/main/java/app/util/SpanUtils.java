/*
 * Builds a SpannableStringBuilder over a source string and styles given substrings: highlightText
 * sets both a text size and a foreground color, colorText only the color. Both return null when
 * context, source or the array is null, and neither reads context otherwise.
 */
package app.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Android 高亮关键字
 */
public class SpanUtils {

    /**
     * @param color       需要高亮的颜色
     * @param textSize    高亮关键字文本大小
     * @param source      字符串
     * @param highTexts   需要高亮的文本
     */
    public static SpannableStringBuilder highlightText(Context context, int color, int textSize, String source, String... highTexts) {

        if (context == null || source == null || highTexts == null) {
            return null;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        // One cursor is shared across the loop, so texts are matched in argument order, each only
        // at its first occurrence at or after the end of the previous match; with source ab and
        // texts b then a, b is styled and a is skipped.
        int indexOf = 0;
        for (int index = 0; index < highTexts.length; index++) {
            String highTextStr = highTexts[index];
            int start = source.indexOf(highTextStr, indexOf);
            // A missing text leaves the cursor where it was, so later texts can still match
            // earlier in the string.
            if (start < 0) {
                continue;
            }
            int end = start + highTextStr.length();
            // AbsoluteSizeSpan with a single int treats textSize as pixels.
            builder.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            indexOf = end;
        }

        return builder;
    }

    /**
     * @param color       需要高亮的颜色
     * @param source      字符串
     * @param highTexts   需要高亮的文本
     */
    public static SpannableStringBuilder colorText(Context context, int color, String source, String... highTexts) {

        if (context == null || source == null || highTexts == null) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        int indexOf = 0;
        for (int index = 0; index < highTexts.length; index++) {
            String highTextStr = highTexts[index];
            int start = source.indexOf(highTextStr, indexOf);
            if (start < 0) {
                continue;
            }
            int end = start + highTextStr.length();
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            indexOf = end;
        }

        return builder;
    }

}
