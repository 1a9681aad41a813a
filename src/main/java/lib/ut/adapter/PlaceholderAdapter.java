/*
 * Row adapter for placeholder items: it supplies the placeholder layout and binds nothing, so each
 * row shows only that layout's fixed content.
 */
package lib.ut.adapter;

import lib.ut.AppResources;
import lib.viewholder.EmptyHolder;
import lib.ut.model.Placeholder;
import lib.ys.adapter.ItemAdapter;

public class PlaceholderAdapter extends ItemAdapter<Placeholder, EmptyHolder> {
    @Override
    public int getItemType() {
        return AppResources.LayoutIds.item_placeholder;
    }

    @Override
    protected void bindRow(int position, EmptyHolder holder) {

    }

}
