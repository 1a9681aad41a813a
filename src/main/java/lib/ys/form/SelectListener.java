package lib.ys.form;

/**
 * Told when an item of a selection view (e.g. a flow of tags) is picked; the first value is the
 * picked item.
 */
public interface SelectListener {
    /**
     * OnFlowItemListener and OnItemCallback route this call to their own method.
     */
    void onSelected(Object... items);
}
