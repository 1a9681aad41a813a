/*
 * Turns an activity into a centred, dialog-like window: swipe-to-finish is off, the same dialog
 * animation is used for opening and closing, and onCreate picks a dimmed or undimmed theme and
 * sets the window dim amount after calling configureDialog. Subclasses change the dimming by
 * overriding shouldDim and getDimAmount, and can make views close the activity through the
 * bind-close helpers, which share one lazily created listener that calls finish.
 */
package lib.ys.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import lib.base.R;
import lib.ys.util.ViewUtils;

public abstract class DialogActivityEx extends ActivityEx {

    @Override
    protected final Boolean enableSwipeFinish() {
        return false;
    }

    @Override
    protected void startActivityTransition() {
        int anim = R.anim.dialog_anim;
        setTransition(anim, anim);
    }

    @Override
    protected void finishActivityTransition() {
        int anim = R.anim.dialog_anim;
        setTransition(anim, anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureDialog();
        // With the defaults the window gets the dialog_dim theme and a dim amount of 0.5; when
        // shouldDim is false the amount is 0, so nothing behind is darkened even though
        // setDimAmount still adds FLAG_DIM_BEHIND.
        if (shouldDim()) {
            setTheme(R.style.dialog_dim);
            setDimAmount(getDimAmount());
        } else {
            setTheme(R.style.dialog_no_dim);
            setDimAmount(0.0f);
        }
    }

    protected void configureDialog() {
        setBackgroundResId(0);
        ViewUtils.setWindowCentered(this);
    }

    /**
     * Makes the whole content view a close trigger, so a tap anywhere in it finishes the activity.
     */
    protected void bindCloseButtonToContent() {
        bindCloseButton(getContentView());
    }

    /**
     * r goes into the window layout params, where 0 leaves the background as is and 1 makes it
     * fully dark.
     */
    protected void setDimAmount(float r) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = r;
        getWindow().setAttributes(layoutParams);
        // 背景变暗的参数
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    protected float getDimAmount() {
        return 0.5f;
    }

    protected boolean shouldDim() {
        return true;
    }

    /**
     * If no view has this id nothing is bound, though the shared listener is still created.
     */
    protected void bindCloseButtonById(int triggerViewId) {
        if (null == closeClickListener) {
            closeClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogActivityEx.this.finish();
                }
            };
        }
        View triggerView = findViewById(triggerViewId);
        if (null != triggerView)
            triggerView.setOnClickListener(this.closeClickListener);
    }

    protected void bindCloseButton(View triggerView) {
        // A null view returns before the listener is created.
        if (null == triggerView) return;
        if (null == closeClickListener) {
            closeClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogActivityEx.this.finish();
                }
            };
        }
        triggerView.setOnClickListener(this.closeClickListener);
    }

    @Override
    public void initNavBar() {

    }

    /**
     * Shared by both bind methods, so every close trigger gets the same instance.
     */
    private View.OnClickListener closeClickListener;

}
