package lib.ut.view.customedit;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import lib.ut.model.Profile;

/**
 * Dialog listing users by name; a tap reports that user to the listener and closes the dialog,
 * closing it otherwise reports a cancel.
 */
public class SelectDialog extends Dialog {

    /**
     * Receives the choice made in the dialog.
     */
    public interface SelectListener {
        void onSelected(Profile user);

        void onCancel();

        void onError(int code, String errorInfo);
    }

    private final ListView listView;
    private final List<Profile> users = new ArrayList<>();
    private SelectListener listener;
    private int mode;

    public SelectDialog(Context context, int themeResId) {
        super(context, themeResId);
        listView = new ListView(context);
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // users and the adapter's names are filled in the same order, so position indexes
                // both.
                Profile user = users.get(position);
                // Cleared before dismiss so the dialog reports at most one result; until
                // setSelectListener is called again a later cancel reports nothing.
                SelectListener l = listener;
                listener = null;
                dismiss();
                if (l != null) {
                    l.onSelected(user);
                }
            }
        });
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
    }

    public void setData(List<Profile> data) {
        users.clear();
        List<String> names = new ArrayList<>();
        // Null data gives an empty list.
        if (data != null) {
            for (Profile p : data) {
                users.add(p);
                // getLabel may be overridden to show other text for the same user.
                names.add(getLabel(p));
            }
        }
        // A new adapter each time, so the list shows exactly the last data given.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    protected String getLabel(Profile user) {
        return user.getString(Profile.ProfileProperty.name);
    }

    @Override
    public void cancel() {
        // Read before super.cancel; onCancel runs after the dialog has started closing, and only
        // if no tap cleared the listener.
        SelectListener l = listener;
        super.cancel();
        if (l != null) {
            l.onCancel();
        }
    }
}
