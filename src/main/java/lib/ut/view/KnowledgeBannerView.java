/*
 * A banner widget over KnowledgeBanner items. KnowledgeBannerAdapter supplies the pages,
 * indicators are spaced 4 auto-sized pixels apart, and the auto-advance interval is set very large
 * at 100000000.
 */
package lib.ut.view;

import android.content.Context;
import android.util.AttributeSet;

import lib.ut.adapter.KnowledgeBannerAdapter;
import lib.ut.model.KnowledgeBanner;
import lib.ys.adapter.BasePagerAdapter;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.autosize.AutoSize;
import lib.ys.widget.BannerWidgetEx;

/**
 * 知识库banner
 */
public class KnowledgeBannerView extends BannerWidgetEx<KnowledgeBanner> {

    public KnowledgeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BasePagerAdapter<KnowledgeBanner, ? extends BaseViewHolder> createAdapter() {
        // Each call returns a fresh adapter for the base banner to use.
        return new KnowledgeBannerAdapter();
    }

    @Override
    protected int getIndicatorSpace() {
        return AutoSize.toPx(4.0F);
    }

    @Override
    protected long getInterval() {
        return 100000000L;
    }
}
