/*
 * Shows Cu currency entries as check-box rows. Each row gets a flag picked from the entry's
 * country_id, a label built from its code name and code, and a checked state taken from whether
 * the entry has a selected field. When a tap leaves a box checked, the registered listener
 * receives that row's country_id as a string, read from the check box tag.
 */
package yt.co.app.adapter;

import android.view.View;
import android.widget.CheckBox;

import lib.ut.model.config.Cu;
import lib.ys.adapter.ItemAdapter;

import yt.co.app.R;
import app.holder.CurrencyViewHolder;

public class CurrencyAdapter extends ItemAdapter<Cu, CurrencyViewHolder> {

    /**
     * Optional; while it is null, taps still toggle the check box but nothing is notified.
     */
    private OnCurrencySelectedListener listener;

    @Override
    protected void bindViewHolder(int position, CurrencyViewHolder holder) {
        Cu item = getItem(position);
        // Only the listed country_id values set a flag; for any other value the flag view keeps
        // whatever background it already had.
        switch (item.getInt(Cu.ConfigField.country_id)) {
            case 1:
                holder.getLanguageFlag().setBackgroundResource(R.drawable.ic_canada_flag);
                break;
            case 10000:
                holder.getLanguageFlag().setBackgroundResource(R.drawable.ic_american_flag);
                break;
            case 43:
                holder.getLanguageFlag().setBackgroundResource(R.drawable.ic_europe_flag);
                break;
            case 44:
                holder.getLanguageFlag().setBackgroundResource(R.drawable.ic_gbp_flag);
                break;
            case 41:
                holder.getLanguageFlag().setBackgroundResource(R.drawable.ic_switzerland_flag);
                break;
            case 64:
                holder.getLanguageFlag().setBackgroundResource(R.drawable.ic_new_zealand_flag);
                break;
            case 65:
                holder.getLanguageFlag().setBackgroundResource(R.drawable.ic_singapore_flag);
                break;
            case 852:
                holder.getLanguageFlag().setBackgroundResource(R.drawable.ic_hong_kong_flag);
                break;
            case 86:
                holder.getLanguageFlag().setBackgroundResource(R.drawable.ic_chinese_flag);
                break;
            case 81:
                holder.getLanguageFlag().setBackgroundResource(R.drawable.ic_riben_flag);
                break;
        }
        // For example, code_name "Euro" and code "EUR" give the label Euro(EUR).
        holder.getCurrencyCheckBox().setText(item.getString(Cu.ConfigField.code_name) + "(" + item.getString(Cu.ConfigField.code) + ")");
        // The tag holds country_id as a string, and the click handler passes it on unchanged.
        holder.getCurrencyCheckBox().setTag(item.getString(Cu.ConfigField.country_id));
        holder.getCurrencyCheckBox().setChecked(false);
        // Only the presence of the selected key is checked here; the value stored under it is not
        // read.
        if (item.contains(Cu.ConfigField.selected)) {
            holder.getCurrencyCheckBox().setChecked(true);
        }
        holder.getCurrencyCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked reads the state after the tap has toggled it, so unchecking a box
                // reports nothing.
                if (((CheckBox) v).isChecked()) {
                    if (listener != null) {
                        listener.onCurrencySelected((String) v.getTag());
                    }
                }
            }
        });
    }

    public void setOnCurrencySelectedListener(OnCurrencySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemType() {
        return R.layout.layout_item_currency;
    }

    public interface OnCurrencySelectedListener {
        void onCurrencySelected(String currency);
    }
}
