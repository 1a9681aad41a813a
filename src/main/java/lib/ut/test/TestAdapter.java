/*
 * Binds TestItem rows to the test-item layout. Each row shows its title, and an item's
 * clickListener, when present, goes on the title view.
 */
package lib.ut.test;

import lib.ut.AppResources;
import lib.ys.adapter.ItemAdapter;

public class TestAdapter extends ItemAdapter<TestItem, TestViewHolder> {
    @Override
    public int getItemType() {
        return AppResources.LayoutIds.layout_test_item;
    }

    @Override
    protected void bindRow(int position, TestViewHolder viewHolder) {
        viewHolder.getTitleView().setText(getItem(position).title);
        if (getItem(position).clickListener != null) {
            viewHolder.getTitleView().setOnClickListener(getItem(position).clickListener);
        }
    }
}
