/*
 * View holder for one text grid cell. It gives cached access to the cell's text view and to the
 * view with the divider id, which ItemTextGrid hides on cells of a final partial row.
 */
package lib.ut.item.textGrid;

import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ys.adapter.BaseViewHolder;

public class TextGridHolder extends BaseViewHolder{
    public TextGridHolder(View root) {
        super(root);
    }

    public View getDeleteView(){
        return findCachedView(AppResources. ResIds. TEXT_GRID_DIVIDER);}

    public TextView getTextView(){
        return (TextView) findCachedView(AppResources. ResIds. TEXT_GRID_TEXT);
    }

}
