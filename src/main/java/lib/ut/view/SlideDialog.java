/*
 * Dialog whose body slides in from below, with its mask fading in on the first slide. showContent
 * places a view in the body and registers a layout listener that records the body height. A height
 * change while showing, or show with an already known height, starts a slide whose offset is the
 * height difference. dismiss is replaced by a slide-down, and the real Dialog dismiss runs only
 * when that animation ends; dismissWithoutAnimation skips the slide.
 */
package lib.ut.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import lib.ut.AppResources;

/**
 * 从屏幕底部弹出的窗口。
 */

public class SlideDialog extends Dialog {

    protected Handler handler;

    /**
     * contentHeight is the latest measured body height in pixels; lastContentHeight is the height
     * reached by the last finished slide, with 0 meaning that the body has not slid in yet.
     */
    private int contentHeight=0;
    private int lastContentHeight=0;
    private Context context;
    private static final int ANIMATION_DURATION=100;



    public SlideDialog(Context context) {
        super(context, AppResources.Styles.slideDialog);
        this.context = context;
        handler = new Handler();

        initContent();
    }

    public SlideDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        handler = new Handler();

        initContent();
    }


    private void clearLayoutAnimation()
    {
        FrameLayout bodyLayout=(FrameLayout)findViewById(AppResources.ResIds.dialogBody);
        if (bodyLayout!=null)
            bodyLayout.clearAnimation();
    }

    private void slideOut()
    {
        FrameLayout bodyLayout=(FrameLayout)findViewById(AppResources.ResIds.dialogBody);

        // A body that still holds an animation counts as busy, so a dismiss during a slide is
        // ignored.
        if (isAnimating(bodyLayout)) {
            return;
        }

        // Moves the body down from its place by its own height, for example 600 pixels for a 600
        // pixel body.
        TranslateAnimation translateAnim=new TranslateAnimation(0,0,0,contentHeight);
        translateAnim.setDuration(ANIMATION_DURATION);
        translateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls Dialog's dismiss directly, because this class's dismiss would start
                // slideOut again.
                SlideDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        bodyLayout.startAnimation(translateAnim);

        AlphaAnimation alphaAnim=new AlphaAnimation(1.0f,0.0f);
        alphaAnim.setDuration(ANIMATION_DURATION);

        View maskLayout=findViewById(AppResources.ResIds.dialogMask);
        maskLayout.startAnimation(alphaAnim);
    }

    private boolean isAnimating( FrameLayout bodyLayout)
    {
        return bodyLayout != null && bodyLayout.getAnimation() != null;
    }

    private void initContent()
    {
        setContentView(AppResources.LayoutIds.slideDialog);
    }

    private void bindCloseButton()
    {
        findViewById(AppResources.ResIds.dialogMask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void animateHeightChange()
    {
        FrameLayout contentLayout=(FrameLayout)findViewById(AppResources.ResIds.dialogBody);
        if (isAnimating(contentLayout)) {
            return;
        }

        // The offset is the height change: the first slide-in of a 600 pixel body starts 600
        // below, growth from 600 to 800 starts 200 below, and shrinking from 800 to 500 starts 300
        // above.
        int animFrom=contentHeight-lastContentHeight;
        TranslateAnimation translateAnim=new TranslateAnimation(0,0,animFrom,0);
        translateAnim.setDuration(ANIMATION_DURATION);
        contentLayout.startAnimation(translateAnim);
        translateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The hook runs before lastContentHeight catches up, so inside onSlideFinished
                // that field still holds the previous height.
                onSlideFinished();
                lastContentHeight=contentHeight;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // 首次弹出时遮罩淡入
        if ( lastContentHeight==0)
        {
            AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
            alphaAnim.setDuration(ANIMATION_DURATION);

            View maskLayout = findViewById(AppResources.ResIds.dialogMask);
            maskLayout.startAnimation(alphaAnim);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },ANIMATION_DURATION);
    }

    /**
     * Empty hook for subclasses, called when a slide started by animateHeightChange ends.
     */
    public void onSlideFinished()
    {
    }

    @Override
    public void dismiss() {
        slideOut();
    }

    public void showContent(View contentView)
    {
        showContent(contentView,false);
    }

    /**
     * Each call adds the view without a parent check and registers another layout listener on the
     * body.
     */
    public void showContent(View contentView,boolean showCloseButton)
    {
        if (showCloseButton)
            bindCloseButton();

        FrameLayout contentLayout=(FrameLayout)findViewById(AppResources.ResIds.dialogBody);
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // 内容高度变化时重新执行滑入动画
        contentLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
              // bottom minus top is the body height after this layout pass; when it differs from
              // the recorded height it is stored, and the slide runs only if the dialog is
              // showing.
              int oldHeight= bottom-top;
                if (oldHeight!= contentHeight)
                {
                    contentHeight =oldHeight;
                    if (isShowing())
                        animateHeightChange();
                }
            }
        });
        if (contentView!=null )
        contentLayout.addView(contentView);

    }

    public void dismissWithoutAnimation(){
        clearLayoutAnimation();
        super.dismiss();
    }

    @Override
    public void show() {
        // On a first show the height is still 0, so the layout listener starts the slide once the
        // body is measured. After an earlier slide-out both heights are equal, so the offset is 0
        // and no mask fade runs.
        super.show();

        if ( contentHeight !=0) {
            animateHeightChange();
        }
    }


}
