/*
 * Exposes a row's flag as a plain ImageView and its currency selection as a CheckBox, each found
 * by id through findCachedView on every call.
 */
package app.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import lib.ys.adapter.BaseViewHolder;

import yt.co.app.R;

public class CurrencyViewHolder extends BaseViewHolder {

    public CurrencyViewHolder(View itemView) {
        super(itemView);
    }

    public ImageView getLanguageFlag() {
        return (ImageView) findCachedView(R.id.id_language_flag);
    }

    /**
     * The cast throws ClassCastException if the id_select_currency_type view is not a CheckBox.
     */
    public CheckBox getCurrencyCheckBox() {
        return (CheckBox) findCachedView(R.id.id_select_currency_type);
    }
}
