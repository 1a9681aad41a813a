package yt.co.app.view;

import android.content.Context;
import android.util.AttributeSet;

import lib.ys.adapter.BasePagerAdapter;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.widget.BannerWidgetEx;

import yt.co.app.adapter.BannerAdapter2;
import yt.co.app.model.NewBanner;

/**
 * Banner carousel of the UT home page; it can turn its pages by itself.
 */
public class NewBannerView extends BannerWidgetEx<NewBanner> {

    /**
     * Same arrangement as BannerView, but for NewBanner items; here the forwarding methods are
     * named startAutoPlay and stopAutoPlay.
     */
    private final AutoScroller scroller = new AutoScroller(this);

    public NewBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BasePagerAdapter<NewBanner, ? extends BaseViewHolder> createAdapter() {
        // The adapter must accept NewBanner items to match the type argument of BannerWidgetEx.
        return new BannerAdapter2();
    }

    public void startAutoPlay() {
        scroller.start();
    }

    public void stopAutoPlay() {
        scroller.stop();
    }
}
