package lib.ut.item;

import java.util.List;

import lib.ut.AppResources;
import lib.viewholder.ConfigHolder;
import lib.ut.item.base.FormItem;
import lib.ut.model.config.Cu;
import lib.ut.view.ConfigTypeView;
import lib.ys.form.FormItemEx;
import lib.ys.util.StringUtils;

/**
 * Form item backed by a ConfigTypeView; it is valid only when at least one option is checked.
 */
public class ItemConfigType extends FormItem {
    private ConfigTypeView configTypeView;
    private String[] dataArray;

    @Override
    public int getViewId() {
        return 50;
    }

    @Override
    public boolean isEditable() {
        // configTypeView is set in onHolderReady, so this must not run before the holder is bound.
        final List<Cu> items = configTypeView.getCheckedList();
        boolean result = false;
        if (items.isEmpty()) {
            validateNotEmpty();
        } else {
            result = true;
            final StringBuffer keyBuf = new StringBuffer();
            final StringBuffer valueBuf = new StringBuffer();
            // Ids and names are joined by commas in checked order, e.g. ids 3 and 7 with names a
            // and b give "3,7" and "a,b".
            for (int i = 0, size = items.size(); i < size; i++) {
                keyBuf.append(items.get(i).getString(Cu.ConfigField.id));
                valueBuf.append(items.get(i).getString(Cu.ConfigField.name));
                if (i != size - 1) {
                    keyBuf.append(",");
                    valueBuf.append(",");
                }
            }
            // The id string is passed as both key and first text; the names go in the value text.
            setKeyValueText(keyBuf.toString(), keyBuf.toString(), valueBuf.toString());
        }
        return result;
    }

    public void setMode(int id) {
        configTypeView.setMode(id);
    }

    @Override
    protected void onHolderReady(final ConfigHolder holder) {
        configTypeView = holder.getConfig();
        final List list = getList(FormItemEx.Attr.data);
        String text = getString(FormItemEx.Attr.data2);
        if (!StringUtils.isEmpty(text)) {
            // data2 is a comma separated list of values handed to the view as an array.
            dataArray = text.split(",");
            if (dataArray != null && dataArray.length > 0) {
                configTypeView.setData2(dataArray);
            }
        }
        // Column count defaults to 1 when not set.
        if (list != null)
            configTypeView.setItems(list, getInt(FormItemEx.Attr.column, 1));
    }

    @Override
    public int getLayoutRes() {
        return AppResources.LayoutIds.form_item_config_type;
    }
}
