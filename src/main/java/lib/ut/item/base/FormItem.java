/*
 * Base for form rows bound to a ConfigHolder. Subclasses call its three validation checks and
 * chain its binding step, as ItemEt does with super.onBindHolder. Each check shows one toast on
 * failure and returns false; it returns true with no toast on success. The toast is the custom
 * toast attribute if set, otherwise a resource prefix followed by the item name. Binding copies
 * the item's enable flag onto the holder's views and writes its name into the first label.
 */
package lib.ut.item.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lib.ut.AppResources;
import lib.viewholder.ConfigHolder;
import lib.ys.form.FormItemEx;
import lib.ys.util.ViewUtils;
import lib.ys.resource.ResourceUtil;

/**
 * 表单单元
 */
public abstract class FormItem extends FormItemEx<ConfigHolder> {

    protected static final String SEPARATOR = ",";

    @Override
    public abstract boolean isEditable();

    private void setViewEnabled(View v, boolean enabled) {
        if (v != null) v.setEnabled(enabled);
    }

    /**
     * Fails only when the value is empty and the item is visible, so a hidden row passes even when
     * blank.
     */
    protected boolean validateValue() {
        if (isEmptyString(getString(FormItemEx.Attr.val))) {
            if (getBoolean(FormItemEx.Attr.visible)) {
                if (getString(FormItemEx.Attr.toast).isEmpty()) {
                    showToast(ResourceUtil.getString(AppResources.StringIds.form_toast_value_missing) + getString(FormItemEx.Attr.name));
                } else {
                    showToast(getString(FormItemEx.Attr.toast));
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike validateValue, this ignores visibility: an empty value fails even on a hidden row.
     */
    protected boolean validateNotEmpty() {
        if (isEmptyString(getString(FormItemEx.Attr.val))) {
            if (getString(FormItemEx.Attr.toast).isEmpty()) {
                showToast(ResourceUtil.getString(AppResources.StringIds.form_toast_value_empty) + getString(FormItemEx.Attr.name));
            } else {
                showToast(getString(FormItemEx.Attr.toast));
            }
            return false;
        }
        return true;
    }

    /**
     * A null list fails the same way as an empty one, so an item whose data attribute was never
     * set is reported like one with no entries.
     */
    protected boolean validateDataList() {

        @SuppressWarnings("rawtypes")
        List dataList = getList(FormItemEx.Attr.data);
        if (dataList == null || dataList.isEmpty()) {
            if (getString(FormItemEx.Attr.toast).isEmpty()) {
                showToast(ResourceUtil.getString(AppResources.StringIds.form_toast_data_empty) + getString(FormItemEx.Attr.name));
            } else {
                showToast(getString(FormItemEx.Attr.toast));
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onBindHolder(ConfigHolder h) {
        // One flag drives every view. When it is false, the labels and input are disabled and the
        // icon is set to GONE, so it takes no space.
        final boolean enabled = getBoolean(FormItemEx.Attr.enable);
        setViewEnabled(h.getLabel1(), enabled);
        if (h.getLabel4() != null) {
            setViewEnabled(h.getLabel4(), enabled);
            // The hint is applied only when non-empty, so an empty attribute leaves the layout's
            // own hint in place.
            if (!getString(FormItemEx.Attr.hint).isEmpty()) h.getLabel4().setHint(getString(FormItemEx.Attr.hint));
        }
        setImageVisible(h.getIcon1(), enabled);
        setViewEnabled(h.getInput(), enabled);
        setViewEnabled(h.getLabel5(), enabled);
        setTextSafe(h.getLabel1(), getString(FormItemEx.Attr.name));
    }

    protected void setImageVisible(ImageView image, boolean v) {
        if (image != null) image.setVisibility(v ? View.VISIBLE : View.GONE);
    }

    protected void setTextSafe(TextView tv, CharSequence cs) {
        ViewUtils.setText2(tv, cs);
    }
}
