/*
 * A panel of config-type checkboxes inflated into a flow layout, one row per Cu item, labelled
 * with the item's name. setData2 must be called before setItems, because preselected ids are
 * matched only while rows are built. Mode 0 makes the boxes act as a single choice, and any other
 * mode leaves them independent. getCheckedList maps checked rows back to items by child index.
 */
package lib.ut.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppResources;
import lib.ut.model.config.Cu;
import lib.ys.autosize.AutoSizeViews;
import lib.ys.model.ScreenInfo;
import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.view.FlowLayout;

public class ConfigTypeView extends RelativeLayout {

    private FlowLayout flowLayout;

    private List<Cu> items;

    /**
     * 0, the default, means single choice. Any other value lets several boxes be checked at once.
     */
    private int mode;

    /**
     * Ids whose rows start checked. They are read only inside createCheckBox.
     */
    private String[] checkedIds;

    /**
     * The box that was last checked or changed, used in single mode to uncheck the previous
     * choice.
     */
    private CompoundButton checkedButton;

    /**
     * Builds one row and checks it when id appears in checkedIds. An empty id, or a null or empty
     * checkedIds, leaves the row unchecked.
     */
    private View createCheckBox(String title, String id) {

        View item = RelativeLayout.inflate(getContext(), AppResources.LayoutIds.layout_config_type_item, null);

        AutoSizeViews.adaptView(item);
        CheckBox checkBox = (CheckBox) item.findViewById(AppResources.ResIds.config_type_item_cb);
        checkBox.setText(title);
        checkBox.setChecked(false);
        // Matching rows are checked before the listener is attached, so initial checks set
        // checkedButton directly.
        if (!TextUtils.isEmpty(id) && checkedIds != null && checkedIds.length > 0) {
            for (String checkedId : checkedIds) {
                if(checkedId.equals(id)) {
                   checkBox.setChecked(true);
                   checkedButton = checkBox;
                }
            }
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mode == 0) {
                    // 单选
                    if (isChecked && checkedButton != null && checkedButton != buttonView) {
                        checkedButton.setChecked(false);
                    }
                    checkedButton = buttonView;
                } else {
                    // 多选，什么也不做
                }
            }
        });
        return item;
    }


    public void setItems(List<Cu> items, int numColumn) {
        this.items = items;
        // Each row gets an equal share of the screen width, e.g. 1080 px over 3 columns gives 360
        // px. A numColumn of 0 throws ArithmeticException.
        int itemWidth = ScreenInfo.getWidth() / numColumn;
        ViewGroup.LayoutParams itemLayoutParams = LayoutParamsFactory.createViewGroupLayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (Cu item : items) {
            View child = createCheckBox(item.getString(Cu.ConfigField.name), item.getString(Cu.ConfigField.id));
            flowLayout.addView(child, itemLayoutParams);
        }
    }

    public List<Cu> getCheckedList() {
        List<Cu> checkedItems = new ArrayList<>();
        for (int index = 0; index < flowLayout.getChildCount(); index++) {
            View childView = flowLayout.getChildAt(index);
            if (((CheckBox) childView.findViewById(AppResources.ResIds.config_type_item_cb)).isChecked()) {
                // Relies on the child at each index having been built from items at the same index
                // in setItems.
                checkedItems.add(items.get(index));
            }
        }
        return checkedItems;
    }

    public void setData2(String[] checkedIds) {
        this.checkedIds = checkedIds;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public ConfigTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the flow layout directly into this view, so flowLayout can be found right away.
        RelativeLayout.inflate(context, AppResources.LayoutIds.layout_config_type_flow, this);
        flowLayout = (FlowLayout) findViewById(AppResources.ResIds.config_type_flow_layout);
    }
}
