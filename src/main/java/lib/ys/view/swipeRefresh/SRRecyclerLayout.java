/*
 * Load-more swipe-refresh layout backed by a WrapRecyclerView built from this layout's attributes.
 * Headers and footers from the base class go to the recycler's own header and footer lists.
 */
package lib.ys.view.swipeRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import lib.ut.AppResources;
import lib.ys.view.recycler.WrapRecyclerView;
import lib.ys.view.swipeRefresh.base.BaseSRLoadMoreLayout;

public class SRRecyclerLayout extends BaseSRLoadMoreLayout {

    private WrapRecyclerView recyclerView;


    public SRRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createView(Context context, AttributeSet attrs) {
        recyclerView = new WrapRecyclerView(context, attrs);
        // The fixed id replaces the android:id the recycler read from the shared attrs, which
        // matches this layout's id.
        recyclerView.setId(AppResources.IdResources.sr_recycler_view);
        return recyclerView;
    }
    
    @Override
    public void addHeader(View v) {
        recyclerView.addHeaderView(v);
    }

    @Override
    protected void addFooter(View v) {
        recyclerView.addFooterView(v);
    }
}
