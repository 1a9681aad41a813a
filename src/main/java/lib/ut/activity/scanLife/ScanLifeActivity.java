/*
 * A full-screen QR scan host that lets PicListHelper set up the decor, then makes the decor
 * background fully transparent and asks for the above placement.
 */
package lib.ut.activity.scanLife;

import android.support.annotation.NonNull;

import lib.ut.R;
import lib.ut.activity.base.BaseActivity;
import lib.ut.util.PicListHelper;
import lib.ys.decor.DecorLayout;

/**
 * 二维码的主界面
 */
public class ScanLifeActivity extends BaseActivity {

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // The helper receives both the decor layout and this activity.
        PicListHelper.setupDecor(getDecorLayout(),this);
        // Alpha 0 removes the decor background, so the scan layout shows through behind it.
        getDecorLayout().setBackgroundAlpha(0);

    }

    @Override
    protected DecorLayout.Placement getPlacement () {
        // Overrides the base placement with DecorLayout.Placement.above.
        return DecorLayout.Placement.above;
    }

    @Override
    public void initOther() {

    }

    @Override
    @NonNull
    public int getContentViewId() {
        return R.layout.activity_scan_life;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
