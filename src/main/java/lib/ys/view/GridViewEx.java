package lib.ys.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width header and footer rows. Each header or footer takes a whole row: its
 * first cell holds the view, measured to the grid width, and the other cells of the row stay
 * empty. Positions given to the item listeners count those cells.
 */
public class GridViewEx extends GridView {

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private WrapAdapter wrapAdapter;

    public GridViewEx(Context context) {
        super(context);
    }

    public GridViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View v) {
        headers.add(v);
        notifyWrapper();
    }

    public void addFooterView(View v) {
        footers.add(v);
        notifyWrapper();
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /**
     * Headers or footers added after setAdapter change the count, so the grid must be told.
     */
    private void notifyWrapper() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A non-positive column count is treated as 1 so the cell arithmetic never divides by zero.
     */
    private int columns() {
        int n = getNumColumns();
        return n > 0 ? n : 1;
    }

    /**
     * Positions run as header cells, then inner items, then padding cells, then footer cells.
     */
    private class WrapAdapter extends BaseAdapter {
        private final ListAdapter inner;

        WrapAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        /**
         * Every header takes a full row: 2 headers in 3 columns make 6 cells.
         */
        private int headerCells() {
            return headers.size() * columns();
        }

        /**
         * Example: 7 items in 3 columns with footers give 9 cells, the last two empty.
         */
        private int innerCells() {
            int n = inner.getCount();
            int c = columns();
            // The last row of items is padded so the footers start on a new row.
            return footers.isEmpty() ? n : (n + c - 1) / c * c;
        }

        @Override
        public int getCount() {
            return headerCells() + innerCells() + footers.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            int p = position - headerCells();
            return p >= 0 && p < inner.getCount() ? inner.getItem(p) : null;
        }

        @Override
        public long getItemId(int position) {
            int p = position - headerCells();
            return p >= 0 && p < inner.getCount() ? inner.getItemId(p) : -1;
        }

        /**
         * Header, footer and padding cells are disabled and have no item, so they are not
         * clickable.
         */
        @Override
        public boolean isEnabled(int position) {
            int p = position - headerCells();
            return p >= 0 && p < inner.getCount() && inner.isEnabled(p);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // IGNORE_ITEM_VIEW_TYPE keeps the grid from recycling these cells into item positions.
            int p = position - headerCells();
            if (p >= 0 && p < inner.getCount()) {
                return inner.getItemViewType(p);
            }
            return IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is made for every position that is not an item.
            int p = position - headerCells();
            if (p >= 0 && p < inner.getCount()) {
                return inner.getView(p, convertView, parent);
            }
            View fixed = null;
            int c = columns();
            // Only the first cell of a header or footer row holds the view. Example: with 3
            // columns, position 4 is the second cell of header 1, so it gets a placeholder.
            if (p < 0 && position % c == 0) {
                fixed = headers.get(position / c);
            } else if (p >= innerCells() && (p - innerCells()) % c == 0) {
                fixed = footers.get((p - innerCells()) / c);
            }
            FullWidthLayout cell = new FullWidthLayout(getContext());
            if (fixed != null) {
                // A view can have only one parent, so it is first detached from the cell it was
                // last shown in.
                if (fixed.getParent() instanceof ViewGroup) {
                    ((ViewGroup) fixed.getParent()).removeView(fixed);
                }
                cell.addView(fixed);
            } else {
                // Empty cells beside a header match its height; footer and padding fillers get
                // height 0.
                cell.placeholderFor = p < 0 ? headers.get(position / c) : null;
            }
            return cell;
        }
    }

    /**
     * Cell that measures its child to the grid width; an empty cell takes the height of the
     * header it sits beside.
     */
    private class FullWidthLayout extends FrameLayout {
        View placeholderFor;

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width comes from the grid, not from the column spec, so the header spans the
            // whole row.
            int width = GridViewEx.this.getMeasuredWidth() - GridViewEx.this.getPaddingLeft()
                    - GridViewEx.this.getPaddingRight();
            if (getChildCount() > 0) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            } else {
                // Uses the header's last measured height.
                int h = placeholderFor == null ? 0 : placeholderFor.getMeasuredHeight();
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
            }
        }
    }
}
