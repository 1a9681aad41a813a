/*
 * A banner widget over NewKnowledgeBanner items. NewKnowledgeBannerAdapter supplies the pages and
 * indicators are spaced 4 auto-sized pixels apart. It keeps the base widget's interval, since
 * getInterval is not overridden here.
 */
package lib.ut.view;

import android.content.Context;
import android.util.AttributeSet;

import lib.ut.adapter.NewKnowledgeBannerAdapter;
import lib.ut.model.NewKnowledgeBanner;
import lib.ys.adapter.BasePagerAdapter;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.autosize.AutoSize;
import lib.ys.widget.BannerWidgetEx;

/**
 * 知识库banner
 */
public class NewKnowledgeBannerView extends BannerWidgetEx<NewKnowledgeBanner> {

    public NewKnowledgeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BasePagerAdapter<NewKnowledgeBanner, ? extends BaseViewHolder> createAdapter() {
        // Each call returns a fresh adapter for the base banner to use.
        return new NewKnowledgeBannerAdapter();
    }

    @Override
    protected int getIndicatorSpace() {
        return AutoSize.toPx(4.0F);
    }
}
