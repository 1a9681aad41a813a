/*
 * Holds one test-item row and returns its title TextView, looked up by id through the base
 * holder's view cache.
 */
package lib.ut.test;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;

public class TestViewHolder extends BaseViewHolder {
    public TestViewHolder(View view) {
        super(view);
    }

    public TextView getTitleView() {
        return (TextView) findCachedView(AppResources.ResIds.test_item_tv);
    }
}
