// Stand-in for SmartRefreshLayout 1.x: OnLoadMoreListener (obfuscated g.b_2).
package com.scwang.smartrefresh.layout.g;

import com.scwang.smartrefresh.layout.c.h_2;

/**
 * Called when the next page should load.
 */
public interface b_2 {
    void r(h_2 refreshLayout);
}
