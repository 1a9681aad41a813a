package lib.ys.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures to the full height of all its rows, so every cell is created at once
 * and none is recycled; meant for grids inside a scroll view.
 */
public class NoCacheGridView extends GridView {

    public NoCacheGridView(Context context) {
        super(context);
    }

    public NoCacheGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's size bits; AT_MOST
        // with it lets the grid measure every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
