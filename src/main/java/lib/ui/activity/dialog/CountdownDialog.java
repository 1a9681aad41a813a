/*
 * Shows a countdown of whole seconds until a video booking's end time and closes itself when none
 * remain. A Handler built in the constructor runs tickRunnable one second later. Each tick
 * re-reads the booking's end time, shows the seconds left, and posts itself again a second later
 * until the time runs out. The confirm button closes the dialog early.
 */
package lib.ui.activity.dialog;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import lib.ut.AppResources;
import lib.ut.model.VideoConsultation.VideoBooking;
import lib.ys.layout.LayoutDialog;

public class CountdownDialog extends LayoutDialog {
    private Context context;
    private TextView titleView;
    private TextView closeButton;
    /**
     * The starting 10 is never shown; the first tick replaces it with the value computed from the
     * end time.
     */
    private long remainingSeconds = 10;
    private VideoBooking booking;
    private Handler handler;
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Any exception in a tick, such as endTime staying null when there is no booking, is
            // swallowed without a re-post, so the countdown stops on the last text shown.
            try {

                Long endTime = null;
                if (booking != null) {
                    endTime = booking.getLong(VideoBooking.VideoBookingField.endTime);
                }
                // Integer division truncates toward zero: 12,700 ms left gives 12, and 900 ms left
                // gives 0, which ends the countdown.
                remainingSeconds = (endTime - System.currentTimeMillis()) / 1000;
                // A zero or negative value dismisses without re-posting, which is the only normal
                // end of the tick loop.
                if (remainingSeconds > 0) {
                    titleView.setText(context.getString(AppResources.StringIds.countdown_seconds, remainingSeconds + ""));
                    handler.postDelayed(this, 1000);
                } else {
                    CountdownDialog.this.dismiss();
                }
            } catch (Exception e) {

            }
        }
    };

    public CountdownDialog(@NonNull Context context, VideoBooking booking) {
        super(context);
        this.context = context;
        this.booking = booking;
        // A no-argument Handler binds to the looper of the thread running the constructor, so
        // every tick runs on that thread.
        handler = new Handler();
        // The first tick comes one second after construction, so until then the message view keeps
        // its layout text.
        handler.postDelayed(tickRunnable, 1000);
    }

    @Override
    public void setListeners() {
        setClickListener(closeButton);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutIds.dialog_countdown;
    }

    @Override
    public void findViews() {
        titleView = (TextView) findView(AppResources.ResIds.tv_message);
        closeButton = (TextView) findView(AppResources.ResIds.btn_confirm);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.ResIds.btn_confirm) {
            this.dismiss();
        }
    }
}
