/*
 * Marks through a static flag, set in onCreate and cleared in onDestroy, whether an instance
 * currently exists, and exposes it through isRunning.
 */
package lib.ut.activity.base.other;

import android.os.Bundle;

import lib.ut.activity.base.BaseActivity;

public abstract class BaseMainCalcActivity extends BaseActivity {
    private static boolean running;

    public static boolean isRunning() {
        return running;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        running = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        running = false;
    }
}
