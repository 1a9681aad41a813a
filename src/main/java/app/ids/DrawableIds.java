/*
 * Holds thirteen int ids, resIdA to resIdM, numbered consecutively from 0x7f020000 in declaration
 * order.
 */
package app.ids;

public final class DrawableIds {
	
	/**
	 * The fields are not final, so any code can reassign them at runtime, and javac does not
	 * inline them or accept them as switch case labels.
	 */
	public static int resIdA = 0x7f020000;
			
    public static int resIdB = 0x7f020001;
    
    public static int resIdC = 0x7f020002;
    
    public static int resIdD = 0x7f020003;
    
    public static int resIdE = 0x7f020004;
    
    public static int resIdF = 0x7f020005;
    
    public static int resIdG = 0x7f020006;
    
    public static int resIdH = 0x7f020007;
    
    public static int resIdI = 0x7f020008;
    
    public static int resIdJ = 0x7f020009;
    
    public static int resIdK = 0x7f02000a;
    
    public static int resIdL = 0x7f02000b;
    
	public static int resIdM = 0x7f02000c;
	
}
