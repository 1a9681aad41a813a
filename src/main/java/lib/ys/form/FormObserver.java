package lib.ys.form;

/**
 * Observer set on a form item (attribute observer); told when a value of the item changes, for
 * example the id of an entry removed from its selection.
 */
public interface FormObserver {
    /**
     * A call with no values passes an empty array, not null.
     */
    void onItemRemoved(Object... values);
}
