/*
 * Config model for a group that holds an id, a name and a list of Child entries, and exposes them
 * through ChildContainer.
 */
package lib.ut.model.group;

import java.util.ArrayList;
import java.util.List;

import lib.ys.annotation.ClassDefault;
import lib.ys.model.ConfigBase;

public class Group extends ConfigBase<Group.GroupField> implements ChildContainer<Child> {

    public Group() {

    }

    @Override
    public List<Child> getChildren() {
        return getList(GroupField.children);
    }

    @Override
    public int getSize() {
        List<Child> list = getChildren();
        // A missing list counts as size 0.
        return list == null ? 0 : list.size();
    }

    /**
     * Copies the fields with copyFrom; when there are children, it then puts a clone of each child
     * into a new list on the copy.
     */
    @Override
    public Group clone() {
        Group clone = new Group();
        clone.copyFrom(this);

        if (getChildren() == null || getChildren().isEmpty()) {
            return clone;
        }

        List<Child> children = new ArrayList<>();

        for (Child child : getChildren()) {
            children.add((Child) child.clone());
        }

        clone.setList(GroupField.children, children);

        return clone;
    }

    @Override
    public Child getChild(int position) {
        List<Child> children = getChildren();

        // Returns null when the list is missing or the position is at or past its size, for
        // example position 3 in a list of size 3.
        if (children == null || children.size() <= position) {
            return null;
        }

        return children.get(position);
    }

    public enum GroupField {
        id,
        name,
        @ClassDefault(Child.class) children
    }

}
