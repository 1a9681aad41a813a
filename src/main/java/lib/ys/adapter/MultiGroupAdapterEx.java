package lib.ys.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

import lib.base.AppEx;
import lib.ys.adapter.contract.ExpandableDataSource;
import lib.ys.adapter.contract.ItemSelectListener;
import lib.ys.adapter.contract.ViewFinder;
import lib.ys.autosize.AutoSizeViews;
import lib.ys.util.GenericTypes;
import lib.ys.util.ReflectUtils;
import lib.ys.util.view.ViewUtils;

/**
 * Expandable adapter over a list of groups (T). Group and child rows are inflated from the layouts
 * the subclass returns, and each row keeps a holder of type VH (bound from the subclass's generic
 * arguments, built with a (View) constructor).
 */
public abstract class MultiGroupAdapterEx<T, VH extends BaseViewHolder> extends BaseExpandableListAdapter
        implements ExpandableDataSource<T> {

    private List<T> groups;
    private LayoutInflater inflater;
    /**
     * Holds the last holder bound for each group position. A recycled holder can stay mapped under
     * the positions it showed earlier, and the map is emptied only by clear().
     */
    private final SparseArray<VH> groupHolders = new SparseArray<>();
    /**
     * Found from the concrete subclass's type arguments (the one assignable to ViewFinder), so the
     * subclass must give VH as a concrete class with a (View) constructor.
     */
    private final Class<VH> holderClass = GenericTypes.findAssignableTypeArg(getClass(), ViewFinder.class);
    private ItemSelectListener itemClickListener;
    private ExpandableAdapter.OnChildClickListener childClickListener;
    private ExpandableAdapter.OnGroupClickListener groupClickListener;

    /**
     * Child click on a view inside a child row.
     */
    public interface ChildClickListener extends ExpandableAdapter.OnChildClickListener {
    }

    /**
     * Group click on a view inside a group row.
     */
    public interface GroupClickListener extends ExpandableAdapter.OnGroupClickListener {
    }

    public abstract int getGroupLayout(int groupPosition);

    public abstract int getChildLayout(int groupPosition);

    protected abstract void bindGroupView(int groupPosition, boolean isExpanded, VH holder, int groupType);

    protected abstract void bindChildView(int groupPosition, int childPosition, boolean isLastChild, VH holder,
                                          int childType);

    /**
     * Called once for a newly inflated group row, before its first bind.
     */
    protected void onGroupViewCreated(int groupPosition, boolean isExpanded, VH holder, int groupType) {
    }

    /**
     * Called once for a newly inflated child row, before its first bind.
     */
    protected void onChildViewCreated(int groupPosition, int childPosition, boolean isLastChild, VH holder,
                                      int childType) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int type = getGroupType(groupPosition);
        View v = convertView;
        VH holder;
        if (v == null) {
            // The holder's tag is set only here, so a convertView is expected to be a row inflated
            // by this adapter.
            v = inflate(getGroupLayout(groupPosition));
            holder = ReflectUtils.newInstance(holderClass, v);
            v.setTag(holder);
            // One-time setup runs before the first bind, so bindGroupView can rely on it.
            onGroupViewCreated(groupPosition, isExpanded, holder, type);
        } else {
            holder = (VH) v.getTag();
        }
        // Recorded on every bind, so the entry follows the holder that currently shows this
        // position.
        groupHolders.put(groupPosition, holder);
        bindGroupView(groupPosition, isExpanded, holder, type);
        return v;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);
        View v = convertView;
        VH holder;
        if (v == null) {
            v = inflate(getChildLayout(groupPosition));
            holder = ReflectUtils.newInstance(holderClass, v);
            v.setTag(holder);
            onChildViewCreated(groupPosition, childPosition, isLastChild, holder, type);
        } else {
            holder = (VH) v.getTag();
        }
        bindChildView(groupPosition, childPosition, isLastChild, holder, type);
        return v;
    }

    private View inflate(int layout) {
        if (inflater == null) {
            // Created lazily from the application context and reused for every row.
            inflater = LayoutInflater.from(getContext());
        }
        // A null parent drops the layout_* attributes of the layout's root. The view is then
        // scaled by AutoSizeViews before any holder sees it.
        View v = inflater.inflate(layout, null);
        AutoSizeViews.adaptView(v);
        return v;
    }

    /**
     * Makes a view inside a child row report clicks to the child click listener.
     */
    protected void setChildClickListener(final int groupPosition, final int childPosition, View v) {
        // The positions are fixed when this is called, so call it on every bind; otherwise a
        // recycled row reports the positions it had when it was first set up.
        v.setOnClickListener(view -> {
            if (childClickListener != null) {
                childClickListener.onChildClick(groupPosition, childPosition, view);
            }
        });
    }

    /**
     * Makes a view inside a group row report clicks to the group click listener.
     */
    protected void setGroupClickListener(final int groupPosition, View v) {
        v.setOnClickListener(view -> {
            if (groupClickListener != null) {
                groupClickListener.onGroupClick(groupPosition, view);
            }
            // A group click goes to both listeners, group listener first, and each one may be
            // unset.
            if (itemClickListener != null) {
                itemClickListener.onItemSelected(groupPosition, view);
            }
        });
    }

    public Context getContext() {
        // The application context is used, so inflated rows take the application theme, not an
        // activity's theme.
        return AppEx.getAppContext();
    }

    public void goneView(View v) {
        ViewUtils.setGone(v);
    }

    public void showView(View v) {
        ViewUtils.show(v);
    }

    public void hideView(View v) {
        ViewUtils.setInvisible(v);
    }

    @Override
    public int getGroupCount() {
        // Null data counts as empty.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public T getGroup(int groupPosition) {
        // Out-of-range positions and missing data give null instead of throwing.
        return groups == null || groupPosition < 0 || groupPosition >= groups.size() ? null : groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public BaseViewHolder getGroupHolder(int position) {
        return groupHolders.get(position);
    }

    @Override
    public void setOnChildClickListener(ExpandableAdapter.OnChildClickListener listener) {
        childClickListener = listener;
    }

    @Override
    public void setOnGroupClickListener(ExpandableAdapter.OnGroupClickListener listener) {
        groupClickListener = listener;
    }

    // ListDataSource: the items are the groups.

    @Override
    public int getCount() {
        return getGroupCount();
    }

    @Override
    public T getItem(int position) {
        return getGroup(position);
    }

    @Override
    public boolean isEmpty() {
        return getGroupCount() == 0;
    }

    @Override
    public void setData(List<T> list) {
        // The caller's list is kept as given, so later changes to it show up in the adapter. Null
        // is allowed.
        groups = list;
    }

    @Override
    public List<T> getData() {
        // Created on first use so the add methods never meet null.
        if (groups == null) {
            groups = new ArrayList<>();
        }
        return groups;
    }

    @Override
    public void add(int position, T item) {
        // Null items are skipped. A bad position still throws from List.add.
        if (item != null) {
            getData().add(position, item);
        }
    }

    @Override
    public void add(T item) {
        if (item != null) {
            getData().add(item);
        }
    }

    @Override
    public void addAll(List<T> list) {
        if (list != null) {
            getData().addAll(list);
        }
    }

    @Override
    public void addAllAt(int position, List<T> list) {
        if (list != null) {
            getData().addAll(position, list);
        }
    }

    @Override
    public void clear() {
        if (groups != null) {
            groups.clear();
        }
        // Holders are dropped along with the data. Nothing here notifies observers.
        groupHolders.clear();
    }

    @Override
    public void remove(int position) {
        if (groups != null) {
            // Does nothing when no data was ever set. A bad index throws from List.remove.
            groups.remove(position);
        }
    }

    @Override
    public void remove(T t) {
        if (groups != null) {
            groups.remove(t);
        }
    }

    @Override
    public void setOnItemClickListener(ItemSelectListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getHeaderCount() {
        // There are no header rows, so positions from hosts map straight to groups.
        return 0;
    }

    @Override
    public void registerDataObserver(Object observer) {
        // The observer must be a DataSetObserver, or the cast throws ClassCastException.
        registerDataSetObserver((DataSetObserver) observer);
    }

    @Override
    public void unregisterDataObserver(Object observer) {
        unregisterDataSetObserver((DataSetObserver) observer);
    }
}
