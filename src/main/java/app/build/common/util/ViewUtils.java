package app.build.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * View helpers of the SNS screens; null views are ignored.
 */
public class ViewUtils {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a view hidden, until content decides to show it.
     */
    public static void init(View view) {
        // GONE, not INVISIBLE, so the hidden view takes no space.
        hide(view);
    }

    /**
     * Makes a title bar back button close the activity it is shown in.
     */
    public static void apply(final View backButton) {
        if (backButton == null) {
            return;
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                // A view's context can be a ContextWrapper around the activity, so unwrap until
                // one is found.
                while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                // If no activity is found, the click does nothing.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }
}
