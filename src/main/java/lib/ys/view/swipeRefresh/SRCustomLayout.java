/*
 * Supplies a load-more swipe-refresh layout whose body is a RelativeLayout inflated from the
 * sr_custom resource, with separate header, content and footer containers inside it. The base
 * class gets the body from createView, which also caches the three containers. addHeader,
 * addFooter and getContentView therefore depend on createView having run first.
 */
package lib.ys.view.swipeRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import lib.ut.AppResources;
import lib.ys.view.swipeRefresh.base.BaseSRLoadMoreLayout;

public class SRCustomLayout extends BaseSRLoadMoreLayout {

    /**
     * contentView, headerLayout and footerLayout are looked up inside rootLayout and stay null
     * until createView runs.
     */
    private RelativeLayout rootLayout, contentView, headerLayout, footerLayout;


    public RelativeLayout getInitContentView() {
        // With a null parent, the inflater returns the inflated root itself, unattached, and a new
        // instance on every call.
        return (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(AppResources.LayoutResources.sr_custom, null);
    }

    public SRCustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createView(Context context, AttributeSet attrs) {
        rootLayout = getInitContentView();
        // Replaces whatever id the inflated root carried with a fixed one.
        rootLayout.setId(AppResources.IdResources.sr_custom_root);

        contentView = (RelativeLayout) rootLayout.findViewById(
                AppResources.IdResources.sr_custom_content);
        headerLayout = (RelativeLayout) rootLayout.findViewById(
                AppResources.IdResources.sr_custom_header);
        footerLayout = (RelativeLayout) rootLayout.findViewById(
                AppResources.IdResources.sr_custom_footer);

        return rootLayout;
    }
    
    @Override
    public void addHeader(View v) {
        // Header views stack into the header container rather than the content container.
        headerLayout.addView(v);
    }

    @Override
    protected void addFooter(View v) {
        footerLayout.addView(v);
    }

    @Override
    public RelativeLayout getContentView() {
        return contentView;
    }

}
