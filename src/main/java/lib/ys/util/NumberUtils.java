/*
 * Parses and formats numeric strings with the default locale's NumberFormat, falling back to zero
 * values when parsing fails, and inserts thousands separators or two fixed decimals.
 */
package lib.ys.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import lib.base.Logger2;

/**
 * 对数字的操作类
 * 
 */
public class NumberUtils {
	
	private static final String TAG = "";
	
	private static final String TWO_DECIMALS_PATTERN = "0.00";
	private static final String ZERO = "0";
	private static final String DOT = ".";
	private static final int GROUP_SIZE = 3;
	private static final String SEPARATOR = ",";
	
	/**
	 * 将字符串转换成double
	 * @param string
	 * @return 不能转换成double的话返回0.0d
	 */
	public static double parseDouble(String string) {
		
		double doubleVal = 0.0d;
		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		try {
			// NumberFormat parses the longest valid leading part, so "12abc" gives 12 with no
			// exception; Double.valueOf is tried only on a ParseException, and 0.0 is returned if
			// both fail.
			Number number = numberFormat.parse(string);
			doubleVal = new BigDecimal(number.toString()).doubleValue();
		} catch (ParseException e) {
			Logger2.logThrowableLine(TAG, e);
			try {
				doubleVal = Double.valueOf(string);
			} catch (NumberFormatException e1) {
				Logger2.logThrowableLine(TAG, e1);
			}
		}
		return doubleVal;
	}
	
	public static String formatThousands(String string) {
		boolean negative = false;
		if (string.startsWith("-")) {
			negative = true;
			string = string.substring(1);
		}
		int dotIndex = string.indexOf(DOT);
		StringBuffer sBuffer = new StringBuffer();
		String decimals = "";
		if (dotIndex != -1) {
			sBuffer.append(string.substring(0, dotIndex));
			decimals = string.substring(dotIndex);
		} else {
			sBuffer.append(string);
		}
		int length = sBuffer.length();
		// Commas go in from the right every three digits of the integer part: "-1234567.89" has
		// integer part "1234567", length 7 inserts at 4 and then at 1, producing "-1,234,567.89".
		while ((length -= 3) > 0) {
			sBuffer.insert(length, SEPARATOR);
		}
		return negative ? "-" + sBuffer.toString() + decimals : sBuffer.toString() + decimals;
	}
	

	public static String formatTwoDecimals(String price) {
		String priceResult = ZERO;
		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setMaximumFractionDigits(2);
		try {
			// The pattern has no grouping, so in a locale that groups with commas "1,234.5" comes
			// out as "1234.50"; unparseable input returns "0".
			Number number = numberFormat.parse(price);
			priceResult = new BigDecimal(number.toString()).toString();
			priceResult = new DecimalFormat(TWO_DECIMALS_PATTERN)
					.format(new BigDecimal(priceResult));
		} catch (ParseException e) {
			Logger2.logThrowableLine(TAG, e);
		}
		return priceResult;
	}

	/**
	 * Decimal digits of the value, ignoring its sign; 0 has one digit.
	 */
	public static int getDigitCount(long value) {
		return String.valueOf(Math.abs(value)).length();
	}
}
