package lib.ys.view.scrollableLayout;

import android.content.Context;
import android.util.AttributeSet;

import lib.ys.view.pager.indicator.TabStripIndicator;

/**
 * Sliding tab strip for a ViewPager inside a ScrollableLayout; see {@link TabStripIndicator}.
 */
public class PagerSlidingTabLayout extends TabStripIndicator {

    /**
     * Adds no behaviour: both constructors only pass through to the tab strip indicator.
     */
    public PagerSlidingTabLayout(Context context) {
        super(context);
    }

    public PagerSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
