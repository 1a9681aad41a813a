/*
 * Load-more swipe-refresh layout backed by a FloatingGroupListView built from this layout's
 * attributes. Header and footer views from the base class are forwarded to that list's header and
 * footer lists.
 */
package lib.ys.view.swipeRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import lib.ut.AppResources;
import lib.ys.view.FloatingGroupListView;
import lib.ys.view.swipeRefresh.base.BaseSRLoadMoreLayout;

public class SRGroupListLayout extends BaseSRLoadMoreLayout {

    private FloatingGroupListView groupListView;

    public SRGroupListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createView(Context context, AttributeSet attrs) {
        groupListView = new FloatingGroupListView(context, attrs);
        // The fixed id replaces any android:id the list picked up from the shared attrs, which is
        // this layout's own id.
        groupListView.setId(AppResources.IdResources.sr_group_list_view);
        return groupListView;
    }
    
    @Override
    public void addHeader(View v) {
        groupListView.addHeaderView(v);
    }

    @Override
    protected void addFooter(View v) {
        groupListView.addFooterView(v);
    }

}
