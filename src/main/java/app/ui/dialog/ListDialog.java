/*
 * Shows a vertical list of tappable rows inside BaseDialog's content frame. The constructors
 * create one screen-wide vertical LinearLayout. setItems inflates one row per ListItem, copies its
 * title, click listener and optional left icon, and hides the divider under the last row. It then
 * attaches the container with the close button wired.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.sns.R;
import app.sns.ui.util.ScreenUtil;

import java.util.List;

public class ListDialog extends BaseDialog {

  private LinearLayout container = null;

  public ListDialog(Context context) {
    super(context, R.style.full_screen_dialog);
    initContainer();
  }

  public ListDialog(Context context, int themeResId) {
    super(context, themeResId);
    initContainer();
  }

  private void initContainer() {
    container = new LinearLayout(getContext());
    container.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        ScreenUtil.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
    params.gravity = Gravity.CENTER;
    container.setBackgroundResource(R.drawable.shape_bg_dialog_list_item);
    container.setPadding(1, 1, 1, 1);
    container.setLayoutParams(params);
  }

  public void setItems(List<ListItem> items) {
    // Rows are appended to the one container, so a second call adds to the first call's rows; an
    // empty list adds none but still attaches the container.
    for (int i = 0; i < items.size(); i++) {
      LinearLayout itemView =
          (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_list_item, null);
      itemView.setOnClickListener(items.get(i).listener);

      TextView titleView = (TextView) itemView.findViewById(R.id.list_item_title);
      View dividerView = itemView.findViewById(R.id.list_item_divider);
      titleView.setText(items.get(i).title);
      // A null icon leaves the row's compound drawables as inflated.
      if (items.get(i).icon != null) {

        titleView.setCompoundDrawablesWithIntrinsicBounds(items.get(i).icon, null, null, null);
      }
      // With three items, indices 0 and 1 keep their divider and only index 2, which is size minus
      // 1, hides it.
      if (i == items.size() - 1) {
        //remove bottom divider for last item
        dividerView.setVisibility(View.GONE);
      }
      // The title doubles as the row's tag, so findViewWithTag with that title on the container
      // can find the row.
      itemView.setTag(items.get(i).title);
      container.addView(itemView);
    }
    attachContent(container, true);
  }

  /**
   * Plain holder whose fields are read directly by setItems; listener may be null.
   */
  public static class ListItem {
    public String title;
    public View.OnClickListener listener;
    public Drawable icon;
  }
}
