/*
 * Holds three consecutive int ids, 0x7f060000 through 0x7f060002, in non-final static fields.
 */
package app.ids;

public final class ColorIds {

    public static int resIdA = 0x7f060000;
    public static int resIdB = 0x7f060001;
    public static int resIdC = 0x7f060002;
	
}
