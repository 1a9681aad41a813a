/*
 * Shows the license sample layout as a dialog body; setViews registers the confirm view through
 * setDismissClickListener, and the class defines no other click handler or listener.
 */
package app.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import lib.ut.dialog.BaseDialog;

import yt.co.app.R;

public class LicenseSampleDialog extends BaseDialog {
    public LicenseSampleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setViews() {
        super.setViews();
        setDismissClickListener(R.id.dialog_license_sample_confirm);
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.dialog_license_sample;
    }

    @Override
    public void initData() {
    }
}
