/*
 * Runs a form for publishing a demand: project name, investment type, industry, address and amount
 * are each picked in a child activity started for result, while the description, end date and up
 * to nine photos are entered here. onActivityResult stores each returned value in fields that
 * onClick and publish read later. Tapping the footer button checks the required fields, uploads
 * any chosen photos, joins their URLs, and sends one publish request. handleResponse then shows a
 * toast and closes the screen on success, or passes the server error to handleResult.
 */
package yt.co.app.activity.demand;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.Calendar;

import lib.ut.activity.DemandAddressEditActivity;
import lib.ut.activity.DemandAmountEditActivity;
import lib.ut.activity.SelectableListActivity;
import lib.ut.activity.base.BaseFormActivity;
import lib.ui.activity.dialog.DateTimePickerDialog;
import lib.ut.activity.me.UserInfoEditActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.item.base.FormItem;
import lib.ut.model.PublishDemand;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.util.DataImageUploader;
import lib.ys.autosize.AutoSize;
import lib.ys.form.FormItemBuilder;
import lib.ys.form.FormItemEx;
import lib.ys.util.DateUtils;
import lib.ys.util.ToastUtils;

import org.json.JSONException;

import yt.co.app.R;
import yt.co.app.activity.me.UserInvestTypeEditActivity;

public class PublishDemandActivity extends BaseFormActivity {
	/**
	 * Request code for the publish call; parseResponse and handleResponse use it, and the
	 * image-upload error path reports failures under it too.
	 */
	protected static final int		REQUEST_PUBLISH		= 2000;
	/**
	 * Codes 100–104 pass to startActivityForResult, and onActivityResult switches on them to
	 * decide which returned extras to store.
	 */
	protected static final int		REQUEST_PROJECT_NAME	= 100;
	protected static final int		REQUEST_INVEST_TYPE	= 101;
	protected static final int		REQUEST_INDUSTRY		= 102;
	protected static final int		REQUEST_ADDRESS		= 103;

	protected static final int		REQUEST_AMOUNT		= 104;

	protected TextView				footerButton;
	protected EditText				descEdit;

	protected TextView				nameView;
	protected TextView				investTypeView;
	protected TextView				industryView;
	protected TextView				addressView;
	protected TextView				amountView;
	protected TextView				endTimeView;
	protected String				endTimeText;
	protected String				projectName;
	protected String				descText;
	protected String				amountText;
	protected String				addressText;
    protected String                countryId;
    protected String                countryText;
	protected String				industryId;
    protected String                amountUnit;
	protected String				currencyId;
	protected String				currencyText;
	protected String				investType	= "";
	protected String				demandType;

	protected PublishDemand			demand;
	protected DataImageUploader	uploader;
	protected Calendar				calendar	= Calendar.getInstance();
	/**
	 * Starts at -1 and is overwritten with the code of the latest request seen by handleResult or
	 * handleResponse.
	 */
	protected int					lastRequestCode;

	public PublishDemandActivity() {
		lastRequestCode = -1;
	}

	/**
	 * Joins the items with commas and no spaces, for example {"a", "b"} becomes "a,b". A null
	 * array gives the text "null", an empty array gives "", and null items appear as "null". The
	 * loop ends with the break after the last index, so no comma trails.
	 */
	public static String joinArray(Object[] array) {
		if (array == null)
			return "null";
		int len = array.length - 1;
		if (len == -1)
			return "";
		StringBuilder sb = new StringBuilder();

		for (int i = 0;; i++) {
			Object t = array[i];
			sb.append(String.valueOf(t));
			if (i == len)
				break;
			sb.append(",");
		}
		return sb.toString();
	}

	@Override
	public Object parseResponse(int requestCode, Response response) throws JSONException {
		// Parses the response message as a PublishDemand wrapped in an ApiListResult, which
		// handleResponse casts back and checks with isSucceed.
		String jsonData = response.getMessage();
		ApiListResult result = ResponseParser.parseObject(jsonData, PublishDemand.class);
		return result;
	}

	@Override
	public void setupTitleBar() {
		findTextView(R.string.demand_information);
		setBackClick();
	}

	@Override
	public void handleResult(int requestCode, NetException exp) {
		super.handleResult(requestCode, exp);
		lastRequestCode = requestCode;
	}

	@Override
	public void initData() {
		super.initData();
		uploader = new DataImageUploader();
		// default end time is ten days from now
		calendar.setTimeInMillis(System.currentTimeMillis() + 10 * 24 * 3600 * 1000);
		// Sent unchanged as the last argument of the publish request.
		demandType = getIntent().getStringExtra("demandType");
	}

	@Override
	public void handleResponse(int requestCode, Object data) {
		if (requestCode == REQUEST_PUBLISH) {
			ApiListResult result = (ApiListResult) data;
			if (result.isSucceed()) {
				stopRefresh();
				// A successful publish keeps the returned demand, then closes this screen.
				demand = (PublishDemand) result.getData();
				ToastUtils.show(R.string.toast_demand_publish_succeed);
				finish();
			} else
				handleResult(requestCode, new NetException(result.getError()));
		}
		lastRequestCode = requestCode;
	}

	@Override
	protected void initForm() {
		// The photo picker item has a limit of 9. onClick later reads the chosen images from the
		// item with tag 4. A spacer with gap_vertical height follows it.
		FormItemBuilder photoItem = createFormItem(51).mode(1).related(4)
				.host(this).limit(9);
		addFormItem(photoItem);
		addFormItem(createFormItem(10)
				.width(-1).height(AutoSize.resDimenToPx(R.dimen.gap_vertical)));
	}

	@Override
	public void initViews() {
		super.initViews();
		footerButton = (TextView) findView(R.id.btn_footer_tv);
		descEdit = (EditText) findView(R.id.demand_edit_header_et_desc);
		nameView = (TextView) findView(R.id.project_name_id);

		investTypeView = (TextView) findView(R.id.project_invest_type_id);
		industryView = (TextView) findView(R.id.project_industry_id);
		addressView = (TextView) findView(R.id.project_address_id);
		amountView = (TextView) findView(R.id.project_amount_id);
		endTimeView = (TextView) findView(R.id.dialog_edit_demand_tv_end_time);
		// Shows the default end date, ten days ahead, as yyyy-MM-dd. onClick reads this text back
		// as the end time.
		endTimeView.setText(formatDate(calendar.getTimeInMillis()));
		setOnClickListener(nameView);
		setOnClickListener(investTypeView);
		setOnClickListener(industryView);
		setOnClickListener(addressView);
		setOnClickListener(amountView);
		setOnClickListener(footerButton);
		setOnClickListenerById(R.id.dialog_edit_demand_layout_start_time);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
			case REQUEST_PROJECT_NAME:
				// Only the view holds the name; onClick reads it back from nameView.
				String mContentText = data.getStringExtra("content");
				nameView.setText(mContentText);
				return;
			case REQUEST_INVEST_TYPE:
				String investTypeName = data.getStringExtra("invest_type_name");
				// The readable name goes to the view, while the code in investType is what the
				// required-field check and the request use.
				investType = data.getStringExtra("invest_type");
				investTypeView.setText(investTypeName);
				break;
			case REQUEST_INDUSTRY:
				// The selector returns a Child: its name is shown and its id is kept for the
				// request.
				Child result = (Child) data.getSerializableExtra("selector_result");
				String industryName = result.getString(Child.ChildField.name);
				industryId = result.getString(Child.ChildField.id);
				industryView.setText(industryName);
				break;
            case REQUEST_ADDRESS:
                addressText = data.getStringExtra("content");
                countryId = data.getStringExtra("countryId");
                countryText = data.getStringExtra("countryText");
                // The view shows the already_input label instead of the address itself, and only
                // when an address came back.
                if (!TextUtils.isEmpty(addressText)) {
                    addressView.setText(R.string.already_input);
                }
                break;
			case REQUEST_AMOUNT:
				amountText = data.getStringExtra("content");
				currencyId = data.getStringExtra("currencyId");
				currencyText = data.getStringExtra("currencyText");
				amountUnit = data.getStringExtra("unit");
				// With amount "100" and unit "U", the view shows "100 U". An empty amount leaves
				// the previous text in place.
				if (!TextUtils.isEmpty(amountText)) {
					amountView.setText(amountText + " " + amountUnit);
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_footer_tv:
				projectName = nameView.getText().toString();
				endTimeText = endTimeView.getText().toString();
				descText = descEdit.getText().toString();
				// Industry, name, investment type, description, country and address are required.
				// Amount, currency and photos are not checked here, and the end time always has
				// text from initViews.
				if (TextUtils.isEmpty(industryId) || TextUtils.isEmpty(projectName) || TextUtils.isEmpty(investType)
						|| TextUtils.isEmpty(descText) || TextUtils.isEmpty(countryId)|| TextUtils.isEmpty(addressText)) {
					ToastUtils.show(R.string.enter_content_null);
					return;
				}
				// Starts the refresh state, which handleResponse stops on a successful publish.
				refresh(0);
				FormItem photoItem = getItemByTag(4);
				ArrayList images = (ArrayList) photoItem.getObject(FormItemEx.Attr.data);

				// upload the selected images first, then publish with their urls
				if ((images != null) && (!images.isEmpty())) {
					// Images are uploaded before publishing, because the request needs their URLs.
					uploader.uploadList(images, new DataImageUploader.DataUploadCallback() {

						@Override
						public void onError(String message) {
							// Upload errors are reported under REQUEST_PUBLISH, so they are
							// handled the same way as a failed publish.
							handleResult(REQUEST_PUBLISH, new NetException(message));
						}

						@Override
						public void onAllUploaded(String[] urls, String url) {
							// For example, two uploaded URLs u1 and u2 are sent as "u1,u2".
							String img_url = PublishDemandActivity.joinArray(urls);
							publish(img_url);
						}

					});
				} else
					publish("");

				break;
			case R.id.project_name_id:
				// Passes the current name so the editor opens prefilled. The result comes back in
				// the "content" extra.
				String name = nameView != null ? String.valueOf(nameView.getText()) : "";
				Intent intent = new Intent(this, UserInfoEditActivity.class);
				intent.putExtra("title", getString(R.string.me_setting) + getString(R.string.project_name));
				intent.putExtra("tipContent", getString(R.string.project_name));
				intent.putExtra("optType", 1);
				intent.putExtra("mContent", name);
				startActivityForResult(intent,
						REQUEST_PROJECT_NAME);
				break;
			case R.id.project_invest_type_id:
				Intent intent2 = new Intent(this, UserInvestTypeEditActivity.class);
				intent2.putExtra("optType", 1);
				startActivityForResult(intent2, REQUEST_INVEST_TYPE);
				break;
			case R.id.project_industry_id:
				startActivityForResult(
						new Intent(this, SelectableListActivity.class).putExtra("data", GlConfig.getInstance().getIndustries()).putExtra("mode", 0)
								.putExtra("title_id", R.string.industry)
								.putExtra("optType", 1),
						REQUEST_INDUSTRY);
				break;
			case R.id.project_address_id:
				Intent intent3 = new Intent(this, DemandAddressEditActivity.class);
				intent3.putExtra("title", getString(R.string.me_setting) + " " + getString(R.string.project_address));
				// Any address entered earlier is passed back so it can be edited instead of
				// retyped.
				if (!TextUtils.isEmpty(addressText)) {
					intent3.putExtra("mDetailAddress", addressText);
				}
				startActivityForResult(intent3, REQUEST_ADDRESS);
				break;
			case R.id.project_amount_id:
				Intent intent4 = new Intent(this, DemandAmountEditActivity.class);
				intent4.putExtra("title", getString(R.string.me_setting) + " "
						+ getString(R.string.amount));
				startActivityForResult(intent4, REQUEST_AMOUNT);
				break;
			case R.id.dialog_edit_demand_layout_start_time:
				// The picker starts from the current end date.
				final DateTimePickerDialog picker = new DateTimePickerDialog(this, calendar);
				picker.setCalendar(calendar);
				picker.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						long selectTime = picker.getCalendar().getTimeInMillis();
						// A date earlier than now is rejected with a toast, and the previous
						// calendar and label stay as they were.
						if (System.currentTimeMillis() > selectTime) {
							ToastUtils.show(R.string.end_time_error);
							return;
						}
						// Only an accepted date replaces calendar, so the next time the picker
						// opens it starts from that date.
						calendar = picker.getCalendar();
						endTimeView.setText(formatDate(picker.getCalendar().getTimeInMillis()));
					}

				});
				// Only the date part is shown, which matches the yyyy-MM-dd format used for the
				// end time.
				picker.setTimeVisible(false);
				picker.show();
				break;

		}
	}

	/**
	 * Reads the values captured in onClick and onActivityResult. Amount, currency or the image URL
	 * can be empty or null if they were never set. The empty string is the eleventh argument of
	 * addAttract.
	 */
	protected void publish(String img_url) {
		executeRequest(REQUEST_PUBLISH, ApiRequests.addAttract(projectName, investType, countryId, addressText,
				amountText, endTimeText, descText, img_url, currencyId, industryId,"", demandType));
	}

	protected String formatDate(long timeInMillis) {
		return DateUtils.formatDate(timeInMillis, "yyyy-MM-dd");
	}

	@Override
	public View getTopView() {
		return inflateView(R.layout.layout_publish_demand_header);
	}

	@Override
	@Nullable
	public int getContentFooterViewId() {
		return R.layout.layout_deman_edit_footer;
	}

	@Override
	public int getContentViewId() {
		return R.layout.fragment_demand_edit;
	}
}
