package lib.ys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of five stars showing a rating; when touchable, touching a star sets the rating to it.
 */
public class RatingView extends LinearLayout {

    private static final int MAX = 5;

    private int rating;
    private boolean touchable;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < MAX; i++) {
            addView(new ImageView(context));
        }
        update();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public int getRating() {
        return rating;
    }

    /**
     * Out-of-range values are clamped to 0..5.
     */
    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(MAX, rating));
        update();
    }

    /**
     * Assumes the first MAX children are the star ImageViews added in the constructor.
     */
    private void update() {
        for (int i = 0; i < MAX; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int w = getWidth();
            if (w > 0) {
                // Maps x to the star under it: width 500 and x 230 give 230*5/500 = 2, so the
                // rating is 3. Beyond the right edge the rating clamps to 5.
                setRating((int) (event.getX() * MAX / w) + 1);
            }
        }
        // Consuming every event keeps the MOVE events coming after DOWN.
        return true;
    }
}
