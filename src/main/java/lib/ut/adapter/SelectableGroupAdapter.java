/*
 * Feeds an expandable list in which each Group supplies its children by index and each child's
 * type field picks its view type. setSelectionMode controls whether child rows show a badge that
 * reflects the child's selected flag. The mode starts at 0, so badges stay hidden until it is set
 * to 1.
 */
package lib.ut.adapter;

import android.view.View;

import lib.ut.AppResources.LayoutIds;
import lib.viewholder.IconTextHolder;
import lib.ut.model.constant.ActionType;
import lib.ut.model.group.Child;
import lib.ut.model.group.Child.ChildField;
import lib.ut.model.group.Group;
import lib.ut.model.group.Group.GroupField;
import lib.ys.adapter.ExpandableAdapter;

public class SelectableGroupAdapter extends ExpandableAdapter<Group, IconTextHolder> {
	
	/**
	 * Only the value 1 is treated specially; any other value hides badges.
	 */
	private int selectionMode;
	
	@Override
	public Child getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).getChild(childPosition);
	}

	@Override
	protected void bindChildView(int groupPosition, int childPosition, boolean isLastChild, IconTextHolder holder, int position) {
		holder.getTitle().setText(getChild(groupPosition, childPosition).getString(ChildField.name));
		// Any mode other than 1 hides the badge; mode 1 makes it visible again, so a recycled row
		// shows the current selection state.
		if(selectionMode == 1){
			holder.getBadge().setVisibility(View.VISIBLE);
			holder.getBadge().setSelected(getChild(groupPosition, childPosition).getBoolean(ChildField.selected));
		}else{
			goneView(holder.getBadge());
		}
	}

	@Override
	protected void bindGroupView(int groupPosition, boolean isExpanded, IconTextHolder holder, int position) {
		holder.getSubtitle().setText(getGroup(groupPosition).getString(GroupField.name));
		// The group icon's selected state follows expansion, so it flips on each expand or
		// collapse.
		holder.getIcon().setSelected(isExpanded);
	}

	public void setSelectionMode(int selectionMode) {
		this.selectionMode = selectionMode;
	}
	
	@Override
	public int getChildType(int groupPosition, int position) {
		return getChild(groupPosition, position).getInt(ChildField.type);
	}
	// one child view type per field declared in ActionType
	@Override
	public int getChildTypeCount() {
		// getDeclaredFields counts every field declared in ActionType, whatever its modifiers, so
		// adding a field there raises the count.
		return ActionType.class.getDeclaredFields().length;
	}
	
	@Override
	public long getChildId(int groupPosition, int position) {
		// The id is the child's index within its group, so children at the same index in different
		// groups share an id.
		return position;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return getGroup(groupPosition).getSize();
	}
	@Override
	public int getGroupType(int groupPosition) {
		return 0;
	}
	@Override
	public int getGroupTypeCount() {
		return 1;
	}
	@Override
	public int getChildLayout(int groupPosition) {
		// Group position 1 uses the alternate child layout; every other group uses item_child.
		if (groupPosition == 1){
			return LayoutIds.item_child_alt;
		}else{
			return LayoutIds.item_child;
		}
	}
	@Override
	public int getGroupLayout(int groupPosition) {
		return LayoutIds.item_group;
	}
}
