/*
 * Form item that draws a divider whose height and background color can be overridden by item
 * attributes.
 */
package lib.ut.item;

import android.view.ViewGroup;

import lib.ut.AppResources;
import lib.viewholder.ConfigHolder;
import lib.ut.item.base.FormItem;
import lib.ys.form.FormItemEx;

public class ItemDivider extends FormItem {
    @Override
    public int getViewId() {
        return 10;
    }

    @Override
    protected void onHolderReady(ConfigHolder holder) {
        final int height = getInt(FormItemEx.Attr.height);
        // The height is applied only when it differs from Integer.MIN_VALUE; otherwise the
        // layout's own height stays.
        if (height != Integer.MIN_VALUE) {
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.getDivider().getLayoutParams();
            lp.height = height;
            holder.getDivider().setLayoutParams(lp);
        }

        final int color = getInt(FormItemEx.Attr.background);
        // A color of 0 leaves the layout's background unchanged.
        if (color != 0)
            holder.getDivider().setBackgroundColor(color);
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutIds.layout_divider;
    }

    @Override
    public boolean isEditable() {
        return true;
    }
}
