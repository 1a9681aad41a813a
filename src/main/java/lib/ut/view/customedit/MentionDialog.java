package lib.ut.view.customedit;

import android.content.Context;

/**
 * Member picker opened when "@" is typed in a group chat.
 */
public class MentionDialog extends SelectDialog {

    public MentionDialog(Context context, int themeResId) {
        // Behaves as SelectDialog; themeResId picks the dialog style.
        super(context, themeResId);
    }
}
