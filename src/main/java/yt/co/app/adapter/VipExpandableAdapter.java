/*
 * Expandable list of GroupVip groups in which each group has at most one child row. The group row
 * shows the time left for the group's first Vip, and the single child row turns all of the group's
 * Vip ids into country-name tags. getChild ignores childPosition and returns the group's whole Vip
 * list.
 */
package yt.co.app.adapter;

import java.util.ArrayList;
import java.util.List;

import lib.ut.model.GroupVip;
import lib.ut.model.Vip;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.util.ProfileViews;
import lib.ys.adapter.ExpandableItemAdapter;
import lib.ys.util.DateUtils;

import yt.co.app.R;
import app.holder.VipGroupViewHolder;

public class VipExpandableAdapter extends ExpandableItemAdapter<GroupVip, VipGroupViewHolder> {

    @Override
    public List<Vip> getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getChildren();
    }

    @Override
    public void bindChild(int groupPosition, int childPosition, boolean isLastChild, VipGroupViewHolder holder) {

        // Clears earlier tags first so a rebound child row does not build up tags across binds.
        holder.getCountriesLayout().removeAllViews();
        List<Vip> vips = getChild(groupPosition, childPosition);
        List<Child> childs = new ArrayList<>();
        for (Vip vip : vips) {
            String vipId = vip.getString(Vip.VipField.id);
            Child child = new Child();
            child.put(Child.ChildField.id, vipId);
            // Each tag model gets only the id and a name resolved from the global config.
            child.put(Child.ChildField.name, GlConfig.getInstance().getCountryName(vipId));
            childs.add(child);
        }
        ProfileViews.addChildTags(childs, holder.getCountriesLayout(), null);
    }

    @Override
    public void bindGroup(int groupPosition, boolean isExpand, VipGroupViewHolder holder) {
        // The group row shows the remaining time of the first Vip only; an empty list shows "0".
        List<Vip> vips = getChild(groupPosition, 0);
        if (vips.isEmpty()) {
            holder.getTimeText().setText("0");
            return;
        }
        Vip vip = vips.get(0);
        // Only state 1 shows a time: remain is passed to DateUtils.formatSeconds with the pattern
        // MM, and any other state shows 0.
        if (vip.getInt(Vip.VipField.state) == 1) {
            long remain = vip.getLong(Vip.VipField.remain);
            holder.getTimeText().setText(DateUtils.formatSeconds(remain, "MM"));
        } else {
            holder.getTimeText().setText("0");
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child row holds every Vip of the group, so the count is 1 for a non-empty group and
        // 0 otherwise.
        if (getGroup(groupPosition).getSize() != 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getGroupItemType() {
        return R.layout.layout_vip_item_child;
    }

    @Override
    public int getChildItemType() {
        return R.layout.layout_vip_item_group;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id equals childPosition, which is always 0 because a group never has more than one
        // child.
        return childPosition;
    }
}
