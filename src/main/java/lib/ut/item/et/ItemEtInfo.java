/*
 * Edit-text row identical to ItemEt except that it reports TYPE_ET_INFO and inflates its own
 * layout.
 */
package lib.ut.item.et;

import lib.ut.AppResources;
import lib.ut.item.base.ItemTypeId;

public class ItemEtInfo extends ItemEt {
    @Override
    public int getViewId() {
        return ItemTypeId.TYPE_ET_INFO;
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutIds.form_item_et_info;
    }

}
