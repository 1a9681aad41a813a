/*
 * A named group of Vip children exposed through ChildContainer. Both getSize and getChild read the
 * children key through getChildren and treat a null list as empty.
 */
package lib.ut.model;

import java.util.List;

import lib.ut.model.group.ChildContainer;
import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassDefault;

public class GroupVip extends ConfigBase<GroupVip.GroupVipField> implements ChildContainer<Vip> {

    @Override
    public List<Vip> getChildren() {
        return getList(GroupVipField.children);
    }

    @Override
    public int getSize() {
        List<Vip> list = getChildren();
        return list == null ? 0 : list.size();
    }

    @Override
    public Vip getChild(int position) {
        List<Vip> list = getChildren();
        // Only positions that are too large are guarded: with 2 children, position 2 gives null.
        if (list == null || list.size() <= position) {
            return null;
        }
        return list.get(position);
    }

    public enum GroupVipField {
        id,
        name,
        @ClassDefault(Vip.class)
        children
    }

}
