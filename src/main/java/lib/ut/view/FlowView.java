/*
 * A category selector that shows one checkbox row per Cu item in a flow layout three columns wide.
 * setData builds the rows at once, and for user type 200 it skips items not flagged
 * display_in_biz_register. The mode, read when each box changes, decides what a check does. In
 * modes 0 and 1 nothing happens on the check itself, and mode 1 joins the checked ids when
 * getCateId runs. In mode 3 each check reports its id to the listener. Any other mode acts as a
 * single choice that records the chosen id. itemIds and the flow layout's children share indexes,
 * and getCateId depends on that.
 */
package lib.ut.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppResources;
import lib.ut.model.Profile;
import lib.ut.model.config.Cu;
import lib.ys.autosize.AutoSizeViews;
import lib.ys.form.SelectListener;
import lib.ys.model.ScreenInfo;
import lib.ys.resource.ResourceUtil;
import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.view.FlowLayout;

/**
 * 类型选择
 */
public class FlowView extends RelativeLayout {
    private FlowLayout flowLayout;

    private List<Cu> items;

    /**
     * Read on every check change and in getCateId, so setMode can be called before or after
     * setData.
     */
    private int mode = 0;

    private SelectListener listener;

    /**
     * The chosen id. Modes 2 and up set it on check, and mode 1 rebuilds it in getCateId.
     */
    private String cateId;

    /**
     * Ids in the same order as the rows added to flowLayout.
     */
    private List<String> itemIds = new ArrayList<String>();

    /**
     * A row's background drawable is looked up by this prefix plus the item id. For example, id
     * "5" gives "demand_selector_id_5".
     */
    private static final String ID_PREFIX = "demand_selector_id_";

    /**
     * The box last checked or changed, used only by the single-choice default branch.
     */
    private CompoundButton checkedButton;

    public FlowView(Context context) {
        this(context, null);
    }

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Builds one row for id, with resId as the checkbox background and name as its label.
     */
    private View createItemView(final String id, String name, int resId) {
        View child = RelativeLayout.inflate(getContext(), AppResources.LayoutIds.layout_flow_view_item, null);
        CheckBox checkBox = (CheckBox) child.findViewById(AppResources.ResIds.flow_view_item_cb);
        TextView nameTextView = (TextView) child.findViewById(AppResources.ResIds.flow_view_item_tv_name);

        checkBox.setBackgroundResource(resId);
        nameTextView.setText(name);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The default label comes before case 3 but is chosen only for values other than 0,
                // 1 and 3.
                switch (mode) {
                    case 0:
                    case 1:
                        break;
                    default:
                        // Unchecking a box leaves cateId unchanged, so it still holds the last
                        // checked id.
                        if (isChecked) {
                            cateId = id;
                        }
                        if (isChecked && checkedButton != null && checkedButton != buttonView) {
                            checkedButton.setChecked(false);
                        }
                        checkedButton = buttonView;
                        break;
                    case 3:
                        // Mode 3 does not uncheck other boxes, and without a listener a check
                        // records nothing.
                        if (listener != null && isChecked) {
                            cateId = id;
                            listener.onSelected(id);
                        }
                        break;
                }
            }
        });
        AutoSizeViews.adaptView(child);
        return child;
    }

    private void addItemViews() {
        if (items == null) {
            return;
        }

        // The three-column width is fixed here, e.g. 1080 px gives 360 px per row.
        int itemWidth = ScreenInfo.getWidth() / 3;
        ViewGroup.LayoutParams layoutParams = LayoutParamsFactory.createViewGroupLayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        int currentProfileType = Profile.getInstance().getUserType();
        int resId; // 需要显示的图片的背景资源的id
        View itemView;
        boolean isBizProfile = currentProfileType == 200;
        for (Cu item : items) {
            // 如果是商家端且没有标记项目中商家需要显示
            if (!item.getBoolean(Cu.ConfigField.display_in_biz_register) && isBizProfile) {
                continue;
            }
            String id = item.getString(Cu.ConfigField.id);
            // A result of 0 means the lookup did not resolve a drawable for this id, and the row
            // falls back to the default background.
            resId = ResourceUtil.getResourceId(ID_PREFIX + id, "drawable");
            if (resId == 0) {
                resId = AppResources.DrawableIds.flow_view_item_default_bg;
            }
            itemView = createItemView(id, item.getString(Cu.ConfigField.name), resId);
            flowLayout.addView(itemView, layoutParams);
            // The id is recorded only after its row is added, which keeps itemIds aligned with
            // child indexes. Skipped items add neither.
            itemIds.add(id);
        }
    }

    private void initView(Context context) {
        if (isInEditMode()) {
            return;
        }
        // Inflates into this view. In the layout editor flowLayout stays null.
        inflate(context, AppResources.LayoutIds.layout_flow_view, this);
        flowLayout = (FlowLayout) findViewById(AppResources.ResIds.flow_view_flow_layout);
    }

    public String getCateId() {
        // Child indexes match itemIds, which records the id of each added view in order.
        if (mode == 1) {
            StringBuilder stringBuilder = new StringBuilder();
            int childCount = flowLayout.getChildCount();
            // Each checked row's id is appended, followed by a comma unless it is the last child.
            // For example, rows a, b and c with a and c checked give "a,c".
            for (int i = 0; i < childCount; i++) {
                // Guards against having more children than recorded ids.
                if (i >= itemIds.size()) {
                    break;
                }
                View checkView = flowLayout.getChildAt(i);
                if (((CheckBox) checkView.findViewById(AppResources.ResIds.flow_view_item_cb)).isChecked()) {
                    stringBuilder.append(itemIds.get(i));
                    if (i != childCount - 1) {
                        stringBuilder.append(",");
                    }
                }
            }
            cateId = stringBuilder.toString();
        }
        // Outside mode 1 this returns the id recorded by the check listener, or null if no box has
        // set one.
        return cateId;
    }

    /**
     * 清除当前选中
     */
    public void clearChecked() {
        // Each setChecked(false) fires its row's listener. In single-choice mode checkedButton
        // ends on the last row, and cateId is left as it was.
        for (int index = 0; index < flowLayout.getChildCount(); index ++) {
            View childView = flowLayout.getChildAt(index);
            ((CheckBox) childView.findViewById(AppResources.ResIds.flow_view_item_cb)).setChecked(false);
        }
    }

    public void setData(List<Cu> items) {
        this.items = items;
        // Rows are created at once from the stored list.
        addItemViews();
    }

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
