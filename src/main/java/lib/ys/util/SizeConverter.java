package lib.ys.util;

import lib.ys.autosize.AutoSize;

public class SizeConverter
{
	public static int convertSize(int autoSize, int defSizeDp)
	{
		int size = autoSize;
		// Integer.MIN_VALUE marks an unset size and selects the dp default.
		if (size == Integer.MIN_VALUE) // fall back to the default size
			return AutoSize.toPx(defSizeDp);
		if (size == 0) // zero stays zero
			return size;
		return AutoSize.fitInt(size);
	}
}
