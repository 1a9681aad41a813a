/*
 * Holds eighty-four int ids in four runs that together fill 0x7f070000 through 0x7f070053 with no
 * gaps or repeats. The runs are interleaved in the declarations, so a field's position does not
 * give its value; its run and letter do.
 */
package app.ids;

public final class StringIds {
    /**
     * Upper-letter names resIdUpperA to resIdUpperZ continue right after resIdZ: resIdUpperA is
     * 0x7f07001a, 26 past the base, and resIdUpperZ is 0x7f070033.
     */
    public static int resIdUpperA = 0x7f07001a;
    /**
     * Only six upper names carry a trailing 0, resIdUpperA0 to resIdUpperF0; they close the table
     * at 0x7f07004e through 0x7f070053, so resIdUpperF0, at offset 83, is the largest value.
     */
    public static int resIdUpperA0 = 0x7f07004e;
    public static int resIdUpperB = 0x7f07001b;
    public static int resIdUpperB0 = 0x7f07004f;
    public static int resIdUpperC = 0x7f07001c;
    public static int resIdUpperC0 = 0x7f070050;
    public static int resIdUpperD = 0x7f07001d;
    public static int resIdUpperD0 = 0x7f070051;
    public static int resIdUpperE = 0x7f07001e;
    public static int resIdUpperE0 = 0x7f070052;
    public static int resIdUpperF = 0x7f07001f;
    public static int resIdUpperF0 = 0x7f070053;
    public static int resIdUpperG = 0x7f070020;
    public static int resIdUpperH = 0x7f070021;
    public static int resIdUpperI = 0x7f070022;
    public static int resIdUpperJ = 0x7f070023;
    public static int resIdUpperK = 0x7f070024;
    public static int resIdUpperL = 0x7f070025;
    public static int resIdUpperM = 0x7f070026;
    public static int resIdUpperN = 0x7f070027;
    public static int resIdUpperO = 0x7f070028;
    public static int resIdUpperP = 0x7f070029;
    public static int resIdUpperQ = 0x7f07002a;
    public static int resIdUpperR = 0x7f07002b;
    public static int resIdUpperS = 0x7f07002c;
    public static int resIdUpperT = 0x7f07002d;
    public static int resIdUpperU = 0x7f07002e;
    public static int resIdUpperV = 0x7f07002f;
    public static int resIdUpperW = 0x7f070030;
    public static int resIdUpperX = 0x7f070031;
    public static int resIdUpperY = 0x7f070032;
    public static int resIdUpperZ = 0x7f070033;
    /**
     * Plain letter names resIdA to resIdZ take the first run, 0x7f070000 up to 0x7f070019; for
     * example resIdZ is 25 past the base.
     */
    public static int resIdA = 0x7f070000;
    /**
     * Names with a trailing 0, resIdA0 to resIdZ0, form the third run, from 0x7f070034 (52 past
     * the base) up to 0x7f07004d.
     */
    public static int resIdA0 = 0x7f070034;
    public static int resIdB = 0x7f070001;
    public static int resIdB0 = 0x7f070035;
    public static int resIdC = 0x7f070002;
    public static int resIdC0 = 0x7f070036;
    public static int resIdD = 0x7f070003;
    public static int resIdD0 = 0x7f070037;
    public static int resIdE = 0x7f070004;
    public static int resIdE0 = 0x7f070038;
    public static int resIdF = 0x7f070005;
    public static int resIdF0 = 0x7f070039;
    public static int resIdG = 0x7f070006;
    public static int resIdG0 = 0x7f07003a;
    public static int resIdH = 0x7f070007;
    public static int resIdH0 = 0x7f07003b;
    public static int resIdI = 0x7f070008;
    public static int resIdI0 = 0x7f07003c;
    public static int resIdJ = 0x7f070009;
    public static int resIdJ0 = 0x7f07003d;
    public static int resIdK = 0x7f07000a;
    public static int resIdK0 = 0x7f07003e;
    public static int resIdL = 0x7f07000b;
    public static int resIdL0 = 0x7f07003f;
    public static int resIdM = 0x7f07000c;
    public static int resIdM0 = 0x7f070040;
    public static int resIdN = 0x7f07000d;
    public static int resIdN0 = 0x7f070041;
    public static int resIdO = 0x7f07000e;
    public static int resIdO0 = 0x7f070042;
    public static int resIdP = 0x7f07000f;
    public static int resIdP0 = 0x7f070043;
    public static int resIdQ = 0x7f070010;
    public static int resIdQ0 = 0x7f070044;
    public static int resIdR = 0x7f070011;
    public static int resIdR0 = 0x7f070045;
    public static int resIdS = 0x7f070012;
    public static int resIdS0 = 0x7f070046;
    public static int resIdT = 0x7f070013;
    public static int resIdT0 = 0x7f070047;
    public static int resIdU = 0x7f070014;
    public static int resIdU0 = 0x7f070048;
    public static int resIdV = 0x7f070015;
    public static int resIdV0 = 0x7f070049;
    public static int resIdW = 0x7f070016;
    public static int resIdW0 = 0x7f07004a;
    public static int resIdX = 0x7f070017;
    public static int resIdX0 = 0x7f07004b;
    public static int resIdY = 0x7f070018;
    public static int resIdY0 = 0x7f07004c;
    public static int resIdZ = 0x7f070019;
    /**
     * resIdZ0 is 0x7f07004d, one below resIdUpperA0, so the third and fourth runs meet with no
     * gap.
     */
    public static int resIdZ0 = 0x7f07004d;
}
