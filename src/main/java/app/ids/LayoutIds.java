/*
 * Holds fourteen int ids, resIdA to resIdN, numbered consecutively from 0x7f080000 in declaration
 * order.
 */
package app.ids;

public final class LayoutIds {
	
	public static int resIdA = 0x7f080000;
	
	public static int resIdB = 0x7f080001;
	
	public static int resIdC = 0x7f080002;
	
	public static int resIdD = 0x7f080003;
	
    public static int resIdE = 0x7f080004;
    
    public static int resIdF = 0x7f080005;
    
    public static int resIdG = 0x7f080006;
    
    public static int resIdH = 0x7f080007;
    
    public static int resIdI = 0x7f080008;
    
    public static int resIdJ = 0x7f080009;
    
    public static int resIdK = 0x7f08000a;
    
    public static int resIdL = 0x7f08000b;
    
	public static int resIdM = 0x7f08000c;
	
	/**
	 * resIdN is the largest value here, 0x7f08000d, thirteen past resIdA.
	 */
	public static int resIdN = 0x7f08000d;

}
