/*
 * An expandable group and child picker with two behaviours chosen by the "mode" extra. In mode 1,
 * children toggle in and out of selectedChildren, each selection also appears as a removable tag
 * in a FlowLayout above the list, and the count is capped by "max_count"; an optional confirm
 * button returns the list as "selected_list". In any other mode, the first child clicked is
 * returned as "selector_result" and the activity closes. The static builders put the groups, mode,
 * title and optional extra groups into the intent, and initData reads them back. Subclasses hook
 * in through onChildSelected and onChildPicked.
 */
package lib.ut.activity;

import android.content.Intent;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.AppResources.StringIds;
import lib.ut.activity.base.BaseGroupListActivity;
import lib.ut.adapter.SelectableGroupAdapter;
import lib.ut.model.group.Child;
import lib.ut.model.group.Group;
import lib.ut.util.ProfileViews;
import lib.base.AppEx;
import lib.ys.adapter.ExpandableAdapter;
import lib.ys.util.ToastUtils;
import lib.ys.view.FlowLayout;

public class SelectableListActivity extends BaseGroupListActivity<Group> {

	/**
	 * Returns the live list rather than a copy, and it is null outside mode 1.
	 */
	protected ArrayList<Child> getSelectedChildren() {
		return selectedChildren;
	}

	private int mode;
	private int maxCount;//最大值
	private ArrayList<Group> selectedGroups;
	private ArrayList<Child> selectedChildren;
	private FlowLayout selectedFlow;
	private TextView placeholderView;
	private boolean expandOnOpen;
	private boolean showRightButton;
	private int titleId;

	/**
	 * initData inserts the extra groups at the front of the list.
	 */
	public static Intent createIntentWithExtra(ArrayList<Group> items, int mode, @StringRes int title_id, ArrayList<Group> extra) {
		return createIntent(items, mode, title_id)
				.putExtra("selectable_extra", extra);
	}

	/**
	 * When expand is true, group clicks are consumed and the floating group header is hidden.
	 */
	public static Intent createExpandIntent(ArrayList<Group> items, int mode, @StringRes int title_id, boolean expand) {
		return createIntent(items, mode, title_id)
				.putExtra("selectable_expand", expand);
	}

	/**
	 * The only builder that sets isShowRight; with the others the confirm button stays hidden.
	 */
	public static Intent createFullIntent(ArrayList<Group> items, int mode, boolean showRightButton, @StringRes int title_id, ArrayList<Group> extra) {
		return new Intent(AppEx.getCurrentContext(), SelectableListActivity.class)
				.putExtra("data", items)
				.putExtra("mode", mode)
				.putExtra("isShowRight", showRightButton)
				.putExtra("title_id", title_id)
				.putExtra("selectable_extra", extra);
	}

	private boolean isSingleMode() {
		return mode == 1;
	}

	public static Intent createIntent(ArrayList<Group> items, int mode, @StringRes int title_id) {
		return new Intent(AppEx.getCurrentContext(), SelectableListActivity.class)
				.putExtra("data", items)
				.putExtra("mode", mode)
				.putExtra("title_id", title_id);
	}

	private void setChildSelected(Child child, boolean selected) {
		if (selected) {
			addChild(child);
		} else {
			removeChild(child);
		}
	}

	/**
	 * Called both from a list click and from a tag's own click. It drops the child from the list,
	 * removes the first tag view whose tag equals it, shows the placeholder once nothing is left,
	 * clears the child's selected flag and refreshes the adapter. Every view in selectedFlow must
	 * carry its Child as its tag for the cast below.
	 */
	private void removeChild(final Child child) {
		for (Child c : selectedChildren) {
		}
		selectedChildren.remove(child);

		for (int i = 0; i < selectedFlow.getChildCount(); i++) {
			View v = selectedFlow.getChildAt(i);
			Child c = (Child) v.getTag();
			if (c.equals(child)) {
				selectedFlow.removeViewAt(i);
				break;
			}
		}

		if (selectedChildren.isEmpty()) {
			goneView(selectedFlow);
			showView(placeholderView);
		}

		child.put(Child.ChildField.selected, false);
		notifyDataSetChanged();
	}

	/**
	 * contains uses equals, so a child already selected is ignored and appears at most once in the
	 * list and in the flow.
	 */
	private void addChild(final Child child) {
		if (selectedChildren.contains(child))
			return;
		selectedChildren.add(child);
		ProfileViews.addChildTag(child, selectedFlow, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				removeChild(child);
			}
		});
		goneView(placeholderView);
		showView(selectedFlow);
		notifyDataSetChanged();
	}

	@Override
	public void setViews() {
		super.setViews();
		if (expandOnOpen)
			hideFloatingGroup();
		// Preselected groups are matched by id: every list position whose group id equals a
		// preselected one is passed to setSelectedGroup.
		if (selectedGroups != null && selectedGroups.size() > 0) {
			for (Group g : selectedGroups) {
				List<Group> list = getItems();
				int count = list.size();
				for (int i = 0; i < count; i++) {
					Group u = list.get(i);
					if (u.getInt(Group.GroupField.id) == g.getInt(Group.GroupField.id))
						setSelectedGroup(i);
				}
			}
		}

		// The placeholder starts hidden and comes back only when a removal empties the selection.
		goneView(placeholderView);
	}

	@Override
	public void initNavBar() {
		getNavBar().setTitleText(titleId);
		setDefaultTitleBar();
		if (showRightButton) {
			addTitleBarRightText(StringIds.selectable_confirm, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArrayList<Child> list = getSelectedChildren();
					Intent ret = new Intent();
					ret.putExtra("selected_list", list);
					setResult(RESULT_OK, ret);
					finish();
				}
			});
		}
	}

	@Override
	public void initData() {
		// No builder sets max_count, so the cap is unlimited unless the caller adds that extra.
		maxCount = getIntent().getIntExtra("max_count", Integer.MAX_VALUE);
		mode = getIntent().getIntExtra("mode", 0);
		titleId = getIntent().getIntExtra("title_id", 0);
		addAll((ArrayList<Group>) getIntent().getSerializableExtra("data"));
		ArrayList<Group> extra = (ArrayList<Group>) getIntent().getSerializableExtra("selectable_extra");
		if (extra != null)
			addAllAt(0, extra);
		this.selectedGroups = (ArrayList<Group>) getIntent().getSerializableExtra("selectable_selected");

		// The cast holds because createAdapter always returns a SelectableGroupAdapter.
		SelectableGroupAdapter adapter = (SelectableGroupAdapter) getAdapter();
		adapter.setSelectionMode(mode);

		// In mode 1 the list starts with all children of the preselected groups; in other modes it
		// stays null.
		if (isSingleMode()) {
			selectedChildren = new ArrayList<>();
			if (this.selectedGroups != null && selectedGroups.size() > 0) {
				for (Group g : selectedGroups)
					selectedChildren.addAll(g.getChildren());
			}
		}
		expandOnOpen = getIntent().getBooleanExtra("selectable_expand", false);
		showRightButton = getIntent().getBooleanExtra("isShowRight",
				false);
	}

	@Override
	public final int getContentViewId() {
		return LayoutIds.activity_selectable_list;
	}

	@Override
	public void initViews() {
		super.initViews();
		placeholderView = (TextView) findView(ResIds.selectable_placeholder);
		selectedFlow = (FlowLayout) findView(ResIds.selectable_flow);
	}

	@Override
	public final ExpandableAdapter createAdapter() {
		return new SelectableGroupAdapter();
	}

	@Override
	public View getTopView() {
		if (isSingleMode()) {
			return inflateView(LayoutIds.layout_selectable_top);
		}
		return null;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// Returning true tells ExpandableListView the click is handled, so groups do not expand or
		// collapse when expandOnOpen is set.
		return expandOnOpen;
	}

	@Override
	public final boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Child child = (Child) getChild(groupPosition, childPosition);
		// Type 1 children only go to onChildSelected, while others toggle. The cap blocks only
		// additions: with maxCount 3 and three selected, clicking an unselected child shows the
		// toast and does nothing, but clicking a selected one drops the count to 2.
		if (mode == 1) {
			if (child.getInt(Child.ChildField.type) == 1) {
				onChildSelected(child);
			} else {
				boolean selected = child.getBoolean(Child.ChildField.selected);
				if (selectedChildren.size() >= maxCount
						&& selected == false) {
					ToastUtils.show("数量超过限制");
					return true;
				} else {
					child.put(Child.ChildField.selected, !selected);
					setChildSelected(child, !selected);
				}
			}
		} else {
			// In any mode other than 1, the hook runs first, then the child is returned and the
			// screen closes.
			onChildPicked(child);
			Intent ret = new Intent();
			ret.putExtra("selector_result", child);
			setResult(RESULT_OK, ret);
			finish();
		}
		return true;
	}

	protected void onChildSelected(Child child) {}

	protected void onChildPicked(Child child) {}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers modes other than 1, where the list was never created.
		if (selectedChildren != null) {
			selectedChildren.clear();
			selectedChildren = null;
		}
	}
}
