/*
 * Form item whose layout resource is read from its layout attribute, so each instance can use a
 * different layout under view id 52.
 */
package lib.ut.item;

import lib.ut.item.base.FormItem;
import lib.ys.form.FormItemEx;

public class ItemUnspecified extends FormItem {
    @Override
    public int getViewId() {
        return 52;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return getInt(FormItemEx.Attr.layout);
    }
}
