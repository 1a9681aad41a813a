/*
 * State view that shows a DecorProgressView inside a loading area, and swaps to a retry view on
 * failure. Normal keeps the loading area visible with the animation stopped, loading starts the
 * animation, and ready and finish change nothing. bindViews fills every field the show methods
 * use, so it must run before them, and the retry view is registered as the retry-click target.
 */
package lib.ys.view.swipeRefresh.a;

import android.content.Context;
import android.view.View;

import lib.ut.AppResources;
import lib.ys.view.DecorProgressView;

public class DecorProgressHeader extends BaseStateView {

    private View loadingView, retryView;
    private DecorProgressView progressView;


    public DecorProgressHeader(Context context) {
        super(context);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void showNormal() {
        showView(loadingView);
        hideView(retryView);

        // The loading area stays visible here, so the progress view remains on screen but still.
        progressView.stop();
    }

    @Override
    public void showReady() {

    }

    @Override
    public void showLoading() {
        showView(loadingView);
        hideView(retryView);

        progressView.start();
    }

    @Override
    public void showFailed() {
        hideView(loadingView);
        showView(retryView);

        // Stopping on failure means the hidden progress view does not keep animating.
        progressView.stop();
    }

    @Override
    int getContentViewId() {
        return AppResources.LayoutResources.sr_decor_progress;
    }

    @Override
    void bindViews() {
        loadingView = findViewById(AppResources.IdResources.sr_decor_progress_loading);
        retryView = findViewById(AppResources.IdResources.sr_decor_progress_retry);
        progressView = (DecorProgressView) findViewById(
                AppResources.IdResources.sr_decor_progress_view);
    }

    @Override
    void bindRetryClick() {
        setOnRetryClickView(retryView);
    }

}
