package lib.ys.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that, when enabled, keeps the header of the group being scrolled through
 * floating at the top; the next group's header pushes it up.
 */
public class FloatingGroupListView extends ExpandableListView {

    private boolean floatingEnabled = true;
    private boolean hidden;
    private View floatingView;
    private int floatingGroup = -1;
    private OnScrollListener scrollListener;

    public FloatingGroupListView(Context context) {
        this(context, null);
    }

    public FloatingGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set once here so every scroll clears the hidden flag. The caller's listener is called
        // from inside it.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, state);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                hidden = false;
                if (scrollListener != null) {
                    scrollListener.onScroll(view, first, visible, total);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stored, not installed, so the internal listener above stays in place.
        scrollListener = l;
    }

    public void setFloatingGroupEnabled(boolean enabled) {
        floatingEnabled = enabled;
        invalidate();
    }

    /**
     * Hides the floating header until the list scrolls again.
     */
    public void hideFloatingGroup() {
        hidden = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the floating header covers them.
        super.dispatchDraw(canvas);
        ExpandableListAdapter adapter = getExpandableListAdapter();
        // The child count check also guards getChildAt(0) below.
        if (!floatingEnabled || hidden || adapter == null || getChildCount() == 0) {
            return;
        }
        int first = getFirstVisiblePosition();
        long packed = getExpandableListPosition(first);
        int group = getPackedPositionGroup(packed);
        // Nothing floats for a collapsed group, or when the group's own header is the first row
        // and its top is at or below the list top.
        if (group < 0 || getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL || !isGroupExpanded(group)
                || (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP && getChildAt(0).getTop() >= 0)) {
            return;
        }
        // The previous view is reused only for the same group.
        View convert = group == floatingGroup ? floatingView : null;
        floatingView = adapter.getGroupView(group, true, convert, this);
        floatingGroup = group;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Exact width without padding. The height is whatever the header needs.
        floatingView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int h = floatingView.getMeasuredHeight();
        floatingView.layout(0, 0, width, h);
        // Pushed up by the next group's header.
        int offset = 0;
        for (int i = 1; i < getChildCount(); i++) {
            long p = getExpandableListPosition(first + i);
            if (getPackedPositionType(p) == PACKED_POSITION_TYPE_GROUP) {
                // A 40-px header with the next group's header top at 25 gives offset -15, moving
                // the float up 15 px. Tops at 40 or more give 0.
                offset = Math.min(0, getChildAt(i).getTop() - h);
                break;
            }
        }
        int save = canvas.save();
        // Padding is added back here because the view was laid out at 0,0.
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        floatingView.draw(canvas);
        canvas.restoreToCount(save);
    }
}
