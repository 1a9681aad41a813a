package lib.ys.view.swipeRefresh.footer;

import android.content.Context;
import android.widget.FrameLayout;

import lib.ys.view.swipeRefresh.b.RefreshState;
import lib.ys.view.swipeRefresh.c.RefreshHeader;

/**
 * Base of a custom load-more footer (see ClassConfig.setFooterClass); subclasses need a
 * (Context) constructor and show each state in its hook.
 */
public abstract class FooterHeader extends FrameLayout implements RefreshHeader {

    /**
     * Created by reflection with a (Context) argument when set as the footer class.
     */
    public FooterHeader(Context context) {
        super(context);
    }

    @Override
    public void setState(RefreshState state) {
        switch (state) {
            case ready:
                showReady();
                break;
            case loading:
                showLoading();
                break;
            case failed:
                showFailed();
                break;
            case finish:
                onFinish();
                break;
            // normal, and any state not listed, shows the normal hook.
            default:
                showNormal();
                break;
        }
    }

    /**
     * The load-more layout here sets only normal, loading and failed, so ready and finish do
     * nothing by default.
     */
    @Override
    public void showReady() {
    }

    @Override
    public void onFinish() {
    }
}
