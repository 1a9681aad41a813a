/*
 * Builds a ConfirmDialog from string resource ids, sets its result callback and shows it; the two
 * later helpers can also hide the cancel button, and showTextDialog takes its main text as a
 * string instead of a resource id.
 */
package lib.ut.util;

import android.content.Context;

import lib.ut.AppResources.ResIds;
import lib.ut.dialog.ConfirmDialog;
import lib.ys.layout.ResultCallbacks.OnResultCallback;

public class DialogUtil {
	public static void showDialog(Context context, int titleId, int mainTextId, int subTextId, OnResultCallback callback) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitleResId(titleId);
		dialog.setMainText(mainTextId);
		dialog.setSubText(subTextId);
		dialog.setResultCallback(callback);
		dialog.showDialog();
	}
	
	public static void showDialogHidingButton(Context context, int titleId, int mainTextId, int subTextId, OnResultCallback callback, boolean hideCancel) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitleResId(titleId);
		dialog.setMainText(mainTextId);
		dialog.setSubText(subTextId);
		dialog.setResultCallback(callback);
		// The cancel button is hidden with goneView before the dialog is shown, so it takes no
		// layout space.
		if(hideCancel)
			dialog.goneView(dialog.findView(ResIds.buttonCancel));
		dialog.showDialog();
	}
	
	public static void showTextDialog(Context context, int titleId, String mainText, int subTextId, OnResultCallback callback, boolean hideCancel) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitleResId(titleId);
		dialog.setMainText(mainText);
		dialog.setSubText(subTextId);
		dialog.setResultCallback(callback);
		if(hideCancel)
			dialog.goneView(dialog.findView(ResIds.buttonCancel));
		dialog.showDialog();
	}
}
