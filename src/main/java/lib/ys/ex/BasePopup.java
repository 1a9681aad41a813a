package lib.ys.ex;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import lib.ys.util.view.LayoutParamsFactory;

/**
 * A layout shown in a popup window. The constructor inflates {@link #getContentViewId()} into a
 * window of {@link #getWindowWidth()} by {@link #getWindowHeight()} and runs {@link #initData()},
 * {@link #findViews()} and {@link #setViews()}.
 */
public abstract class BasePopup implements View.OnClickListener {

    private final Context context;
    private final View contentView;
    private final PopupWindow popup;

    public BasePopup(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(getContentViewId(), null);
        popup = new PopupWindow(contentView, getWindowWidth(), getWindowHeight(), true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        initData();
        findViews();
        setViews();
    }

    public abstract int getContentViewId();

    public abstract void findViews();

    public void initData() {
    }

    public void setViews() {
    }

    @Override
    public void onClick(View v) {
    }

    /** Size of the window; wraps the content unless overridden. */
    public int getWindowWidth() {
        return LayoutParamsFactory.WRAP_CONTENT;
    }

    public int getWindowHeight() {
        return LayoutParamsFactory.WRAP_CONTENT;
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) contentView.findViewById(id);
    }

    public <T extends View> T findPopupView(int id) {
        return findView(id);
    }

    public void showAsDropDown(View anchor) {
        popup.showAsDropDown(anchor);
    }

    public void showAsDropDown(View anchor, int x, int y) {
        popup.showAsDropDown(anchor, x, y);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popup.showAtLocation(parent, gravity, x, y);
    }

    public void showBelow(View anchor) {
        showAsDropDown(anchor);
    }

    public void showAt(View anchor) {
        showAsDropDown(anchor);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    /** Animates the showing and hiding of the window with the platform dialog animation. */
    public void setAnimated(boolean animated) {
        popup.setAnimationStyle(animated ? android.R.style.Animation_Dialog : 0);
    }

    public void dismissPopup() {
        dismiss();
    }

    public void hide() {
        dismiss();
    }

    public void collapse() {
        dismiss();
    }

    public void dismiss() {
        popup.dismiss();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void setOutsideTouchable(boolean touchable) {
        popup.setOutsideTouchable(touchable);
    }

    public void setOutsideDismiss(boolean dismiss) {
        setOutsideTouchable(dismiss);
    }

    public void setTouchOutsideDismiss(boolean dismiss) {
        setOutsideTouchable(dismiss);
    }

    public void setDismissOnTouchOutside(boolean dismiss) {
        setOutsideTouchable(dismiss);
    }

    public void setFocusable(boolean focusable) {
        popup.setFocusable(focusable);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener l) {
        popup.setOnDismissListener(l);
    }

    public void addDismissListener(PopupWindow.OnDismissListener l) {
        setOnDismissListener(l);
    }
}
