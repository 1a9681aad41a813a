/*
 * Shared constants: an empty string, a default device id, image extensions, colour and numeric
 * bounds, a charset, a store package name, and invalid-id and invalid-index markers, with retry
 * and count limits grouped in Limits.
 */
package lib.base;

public interface CommonConstants {

    String EMPTY = "";

    String DEFAULT_DEVICE_ID = "35278404110901162";


    String PNG_EXT = ".png";

    String JPG_EXT = ".jpg";

    int MAX_COLOR = 0xFF;

    int ZERO = 0x0;

    interface Limits {

        int RETRY_COUNT = 10;

        int MIN_COUNT = 1;

        String ZERO_TEXT = "0";
    }

    String MEIZU_BRAND = "Meizu";

    int ONE = 0x1;

    int NINE = 0x9;

    String CHARSET_UTF8 = "utf-8";

    float FULL_SCALE = 1.0f;

    String GOOGLE_PLAY_PKG = "com.android.vending";

    /**
     * A value of -1 marks an id or index that has not been set.
     */
    int INVALID_ID = -1;

    int INVALID_INDEX = -1;

    int MIN_INT_VALUE = Integer.MIN_VALUE;
}
