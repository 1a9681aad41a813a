package lib.ys.interfaces;

import android.content.Intent;

/**
 * Toasts and screen launches offered by an adapter.
 */
public interface CommonOpt {

    void showToast(String msg);

    void showToastRes(int... resIds);

    void launchActivity(Class<?> clz);

    /**
     * The result comes back under requestCode to the launching screen's onActivityResult.
     */
    void launchActivityForResult(Class<?> clz, int requestCode);

    void startActivity(Intent intent);
}
