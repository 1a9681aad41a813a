/*
 * Delivers onTick to a TimerListener about every 16 ms on the main thread. A java.util.Timer fires
 * on its own background thread after the set delay, and each firing posts an empty message to a
 * main-looper Handler whose handleMessage calls the listener. start replaces any running timer, so
 * at most one is active per instance. schedule with a period runs at a fixed delay, so late ticks
 * are not caught up.
 */
package lib.ys.anim;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重复计时器<br>
 * 回调在主线程执行
 */
public class RepeatingTimer{
    private TimerListener listener;
    private Timer timer;
    private long period;				// 首次执行前的延迟
    private final int interval = 16;	// 执行间隔，约1/60s

    private Handler handler = null;

    public RepeatingTimer(TimerListener listener) {
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                RepeatingTimer.this.listener.onTick();
            }
        };
    }

    private void cancelTimer() {
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 设置首次执行前的延迟
     * @param duration
     */
    public void setPeriod(long duration) {
        this.period = duration;
    }

    public void start(){
        cancelTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                RepeatingTimer.this.handler.sendEmptyMessage(0);
            }
        }, period, interval);
    }

    public void stop(){
        cancelTimer();
    }
}
