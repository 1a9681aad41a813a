/*
 * Callback that RepeatingTimer invokes on the main thread once per tick.
 */
package lib.ys.anim;

public interface TimerListener {
    void onTick();
}
