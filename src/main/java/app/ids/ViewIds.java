/*
 * Holds twenty-eight int ids that fill 0x7f090000 through 0x7f09001b exactly once each, but the
 * declaration order does not follow the numeric order.
 */
package app.ids;

public final class ViewIds {

    public static int resIdUpperA = 0x7f090000;

    public static int resIdUpperB = 0x7f090003;

    public static int resIdA = 0x7f090004;

    /**
     * resIdB and resIdC take 0x7f090001 and 0x7f090002, between resIdUpperA and resIdUpperB,
     * though they are declared after both.
     */
    public static int resIdB = 0x7f090001;

    public static int resIdC = 0x7f090002;

    public static int resIdD = 0x7f090008;

    public static int resIdE = 0x7f09000a;

    public static int resIdF = 0x7f09000b;
    public static int resIdG = 0x7f09000c;
    public static int resIdH = 0x7f090007;
    public static int resIdI = 0x7f090011;
    public static int resIdJ = 0x7f09000d;
    public static int resIdK = 0x7f090009;
    public static int resIdL = 0x7f09000e;
    public static int resIdM = 0x7f090010;
    public static int resIdN = 0x7f09000f;
    public static int resIdO = 0x7f090005;
    public static int resIdP = 0x7f090006;
    public static int resIdQ = 0x7f090012;
    public static int resIdR = 0x7f090013;
    public static int resIdS = 0x7f090014;
    public static int resIdT = 0x7f090015;
    public static int resIdU = 0x7f090016;
    public static int resIdV = 0x7f090017;
    /**
     * resIdW and resIdX hold 0x7f09001a and 0x7f09001b, above resIdY and resIdZ, so these two
     * pairs run opposite to letter order.
     */
    public static int resIdW = 0x7f09001a;
    public static int resIdX = 0x7f09001b;
    public static int resIdY = 0x7f090018;
    public static int resIdZ = 0x7f090019;

}
