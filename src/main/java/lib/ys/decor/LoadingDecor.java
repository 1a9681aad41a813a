/*
 * Overlay shown while content loads: for loadingType 1 it inflates a centered loading layout and
 * drives the LoadingAnimation view found in it, while other types leave it empty. Visibility
 * changes start or stop that animation, and when there is no animation they report shown or hidden
 * to the LoadingCallback instead.
 */
package lib.ys.decor;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import lib.ut.AppResources;
import lib.ys.layout.LoadingCallback;
import lib.ys.util.view.LayoutParamsFactory;

public class LoadingDecor extends RelativeLayout{

    private LoadingAnimation animation;
    private LoadingCallback callback;

    public LoadingDecor(Context context, int loadingType, LoadingCallback callback) {
        super(context);
        this.callback = callback;

        if(loadingType == 1) {
            View loadingView = inflate(getContext(), AppResources.LayoutResources.LOADING, null);
            RelativeLayout.LayoutParams params = LayoutParamsFactory.createRelativeLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(loadingView, params);
            // The view with this id must implement LoadingAnimation or the cast throws
            // ClassCastException; if no view has the id, animation stays null.
            animation = (LoadingAnimation) findViewById(AppResources.IdResources.ANIMATION);

        }
    }

    private void startAnimation(){
        if(animation != null) {
            animation.start();
        }
        else {
            // no animation view: let the callback handle the loading state
            notifyShown();
        }
    }

    private void stopAnimation(){
        if(animation != null) {
            animation.stop();
        }
        else {
            notifyHidden();
        }
    }

    /**
     * Public so DecorLayout can notify without a visibility change; a null callback makes it a
     * no-op.
     */
    public void notifyHidden(){
        if(callback != null){
            callback.onHidden();
        }
    }

    public void notifyShown(){
        if(callback != null){
            callback.onShown();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Runs on every call, even when visibility is unchanged, so the animation or callback can
        // be triggered repeatedly.
        switch (visibility){
            case View.VISIBLE:
                startAnimation();
                break;
            case View.GONE:
            case View.INVISIBLE:
                stopAnimation();
                break;
        }
    }

}
