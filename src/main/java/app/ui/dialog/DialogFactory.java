/*
 * Builds a top-styled dialog with a transparent window background, shows it at once and returns it
 * so the caller can dismiss it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import app.sns.R;

public class DialogFactory {

  public static Dialog createDialog(Context context, boolean isCancelable) {
    Dialog dialog = new Dialog(context, R.style.TopDialogStyle);
    dialog.setCancelable(isCancelable);
    dialog.setContentView(R.layout.dialog_top);
    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    dialog.show();
    return dialog;
  }
}
