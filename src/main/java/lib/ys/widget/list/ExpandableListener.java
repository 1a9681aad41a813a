/*
 * Contract that a host screen implements to drive an expandable list with floating groups. It
 * extends the plain list callbacks with group and child access, expand and collapse control, and
 * click hooks. FloatingGroupWidget forwards its ExpandableListView group and child clicks to
 * onGroupClick and onChildClick, and it reports long clicks through onChildLongClick and
 * onGroupLongClick.
 */
package lib.ys.widget.list;

import android.view.View;
import android.widget.ExpandableListView;

import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ExpandableAdapter;
import lib.ys.adapter.contract.ExpandableDataSource;

public interface ExpandableListener<T> extends ListWidgetListener<T> {
    ExpandableDataSource<T> getAdapter();

    BaseViewHolder getGroupInfo(int position);

    /**
     * The returned flag goes back to the ExpandableListView, where true marks the click as
     * handled.
     */
    boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id);

    void onChildLongClick(int groupPosition, int childPosition);

    boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id);

    void onGroupLongClick(int position);

    void addChildClickObserver(ExpandableAdapter.ChildClickObserver l);

    void addGroupClickObserver(ExpandableAdapter.GroupClickObserver l);

    void collapseAllGroups();

    void expandAllGroups();

    void expandGroupAt(int groupPosition);

    void setSelectedGroup(int groupPosition);

    Object getChild(int groupPosition, int childPosition);

    int getChildrenCount(int groupPosition);

    int getGroupCount();

    T getGroup(int groupPosition);

    boolean isGroupExpanded(int groupPosition);

    void hideFloatingGroup();

    /**
     * 设置是否悬浮Group
     */
    void setFloatingEnabled(boolean b);

    void scrollToGroup(int i);
}
