/*
 * Lets the user pick a date and a 24-hour time with a DatePicker and a TimePicker that write each
 * change straight into one Calendar. The Calendar passed to the constructor or to setCalendar is
 * kept by reference, so the caller's own object changes as the user edits, and getCalendar returns
 * that same object. A null Calendar is replaced with the current time. setDateVisible,
 * setTimeVisible and hideDayField hide parts of the picker, and any click dismisses the dialog.
 */
package lib.ui.activity.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.util.Calendar;

import lib.base.Logger2;
import lib.ut.AppResources;
import lib.ut.dialog.BaseDialog;

public class DateTimePickerDialog extends BaseDialog {
    private Calendar calendar;
    private DatePicker datePicker;
    private TimePicker timePicker;

    /**
     * Calls initPickers straight after super, so both pickers must already be found by the time
     * the superclass constructor returns.
     */
    public DateTimePickerDialog(@NonNull Context context, Calendar calendar) {
        super(context);
        this.calendar = calendar;
        initPickers();
    }

    private void initPickers() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Hides the month calendar view so that the date is picked with the spinners alone.
        datePicker.setCalendarViewShown(false);
        // Calendar.MONTH and the picker's month are both zero-based, so March goes in as 2 and
        // comes back as 2, with no offset needed.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Logger2.logError(tag, "onDateChanged: year = " + year);
                Logger2.logError(tag, "onDateChanged: monthOfYear = " + monthOfYear);
                Logger2.logError(tag, "onDateChanged: dayOfMonth = " + dayOfMonth);
                // This three-argument set changes only the year, month and day, so any hour and
                // minute already chosen are kept.
                calendar.set(year, monthOfYear, dayOfMonth);
            }
        });
        timePicker.setIs24HourView(Boolean.TRUE);
        // setHour and setMinute need API 23. On older devices the TimePicker keeps its own
        // starting time, and the Calendar keeps its hour until the user moves the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(calendar.get(Calendar.MINUTE));
        }
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                Logger2.logError(tag, "onTimeChanged: hour = " + hour);
                Logger2.logError(tag, "onTimeChanged: minute = " + minute);
                // Only the hour and minute change; seconds and milliseconds stay as they were in
                // the Calendar.
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
            }
        });
    }

    @Override
    protected int getBodyLayoutId() {
        return AppResources.LayoutIds.dialog_date_time_picker;
    }

    @Override
    protected int getTitleResId() {
        return AppResources.StringIds.date_time_picker_title;
    }

    /**
     * Registers the confirm button so its click reaches onClick and dismisses. It repeats the
     * null-to-now default in case the Calendar is still unset.
     */
    @Override
    public void setListeners() {
        super.setListeners();
        setClickListener(AppResources.ResIds.btn_picker_confirm);
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Returns the same object the pickers write into, not a snapshot of it.
     */
    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * On API 21 and later, looks up the framework view id "day" and hides that view inside the
     * DatePicker. Older versions search the DatePicker's declared fields for the day spinner by
     * name and hide it. Any failure is printed and otherwise ignored, so the day field may simply
     * stay visible.
     */
    public void hideDayField() {
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                // getIdentifier returns 0 when no such id exists, which the next check uses to
                // skip the lookup.
                int day_ID = Resources.getSystem().getIdentifier("day", "id", "android");
                if (day_ID != 0) {
                    View day_ = datePicker.findViewById(day_ID);
                    if (day_ != null) {
                        day_.setVisibility(View.GONE);
                    }
                }
            } else {
                Field fields[] = datePicker.getClass().getDeclaredFields();
                for (Field field : fields) {
                    if (field.getName().equals("mDaySpinner") || field.getName().equals("mDayPicker")) {
                        field.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            dayPicker = field.get(datePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the shared Calendar and re-initialises the DatePicker with a new listener bound to
     * the field. The argument must be non-null because its fields are read at once.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
        datePicker.init(calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Logger2.logError(tag, "onDateChanged: year = " + year);
                Logger2.logError(tag, "onDateChanged: monthOfYear = " + monthOfYear);
                Logger2.logError(tag, "onDateChanged: dayOfMonth = " + dayOfMonth);
                DateTimePickerDialog.this.calendar.set(year, monthOfYear, dayOfMonth);
            }
        });
        // As in initPickers, the time is pushed to the TimePicker only on API 23 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setMinute(this.calendar.get(Calendar.MINUTE));
            timePicker.setHour(this.calendar.get(Calendar.HOUR_OF_DAY));
        }
    }

    /**
     * Always shows the TimePicker first, so hiding the date leaves a time-only picker even if the
     * time was hidden earlier.
     */
    public void setDateVisible(boolean visible) {
        showView(timePicker);
        if (visible) {
            showView(datePicker);
        } else {
            goneView(datePicker);
        }
    }

    /**
     * Changes only the TimePicker and leaves the DatePicker's visibility as it is.
     */
    public void setTimeVisible(boolean visible) {
        if (visible) {
            showView(timePicker);
        } else {
            goneView(timePicker);
        }
    }

    /**
     * Sets the visible picker to 00:00 only on API 23 and later; below that, the call does
     * nothing.
     */
    public void resetTime() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.setHour(0);
            timePicker.setMinute(0);
        }
    }

    /**
     * Calls the superclass first so that its own views are found before the two pickers.
     */
    @Override
    public void findViews() {
        super.findViews();
        datePicker = (DatePicker) findView(AppResources.ResIds.date_picker);
        timePicker = (TimePicker) findView(AppResources.ResIds.time_picker);
    }

    /**
     * Every registered click, including the confirm button, only dismisses; the result is read
     * afterwards through getCalendar.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
