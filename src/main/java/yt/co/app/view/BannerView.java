package yt.co.app.view;

import android.content.Context;
import android.util.AttributeSet;

import lib.ys.adapter.BasePagerAdapter;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.widget.BannerWidgetEx;

import yt.co.app.adapter.BannerAdapter;
import yt.co.app.model.Banner;

/**
 * Banner carousel of the service-hall home page; it can turn its pages by itself.
 */
public class BannerView extends BannerWidgetEx<Banner> {

    /**
     * Each view owns one scroller bound to itself; the start and stop below only forward to it, so
     * the holding screen decides when pages turn.
     */
    private final AutoScroller scroller = new AutoScroller(this);

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BasePagerAdapter<Banner, ? extends BaseViewHolder> createAdapter() {
        // Pages for Banner items are built by BannerAdapter; NewBannerView uses BannerAdapter2 for
        // its own model.
        return new BannerAdapter();
    }

    public void startAutoScroll() {
        scroller.start();
    }

    public void stopAutoScroll() {
        scroller.stop();
    }
}
