/*
 * Holds a single shared constant, MAX_COUNT, set to 20.
 */
package lib.utsns.ui.link;

public class LinkLimits {

    public static final int MAX_COUNT = 20;
}
