/*
 * Holds thirteen int ids, resIdA to resIdM, in public static fields numbered consecutively from
 * 0x7f050000.
 */
package app.ids;

public final class DimenIds {
	
	public static int resIdA = 0x7f050000;
	public static int resIdB = 0x7f050001;
	public static int resIdC = 0x7f050002;
	public static int resIdD = 0x7f050003;
	public static int resIdE = 0x7f050004;
	public static int resIdF = 0x7f050005;
	public static int resIdG = 0x7f050006;
	public static int resIdH = 0x7f050007;
	public static int resIdI = 0x7f050008;
	public static int resIdJ = 0x7f050009;
	public static int resIdK = 0x7f05000a;
	public static int resIdL = 0x7f05000b;
	
	/**
	 * resIdM ends the run at 0x7f05000c, twelve past resIdA; the blank line above does not break
	 * the numbering.
	 */
	public static int resIdM = 0x7f05000c;
	
}
