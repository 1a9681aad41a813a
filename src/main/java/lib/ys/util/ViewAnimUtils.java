/*
 * Wraps Android view animation. Most helpers configure the view's ViewPropertyAnimator for alpha,
 * rotation, scale or position, and others build ValueAnimators for callers to start. animateWidth
 * drives a view's layout width through an ObjectAnimator on WidthHolder. Defaults are a 500 ms
 * duration and alpha values 0 and 1 for hidden and visible.
 */
package lib.ys.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class ViewAnimUtils {
    public static final int ALPHA_HIDDEN = 0;
    public static final int ALPHA_VISIBLE = 1;
    public static final long DEFAULT_DURATION = 500;
    /**
     * Show view
     * @param view
     */
    public static void fadeIn(View view) {
        fadeIn(view, ViewAnimUtils.DEFAULT_DURATION);
    }

    /**
     * Show view
     * @param view
     */
    public static void fadeIn(View view, long time) {

        fadeTo(view, ViewAnimUtils.ALPHA_VISIBLE, time);
    }
    /**
     * Hide view
     * @param view
     */
    public static void fadeOut(View view) {
        fadeOut(view, ViewAnimUtils.DEFAULT_DURATION);
    }

    /**
     * Hide view
     * @param view
     */
    public static void fadeOut(View view, long time) {
        fadeTo(view, ViewAnimUtils.ALPHA_HIDDEN, time);
    }


    /**
     *
     * @param view
     * @param scale 缩放比例
     * @param x 缩放中心点X坐标位置
     * @param y 缩放中心点Y坐标位置
     * @param duration 动画时长
     * @return
     */
    public static ViewPropertyAnimator createScaleAnimator(View view,float scale, float x, float y,  long duration){
        // view.animate() returns the same animator object for a view on every call, so settings
        // made here and through other helpers apply to one shared animator.
        ViewPropertyAnimator animator = view.animate();
        animator.setDuration(duration);
        animator.scaleX(scale);
        animator.scaleY(scale);
        // Places the scaled view's visible left and top edges at x and y under the default centre
        // pivot. With width 200, scale 0.5 and x 100, f is 0.5 and the view's x becomes 100 -
        // 0.5*200/2 = 50, so its shrunken content starts at 50 + 50 = 100. Before layout the size
        // is 0, so no offset applies.
        final float f = 1.0f - scale;//固定值，避免重复运算
        float final_x = x - (f * view.getWidth() / 2.0f);
        float final_y = y - (f * view.getHeight() / 2.0f);
        animator.x(final_x);
        animator.y(final_y);
        return animator;
    }

    public static ValueAnimator createIntAnimator(int startValue,int endValue){
        return createIntAnimator(startValue,endValue, ViewAnimUtils.DEFAULT_DURATION);
    }

    /**
     * Returned without being started, so the caller can attach update listeners before calling
     * start.
     */
    public static ValueAnimator createIntAnimator(int startValue,int endValue, long duration){
        ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
        animator.setDuration(duration);
        return animator;
    }

    public static ValueAnimator createFloatAnimator(float startValue,float endValue, long duration){
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Starts the set immediately and returns it so callers can cancel it or add listeners.
     */
    public static AnimatorSet playTogether(Animator... animators){
        AnimatorSet a = new AnimatorSet();
        a.playTogether(animators);
        a.start();
        return a;
    }

    /**
     * rotation a view object
     * @param view
     * @param angle
     */
    public static void rotate(View view, int angle, long duration) {
        ViewPropertyAnimator animator = view.animate();
        animator.setDuration(duration);
        // rotation sets an absolute angle in degrees, not an amount to turn by.
        animator.rotation(angle);
    }

    /**
     * Scale a view object
     * @param view
     * @param scale
     */
    public static void scaleX(View view, float scale, long duration) {
        ViewPropertyAnimator animator = view.animate();

        animator.setDuration(duration);
        animator.scaleX(scale);
    }

    public static void setAlpha(View view, int alpha) {
        // Zero duration still routes the change through the view's animator instead of setting the
        // alpha directly.
        fadeTo(view,alpha,0);
    }

    /**
     * Set the alpha of a view object
     * @param view
     * @param alpha
     */
    public static void fadeTo(View view,int alpha, long duration) {

        ViewPropertyAnimator animator = view.animate();
        animator.setDuration(duration);

        // Because the parameter is an int, only whole alpha values such as ALPHA_HIDDEN and
        // ALPHA_VISIBLE can be passed.
        animator.alpha(alpha);
    }

    /**
     * Set animation listener
     * @param view
     * @param listener
     */
    public static void setListener(View view, AnimatorListenerAdapter listener) {

        ViewPropertyAnimator animator = view.animate();
        // The listener stays on the view's shared animator, so it also fires for later animations
        // started through view.animate() until it is replaced.
        animator.setListener(listener);
    }

    /**
     * Doing some transition to the certain view
     * @param view
     * @param ev
     * @param evY
     */
    public static void moveTo(View view, float ev, float evY) {
        // Zero duration and scale 1 make f equal 0, so the view's x and y become exactly ev and
        // evY.
        moveTo(view, ev, evY, 0);
    }

    public static void moveToDefault(View view, float ev, float evY) {
        scaleAndMove(view,1.0f,ev,evY, ViewAnimUtils.DEFAULT_DURATION);
    }

    /**
     *
     * @param view
     * @param ev 触点x坐标
     * @param evY 触点y坐标
     * @param duration 动画时长
     */
    public static void scaleAndMove(View view, float scale, float ev, float evY, long duration) {
        ViewAnimUtils.createScaleAnimator(view,scale, ev, evY, duration).start();
    }

    public static void moveTo(View view, float ev, float evY, long duration) {
        scaleAndMove(view,1.0f,ev,evY, duration);
    }


    public static void slideTo(final View view, float pos) {

        ViewPropertyAnimator animator = view.animate();
        animator.setDuration(ViewAnimUtils.DEFAULT_DURATION);

        // y is an absolute position in the parent, while slideBy's yBy adds to the current y.
        animator.y(pos);

        animator.start();
    }

    public static void slideBy(final View view, float slide) {

        ViewPropertyAnimator animator = view.animate();
        animator.setDuration(ViewAnimUtils.DEFAULT_DURATION);

        animator.yBy(slide);

        animator.start();
    }

    public static void slideBy(final View view, float slide, int duration) {

        ViewPropertyAnimator animator = view.animate();
        animator.setDuration(duration);

        animator.yBy(slide);

        animator.start();
    }

    public static void animateWidth(View view,int targetWidth,long duration){
        // Given one value, the ObjectAnimator reads the start width from WidthHolder.getWidth and
        // calls setWidth each frame. The property name "width" must match that getter and setter
        // pair.
        ObjectAnimator.ofInt(new WidthHolder(view), "width",targetWidth).setDuration(duration).start();
    }

    public static class WidthHolder{
        private View view;
        public WidthHolder(View view){
            this.view = view;
        }

        public int getWidth(){
            // Returns the layout width, or the measured pixel width when the layout width is
            // MATCH_PARENT or WRAP_CONTENT.
            int width = this.view.getLayoutParams().width;
            // Example: MATCH_PARENT is -1, so a laid-out view 720 pixels wide returns 720, while
            // an explicit width of 300 returns 300. The view must already have LayoutParams.
            return width >= 0 ? width : this.view.getWidth();
        }

        public void setWidth(int width){
            view.getLayoutParams().width = width;
            // Changing the params alone does not resize the view; requestLayout triggers the new
            // measure and layout pass.
            view.requestLayout();
        }
    }
}
