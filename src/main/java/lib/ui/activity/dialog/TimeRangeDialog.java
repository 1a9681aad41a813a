/*
 * Lets the user pick a start date and time, shown as yyyy-MM-dd and HH:mm, and accepts it only if
 * it lies at least five minutes ahead. One Calendar, set to the current time in initData, is
 * shared with two lazily built DateTimePickerDialogs: one showing only the date, one only the
 * time. When either picker is dismissed, both texts are refreshed from that Calendar. Confirm
 * passes the chosen epoch milliseconds to onTimeRangeConfirmed.
 */
package lib.ui.activity.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import lib.ut.AppResources;
import lib.ys.layout.LayoutDialog;
import lib.ys.util.DateUtils;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

/**
 * Dialog for choosing a date and time; the chosen time must be at least five minutes ahead.
 */
public class TimeRangeDialog extends LayoutDialog {
    private Context context;
    private Calendar calendar;
    private TextView titleView;
    private ImageView closeButton;
    private TextView labelView;
    private TextView dateView;
    private TextView timeView;
    private TextView confirmButton;
    /**
     * Built on first use and reused, so each keeps its hidden parts between openings.
     */
    private DateTimePickerDialog dateDialog, timeDialog;

    public TimeRangeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    private String formatDate(long time) {
        return DateUtils.formatDate(time, "yyyy-MM-dd");
    }

    private String formatTime(long time) {
        return DateUtils.formatDate(time, "HH:mm");
    }

    @Override
    public void setListeners() {
        // Reads the Calendar, so initData must already have filled it before the listeners are
        // set.
        dateView.setText(formatDate(calendar.getTimeInMillis()));
        timeView.setText(formatTime(calendar.getTimeInMillis()));
        setClickListener(closeButton);
        setClickListener(dateView);
        setClickListener(timeView);
        setClickListener(confirmButton);
    }

    @Override
    public void initData() {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutIds.dialog_time_range;
    }

    @Override
    public void findViews() {
        titleView = (TextView) findView(AppResources.ResIds.tv_title);
        closeButton = (ImageView) findView(AppResources.ResIds.iv_close);
        labelView = (TextView) findView(AppResources.ResIds.tv_label);
        dateView = (TextView) findView(AppResources.ResIds.tv_date);
        timeView = (TextView) findView(AppResources.ResIds.tv_time);
        confirmButton = (TextView) findView(AppResources.ResIds.btn_confirm);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.ResIds.tv_date) {
            // Reused after the first tap; setCalendar re-seeds the pickers from the current
            // Calendar on every opening.
            if (dateDialog == null) {
                dateDialog = new DateTimePickerDialog(context, calendar);
            }
            dateDialog.setCalendar(calendar);
            // Set again on each opening. Because the picker writes into the same Calendar it was
            // given, getCalendar hands back this dialog's own object with the edits applied.
            dateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    calendar = dateDialog.getCalendar();
                    dateView.setText(formatDate(calendar.getTimeInMillis()));
                    timeView.setText(formatTime(calendar.getTimeInMillis()));
                }
            });
            // Hides only the TimePicker, so this instance shows the date spinners alone.
            dateDialog.setTimeVisible(false);
            dateDialog.show();
        } else if (id == AppResources.ResIds.tv_time) {
            if (timeDialog == null) {
                timeDialog = new DateTimePickerDialog(context, calendar);
            }
            timeDialog.setCalendar(calendar);
            timeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    calendar = timeDialog.getCalendar();
                    dateView.setText(formatDate(calendar.getTimeInMillis()));
                    timeView.setText(formatTime(calendar.getTimeInMillis()));
                }
            });
            // Shows the TimePicker and hides the DatePicker, so this instance edits only the hour
            // and minute.
            timeDialog.setDateVisible(false);
            timeDialog.show();
        } else if (id == AppResources.ResIds.iv_close) {
            this.dismiss();
        } else if (id == AppResources.ResIds.btn_confirm) {
            // Both texts are filled in setListeners and refreshed after each picker, so this hint
            // mainly covers texts that were cleared.
            if (StringUtils.isNullOrEmpty(dateView.getText().toString()) || StringUtils.isNullOrEmpty(timeView.getText().toString())) {
                ToastUtils.show(getContext().getString(AppResources.StringIds.choose_time_hint));
            } else {
                Log.d(tag, "mStartCal TimeInMillis:" + calendar.getTimeInMillis());
                // The gap must be at least 5 × 60 × 1000 = 300,000 ms. For example, with the time
                // now 10:00:00, choosing 10:04 gives 240,000 ms and shows the hint, while 10:05
                // gives 300,000 ms and is accepted.
                if (calendar == null || (calendar.getTimeInMillis() - System.currentTimeMillis() < 5 * 60 * 1000)) {
                    ToastUtils.show(getContext().getString(AppResources.StringIds.choose_time_hint), 1);
                } else {
                    // Dismisses only after a time is accepted; a rejected time keeps the dialog
                    // open so it can be changed.
                    onTimeRangeConfirmed(calendar.getTimeInMillis());
                    dismiss();
                }
            }


        }
    }
}
