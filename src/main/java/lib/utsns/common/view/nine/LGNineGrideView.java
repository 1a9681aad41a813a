/*
 * Lays out image views in rows of three, except that exactly four images form a two-by-two block,
 * and hides itself when it has no URLs. setUrls copies the list, sizes the grid through
 * computeGrid and requests layout. onMeasure then derives the cell size and total height from
 * rows, columns and spacing. onLayout creates or reuses one SimpleDraweeView per URL, loads each
 * one through an ImageLoader and places it by index. The cell size passes from one pass to the
 * next through itemWidth and itemHeight, so onLayout depends on an earlier measure.
 */
package lib.utsns.common.view.nine;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.core.R;
import app.core.util.common.DensityUtils;
import app.util.FrescoUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewGroup that creates all of its own children as SimpleDraweeView instances; onMeasure and
 * onLayout cast child views to that type.
 */
public class LGNineGrideView extends ViewGroup {

    private final String TAG = LGNineGrideView.class.getSimpleName();

    private final int minSpan = 1;
    private final int maxSpan = 2;
    private final float baseScale = 1.0f;

    /**
     * grid rows and columns
     */
    private int rows = 0, columns = 0;
    /**
     * cell interval
     */
    private int spacing = 0;
    /**
     * single picture height scale
     */
    private float heightRatio = 1.0f;
    /**
     * single picture size mode, 1 uses the drawable's own size
     */
    private int sizeMode = 2;
    /**
     * Fraction of the content width given to a lone image; its height is then that width times
     * heightRatio. E.g. content 300 px, widthRatio 0.5 and heightRatio 1.2 give 150 by 180 px.
     */
    private float widthRatio = 1.0f;

    /**
     * Cell size in pixels, written by onMeasure and read by onLayout for every child; it stays 0
     * until the first measure.
     */
    private int itemWidth = 0;
    private int itemHeight = 0;

    private ImageLoader imageLoader;
    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * The view's own copy of the URLs; its order sets each image's grid position and click index,
     * and setUrls compares incoming lists against this one instance.
     */
    private final List<String> urls = new ArrayList<>();

    private static final int FOUR_IMAGE_COUNT = 4;

    public LGNineGrideView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public LGNineGrideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public LGNineGrideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    @TargetApi(21)
    public LGNineGrideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
    }


    /**
     * Default ImageLoader that onLayout uses when none is set: it creates center-cropped drawee
     * views and hands loading to FrescoUtils.
     */
    public static class FrescoImageLoader implements ImageLoader {

        private static volatile FrescoImageLoader instance;

        private FrescoImageLoader() {
        }

        /**
         * Double-checked locking: the volatile field lets unsynchronized readers see a fully built
         * instance, and the inner null check stops two threads that both passed the outer check
         * from creating two.
         */
        public static FrescoImageLoader getInstance() {
            if (instance == null) {
                synchronized (FrescoImageLoader.class) {
                    if (instance == null) {
                        instance = new FrescoImageLoader();
                    }
                }
            }
            return instance;
        }

        @Override
        public void loadImage(Context context, String path, SimpleDraweeView drawee) {
            FrescoUtils.loadImage(path, drawee);
        }

        @Override
        public SimpleDraweeView createView(Context context) {
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }
    }

    /**
     * Reads the XML attributes, falling back to 4 dp spacing converted to pixels, the current
     * field values for both ratios, and mode 2. Every constructor calls it, and null attrs yield
     * all defaults.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        int defNineImageSpace = DensityUtils.dp2px(context, 4.0F);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LGNineGrideView);
        //default spacing is 4 dp
        spacing = (int) a.getDimension(R.styleable.LGNineGrideView_spacing, defNineImageSpace);
        heightRatio = a.getFloat(R.styleable.LGNineGrideView_heightRatio, heightRatio);
        sizeMode = a.getInteger(R.styleable.LGNineGrideView_sizeMode, 2);
        widthRatio = a.getFloat(R.styleable.LGNineGrideView_widthRatio, widthRatio);
        // The TypedArray must be recycled after the last read, and nothing may be read from it
        // afterwards.
        a.recycle();
    }

    /**
     * Rows are ceil(length / 3), except that four images use two rows of two; every other count
     * uses three columns. E.g. 5 gives 2 rows by 3, 7 gives 3 by 3, and 1 gives 1 by 3.
     */
    private void computeGrid(int length) {
        rows = 1 + (length - 1) / 3;
        columns = 1 + (length - 1) % 3;

        if (length == FOUR_IMAGE_COUNT) {
            rows = 2;
            columns = 2;
        } else {
            columns = 3;
        }
    }

    /**
     * Width comes from the parent's spec; height comes from cell size, rows and spacing plus
     * vertical padding. Relies on rows and columns that setUrls set before this pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (urls == null || urls.isEmpty()) {
            setVisibility(GONE);
        } else {
            int length = urls.size();
            // The requested width is only the minimum plus padding, so under an EXACTLY spec the
            // parent's size wins, while AT_MOST keeps the smaller of the two.
            int width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
            width = resolveSizeAndState(width, widthMeasureSpec, 0);
            int contentWidth = width - getPaddingLeft() - getPaddingRight();
            //single picture
            if (length == 1) {
                itemWidth = (int) (contentWidth * widthRatio);
                itemHeight = (int) (itemWidth * heightRatio);
                // Mode 1 replaces the ratio-based size with the first child's drawable bounds,
                // scaled down to the measured width when wider, keeping the aspect. E.g. bounds of
                // 800 by 600 and a width of 400 give 400 by 300. No child exists before the first
                // layout, so the ratio size holds then.
                if (sizeMode == 1) {
                    SimpleDraweeView imageView = (SimpleDraweeView) getChildAt(0);
                    if (imageView != null) {
                        Rect bounds = imageView.getDrawable().getBounds();
                        int draWidth = bounds.width();
                        int draHeight = bounds.height();
                        itemWidth = draWidth;
                        itemHeight = draHeight;
                        if (draWidth >= width) {
                            itemWidth = width;
                            itemHeight = itemWidth * draHeight / draWidth;
                        }
                    }
                }
            }
            //multiple pictures
            else {
                // The divisor is 3 whatever columns is, so with four images the cells keep the
                // three-column size. E.g. content 300 and spacing 12: six images give (300 - 24) /
                // 3 = 92 px cells, and four give (300 - 12) / 3 = 96 px cells in two columns.
                itemWidth = (contentWidth - spacing * (columns - 1)) / 3;
                itemHeight = itemWidth;
            }
            // E.g. 92 px cells, two rows, spacing 12 and no padding give 92 * 2 + 12 = 196 px.
            int height = itemHeight * rows + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(width, height);
        }
    }

    /**
     * On each layout pass, reuses child i when it exists, otherwise creates, adds and wires it. It
     * then reloads the URL, shows the child and places it at column i % columns, row i / columns.
     * Children beyond the URL count are hidden rather than removed, so later calls can reuse them.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        int length = urls.size();
        int childWidth = itemWidth;
        int childHeight = itemHeight;
        int cCount = getChildCount();
        for (int i = 0; i < length; i++) {
            final int index = i;
            String url = urls.get(index);
            SimpleDraweeView imageView;
            if (cCount > i) {
                imageView = (SimpleDraweeView) getChildAt(i);
            } else {
                // Falls back to the Fresco singleton when no loader was set; this same loader also
                // creates the views.
                if (imageLoader == null) {
                    imageLoader = FrescoImageLoader.getInstance();
                }
                imageView = imageLoader.createView(context);
                addView(imageView);
                // index is captured per child at creation; child i is always reused for position
                // i, so a click reports that position.
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(index, v);
                        }
                    }
                });
            }
            imageLoader.loadImage(context, url, imageView);
            imageView.setVisibility(VISIBLE);

            // E.g. the third of six images (i = 2) with 92 px cells, spacing 12 and no padding:
            // left is 2 * 104 = 208, top is 0.
            int cl = i % columns * (spacing + childWidth) + getPaddingLeft();
            int ct = i / columns * (spacing + childHeight) + getPaddingTop();
            imageView.layout(cl, ct, cl + childWidth, ct + childHeight);
        }
        if (length < cCount) {
            for (int i = length; i < cCount; i++) {
                ImageView imageView = (ImageView) getChildAt(i);
                imageView.setVisibility(GONE);
            }
        }
    }

    /**
     * The per-child listeners read this field when clicked, so it may be set before or after
     * layout.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * set image infos
     */
    public void setUrls(List<String> mUrls) {
        // Null or empty input only hides the view and leaves the stored list as it was.
        if (mUrls == null || mUrls.isEmpty()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Passing in the view's own list does nothing beyond making the view visible; clearing
            // it first would empty the source too.
            if (this.urls == mUrls) {
                return;
            }
            this.urls.clear();
            this.urls.addAll(mUrls);
            computeGrid(mUrls.size());
            requestLayout();
        }
    }

    /**
     * Supplies both the view type and the loading for cells: createView runs once per new child,
     * and loadImage runs on every layout pass.
     */
    public interface ImageLoader {

        void loadImage(Context context, String path, SimpleDraweeView draweeView);

        SimpleDraweeView createView(Context context);
    }

    /**
     * Receives the URL's position in the list passed to setUrls along with the clicked view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
