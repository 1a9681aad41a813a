package lib.ut.view.recyclerview.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * RecyclerView holder that caches the views it finds by id.
 */
public class ItemHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public ItemHolder(View itemView) {
        super(itemView);
    }

    public View findView(int id) {
        View v = views.get(id);
        // A missing id is looked up again on every call, because the null result is what gets
        // stored.
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return v;
    }

    public ItemHolder setText(int id, CharSequence text) {
        ((TextView) findView(id)).setText(text);
        return this;
    }
}
