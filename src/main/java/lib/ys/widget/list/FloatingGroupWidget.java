/*
 * Expandable-list variant of ListWidget that drives a FloatingGroupListView backed by a group
 * adapter. init finds the list view, and setAdapter accepts only MultiGroupAdapterEx sources and
 * keeps them as groupAdapter. setup then binds that adapter and the click listeners to the
 * floating list. Group and child clicks go straight to the ExpandableListener, and long clicks are
 * decoded from packed positions. The group helpers read counts from groupAdapter, so an adapter
 * must be set before they run.
 */
package lib.ys.widget.list;

import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.MultiGroupAdapterEx;
import lib.ys.adapter.contract.ExpandableDataSource;
import lib.ys.adapter.contract.ListDataSource;
import lib.ys.util.ViewUtils;
import lib.ys.view.FloatingGroupListView;

public class FloatingGroupWidget<T> extends ListWidget<T> implements ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener {
    /**
     * Looked up in init with the same id the base class uses; setup and every group call go
     * through this reference.
     */
    private FloatingGroupListView floatingListView;
    private ExpandableDataSource<T> groupAdapter;
    /**
     * A typed copy of the listener handed to the base class, so the expandable callbacks need no
     * casts.
     */
    private ExpandableListener<T> expandableListener;

    public FloatingGroupWidget(@NonNull ExpandableListener<T> listener) {
        super(listener);
        this.expandableListener = listener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        floatingListView.setOnScrollListener(listener);
    }

    @Override
    public void setup() {
        ViewUtils.disableOverScroll(floatingListView);
        floatingListView.setAdapter((ExpandableListAdapter) groupAdapter);
        floatingListView.setOnItemClickListener(this);
        if (expandableListener.isLongClickEnabled()) {
            floatingListView.setOnItemLongClickListener(this);
        }
        if (!expandableListener.isEmptyViewEnabled()) {
            updateEmptyView();
        }
        floatingListView.setOnGroupClickListener(this);
        floatingListView.setOnChildClickListener(this);
    }

    /**
     * Walks every group index from 0 to getGroupCount() - 1, so groupAdapter must already be set.
     */
    public void collapseAll() {
        int groupCount = groupAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            floatingListView.collapseGroup(i);
        }
    }

    public void collapseGroup(int index) {
        floatingListView.collapseGroup(index);
    }

    public void expandAll() {
        int groupCount = groupAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            floatingListView.expandGroup(i);
        }
    }

    public void expandGroup(int groupPosition) {
        floatingListView.expandGroup(groupPosition);
    }

    /**
     * If no adapter is set yet, the base method creates one through createAdapter and passes it to
     * setAdapter. Here that is the type-checking override, so groupAdapter gets filled as well.
     */
    @Override
    public ExpandableDataSource<T> getAdapter() {
        return (ExpandableDataSource<T>) super.getAdapter();
    }

    public Object getChildItem(int groupPosition, int childPosition) {
        return groupAdapter.getChild(groupPosition, childPosition);
    }

    public int getChildCount(int groupPosition) {
        return groupAdapter.getChildrenCount(groupPosition);
    }

    public T getGroupItem(int position) {
        return groupAdapter.getGroup(position);
    }

    public BaseViewHolder getGroupInfo(int groupPosition) {
        return getAdapter().getGroupHolder(groupPosition);
    }

    public int getGroupTotal() {
        return groupAdapter.getGroupCount();
    }

    @Override
    public FloatingGroupListView getListView() {
        return floatingListView;
    }


    public boolean isGroupExpanded(int pos) {
        return floatingListView.isGroupExpanded(pos);
    }

    /**
     * Opt-in rule that keeps only one group open: each expand collapses every other expanded
     * group. With four groups and group 1 open, expanding group 3 collapses group 1 and leaves
     * group 3 open.
     */
    public void setupGroupExpandListener() {
        floatingListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int n = groupAdapter.getGroupCount();
                for (int i = 0; i < n; i++) {
                    // 保持只有一个group展开
                    if (i != groupPosition && isGroupExpanded(i)) {
                        collapseGroup(i);
                    }
                }
            }
        });
    }

    public void setFloatingEnabled(boolean b) {
        floatingListView.setFloatingGroupEnabled(b);
    }

    /**
     * Hides the floating group header until the list scrolls again.
     */
    public void hideFloatingGroup() {
        floatingListView.hideFloatingGroup();
    }

    /**
     * Registration goes to the group adapter, not to the list view, so groupAdapter must be set
     * first.
     */
    public void addChildObserver(MultiGroupAdapterEx.ChildClickListener listener) {
        groupAdapter.setOnChildClickListener(listener);
    }

    public void addGroupObserver(MultiGroupAdapterEx.GroupClickListener listener) {
        groupAdapter.setOnGroupClickListener(listener);
    }

    public void setSelectedGroup(int groupPosition) {
        floatingListView.setSelectedGroup(groupPosition);
    }

    @Override
    public void setAdapter(ListDataSource<T> adapter) {
        // Rejects any other adapter type with an IllegalStateException before the base class can
        // register its data observer.
        if (!(adapter instanceof MultiGroupAdapterEx)) {
            throw new IllegalStateException("must be child of MultiGroupAdapterEx");
        }
        super.setAdapter(adapter);
        this.groupAdapter = (ExpandableDataSource<T>) adapter;
    }

    @Override
    @CallSuper
    public void init(View v, @IdRes int listResId, View headerView, View footerView, View emptyView) {
        super.init(v, listResId, headerView, footerView, emptyView);
        // Runs after the base init so the base fields are filled first; the cast throws if the
        // view found under this id is another type.
        this.floatingListView = (FloatingGroupListView) v.findViewById(listResId);
    }




    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return expandableListener.onChildClick(parent, v, groupPosition, childPosition, id);
    }

    /**
     * Returns the host's answer unchanged; returning false lets ExpandableListView toggle the
     * group itself.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return expandableListener.onGroupClick(parent, v, groupPosition, id);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View v, int position,
            long id) {
        // The adapter position is a flat list position, so it is converted to a packed expandable
        // position that encodes the type, group and child. For a row that is the third child of
        // group 2, the type is child, the group is 2 and the child is 2.
        long packedPosition = floatingListView.getExpandableListPosition(position);
        int type = ExpandableListView.getPackedPositionType(packedPosition);
        int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
            expandableListener.onChildLongClick(groupPosition, childPosition);
        } else {
            expandableListener.onGroupLongClick(groupPosition);
        }

        // Always consumes the long click, unlike the base version, which returns false for header
        // and footer rows.
        return true;

    }

}
