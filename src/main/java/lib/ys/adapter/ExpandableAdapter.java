package lib.ys.adapter;

import android.view.View;

/**
 * Expandable adapter whose subclasses give the group and child layouts and bind the rows; see
 * {@link MultiGroupAdapterEx}. Also holds the click listener types of expandable adapters.
 */
public abstract class ExpandableAdapter<T, VH extends BaseViewHolder> extends MultiGroupAdapterEx<T, VH> {

    /**
     * Click on a view inside a child row.
     */
    public interface OnChildClickListener {
        /**
         * The positions are the ones captured when the listener was put on the view, and v is that
         * view rather than the whole row.
         */
        void onChildClick(int groupPosition, int childPosition, View v);
    }

    /**
     * Click on a view inside a group row.
     */
    public interface OnGroupClickListener {
        /**
         * The group position is the one captured when the listener was put on the view.
         */
        void onGroupClick(int groupPosition, View v);
    }

    /**
     * Child click listener registered by list hosts.
     */
    public interface ChildClickObserver extends MultiGroupAdapterEx.ChildClickListener {
    }

    /**
     * Group click listener registered by list hosts.
     */
    public interface GroupClickObserver extends MultiGroupAdapterEx.GroupClickListener {
    }
}
