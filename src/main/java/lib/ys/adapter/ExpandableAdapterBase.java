package lib.ys.adapter;

/**
 * Expandable adapter with item-style hooks: getLayoutId / getChildLayoutId give the layouts,
 * bindGroupItem / bindChildItem bind every row, and onBindGroupItem / onBindChildItem run once
 * when a row is first created.
 */
public abstract class ExpandableAdapterBase<T, VH extends BaseViewHolder> extends ExpandableAdapter<T, VH> {

    /**
     * Group layout resource id.
     */
    public abstract int getLayoutId(int groupPosition);

    /**
     * Child layout resource id.
     */
    public abstract int getChildLayoutId(int groupPosition);

    /**
     * Runs on every getGroupView call, for new and recycled rows alike, so set all per-row state
     * here because a recycled holder keeps its previous values.
     */
    protected abstract void bindGroupItem(int groupPosition, boolean isExpanded, VH groupHolder, int groupViewType);

    protected abstract void bindChildItem(int groupPosition, int childPosition, boolean isLastChild, VH childHolder,
                                          int childViewType);

    /**
     * Runs only when the row is inflated, before bindGroupItem. Do only setup that does not depend
     * on the position here, since the holder is later reused for other positions.
     */
    protected void onBindGroupItem(int groupPosition, boolean isExpanded, VH groupHolder, int groupViewType) {
    }

    protected void onBindChildItem(int groupPosition, int childPosition, boolean isLastChild, VH childHolder,
                                   int childViewType) {
    }

    /**
     * The layout and bind overrides are final, so subclasses can implement only the item-style
     * names.
     */
    @Override
    public final int getGroupLayout(int groupPosition) {
        return getLayoutId(groupPosition);
    }

    @Override
    public final int getChildLayout(int groupPosition) {
        return getChildLayoutId(groupPosition);
    }

    @Override
    protected final void bindGroupView(int groupPosition, boolean isExpanded, VH holder, int groupType) {
        bindGroupItem(groupPosition, isExpanded, holder, groupType);
    }

    @Override
    protected final void bindChildView(int groupPosition, int childPosition, boolean isLastChild, VH holder,
                                       int childType) {
        bindChildItem(groupPosition, childPosition, isLastChild, holder, childType);
    }

    @Override
    protected final void onGroupViewCreated(int groupPosition, boolean isExpanded, VH holder, int groupType) {
        onBindGroupItem(groupPosition, isExpanded, holder, groupType);
    }

    @Override
    protected final void onChildViewCreated(int groupPosition, int childPosition, boolean isLastChild, VH holder,
                                            int childType) {
        onBindChildItem(groupPosition, childPosition, isLastChild, holder, childType);
    }
}
