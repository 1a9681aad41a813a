/*
 * Form item with view id 0 and layout 0 that reports itself as not editable.
 */
package lib.ut.item;

import android.support.annotation.NonNull;

import lib.ut.item.base.FormItem;

public class ItemListView extends FormItem {
    @Override
    @NonNull
    public int getViewId() {
        return 0;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

}
