/*
 * Reads typed attribute values from the current XmlPullParser element, with no namespace. When an
 * attribute is missing or empty, a default is given instead: false, 0 or the INVALID string.
 * Numeric values that are present but malformed throw NumberFormatException.
 */
package lib.ys.util;

import android.graphics.Color;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

public class XmlAttributes
{
    private static final String DOT = ".";
    
    public static final String  INVALID = "invalid";
    
	public static boolean getBooleanAttribute(XmlPullParser parser, String name)
    {
        String attr = parser.getAttributeValue(null, name);
        // Case is ignored, and any value other than true gives false.
        if (!TextUtils.isEmpty(attr))
            return Boolean.parseBoolean(attr.toLowerCase());
        return false;
    }
    
    public static int getColorAttribute(XmlPullParser parser, String name)
    {
        String attr = parser.getAttributeValue(null, name);
        if (!TextUtils.isEmpty(attr))
        {
            // The value is parsed as hex and the alpha byte is discarded, so the colour is always
            // opaque: "80FF0000" gives 0xFFFF0000.
            int color = (int) Long.parseLong(attr, 16);
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            return Color.rgb(r, g, b);
        }

        return 0;
    }
    
    public static float getFloatAttribute(XmlPullParser parser, String name)
    {
        String attr = parser.getAttributeValue(null, name);
        if (!TextUtils.isEmpty(attr))
        {
            return Float.parseFloat(attr);
        }
        return 0;
    }
    
    public static int getIntAttribute(XmlPullParser parser, String name)
    {
        String attr = parser.getAttributeValue(null, name);
        if (!TextUtils.isEmpty(attr))
        {
            return Integer.parseInt(attr);
        }
        return 0;
    }
    
    public static float parseNumber(String number) throws NumberFormatException
    {
        // A dot selects float parsing, so "2.5" gives 2.5 and "3" gives 3.0.
        if (number.indexOf(DOT) != -1)
            return Float.parseFloat(number);
        else
            return Integer.parseInt(number);
    }
    
    public static String getEnumAttribute(XmlPullParser parser, Enum name)
    {
        // The name of the enum constant is used as the attribute name.
        return getStringAttribute(parser, name.name());
    }
    
    public static String getStringAttribute(XmlPullParser parser, String name)
    {
        String rawStr = parser.getAttributeValue(null, name);
        // Missing or empty values become INVALID, so callers compare against that value rather
        // than null.
        if (TextUtils.isEmpty(rawStr))
            rawStr = INVALID;
        return rawStr;
    }

    public static boolean isNonEmpty(String s)
    {
    	boolean isExist = s != null;
    	isExist = isExist && s.length() > 0;
    	return isExist;
    }
}
