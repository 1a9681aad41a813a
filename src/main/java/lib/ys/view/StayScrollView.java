package lib.ys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Observable scroll view that keeps a "stay" view in sight: a descendant tagged "stay" is held at
 * the top edge once scrolling would carry it out of view.
 */
public class StayScrollView extends ObservableScrollView {

    private static final String STAY_TAG = "stay";

    public StayScrollView(Context context) {
        super(context);
    }

    public StayScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        View stay = getChildCount() == 0 ? null : getChildAt(0).findViewWithTag(STAY_TAG);
        if (stay != null) {
            int top = 0;
            // Summing getTop up to this view gives the stay view's offset in the scrolled content.
            // Translation is not part of getTop, so the shift applied below does not feed back
            // into it.
            for (View v = stay; v != this && v != null; v = (View) v.getParent()) {
                top += v.getTop();
                if (!(v.getParent() instanceof ViewGroup)) {
                    break;
                }
            }
            // Example: top 300 and scroll 450 shift the view down 150, pinning it to the top edge.
            stay.setTranslationY(Math.max(0, y - top));
        }
    }
}
