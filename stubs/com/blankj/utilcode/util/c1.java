// Stand-in for AndroidUtilCode (com.blankj.utilcode, obfuscated StringUtils): the called string check.
package com.blankj.utilcode.util;

/**
 * String helpers.
 */
public final class c1 {

    private c1() {
    }

    /**
     * True for null or the empty string.
     */
    public static boolean f(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
