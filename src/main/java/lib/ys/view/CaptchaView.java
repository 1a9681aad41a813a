package lib.ys.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Send-captcha button: start() disables it and counts the seconds down, then it shows the resend
 * text and can be clicked again.
 */
public class CaptchaView extends TextView {

    private int maxCount = 60;
    private int resendTextRes;
    private CountDownTimer timer;

    public CaptchaView(Context context) {
        super(context);
    }

    public CaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Length of the countdown in seconds.
     */
    public void setMaxCount(int seconds) {
        maxCount = seconds;
    }

    /**
     * Text shown once the countdown is over.
     */
    public void setResendText(int resId) {
        resendTextRes = resId;
    }

    public void start() {
        // Cancels a running countdown so two timers never write the text.
        stop();
        setEnabled(false);
        setText(maxCount + "s");
        // maxCount * 1000L is long arithmetic, so large counts don't overflow int.
        timer = new CountDownTimer(maxCount * 1000L, 1000L) {
            @Override
            public void onTick(long left) {
                // Rounds up: 4,200 ms left shows 5s, and the label never shows 0s.
                setText((left + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Cleared so a later stop() has no finished timer to cancel.
                timer = null;
                reset();
            }
        }.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void reset() {
        setEnabled(true);
        // With no resend text set, the last count stays shown.
        if (resendTextRes != 0) {
            setText(resendTextRes);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so it no longer updates the detached view.
        stop();
        super.onDetachedFromWindow();
    }
}
