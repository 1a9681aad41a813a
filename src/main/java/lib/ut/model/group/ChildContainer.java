/*
 * Read access to a list of children as a whole list, as a count, or by position.
 */
package lib.ut.model.group;

import java.util.List;

public interface ChildContainer<T> {

    List<T> getChildren();

    int getSize();

    T getChild(int position);

}
