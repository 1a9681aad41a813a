/*
 * Converts between milliseconds and seconds, minutes, hours, days and weeks using fixed unit
 * constants.
 */
package lib.ys.util;

/**
 * @description
 * 时间工具类，用于与时间相关的间隔换算
 */
public class TimeUtils {
	private static final long MILLIS_PER_SECOND = 1000L;
	private static final long MILLIS_PER_MINUTE = 1000 * 60;
	private static final long MILLIS_PER_HOUR = 1000 * 60 * 60;
	private static final long MILLIS_PER_DAY = 1000 * 60 * 60 * 24;
	/**
	 * These products are computed in int and then widened; the largest, 604,800,000, still fits in
	 * int.
	 */
	private static final long MILLIS_PER_WEEK = 1000 * 60 * 60 * 24 * 7;

	public static long millisToSeconds(long millis) {
		// Integer division truncates, so 1999 ms gives 1 second.
		return millis / MILLIS_PER_SECOND;
	}

	public static long millisToHours(long millis) {
		return millis / MILLIS_PER_HOUR;
	}

	public static long daysToMillis(int day) {
		// An int times a long is computed as long, so 30 days gives 2,592,000,000 without int
		// overflow.
		return day * MILLIS_PER_DAY;
	}

	public static long hoursToMillis(int hour) {
		return hour * MILLIS_PER_HOUR;
	}

	public static long minutesToMillis(int minute) {
		return minute * MILLIS_PER_MINUTE;
	}

	public static long secondsToMillis(int seconds) {
		return seconds * MILLIS_PER_SECOND;
	}

	public static long weeksToMillis(int week) {
		return week * MILLIS_PER_WEEK;
	}
	
	public static long hoursToMillis(String hour) {
		// A value such as "1.5" or a blank string throws NumberFormatException.
		return Integer.valueOf(hour) * MILLIS_PER_HOUR;
	}

}
