/*
 * Wraps a page in a RelativeLayout holding a title bar, an optional header and footer, the
 * inflated content, and loading and error overlays that share the content's layout params. The
 * constructor adds only the title bar; setLayout must run next, because it creates the content
 * view and both overlays used by showLoading, hideLoading, setOnRetryClickListener and
 * setViewState. setViewState then shows one of content, loading and error and hides the other two.
 * Placement decides whether content sits below the title bar (linear) or is inserted at index 0
 * beneath it so the bar overlays it (above).
 */
package lib.ys.decor;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import lib.ut.AppResources;
import lib.ys.config.DecorConfig;
import lib.ys.config.ViewConfig;
import lib.ys.ex.TitleBarEx;
import lib.ys.inst.ErrorDecorInst;
import lib.ys.layout.LoadingCallback;
import lib.ys.listener.OnRetryClickListener;
import lib.ys.util.ReflectUtils;
import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.util.view.ViewUtils;

public class DecorLayout extends RelativeLayout {

    private static final String TAG = DecorLayout.class.getSimpleName();

    private static final int MATCH_PARENT = LayoutParams.MATCH_PARENT;
    private static final int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;

    /**
     * linear stacks views below the title bar; above inserts them at index 0, under the title bar
     * in drawing order.
     */
    public enum Placement{
        linear, above
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewState{
        int CONTENT = 0;
        int LOADING = 1;
        int ERROR = 2;
    }

    /**
     * Starts as CONTENT, so a first setViewState(CONTENT) returns early without touching
     * visibility.
     */
    private int viewState = ViewState.CONTENT;
    private Placement placement = null;
    private int loadingType = -1;
    private View contentView, headerView, footerView;
    private TitleBarEx titleBar;
    private LoadingDecor loadingDecor;
    private ErrorDecorEx errorDecor;
    private LoadingCallback callback;

    /**
     * A null placement defers the choice to ViewConfig.getLayoutMode() when setLayout runs;
     * loadingType and callback are handed to the LoadingDecor built there.
     */
    public DecorLayout(Context context, Placement placement, int loadingType, LoadingCallback callback) {
        super(context);
        this.placement = placement;
        this.loadingType = loadingType;
        this.callback = callback;
        initView(context);
    }

    private void hide(View view){
        ViewUtils.setGone(view);
    }

    private void initView(Context context){
        setLayoutParams(LayoutParamsFactory.createRelativeLayoutParams(MATCH_PARENT, MATCH_PARENT));
        // The error-layout value is used as a background resource when nonzero; otherwise a
        // nonzero empty-layout value is passed as a color; with both zero no background is set.
        if(DecorConfig.getErrorLayoutRes() != 0){
            setBackgroundResource(DecorConfig.getErrorLayoutRes());
        }
        else if(DecorConfig.getEmptyLayoutRes() != 0){
            setBackgroundColor(DecorConfig.getEmptyLayoutRes());
        }

        // The title bar is added first, so in above placement the later index-0 inserts put
        // header, content and overlays beneath it.
        titleBar = new TitleBarEx(context);
        LayoutParams params;
        params = LayoutParamsFactory.createRelativeLayoutParams(MATCH_PARENT, WRAP_CONTENT);
        addView(titleBar, params);
        titleBar.init();

    }

    private void show(View view){
        ViewUtils.show(view);
    }

    /**
     * Only tells the loading callback it was hidden; it does not change which view is visible.
     */
    public void hideLoading(){
        loadingDecor.notifyHidden();
    }

    public void setLayout(@LayoutRes int contentLayoutRes, @LayoutRes int headerLayoutRes, @LayoutRes int footerLayoutRes){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LayoutParams contentParams = LayoutParamsFactory.createRelativeLayoutParams(MATCH_PARENT, MATCH_PARENT);
        // Example: constructed with null placement and ViewConfig returning above, real is above,
        // so no view gets a BELOW rule on the title bar.
        Placement real = placement == null? ViewConfig.getLayoutMode(): placement;
        boolean above = real == Placement.above;

        if(headerLayoutRes != 0) {
            // add header
            headerView = inflater.inflate(headerLayoutRes, null);
            // The id must be set here, before headerView.getId() is used in the content rule
            // below.
            headerView.setId(AppResources.IdResources.HEADER);
            LayoutParams headerParams = LayoutParamsFactory.createRelativeLayoutParams(MATCH_PARENT, WRAP_CONTENT);
            if(above){
                // Index 0 puts the header beneath the title bar; with no BELOW rule it starts at
                // the top edge.
                addView(headerView, 0, headerParams);
            }
            else {
                headerParams.addRule(RelativeLayout.BELOW, titleBar.getId());
                addView(headerView, headerParams);
            }
            // Content, loading and error all reuse contentParams, so they share this BELOW rule
            // and the ABOVE-footer rule and cover the same area.
            contentParams.addRule(RelativeLayout.BELOW, headerView.getId());
        }
        else if(!above){
            // With no header in linear mode, content starts directly below the title bar; in above
            // mode it starts at the top under the bar.
            contentParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        }
        contentView = inflater.inflate(contentLayoutRes, null);

        if(footerLayoutRes != 0) {
            footerView = inflater.inflate(footerLayoutRes, null);
            footerView.setId(AppResources.IdResources.FOOTER);
            // The rule can name the footer before it is added, because RelativeLayout resolves
            // sibling ids at layout time.
            contentParams.addRule(RelativeLayout.ABOVE, footerView.getId());
        }

        if(above) {
            // Inserting at 0 after the header puts content before it in child order; the overlays
            // inserted next go before content.
            addView(contentView, 0, contentParams);
        }
        else {
            addView(contentView, contentParams);
        }

        if(footerView != null) {
            LayoutParams footerParams = LayoutParamsFactory.createRelativeLayoutParams(MATCH_PARENT, WRAP_CONTENT);
            footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, MATCH_PARENT);
            addView(footerView, footerParams);
        }

        // add loading
        loadingDecor = new LoadingDecor(getContext(), loadingType, callback);
        if(above){
            addView(loadingDecor, 0, contentParams);
        }
        else {
            addView(loadingDecor, contentParams);
        }
        hide(loadingDecor);

        // add error
        errorDecor = ReflectUtils.newInstance(DecorConfig.getErrorDecorClass(), getContext());
        if(errorDecor == null){
            errorDecor = new ErrorDecorInst(getContext());
        }
        if(above){
            addView(errorDecor, 0, contentParams);
        }
        else {
            addView(errorDecor, contentParams);
        }
        // Both overlays start hidden while viewState stays CONTENT.
        hide(errorDecor);
    }

    /**
     * Only notifies the callback; setViewState(LOADING) is what makes the overlay visible.
     */
    public void showLoading(){
        loadingDecor.notifyShown();
    }

    public View getContentView(){
        return contentView;
    }

    public View getFooterView() {
        return footerView;
    }

    public View getHeaderView() {
        return headerView;
    }

    public TitleBarEx getTitleBarEx() {
        return titleBar;
    }

    public int getViewState() {
        return viewState;
    }

    public void setContentView(@LayoutRes int contentLayoutRes) {
        // Content only: no header or footer, otherwise laid out as in setLayout.
        setLayout(contentLayoutRes, 0, 0);
    }

    public void setOnRetryClickListener(OnRetryClickListener listener){
        errorDecor.setOnRetryClickListener(listener);
    }

    public void setViewState(int state) {
        // Repeating the current state is a no-op, so the overlays' visibility hooks are not run
        // again.
        if(viewState == state) {
            return;
        }
        viewState = state;
        // A value outside the three states is stored but changes no visibility.
        switch (viewState) {
            case ViewState.CONTENT:
                show(contentView);
                hide(errorDecor);
                hide(loadingDecor);
                break;
            case ViewState.LOADING:
                show(loadingDecor);
                hide(contentView);
                hide(errorDecor);
                break;
            case ViewState.ERROR:
                show(errorDecor);
                hide(contentView);
                hide(loadingDecor);
                break;
        }
    }
}
