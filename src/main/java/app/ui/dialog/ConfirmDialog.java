/*
 * Builds a title-and-message dialog with one or two buttons on top of BaseDialog. The constructors
 * inflate the confirm layout once and cache its views. showTwoButtons or showOneButton then fills
 * the texts, wires the buttons to a ConfirmListener and passes the whole root to setCustomView,
 * which places it in the base content frame with the close button wired. Neither method calls
 * show, so the caller shows the dialog afterwards, and neither button listener dismisses it.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.sns.R;

public class ConfirmDialog extends BaseDialog {

  private RelativeLayout root = null;
  private TextView titleView = null;
  private FrameLayout contentContainer = null;
  private TextView messageView = null;
  private Button positiveButton = null;
  private Button negativeButton = null;
  private View firstDivider = null;
  private View secondDivider = null;
  private View thirdDivider = null;

  public ConfirmDialog(Context context) {
    super(context, R.style.full_screen_dialog);
    initViews();
  }

  public ConfirmDialog(Context context, int themeResId) {
    super(context, themeResId);
    initViews();
  }

  private void initViews() {
    // Inflated with a null parent, so root belongs to no view until setCustomView adds it to the
    // content frame.
    root = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm, null);
    titleView = (TextView) root.findViewById(R.id.confirm_title);
    contentContainer = (FrameLayout) root.findViewById(R.id.confirm_content);
    messageView = (TextView) root.findViewById(R.id.confirm_message);
    positiveButton = (Button) root.findViewById(R.id.confirm_positive);
    negativeButton = (Button) root.findViewById(R.id.confirm_negative);
    firstDivider = root.findViewById(R.id.confirm_divider_first);
    secondDivider = root.findViewById(R.id.confirm_divider_second);
    thirdDivider = root.findViewById(R.id.confirm_divider_third);
  }

  public void showTwoButtons(String title, String message, String positiveText, String negativeText,
      final ConfirmListener listener) {
    titleView.setText(title);
    messageView.setText(message);
    positiveButton.setText(positiveText);
    negativeButton.setText(negativeText);

    positiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // listener is dereferenced only when a button is tapped, so a null listener fails then,
        // not when the method is called.
        listener.onPositiveClick();
      }
    });
    negativeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onNegativeClick();
      }
    });
    // Calling a show method again reuses the same root; attachContent detaches it from the frame
    // before adding it back.
    setCustomView(root);
  }

  public void showOneButton(String title, String message, String positiveText,
      final ConfirmListener listener) {
    titleView.setText(title);
    messageView.setText(message);
    positiveButton.setText(positiveText);
    positiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onPositiveClick();
      }
    });
    // GONE also frees the button's space; a later showTwoButtons on this instance does not make it
    // or the divider visible again.
    negativeButton.setVisibility(View.GONE);
    thirdDivider.setVisibility(View.GONE);
    setCustomView(root);
  }

  /**
   * With showOneButton only onPositiveClick can be reached, since the negative button is hidden.
   */
  public interface ConfirmListener {

    public void onNegativeClick();

    public void onPositiveClick();
  }
}
