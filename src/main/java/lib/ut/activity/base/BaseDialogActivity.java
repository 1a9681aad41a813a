package lib.ut.activity.base;

import lib.ys.activity.DialogActivityEx;

/**
 * Base of the app's activities shown as dialogs.
 */
public abstract class BaseDialogActivity extends DialogActivityEx {
}
