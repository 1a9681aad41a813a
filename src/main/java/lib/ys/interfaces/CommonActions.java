package lib.ys.interfaces;

import android.content.Intent;

import lib.ys.adapter.contract.ItemSelectListener;

/**
 * Messages, screen launches and item clicks offered by a list adapter.
 */
public interface CommonActions {

    void log(String msg);

    /** Shows the string resources as a message. */
    void bindResIds(int... resIds);

    /**
     * Opens the screen of the given class without the caller building an intent.
     */
    void startPage(Class<?> page);

    void startActivity(Intent intent);

    /** Told of the type bound to an item view, with the view's hash. */
    void onAttachType(Class<?> clz, int hash);

    /**
     * Listener told when an item of the adapter is selected.
     */
    void setItemClickListener(ItemSelectListener listener);

    /** Position of the last item, 0 when there is none. */
    int getLastItemPosition();
}
