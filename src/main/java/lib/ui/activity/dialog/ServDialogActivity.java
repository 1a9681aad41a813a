/*
 * Confirms a service in a styled dialog and returns the outcome to the caller as the activity
 * result. initData reads the extras and picks the title and inner layout. initViews finds only the
 * views of that layout, and bindData wires them. For service id 11 the user picks a start time and
 * types a number of hours, and the price is recomputed on every edit. For any other id only a
 * confirmation message is shown. Confirm sets RESULT_OK, and for id 11 it adds the start time and
 * the duration in seconds.
 */
package lib.ui.activity.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Calendar;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.AppResources.StringIds;
import lib.ut.model.config.GlConfig;
import lib.base.AppEx;
import lib.base.Logger2;
import lib.ys.util.ActivityLauncher;
import lib.ys.util.DateUtils;
import lib.ys.util.StringUtils;
import lib.ys.util.TimeUtils;

/**
 * <p> 以serviceId作为requestCode启动, 在onActivityResult中获取返回结果 </p>
 * <p>
 * serviceId为11时, 返回的{@link Intent} 包含(单位为秒):<br/>
 * "ym_time"<br/>
 * "ym_interval"
 */
public class ServDialogActivity extends BaseStyleDialogActivity {

    private TextView messageView;
    private TextView dateView;
    private EditText hoursInput;
    /**
     * Holds the chosen start time. It starts as the moment the activity object is created and is
     * replaced by the picker's calendar when the picker is dismissed.
     */
    private Calendar calendar = Calendar.getInstance();
    private TextView priceView;
    @LayoutRes
    private int innerLayoutId;

    private String title;
    private int serviceId;
    private String message;
    private String countryId;

    /**
     * Upper limit for the typed hour count; 8760 is 365 × 24.
     */
    private final static int MAX_HOURS = 8760;

    /**
     * Formats to the hour only, so minutes and seconds are not shown.
     */
    private String formatDateTime(long millis) {
        return DateUtils.formatDate(millis, "yyyy-MM-dd HH");
    }

    /**
     * launchForResult takes the starter as a plain Object. The id stored under "id" is what
     * initData reads back to choose the layout.
     */
    public static void start(Object starter, int serviceId, String countryId) {
        Intent it = new Intent(AppEx.getCurrentContext(), ServDialogActivity.class);
        it.putExtra("id", serviceId);
        it.putExtra("country_id", countryId);
        ActivityLauncher.launchForResult(starter, it, serviceId);
    }

    @Override
    public void bindData() {
        super.bindData();
        // The views used in this branch exist only when serviceId is 11, because initViews looks
        // them up under the same condition.
        if (serviceId == 11) {
            setOnClickListener(ResIds.time_button);
            setOnClickListener(ResIds.cancel_button);
            // The shown start time begins at now, matching the calendar field until the picker
            // replaces it.
            dateView.setText(formatDateTime(System.currentTimeMillis()));
            hoursInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    if (!StringUtils.isEmpty(text)) {
                        // Text that is not numeric or is past int range clears the field before
                        // any check runs.
                        int hour;
                        try {
                            hour = Integer.parseInt(s.toString());
                        } catch (NumberFormatException e) {
                            s.clear();
                            showToast("请输入合法数值");
                            return;
                        }
                        // Over the limit, the last typed digit is removed: typing "87601" parses
                        // to 87601 > 8760, which leaves "8760".
                        if (hour > MAX_HOURS) {
                            s.delete(text.length() - 1, text.length());
                            showToast("服务时长不能超过8760小时");
                        } else if (hour < 0) {
                            s.delete(text.length() - 1, text.length());
                            showToast("请输入合法数值");
                        } else if (text.startsWith("0")) {
                            s.delete(0, 1);
                        }
                    }
                    // The hourly rate comes from config for countryId. Empty or unparseable text
                    // keeps hours at 0 and the parse failure is logged, so the price shows 0 times
                    // the rate. For example, a rate of 50.0 with "3" typed shows 150.0 followed by
                    // the unit string.
                    float price = GlConfig.getInstance().getPrice(countryId);
                    int hours = 0;
                    try {
                        hours = Integer.valueOf(s.toString());
                    } catch (Exception e) {
                        Logger2.logErrorLineWithCause(tag, "afterTextChanged", e);
                    }
                    priceView.setText(hours * price + getString(StringIds.price_unit));
                }
            });
        } else {
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        // The confirm button is wired in both layouts.
        setOnClickListener(ResIds.confirm_button);
    }

    @Override
    public void initData() {
        // A missing "id" extra defaults to 1, which takes the message branch.
        serviceId = getIntent().getIntExtra("id", 1);
        countryId = getIntent().getStringExtra("country_id");
        // The base initViews reads innerLayoutId through getInnerLayoutId, so it has to be set
        // before the views are built.
        if (serviceId == 11) {
            title = getString(StringIds.serv_time_title);
            innerLayoutId = LayoutIds.layout_serv_time;
            lib.ys.stats.Logger2.event(this, "cu_click_callum");
        } else {
            title = GlConfig.getInstance().getServiceName(String.valueOf(serviceId));
            innerLayoutId = LayoutIds.layout_serv_message;
            // The config service name serves both as the title and as the value put into the
            // confirmation format string.
            message = String.format(getString(StringIds.serv_confirm_format), title);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        if (serviceId == 11) {
            dateView = (TextView) findView(ResIds.start_time_text);
            hoursInput = (EditText) findView(ResIds.hours_input);
            priceView = (TextView) findView(ResIds.price_text);
        } else {
            messageView = (TextView) findView(ResIds.message_text);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class finishes on the close button; the branches below handle this class's own
        // buttons.
        super.onClick(v);
        int id = v.getId();
        if (id == ResIds.confirm_button) {// 确定
            if (serviceId == 11) {
                // Each empty check shows a toast and returns with no result set, so the dialog
                // stays open.
                if (StringUtils.isEmpty(dateView.getText().toString())) {
                    showToastRes(StringIds.start_time_tip, StringIds.start_time_empty);
                    return;
                }
                String hoursStr = hoursInput.getText().toString();
                if (StringUtils.isEmpty(hoursStr)) {
                    showToastRes(StringIds.hours_tip, StringIds.serv_hours);
                    return;
                }
                Intent it = new Intent();
                // Both extras are seconds. The start time is the calendar's milliseconds divided
                // by 1000, and the interval is the typed hours converted by TimeUtils to
                // milliseconds, then divided by 1000.
                long time = calendar.getTimeInMillis() / 1000;
                long interval = TimeUtils.hoursToMillis(hoursStr) / 1000;
                // A zero interval is refused with a toast, and no result is set.
                if (interval == 0) {
                    showToastRes(StringIds.serv_hours, StringIds.serv_hours_invalid);
                    return;
                }

                it.putExtra("ym_time", time);
                it.putExtra("ym_interval", interval);

                setResult(RESULT_OK, it);
            } else {
                setResult(RESULT_OK);
            }
            finish();
        } else if (id == ResIds.time_button) {
            // The picker starts from the current calendar. On any dismiss, both the calendar field
            // and the shown text take the picker's calendar.
            final DateTimePickerDialog picker = new DateTimePickerDialog(this, calendar);
            picker.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    calendar = picker.getCalendar();
                    dateView.setText(formatDateTime(picker.getCalendar().getTimeInMillis()));
                }
            });
            picker.show();
        } else if (id == ResIds.cancel_button) {
            finish();
        }
    }

    @Override
    protected int getInnerLayoutId() {
        return innerLayoutId;
    }

    /**
     * Set in initData: for id 11 it comes from a string resource, otherwise from the config
     * service name.
     */
    @Override
    protected String getTitleText() {
        return title;
    }

}
