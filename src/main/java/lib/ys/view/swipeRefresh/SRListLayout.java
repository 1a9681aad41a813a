/*
 * Load-more swipe-refresh layout backed by a plain ListView built from this layout's attributes.
 * Header and footer views are forwarded to the list, and divider height and selection pass through
 * to it.
 */
package lib.ys.view.swipeRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import lib.ut.AppResources;
import lib.ys.view.swipeRefresh.base.BaseSRLoadMoreLayout;

public class SRListLayout extends BaseSRLoadMoreLayout {

    private ListView listView;


    public SRListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createView(Context context, AttributeSet attrs) {
        listView = new ListView(context, attrs);
        listView.setId(AppResources.IdResources.sr_list_view);
        return listView;
    }

    @Override
    public void setDividerHeight(int height) {
        super.setDividerHeight(height);
        // The base class gets the height first, and the inner list is then given the same value.
        listView.setDividerHeight(height);
    }

    /**
     * listView is set only by createView, so this must not be called before that.
     */
    public void setSelection(int position) {
        listView.setSelection(position);
    }

    @Override
    public void addHeader(View v) {
        listView.addHeaderView(v);
    }

    @Override
    protected void addFooter(View v) {
        listView.addFooterView(v);
    }

}
