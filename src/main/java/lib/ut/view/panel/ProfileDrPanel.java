package lib.ut.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import lib.ut.view.FlowView;

/**
 * Drop-down panel holding a FlowView of demand types. It starts closed (gone); open, close and
 * toggle change its visibility. A FlowView from the layout is used, else one is added.
 */
public class ProfileDrPanel extends FrameLayout {

    private FlowView flowView;

    public ProfileDrPanel(Context context) {
        this(context, null);
    }

    public ProfileDrPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts gone, so isOpen is false until open or toggle.
        setVisibility(GONE);
        // Clickable, so touches on the open panel are consumed rather than reaching views beneath
        // it.
        setClickable(true);
    }

    public FlowView getFlowView() {
        if (flowView == null) {
            // Looked up on first call, once the layout's children are in place; the search is
            // depth-first and the first FlowView found wins.
            flowView = findFlowView(this);
            if (flowView == null) {
                flowView = new FlowView(getContext());
                // Added only when the layout has none; later calls return the same view.
                addView(flowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        return flowView;
    }

    private static FlowView findFlowView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof FlowView) {
                return (FlowView) child;
            }
            if (child instanceof ViewGroup) {
                FlowView found = findFlowView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public boolean isOpen() {
        return getVisibility() == VISIBLE;
    }

    public void open() {
        setVisibility(VISIBLE);
    }

    public void show() {
        open();
    }

    public void close() {
        setVisibility(GONE);
    }

    public void toggle() {
        if (isOpen()) {
            close();
        } else {
            open();
        }
    }
}
