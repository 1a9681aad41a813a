/*
 * Holds four consecutive int ids, 0x7f030000 through 0x7f030003, in non-final static fields.
 */
package app.ids;

public final class StyleIds {
	
    public static int resIdA = 0x7f030000;
    
    public static int resIdB = 0x7f030001;
    
    public static int resIdC = 0x7f030002;
    
    public static int resIdD = 0x7f030003;
	
}
