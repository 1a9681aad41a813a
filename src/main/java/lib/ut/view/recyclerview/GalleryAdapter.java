package lib.ut.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import lib.ut.view.recyclerview.holder.ItemHolder;

/**
 * Adapter over a caller-owned list, one layout per item; changes to the list show after
 * notifyDataSetChanged.
 */
public abstract class GalleryAdapter<T> extends RecyclerView.Adapter<ItemHolder> {

    private final Context context;
    private final int layoutId;
    private final List<T> data;

    public GalleryAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        // The list is kept, not copied; changes to it show only after notifyDataSetChanged.
        this.data = data;
    }

    public abstract void bindItem(ItemHolder holder, T item, int position);

    public List<T> getData() {
        return data;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent still supplies
        // the layout params.
        return new ItemHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItem(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder never reads from it.
        return data == null ? 0 : data.size();
    }
}
