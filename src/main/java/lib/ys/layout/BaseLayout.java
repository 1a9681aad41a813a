package lib.ys.layout;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.util.view.ViewUtils;

/**
 * A layout shown in a dialog window. The constructor inflates {@link #getContentViewId()} and runs
 * {@link #initData()}, {@link #findViews()}, {@link #initViews()}, {@link #setViews()},
 * {@link #setListeners()} and {@link #bindData()}, so the views are ready when it returns. Clicks
 * bound with the set/bind methods reach {@link #onClick}; results go to the
 * {@link OnResultCallback} set under any of its setter names.
 */
public abstract class BaseLayout implements View.OnClickListener, ResultCallbacks {

    protected final String tag = getClass().getSimpleName();

    private final Context context;
    private final Dialog dialog;
    private final View contentView;
    private OnResultCallback callback;

    public BaseLayout(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(getContentViewId(), null);
        dialog.setContentView(contentView);
        Window w = dialog.getWindow();
        w.setBackgroundDrawable(new ColorDrawable(0));
        w.setLayout(getWidth(), getHeight());
        initData();
        findViews();
        initViews();
        setViews();
        setListeners();
        bindData();
    }

    public abstract int getContentViewId();

    public void findViews() {
    }

    public void initData() {
    }

    public void initViews() {
    }

    public void setViews() {
    }

    public void setListeners() {
    }

    public void bindData() {
    }

    @Override
    public void onClick(View v) {
    }

    /** Width of the window: 85% of the screen unless overridden. */
    public int getWidth() {
        return context.getResources().getDisplayMetrics().widthPixels * 85 / 100;
    }

    /** Height of the window; wraps the content unless overridden. */
    public int getHeight() {
        return LayoutParamsFactory.WRAP_CONTENT;
    }

    // ---- window

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void close() {
        dismiss();
    }

    public void hide() {
        dialog.hide();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public Window getWindow() {
        return dialog.getWindow();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener l) {
        dialog.setOnDismissListener(l);
    }

    public void setDismissListener(DialogInterface.OnDismissListener l) {
        setOnDismissListener(l);
    }

    public void open() {
        show();
    }

    public void showDialog() {
        show();
    }

    /** Shows the window right under the anchor view. */
    public void showAt(View anchor) {
        int[] xy = new int[2];
        anchor.getLocationOnScreen(xy);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.y = xy[1] + anchor.getHeight();
        getWindow().setAttributes(lp);
        show();
    }

    public void showBelow(View anchor) {
        showAt(anchor);
    }

    public void showHeader(View anchor) {
        showAt(anchor);
    }

    public Context getContext() {
        return context;
    }

    public Context getHostContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    // ---- views

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) contentView.findViewById(id);
    }

    public <T extends View> T findContentView(int id) {
        return findView(id);
    }

    public void showView(View v) {
        ViewUtils.show(v);
    }

    public void goneView(View v) {
        ViewUtils.setGone(v);
    }

    public void hideView(View v) {
        ViewUtils.setInvisible(v);
    }

    public void setOnClickListener(View v) {
        if (v != null) {
            v.setOnClickListener(this);
        }
    }

    public void setOnClickListener(int id) {
        setOnClickListener(findView(id));
    }

    public void setClickListener(View v) {
        setOnClickListener(v);
    }

    public void setClickListener(int id) {
        setOnClickListener(id);
    }

    public void bindClick(View v) {
        setOnClickListener(v);
    }

    public void enableClick(int id) {
        setOnClickListener(id);
    }

    /** A click on the view closes the dialog. */
    public void setDismissClickListener(int id) {
        View v = findView(id);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    // ---- results

    public void setOnResultCallback(OnResultCallback c) {
        callback = c;
    }

    public void setResultCallback(OnResultCallback c) {
        callback = c;
    }

    public void setCallback(OnResultCallback c) {
        callback = c;
    }

    public void setOnConfirmListener(OnResultCallback c) {
        callback = c;
    }

    /** Passes the results to the callback, if one is set. */
    protected void notifyListener(Object... results) {
        if (callback != null) {
            callback.onResult(results);
        }
    }
}
