package lib.ut.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal card gallery: snaps one card to the centre, scales and fades the others by their
 * distance from it, and reports the centred card.
 */
public class GalleryRecyclerView extends RecyclerView {

    /**
     * Told which card has settled in the centre.
     */
    public interface OnViewSelectedListener {
        void onViewSelected(View view, int position);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private boolean canAlpha;
    private boolean canScale;
    /**
     * Defaults of 1 mean scale and alpha stay unchanged even when enabled.
     */
    private float baseScale = 1f;
    private float baseAlpha = 1f;
    private OnViewSelectedListener selectedListener;

    public GalleryRecyclerView(Context context) {
        this(context, null);
    }

    public GalleryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
    }

    public void setCanAlpha(boolean canAlpha) {
        this.canAlpha = canAlpha;
    }

    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    public void setBaseScale(float baseScale) {
        this.baseScale = baseScale;
    }

    public void setBaseAlpha(float baseAlpha) {
        this.baseAlpha = baseAlpha;
    }

    public void setOnViewSelectedListener(OnViewSelectedListener listener) {
        this.selectedListener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Runs from 0 at the centre to 1 at one card width away, capped there; max(1, ...)
            // avoids division by zero for a zero-width child. A 200-wide card whose centre is 100
            // from the view centre gives 0.5.
            float offset = Math.min(1f, Math.abs((child.getLeft() + child.getRight()) / 2f - center) / Math.max(1, child.getWidth()));
            if (canScale) {
                // Linear from 1 at the centre to baseScale at offset 1: baseScale 0.8 and offset
                // 0.5 give 0.9.
                float scale = 1f - (1f - baseScale) * offset;
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            if (canAlpha) {
                // Same rule as scale: baseAlpha 0.5 and offset 0.5 give 0.75.
                child.setAlpha(1f - (1f - baseAlpha) * offset);
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Reported only once scrolling settles, when the snap helper has centred a card.
        if (state == SCROLL_STATE_IDLE && selectedListener != null) {
            View view = snapHelper.findSnapView(getLayoutManager());
            if (view != null) {
                // The position is NO_POSITION (-1) when the view no longer has an adapter item.
                selectedListener.onViewSelected(view, getChildAdapterPosition(view));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Applies scale and alpha after each layout, so cards are scaled and faded before any
        // scroll.
        onScrolled(0, 0);
    }
}
