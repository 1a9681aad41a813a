package lib.ys.layout;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the window-sized dialogs (see {@link MatchWidthBase}, {@link ScreenSizeBase}): the
 * constructor sets the content from {@link #getContentViewId()}, sizes the window with
 * {@link #createLayoutParams()} and then runs {@link #findViews()} and {@link #setupListeners()}.
 */
public abstract class BaseChatFragment extends Dialog {

    public BaseChatFragment(Context context) {
        super(context);
        setup();
    }

    public BaseChatFragment(Context context, int themeResId) {
        super(context, themeResId);
        setup();
    }

    private void setup() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentViewId());
        Window w = getWindow();
        w.setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.LayoutParams p = createLayoutParams();
        w.setLayout(p.width, p.height);
        findViews();
        setupListeners();
    }

    /** Size of the window; wraps its content unless overridden. */
    protected ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Darkens what is behind the window, from 0 (none) to 1 (black). */
    public void setDimAmount(float amount) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = amount;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        onRelease();
    }

    public abstract int getContentViewId();

    public abstract void findViews();

    public abstract void setupListeners();

    /** Called after the dialog is dismissed, to let go of what it holds. */
    public abstract void onRelease();
}
