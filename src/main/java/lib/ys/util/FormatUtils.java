/*
 * Formats numbers into strings with a fixed or trimmed count of decimals, truncates or clamps
 * numeric values, and caps an EditText's length. The pattern built from ZERO_PREFIX plus one ZERO
 * per decimal drives both formatDouble and formatFloat, and formatDoubleTrimmed post-processes the
 * output of formatDouble.
 */
package lib.ys.util;

import android.text.InputFilter;
import android.widget.EditText;

import java.text.DecimalFormat;

/**
 * 用于格式一些需要格式化的字符串 
 */
public class FormatUtils {

    private static final String ZERO_PREFIX = "0.";
    private static final String ZERO = "0";
    
    /**
     * For decimals 2 the pattern is "0.00", so 3.14159 becomes "3.14" and 5 becomes "5.00";
     * DecimalFormat rounds with HALF_EVEN by default.
     */
    public static String formatDouble(double source, int decimals) {
        StringBuffer patternBuffer = new StringBuffer(ZERO_PREFIX);
        for (int i = 0; i < decimals; i++) {
            patternBuffer.append(ZERO);
        }
        
        return new DecimalFormat(patternBuffer.toString()).format(source);
    }
    
    public static void setMaxLength(EditText editText, int maxLength) {
        
        // Replaces whatever filters the EditText already had, so any other input filters are
        // dropped.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }
    
    public static String formatFloat(float source, int decimals) {
        StringBuffer patternBuffer = new StringBuffer(ZERO_PREFIX);
        for (int i = 0; i < decimals; i++) {
            patternBuffer.append(ZERO);
        }

        return new DecimalFormat(patternBuffer.toString()).format(source);
    }
    
    /**
     * Trailing zeros are stripped, then a bare '.' is removed: with decimals 2, the value 2.5
     * gives "2.50" then "2.5", and 3 gives "3.00", "3." and finally "3".
     */
    public static String formatDoubleTrimmed(double source, int decimals) {
        String doubleStr = formatDouble(source, decimals);
        StringBuffer buffer = new StringBuffer(doubleStr);
        while (buffer.charAt(buffer.length() - 1) == '0') {
            buffer = buffer.deleteCharAt(buffer.length() - 1);
        }
        
        //如果是最后一位是'.'，则trim掉，变成整数
        if (buffer.charAt(buffer.length() - 1) == '.') {
            buffer.deleteCharAt(buffer.length() -1);
        }
        
        return buffer.toString();
    }
    
    /**
     * 将"float"的String格式转换为"int"的String格式
     * 
     * @param source
     *            一个能转成float的String形成的字符串
     * @return 转成int的String字符串, 如将"2.4"转成"2"
     */
    public static String floatStringToInt(String source) {
        // The int cast truncates toward zero, so "-2.7" gives "-2"; a string that is not a number
        // throws NumberFormatException.
        return String.valueOf((int)Float.valueOf(source).floatValue());
    }
    
    /**
     * 通过判断取值范围值，转换为有效的byte范围值
     * 
     * @param value
     *            要转换的值
     */
    public static int clampToByte(float value) {
        // The value is clamped to 0..255 before the cast, so 300 gives 255, -5 gives 0 and 12.9
        // gives 12.
        if (value < 0) {
            value = 0;
        } else if (value > 255) {
            value = 255;
        }
        return (int) value;
    }
    
}
