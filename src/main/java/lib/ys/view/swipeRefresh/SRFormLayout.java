/*
 * Plain swipe-refresh layout whose body is inflated from the sr_form resource, with no header,
 * footer or load-more handling of its own.
 */
package lib.ys.view.swipeRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import lib.ut.AppResources;
import lib.ys.view.swipeRefresh.base.BaseSRLayout;

public class SRFormLayout extends BaseSRLayout {

    public SRFormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createView(Context context, AttributeSet attrs) {
        // With a null root, ViewGroup.inflate returns the inflated root view unattached.
        return ViewGroup.inflate(getContext(),
                AppResources.LayoutResources.sr_form,
                null);
    }


}
