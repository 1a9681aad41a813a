/*
 * A group form item that owns a list of child items and can ask one child or all of them to update
 * their visibility. It also starts an activity for a result from either an activity or a fragment,
 * packing the item id and a VIP flag into the request code.
 */
package lib.ys.form.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.List;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.form.FormItemEx;

abstract public class GroupFormItemEx<VH extends BaseViewHolder> extends FormItemEx<VH> {

    private List<ChildFormItemEx> children;

    public List<ChildFormItemEx> getChildren() {
        return this.children;
    }

    /**
     * The list stays null until setChildren runs, so both refresh methods need it set first.
     */
    protected void refreshChild(int childPosition) {
        ChildFormItemEx child = this.children.get(childPosition);
        child.updateVisibility();
    }

    protected void refreshAll() {
        for(int i = 0; i < this.children.size(); i++) {
            this.children.get(i).updateVisibility();
        }
    }

    public void setChildren(List<ChildFormItemEx> children) {

        // The old list is emptied before being replaced, so anyone else holding it sees it empty;
        // passing the same list again empties it.
        if(this.children != null) {

            this.children.clear();
        }

        this.children = children;
    }

    protected void startForResult(Object activityOrFragment, Intent i, boolean isVip, int requestItemId) {

        // Objects that are neither an Activity nor a Fragment start nothing.
        if(activityOrFragment instanceof Activity) {
            Activity activity = (Activity) activityOrFragment;
            // The low bit holds the VIP flag and the item id sits above it: item 5 with VIP gives
            // (5<<1)+1 = 11.
            activity.startActivityForResult(i, (requestItemId << 1) + (isVip? 1: 0));
        } else if(activityOrFragment instanceof Fragment) {
            Fragment fragment = (Fragment) activityOrFragment;
            fragment.startActivityForResult(i, (requestItemId << 1) + (isVip? 1: 0));
        }
    }
}
