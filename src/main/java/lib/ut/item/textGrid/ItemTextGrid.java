/*
 * Form row that lays out the string array in its data attribute as a grid of text cells. The
 * column count comes from its column attribute and defaults to 1. Each bind builds a fresh
 * TextGridAdapter. That adapter picks one of two cell layouts from the row's mode attribute and
 * hides the divider view on cells of a final partial row.
 */
package lib.ut.item.textGrid;

import java.util.Arrays;

import lib.ut.AppResources;
import lib.viewholder.ConfigHolder;
import lib.ut.item.base.FormItem;
import lib.ys.adapter.ItemAdapter;
import lib.ys.form.FormItemEx;

public class ItemTextGrid extends FormItem {

    @Override
    protected void onBindHolder(ConfigHolder h) {
        super.onBindHolder(h);
        String[] values = getObject(FormItemEx.Attr.data);
        // Null or empty data returns before any adapter is set, so the grid keeps whatever it
        // showed before.
        if (values == null || values.length == 0)
                return;
        int numCol = getInt(FormItemEx.Attr.column, 1);
        TextGridAdapter adapter = new TextGridAdapter(numCol);
        adapter.setData(Arrays.asList(values));

        h. getGrid(). setAdapter(adapter);
        h. getGrid(). setNumColumns(numCol);
    }

    @Override
    public int getLayoutRes() {
        return AppResources. LayoutIds. FORM_TEXT_GRID;
    }

    @Override
    public  boolean isEditable(){return true;}

    @Override
    public int getViewId(){
        return 27;}

    public class TextGridAdapter extends ItemAdapter<String, TextGridHolder> {

        private int columnCount;

        public TextGridAdapter(int col){
            columnCount = col;
        }

        @Override
        public int getItemType() {
            // Mode 0 selects the primary cell layout, and any other mode value selects the
            // alternative one.
            return getInt(FormItemEx. Attr. mode) == 0 ? AppResources. LayoutIds. TEXT_GRID_CELL : AppResources. LayoutIds. TEXT_GRID_CELL_ALT;
        }

        @Override
        protected void bindRow(final int position, TextGridHolder holder) {
            holder.getTextView().setText(getItem(position));
            int count = getCount();
            // cells of the last (incomplete) row hide their view
            int startPos = count - count % columnCount;
            if(position >= startPos)
                goneView(holder.getDeleteView());
            else
                showView(holder.getDeleteView());

        }
    }
}
