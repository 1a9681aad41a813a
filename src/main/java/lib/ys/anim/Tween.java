/*
 * Computes eased animation progress from wall-clock time. init picks a duration, a delay and one
 * of four Android interpolators, and start stamps the start time as now plus the delay.
 * getProgress maps elapsed time through the interpolator, clamped to 0 before the start and 1
 * after the end. init must run with a valid type before getProgress is read inside the animation
 * window, because the interpolator starts out null.
 */
package lib.ys.anim;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Tween {
    public static final int ANIMATION_LINEAR = 1;
    private long duration;
    private int type;
    private Interpolator interpolator = null;
    private long startTime;
    private long delay;

    public long getDelay() {
        return this.delay;
    }

    /**
     * Example with delay 200 and duration 1000: 100 ms after start, elapsed is -100, so 0 is
     * returned. At 700 ms, elapsed 500 gives getInterpolation(0.5). From 1200 ms on, the result is
     * 1. A zero duration jumps straight from 0 to 1.
     */
    public float getProgress() {
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        if (currentTimeMillis < 0) {
            return 0.0f;
        }
        if (currentTimeMillis >= this.duration) {
            return 1.0f;
        }
        return this.interpolator.getInterpolation(((float) currentTimeMillis) / ((float) this.duration));
    }

    public Interpolator getInterpolator() {
        return this.interpolator;
    }

    public long getDuration() {
        return this.duration;
    }

    public void init(long duration, @Tween.InterpolatorType int type, long delay) {
        if (this.duration != duration) {
            this.duration = duration;
        }
        // The interpolator is rebuilt only when the type changes. A value outside the four
        // constants updates type but keeps the previous interpolator.
        if (this.type != type) {
            this.type = type;
            switch (type) {
                case InterpolatorType.LINEAR:
                    this.interpolator = new LinearInterpolator();//线性
                    break;
                case InterpolatorType.DECELERATE:
                    this.interpolator = new DecelerateInterpolator();//减速
                    break;
                case InterpolatorType.OVERSHOOT:
                    this.interpolator = new OvershootInterpolator();//动画到达结束点时开始甩出一小段
                    break;
                case InterpolatorType.ACCELERATE:
                    this.interpolator = new AccelerateInterpolator();//加速
                    break;
            }
        }
        if (this.delay != delay) {
            this.delay = delay;
        }
    }

    public void start() {
        this.startTime = System.currentTimeMillis() + this.delay;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface InterpolatorType {
        int LINEAR = 3;
        int DECELERATE = 1;
        int OVERSHOOT = 2;
        int ACCELERATE = 4;
    }

}
