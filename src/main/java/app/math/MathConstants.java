/*
 * Holds pi and Euler's number as double constants; the class cannot be instantiated, and calling
 * either static hook has no effect.
 */
package app.math;

import kotlin.Metadata;
import kotlin.SinceKotlin;

/**
 * mathematical constants
 */

@Metadata(
    d1 = {"e/y2/c", "e/y2/d"},
    d2 = {},
    mv = {1, 4, 0},
    bv = {1, 0, 3},
    k = 4
)
public final class MathConstants extends MathBase {

    /** The value of pi */
    public static final double PI = 3.141592653589793;
    // Euler's number, the base of natural logarithms.
    public static final double EULER = 2.718281828459045;
    private MathConstants() {
        super();
    }

    @SinceKotlin(version = "1.2")
    public static void warmUp() {
    }

    @SinceKotlin(version = "1.2")
    public static void cleanUp() {
    }
}
