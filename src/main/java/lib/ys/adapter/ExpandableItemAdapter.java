/*
 * Narrows ExpandableAdapterBase to one group view type and one child view type, so subclasses
 * supply two layout ids and bind methods without view-type arguments. Each base hook is forwarded:
 * getLayoutId and getChildLayoutId return getGroupItemType and getChildItemType, and the bind and
 * onBind hooks drop the view type before calling bindGroup, bindChild, onBindGroup and
 * onBindChild.
 */
package lib.ys.adapter;

public abstract class ExpandableItemAdapter<T, VH extends BaseViewHolder> extends ExpandableAdapterBase<T, VH> {

    public abstract void bindChild(int groupPosition, int childPosition, boolean isLastChild, VH childHolder);

    public abstract void bindGroup(int groupPosition, boolean isExpanded, VH groupHolder);

    /**
     * Whatever this returns is what getLayoutId reports for every group position.
     */
    public abstract int getGroupItemType();

    public abstract int getChildItemType();

    @Override
    protected void bindChildItem(int groupPosition, int childPosition, boolean isLastChild, VH childHolder, int childViewType) {
        bindChild(groupPosition, childPosition, isLastChild, childHolder);
    }

    @Override
    protected final void bindGroupItem(int groupPosition, boolean isExpanded, VH groupHolder, int groupViewType) {
        bindGroup(groupPosition, isExpanded, groupHolder);
    }

    /**
     * Always 0, matching the single type counted by getChildTypeCount.
     */
    @Override
    public final int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        return 1;
    }

    @Override
    public final int getGroupType(int groupPosition) {
        return 0;
    }

    @Override
    public final int getGroupTypeCount() {
        return 1;
    }

    @Override
    public final int getLayoutId(int groupPosition) {
        return getGroupItemType();
    }

    @Override
    public final int getChildLayoutId(int groupPosition) {
        return getChildItemType();
    }

    @Override
    protected void onBindChildItem(int groupPosition, int childPosition, boolean isLastChild, VH childHolder, int childViewType) {
        onBindChild(groupPosition, childPosition, isLastChild, childHolder);
    }

    /**
     * Empty by default; override it only when the onBind pass needs extra work for a child.
     */
    protected void onBindChild(int groupPosition, int childPosition, boolean isLastChild, VH childHolder){

    }

    @Override
    protected final void onBindGroupItem(int groupPosition, boolean isExpanded, VH groupHolder, int groupViewType) {
        onBindGroup(groupPosition, isExpanded, groupHolder);
    }

    protected void onBindGroup(int groupPosition, boolean isExpanded, VH groupHolder){

    }
}
