/*
 * Holds six int ids in public static fields, numbered consecutively from 0x7f040000 in declaration
 * order.
 */
package app.ids;

public final class ArrayIds {

    public static int resIdA = 0x7f040000;
    public static int resIdB = 0x7f040001;
    public static int resIdC = 0x7f040002;
    public static int resIdD = 0x7f040003;
    public static int resIdE = 0x7f040004;
    public static int resIdF = 0x7f040005;

}
