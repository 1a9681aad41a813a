/*
 * A finish screen with a back control and the QR-scan title, where the goScan button, like any
 * click routed to onClick, simply closes the screen.
 */
package lib.ut.activity.scanLife;

import android.support.annotation.NonNull;
import android.view.View;

import lib.ut.R;
import lib.ut.activity.base.BaseActivity;

public class ScanFinishActivity extends BaseActivity {
    @Override
    public void initListener() {
        setClickListener(R.id.goScan);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setBackClick();
        findTextView(R.string.ys_qr_scan);
    }

    @Override
    public void initOther() {

    }

    @Override
    @NonNull
    public int getContentViewId() {
        return R.layout.activity_scan_finish;
    }

    @Override
    public void onClick(View v) {
        // Finishes for every clicked view; the id is not checked.
        finish();
    }

}
