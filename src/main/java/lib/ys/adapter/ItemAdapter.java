/*
 * Single-view-type form of ItemAdapter2: every position reports type 0 and the layout from
 * getItemType. The three-argument hooks drop the type, sending holder creation to bindItem and
 * each bind through bindRow to the two-argument bindViewHolder, both empty by default.
 */
package lib.ys.adapter;

public abstract class ItemAdapter<T, VH extends BaseViewHolder> extends ItemAdapter2<T, VH> {

    @Override
    protected final void onViewHolderCreated(int position, VH viewHolder, int type) {
        bindItem(position, viewHolder);
    }

    @Override
    protected final void bindViewHolder(int position, VH viewHolder, int type) {
        bindRow(position, viewHolder);
    }

    /**
     * Binds the row; by default through the two-argument bindViewHolder that some adapters
     * override instead.
     */
    protected void bindRow(int position, VH viewHolder) {
        bindViewHolder(position, viewHolder);
    }

    protected void bindViewHolder(int position, VH viewHolder) {
    }

    public abstract int getItemType();

    protected void bindItem(int position, VH viewHolder){}

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final int getLayoutId(int position) {
        return getItemType();
    }
}
