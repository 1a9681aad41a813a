/*
 * Shows a swipeable set of zoomable photos, one page per URL in the list given to the constructor.
 * The constructor inflates every page view up front, so the page count and the views stay fixed
 * for the adapter's lifetime. instantiateItem attaches the stored view for a position and loads
 * its image, and destroyItem detaches it again. The zoom-touch flag is read only when a page is
 * instantiated, so a change reaches only pages created afterwards, including those rebuilt after
 * notifyDataSetChanged.
 */
package lib.ut.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ys.zoomable.ZoomableDraweeView;
import lib.ys.zoomable.ZoomableTapListener;

public class PhotoPagerAdapter extends PagerAdapter {
    /**
     * Holds one pre-inflated page per URL, indexed by pager position; the same view object is
     * reused each time its page comes back on screen.
     */
    List<View> pageViews;
    /**
     * Per instance, so each adapter keeps the list it was constructed with.
     */
    private ArrayList<String> imageUrls;
    /**
     * Set once in the constructor from the list size, or 0 for a null list; a later change to the
     * list's size is not reflected in getCount.
     */
    private int pageCount;
    private boolean allowTouchWhileZoomed = true;
    private Context context;
    public PhotoPagerAdapter( Context context,ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
        if(imageUrls != null){
            pageCount = imageUrls.size();
        }else{
            pageCount = 0;
        }
        pageViews = new ArrayList<View>();
        for(int i =0;i < pageCount;i++) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.zoomPhotoPage, null);

            pageViews.add(view);
        }
        this.context = context;
    }


    public boolean getAllowTouchWhileZoomed() {
        return allowTouchWhileZoomed;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching here lets instantiateItem add the same stored view again later, because
        // Android rejects adding a view that still has a parent.
        container.removeView((View) object);
    }

    public void setAllowTouchWhileZoomed(boolean allowTouchWhileZoomed) {
        this.allowTouchWhileZoomed = allowTouchWhileZoomed;
    }

    public void toggleAllowTouchWhileZoomed() {
        allowTouchWhileZoomed = !allowTouchWhileZoomed;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // If the slot holds no view, null is returned and nothing is added to the container.
        FrameLayout pageRoot = (FrameLayout) pageViews.get(position);
        if (pageRoot == null) {
            return null;
        }
        ZoomableDraweeView imageView = (ZoomableDraweeView) pageRoot.findViewById(ResIds.zoomableImage);
        //缩放时是否允许父控件拦截触摸
        imageView.setAllowTouchInterceptionWhileZoomed(allowTouchWhileZoomed);
        //不允许长按
        imageView.setIsLongpressEnabled(false);
        imageView.setTapListener(new ZoomableTapListener(imageView));
        imageView.setController(d.c.f.c.a.d_2.i().c(imageUrls.get(position%imageUrls.size())).d("LibUT-ZoomPhotoPagerAdapter").a());
        pageRoot.requestLayout();
        container.addView(pageRoot);
        return pageRoot;
    }

    @Override
    public int getItemPosition(Object object) {
        // Causes adapter to reload all pages when
        // notifyDataSetChanged is called
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, since instantiateItem returns the page root as its
        // key object.
        return view == object;
    }
}
