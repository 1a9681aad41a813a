/*
 * Base header that puts a subclass-built content view at full width and 78 dp height in a
 * horizontal LinearLayout. It remembers the last refresh state and pull percent. setState maps
 * each real state change to the matching showNormal, showReady, showLoading, showFailed or
 * onFinish callback and ignores repeats. updatePercent stores the value and hands it to
 * onPercentChanged.
 */
package lib.ys.view.swipeRefresh.b;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.util.view.ViewUtils;
import lib.ys.view.swipeRefresh.base.BaseSRLayout;
import lib.ys.view.swipeRefresh.c.RefreshHeader;

public abstract class StateHeader extends LinearLayout implements RefreshHeader {

    private View contentView;
    /**
     * Starting at normal means a first setState(normal) triggers no callback.
     */
    private RefreshState state = RefreshState.normal;
    private BaseSRLayout srLayout;
    private float percent;

    public StateHeader(Context context, BaseSRLayout layout) {
        super(context);
        this.srLayout = layout;
        // Called from this constructor, before any subclass constructor body or field initializer
        // runs.
        contentView = createContentView();
        addView(contentView, LayoutParamsFactory.createLinearLayoutParams(
                LayoutParams.MATCH_PARENT, lib.ys.util.ViewUtils.dpToPx(78.0F, context)));
    }

    protected abstract View createContentView();

    protected void attachHeader(View footer) {
        // A gone view takes no layout space, whereas attachFooter's invisible view still holds its
        // space.
        ViewUtils.setGone(footer);
    }

    protected void attachFooter(View footer) {
        ViewUtils.setInvisible(footer);
    }

    protected void detachView(View view) {
        ViewUtils.show(view);
    }

    protected View getContentView() {
        return contentView;
    }

    /**
     * 获取上一次设置的状态.
     */
    protected RefreshState getLastState() {
        return state;
    }

    /**
     * 获取上一次设置的拉动百分比.
     */
    protected float getPercent() {
        return percent;
    }

    protected BaseSRLayout getSRLayout() {
        return srLayout;
    }

    public void updatePercent(float percent, boolean isAnimate) {
        this.percent = percent;
        onPercentChanged(percent, isAnimate);
    }

    private void dispatchState(RefreshState state) {
        // A null state throws NullPointerException at this switch, before the stored state
        // changes.
        switch (state) {
            case normal:
                showNormal();
                break;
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
        }
    }

    /**
     * 默认无动画
     */
    protected void onPercentChanged(float percent, boolean isAnimate) {

    }

    @Override
    public final void setState(RefreshState state) {
        if (this.state == state) {
            return;
        }

        // The callback runs before the field is updated, so getLastState inside a callback still
        // returns the previous state.
        dispatchState(state);
        this.state = state;
    }

    public abstract void onScroll(int offset);
}
