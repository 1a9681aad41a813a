/*
 * An int set of kind codes grouped under an annotation type, which is used only to check constants
 * in source. The values are not contiguous and are not declared in numeric order: 57 to 59 follow
 * 62, and 20 follows them. Nothing here rejects a duplicate, so a new code must be checked against
 * the whole list.
 */
package lib.ut.item.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation from class files, so nothing reads it at run time.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ItemKind {
    int KIND_0 = 0;

    int KIND_1 = 1;
    int KIND_2 = 2;
    int KIND_3 = 3;
    int KIND_4 = 4;

    int KIND_5 = 5;
    int KIND_7 = 7;
    int KIND_8 = 8;
    int KIND_9 = 9;
    int KIND_10 = 10;

    int KIND_11 = 11;
    int KIND_12 = 12;
    int KIND_13 = 13;
    int KIND_14 = 14;
    int KIND_15 = 15;

    int KIND_16 = 16;
    int KIND_17 = 17;
    int KIND_18 = 18;
    int KIND_60 = 60;
    int KIND_61 = 61;

    int KIND_62 = 62;
    int KIND_57 = 57;
    int KIND_58 = 58;
    int KIND_59 = 59;
    int KIND_20 = 20;

    int KIND_21 = 21;
    int KIND_22 = 22;
    int KIND_23 = 23;
    int KIND_24 = 24;
    int KIND_25 = 25;

    int KIND_30 = 30;
    int KIND_31 = 31;
    int KIND_32 = 32;
    int KIND_33 = 33;
    int KIND_34 = 34;

    int KIND_35 = 35;
    int KIND_36 = 36;
    int KIND_37 = 37;
    int KIND_38 = 38;
    int KIND_39 = 39;

    int KIND_40 = 40;
    int KIND_41 = 41;
    int KIND_42 = 42;
    int KIND_43 = 43;
    int KIND_44 = 44;

    int KIND_45 = 45;
    int KIND_46 = 46;
    int KIND_47 = 47;
    int KIND_48 = 48;
    int KIND_49 = 49;

    int KIND_50 = 50;
    int KIND_51 = 51;
    int KIND_52 = 52;
    int KIND_53 = 53;
    int KIND_54 = 54;

    int KIND_55 = 55;
    int KIND_56 = 56;
}
