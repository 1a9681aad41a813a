/*
 * Shows Cu config entries as selectable text rows. A row is highlighted when its id matches the
 * item passed to setSelectedItem, and that match also writes selected=true into the row's item.
 * selectItem marks one position selected, clears the flag on all other positions and redraws the
 * list.
 */
package yt.co.app.adapter;

import lib.ut.model.config.Cu;
import lib.ys.adapter.ItemAdapter;

import yt.co.app.R;
import app.holder.ServiceTypeViewHolder;

public class CompanyTypeAdapter extends ItemAdapter<Cu, ServiceTypeViewHolder> {

    /**
     * Compared by id, not by reference, in bindViewHolder; null means no row is highlighted.
     */
    private Cu selectedItem;

    @Override
    protected void bindViewHolder(int position, ServiceTypeViewHolder holder) {
        Cu item = getItem(position);
        // Cleared before the check, so a row shows as selected only when it matches selectedItem.
        holder.getServiceType().setSelected(false);
        if (selectedItem != null) {
            if (item.getInt(Cu.ConfigField.id) == selectedItem.getInt(Cu.ConfigField.id)) {
                holder.getServiceType().setSelected(true);
                item.put(Cu.ConfigField.selected, true);
            }
        }
        holder.getServiceType().setText(item.getString(Cu.ConfigField.name));
    }


    public void selectItem(int position) {
        // Runs only when the item is not selected yet; others are set to false.
        if (!getItem(position).getBoolean(Cu.ConfigField.selected)) {
            getItem(position).put(Cu.ConfigField.selected, true);
            for (int i = 0; i < getCount(); i++) {
                if (i != position) {
                    getItem(i).put(Cu.ConfigField.selected, false);
                }
            }
        }
        // Runs even when nothing changed, so the list is redrawn on every call.
        notifyDataSetChanged();
    }

    public void setSelectedItem(Cu selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public int getItemType() {
        return R.layout.item_company_type;
    }
}
