package lib.jpush.share;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup at the bottom of the activity with one button per share platform. Labels and icons are
 * looked up by resource name; a label without a resource shows the name itself.
 */
public class ShareBoard extends PopupWindow {

    private final Activity activity;
    private final List<ShareItem> items = new ArrayList<>();
    private ShareBoardListener listener;

    public ShareBoard(Activity activity) {
        super(activity);
        this.activity = activity;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside or Back dismiss the board.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public static ShareItem createItem(String name, String flag, String icon, String pressedIcon, int index) {
        return new ShareItem(name, flag, icon, pressedIcon, index);
    }

    public void addItem(ShareItem item) {
        items.add(item);
    }

    public void setListener(ShareBoardListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the row again on every call from the current items, so items added later show up next
     * time.
     */
    public void show() {
        Resources res = activity.getResources();
        String pkg = activity.getPackageName();
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (final ShareItem item : items) {
            TextView button = new TextView(activity);
            // getIdentifier returns 0 when no string has that name; the label then shows the name
            // itself.
            int label = res.getIdentifier(item.getName(), "string", pkg);
            button.setText(label != 0 ? res.getString(label) : item.getName());
            // An empty icon name, or one with no drawable, gives 0, which sets no top icon.
            int icon = item.getIcon().length() == 0 ? 0 : res.getIdentifier(item.getIcon(), "drawable", pkg);
            button.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling the listener, so the listener may open another
                    // window.
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(item, item.getFlag());
                    }
                }
            });
            // Width 0 and weight 1 split the row evenly, e.g. four items get a quarter each.
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(row);
        // Anchored to the decor view so the board sits at the very bottom of the window.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
