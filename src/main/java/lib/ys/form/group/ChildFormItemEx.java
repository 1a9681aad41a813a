package lib.ys.form.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.form.FormItemEx;

/**
 * Form item shown as a child row of a grouped form; remembers its group and child position and the
 * click listener passed on each bind.
 */
abstract public class ChildFormItemEx<VH extends BaseViewHolder> extends FormItemEx<VH> implements View.OnClickListener {

    private int groupPosition;
    private int childPosition;
    private ChildClickListener listener;

    public int getChildPosition() {
        return this.childPosition;
    }

    public int getGroupPosition() {
        return this.groupPosition;
    }

    /**
     * Called on every rebind, so positions and listener always reflect the latest row. They are
     * stored before the base bind, which receives the child position and passes clicks on to the
     * listener with both positions.
     */
    public void bind(VH holder, int groupPosition, int childPosition, ChildClickListener listener) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.listener = listener;
        super.bind(holder, childPosition, (v, position, related) -> {
            if (this.listener != null) {
                this.listener.onChildClick(v, this.groupPosition, this.childPosition);
            }
        });
    }

    protected void startForResultFromActivity(Activity activity, Intent i, boolean isVip, int requestOwnerId, int requestItemId) {
        // Request code packs bit 0 = isVip, bits 1-8 = owner id, bits 9+ = item id; e.g. owner 3,
        // item 2, vip gives 1024+6+1 = 1031. Owner ids above 255 spill into the item bits.
        activity.startActivityForResult(i, (requestOwnerId << 1) + (requestItemId << 9) + (isVip? 1: 0));
    }

    protected void startForResultFromFragment(Fragment fragment, Intent i, boolean isVip, int requestFragmentId, int requestItemId) {
        // Same packing as the Activity variant, with the fragment id in bits 1-8.
        fragment.startActivityForResult(i, (requestFragmentId << 1) + (requestItemId << 9) + (isVip? 1: 0));
    }

    /**
     * 如果控件逻辑中需要用到Activity对象，就重载这个方法
     */
    public void onAttachActivity(Activity activity) {

    }

    public void onAttachFragment(Fragment fragment) {

    }
}
