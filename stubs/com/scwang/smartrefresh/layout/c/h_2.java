// Stand-in for SmartRefreshLayout 1.x: the RefreshLayout interface (obfuscated c.h_2) handed to the listeners.
package com.scwang.smartrefresh.layout.c;

/**
 * A refresh/load-more container.
 */
public interface h_2 {
    /** Ends the refresh. */
    h_2 M();

    /** Ends the load-more. */
    h_2 l();

    /** Enables or disables load-more. */
    h_2 f(boolean enabled);
}
