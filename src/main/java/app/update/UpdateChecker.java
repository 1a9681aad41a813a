/*
 * Registers a result listener on the update agent and then calls the agent's H method with the
 * context. The listener picks an action from the returned code and uses the captured context for
 * its toasts.
 */
package app.update;

import android.content.Context;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UpdateChecker {

  public static void checkForUpdate(final Context context, final boolean showToast) {
    UmengUpdateAgent.x(false);
    UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
      @Override
      public void onUpdateReturned(int updateCode, UpdateResponse updateResponse) {
        // Code 0 hands the response to C; codes 1, 2 and 3 each show their fixed toast only when
        // showToast is false; any other code does nothing.
        switch (updateCode) {
          case 0:
            UmengUpdateAgent.C(context, updateResponse);
            break;
          case 1:
            if (!showToast) {
              Toast.makeText(context, "没有更新", Toast.LENGTH_SHORT).show();
            }
            break;
          case 2:
            if (!showToast) {
              Toast.makeText(context, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
            }
            break;
          case 3:
            if (!showToast) {
              Toast.makeText(context, "超时", Toast.LENGTH_SHORT).show();
            }
            break;
        }
      }
    });
    UmengUpdateAgent.H(context);
  }
}
