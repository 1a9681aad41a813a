// Stand-in for SmartRefreshLayout 1.x: OnRefreshListener (obfuscated g.d_2).
package com.scwang.smartrefresh.layout.g;

import com.scwang.smartrefresh.layout.c.h_2;

/**
 * Called when the user pulls down to refresh.
 */
public interface d_2 {
    void l(h_2 refreshLayout);
}
