/*
 * Shows a dialog for changing a contract's amount and its start and end dates. Values arrive as
 * string extras with times in epoch seconds and are held in two calendars. They are sent with
 * editContract only once the start is before the end. On success the new times in seconds and the
 * amount are returned as RESULT_OK extras; cancel or the outside control closes without a result.
 */
package lib.ut.activity.demand;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import java.util.Calendar;

import lib.ut.R;
import lib.ut.activity.base.BaseDialogActivity;
import lib.ui.activity.dialog.DateTimePickerDialog;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ys.util.DateUtils;
import lib.ys.util.ToastUtils;

/**
 * 主动求助更正
 */
public class EditDemandDialogActivity extends BaseDialogActivity {
    private TextView startTimeView, endTimeView, currencyView;
    private EditText amountEdit;

    /**
     * Raw extras; start_time and end_time are seconds as decimal strings.
     */
    private String startTime, endTime, amount, currency, demandId;
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();

    @Override
    public void initState() {
        amount = getIntent().getStringExtra("amount");
        endTime = getIntent().getStringExtra("end_time");
        startTime = getIntent().getStringExtra("start_time");
        demandId = getIntent().getStringExtra("id");
        currency = getIntent().getStringExtra("currency");

        // Long.parseLong throws if either time extra is missing or not a number; seconds are
        // multiplied by 1000 in long arithmetic to give milliseconds.
        startCalendar.setTimeInMillis(Long.parseLong(startTime) * 1000l);
        endCalendar.setTimeInMillis(Long.parseLong(endTime) * 1000l);
    }

    @Override
    public void initViews() {
        amountEdit = (EditText)findView(R.id.amount_edit);
        currencyView = (TextView)findView(R.id.currencyTextView);
        startTimeView = (TextView)findView(R.id.startTextView);
        endTimeView = (TextView)findView(R.id.endTextView);
    }

    private String formatDate(long v){
        return DateUtils.formatDate(v, "yyyy-MM-dd");
    }

    @Override
    public void setViews() {
        setClickListener(R.id.cancelTextView);
        setClickListener(R.id.dateLayout);
        setClickListener(R.id.endDateLayout);
        setClickListener(R.id.dismissCtrl);
        setClickListener(R.id.okTextView);

        // Labels are formatted from the original extras, which match the calendars set in
        // initState.
        startTimeView.setText(formatDate(Long.parseLong(startTime) * 1000l));
        endTimeView.setText(formatDate(Long.parseLong(endTime) * 1000l));
        amountEdit.setText(amount);
        currencyView.setText(currency);
    }

    @Override
    public void onSuccess(int requestCode, Object resp) {
        // Only the times and amount are returned; the currency is not.
        ApiListResult result = (ApiListResult) resp;
        if (result.isSuccess()) {
            Intent intent = new Intent();
            intent.putExtra("start_time", String.valueOf(startCalendar.getTimeInMillis() / 1000));
            intent.putExtra("end_time", String.valueOf(endCalendar.getTimeInMillis() / 1000));
            intent.putExtra("amount", String.valueOf(amountEdit.getText().toString()));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            onError(requestCode, new NetException(result.getError()));
        }
    }

    @Override
    public Object parseResponse(int requestCode, Response resp) throws Exception {
        // Only the error status is read: checkError fills an empty ApiListResult, which onSuccess
        // then tests with isSuccess.
        ApiListResult result = new ApiListResult();
        ResponseParser.checkError(resp.getMessage(), result);
        return result;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.okTextView) {
            // Start must be strictly before end: a start and end at the same instant, both 100,000
            // ms for example, are rejected with a toast and no request is sent.
            if (startCalendar.getTimeInMillis() >= endCalendar.getTimeInMillis()){
                ToastUtils.show(R.string.start_not_before_end);
                return;
            }
            // Times go out as whole seconds, with the remainder dropped, so 100,999 ms becomes
            // "100". Request code 1 gets the same error-only parsing.
            startRequest(1, ApiRequests.editContract(demandId, amountEdit.getText().toString(),
                    String.valueOf(startCalendar.getTimeInMillis() / 1000),
                    String.valueOf(endCalendar.getTimeInMillis() / 1000)));
        } else if (id == R.id.cancelTextView || id == R.id.dismissCtrl) {
            finish();
        } else if (id == R.id.dateLayout){
            // Date-only picker for the start; on dismiss its calendar replaces startCalendar and
            // the start label is redrawn.
            final DateTimePickerDialog picker = new DateTimePickerDialog(this,startCalendar);
            picker.setCalendar(startCalendar);
            picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    startCalendar = picker.getCalendar();
                    startTimeView.setText(formatDate(picker.getCalendar().getTimeInMillis()));
                }
            });
            picker.setTimeVisible(false);
            picker.show();
        } else if (id == R.id.endDateLayout){
            // Works like the start picker, but for endCalendar and the end label.
            final DateTimePickerDialog picker = new DateTimePickerDialog(this,endCalendar);
            picker.setCalendar(endCalendar);
            picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    endCalendar = picker.getCalendar();
                    endTimeView.setText(formatDate(picker.getCalendar().getTimeInMillis()));
                }
            });
            picker.setTimeVisible(false);
            picker.show();
        }
    }

    @Override
    @NonNull
    public int getContentViewId() {
        return R.layout.dialog_edit_contract;
    }
}
