/*
 * Load-more swipe-refresh layout backed by a GridViewEx. Header and footer views from the base
 * class go straight into the grid's own header and footer lists.
 */
package lib.ys.view.swipeRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import lib.ut.AppResources;
import lib.ys.view.GridViewEx;
import lib.ys.view.swipeRefresh.base.BaseSRLoadMoreLayout;

//GridView扩展,在尾部添加加载更多提示布局
public class SRGridLayout extends BaseSRLoadMoreLayout {

    private GridViewEx gridView;


    public SRGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createView(Context context, AttributeSet attrs) {
        // Passing this layout's attrs through means its XML attributes also configure the inner
        // grid.
        gridView = new GridViewEx(context, attrs);
        // The shared attrs would otherwise give the grid the same android:id as this layout, so a
        // fixed id replaces it.
        gridView.setId(AppResources.IdResources.sr_grid_view);
        return gridView;
    }

    @Override
    public void addHeader(View v) {
        gridView.addHeaderView(v);
    }

    @Override
    protected void addFooter(View v) {
        gridView.addFooterView(v);
    }

}
