/*
 * Publishing form for an attract-type demand, reusing the fields and helpers of
 * PublishDemandActivity. Each row opens an editor or picker for a result under its own request
 * code, and onActivityResult stores the returned values and updates that row's text. The footer
 * button reads the texts, checks that all nine required values are set, and blocks a second submit
 * through lastRequestCode. It then uploads the images held by form item 4, if there are any, and
 * calls publish with their joined results. With no images it calls publish with null.
 */
package yt.co.app.activity.demand;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.net.error.NetException;

import java.util.ArrayList;

import lib.ut.activity.DemandAddressEditActivity;
import lib.ut.activity.DemandAmountEditActivity;
import lib.ut.activity.SelectableListActivity;
import lib.ui.activity.dialog.DateTimePickerDialog;
import lib.ut.activity.me.UserInfoEditActivity;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.util.DataImageUploader;
import lib.ys.form.FormItemEx;
import lib.ys.util.ToastUtils;

import yt.co.app.activity.me.UserInvestTypeEditActivity;

public class PublishAttDemandActivity extends PublishDemandActivity {

    /**
     * Each code ties one editor screen to its branch in onActivityResult.
     */
    private static final int REQUEST_PROJECT_NAME2 = 100;
    private static final int REQUEST_INVEST_TYPE2 = 101;
    private static final int REQUEST_INDUSTRY2 = 102;

    private static final int REQUEST_ADDRESS2 = 103;
    private static final int REQUEST_AMOUNT2 = 104;


    @Override
    public void initTitleBar() {
        setFormTitle(yt.co.app.R.string.title_demand_edit);

        setFormBackClick();
    }

    @Override
    public void initViews() {
        super.initViews();
        nameView = (TextView) findView(yt.co.app.R.id.project_name_id);
        investTypeView = (TextView) findView(yt.co.app.R.id.project_invest_type_id);
        industryView = (TextView) findView(yt.co.app.R.id.project_industry_id);
        setClickListener(nameView);
        setClickListener(investTypeView);
        setClickListener(industryView);

        // addressView, amountView and footerButton are inherited and are not looked up here.
        setClickListener(addressView);
        setClickListener(amountView);

        setClickListener(footerButton);
        // The start-time row is registered by id. Its click opens the date picker that fills
        // endTimeView.
        setClickListenerById(yt.co.app.R.id.dialog_edit_demand_layout_start_time);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent handles its own request codes first. Any result other than RESULT_OK leaves
        // every field untouched.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_PROJECT_NAME2:
                String name = data.getStringExtra("content");
                // Only the view is updated; projectName is read back from this text at submit
                // time.
                nameView.setText(name);

                break;
            case REQUEST_INVEST_TYPE2:
                String name2 = data.getStringExtra("invest_type_name");
                // The code is kept for submission, while the readable name is shown.
                investType = data.getStringExtra("invest_type");
                investTypeView.setText(name2);
                break;
            case REQUEST_INDUSTRY2:
                // The picker returns a Child. Its id is kept for submission, and its name is
                // shown.
                Child item = (Child) data.getSerializableExtra("selector_result");
                String name3 = item.getString(Child.ChildField.name);
                industryId = item.getString(Child.ChildField.id);
                industryView.setText(name3);
                break;
            case REQUEST_ADDRESS2:
                addressText = data.getStringExtra("content");
                countryId = data.getStringExtra("countryId");
                countryText = data.getStringExtra("countryText");
                // The address text is not shown. The row only switches to the "already input"
                // string when the text is non-empty.
                if (!TextUtils.isEmpty(addressText)) {
                    addressView.setText(yt.co.app.R.string.already_input);
                }
                break;
            case REQUEST_AMOUNT2:
                amountText = data.getStringExtra("content");
                currencyId = data.getStringExtra("currencyId");
                currencyText = data.getStringExtra("currencyText");
                if (!TextUtils.isEmpty(amountText)) {
                    // For example, content "500" with currencyText "USD" shows "500 USD".
                    amountView.setText(amountText + " " + currencyText);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case yt.co.app.R.id.btn_footer_tv:

                // These three values are read from their views at click time. The other required
                // values were set in onActivityResult.
                projectName = nameView.getText().toString();
                endTimeText = endTimeView.getText().toString();
                descText = descEdit.getText().toString();
                // If any one of the nine values is empty, a toast is shown and the method returns
                // before lastRequestCode is touched.
                if (TextUtils.isEmpty(industryId)
                        || TextUtils.isEmpty(projectName)
                        || TextUtils.isEmpty(investType)
                        || TextUtils.isEmpty(endTimeText)
                        || TextUtils.isEmpty(descText)
                        || TextUtils.isEmpty(countryId)
                        || TextUtils.isEmpty(addressText)
                        || TextUtils.isEmpty(amountText)
                        || TextUtils.isEmpty(currencyId)
                        ) {
                    ToastUtils.show(yt.co.app.R.string.enter_content_null);
                    return;
                }
                // Any value other than -1 means a submission is already in progress, so repeated
                // taps are ignored.
                if (lastRequestCode != -1) {
                    return;
                }

                if (!areAllItemsHidden())
                    return;
                // 此参数 只是 临时保存 还未发送请求时 判重用
                lastRequestCode = 0;

                // The image paths are taken from the form item tagged 4. When there are none, the
                // upload step is skipped.
                ArrayList paths = (ArrayList) getItemByTag(4).getObject(FormItemEx.Attr.data);
                if (paths == null || paths.isEmpty()) {
                    publish(null);
                    return;
                }
                // On success, the uploaded results are joined into one string and passed to
                // publish. An upload error is reported through onTaskError with code 2000.
                uploader.uploadList(paths, new DataImageUploader.DataUploadCallback() {
                    @Override
                    public void onAllUploaded(String[] strings, String msg) {
                        String result = PublishDemandActivity.joinArray(strings);
                        publish(result);
                    }

                    @Override
                    public void onError(String error) {
                        onTaskError(2000, new NetException(error));
                    }
                });


                break;
            case yt.co.app.R.id.dialog_edit_demand_layout_start_time:
                // The dialog starts from the current calendar. On dismiss, it writes its calendar
                // back to the field and puts the formatted date into endTimeView.
                final DateTimePickerDialog dialog = new DateTimePickerDialog(this, calendar);
                dialog.setCalendar(calendar);
                dialog.setDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog2) {
                        calendar = dialog.getCalendar();
                        endTimeView.setText(formatDate(dialog.getCalendar().getTimeInMillis()));
                    }
                });

                // The time part is hidden, so only a date is picked.
                dialog.setTimeVisible(false);
                dialog.showDialog();

                break;

            case yt.co.app.R.id.project_name_id:
                Intent intent2 = new Intent(this, UserInfoEditActivity.class);
                // The editor title is the "me_setting" string followed by the "project_name"
                // string. The result comes back in the "content" extra.
                intent2.putExtra("title", getString(yt.co.app.R.string.me_setting) + getString(yt.co.app.R.string.project_name));
                intent2.putExtra("tipContent", getString(yt.co.app.R.string.project_name));
                intent2.putExtra("optType", 1);
                startActivityForResult(intent2, REQUEST_PROJECT_NAME2);
                break;
            case yt.co.app.R.id.project_invest_type_id:
                Intent intent4 = new Intent(this, UserInvestTypeEditActivity.class);
                intent4.putExtra("optType", 1);
                startActivityForResult(intent4,
                        REQUEST_INVEST_TYPE2);
                break;
            case yt.co.app.R.id.project_industry_id:
                // The list shows the industries from GlConfig. The picked item returns as
                // "selector_result".
                Intent intent5 = new Intent(this, SelectableListActivity.class)
                        .putExtra("data", GlConfig.getInstance().getIndustries())
                        .putExtra("mode", 0)
                        .putExtra("title_id", yt.co.app.R.string.industry);
                intent5.putExtra("optType", 1);
                startActivityForResult(intent5,
                        REQUEST_INDUSTRY2);
                break;
            case yt.co.app.R.id.project_address_id:
                // The editor returns "content", "countryId" and "countryText", which are read
                // under REQUEST_ADDRESS2.
                Intent intent6 = new Intent(this, DemandAddressEditActivity.class);
                intent6.putExtra("title", getString(yt.co.app.R.string.me_setting) + getString(yt.co.app.R.string.project_address));
                startActivityForResult(intent6, REQUEST_ADDRESS2);
                break;
            case yt.co.app.R.id.project_amount_id:
                // The editor returns "content", "currencyId" and "currencyText", which are read
                // under REQUEST_AMOUNT2.
                Intent intent7 = new Intent(this, DemandAmountEditActivity.class);
                intent7.putExtra("title", getString(yt.co.app.R.string.me_setting) + getString(yt.co.app.R.string.project_amount));
                startActivityForResult(intent7, REQUEST_AMOUNT2);
                break;
        }

    }

    @Override
    public View getTopView() {
        // The form header is inflated from layout_publish_demand_header.
        return inflateView(yt.co.app.R.layout.layout_publish_demand_header);
    }
}
