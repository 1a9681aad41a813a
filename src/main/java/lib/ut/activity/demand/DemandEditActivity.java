/*
 * Lets a user write a demand (description, optional translation, pictures and end date) and either
 * create it or update an existing one, then optionally attach a service to it. initState picks one
 * of four modes from the intent: an incoming Demand gives a follow or proactive edit, otherwise
 * the second-level id gives a direct or proxy request. A footer tap checks the description,
 * uploads any pictures, then submits the demand under request code 0. onSuccess then either opens
 * the service dialog or finishes the screen. A service chosen in that dialog comes back through
 * onActivityResult, is submitted with its id as the request code, and is appended to the demand's
 * services before finishing.
 */
package lib.ut.activity.demand;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.imsdk.TIMConversationType;

import app.net.error.NetException;
import app.net.request.Response;
import app.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import lib.ut.R;
import lib.ut.activity.base.BaseFormActivity;
import lib.ui.activity.dialog.DateTimePickerDialog;
import lib.ui.activity.dialog.ServDialogActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.item.base.FormItem;
import lib.ut.model.Demand;
import lib.ut.model.DemandServ;
import lib.ut.model.Profile;
import lib.ut.util.DataImageUploader;
import lib.ut.util.PicListHelper;
import lib.base.AppEx;
import lib.ys.autosize.AutoSize;
import lib.ys.form.FormItemEx;
import lib.ys.layout.Callbacks;
import lib.ys.model.ConfigBase;
import lib.ys.util.ActivityLauncher;
import lib.ys.util.DateUtils;
import lib.ys.util.ToastUtils;

import org.json.JSONException;

/**
 * 发布求助
 *
 */
public class DemandEditActivity extends BaseFormActivity {
	/**
	 * Request code for creating or updating the demand itself; parseResponse and onSuccess treat
	 * code 0 as a Demand response and every other code as a service response.
	 */
	private static final int DEFAULT_REQUEST_CODE = 0;
	
	/**
	 * Added to a service id to form the request code for the service dialog, so service 11 gives
	 * 1011; onActivityResult subtracts it back out.
	 */
	private static final int SERVICE_REQUEST_BASE = 1000;
	
	private TextView footerButton;
	private EditText descTranslateEdit;
	private EditText descEdit;
	private CheckBox agreeCheckBox;
	private Demand demand;
	private int demandCategoryId;
	protected String countryId;
	private DataImageUploader picUploader;
	private Calendar endCalendar = Calendar.getInstance();
	private TextView dateView;
	/**
	 * Stays -1 until a demand request succeeds; after that the footer button reopens the service
	 * dialog instead of submitting again. A failed demand request or picture upload sets it back to
	 * -1, so the next tap submits again.
	 */
	private int lastRequestCode = -1;
	/**
	 * One of the MODE_ constants below, chosen in initState; it decides the footer layout, which
	 * request is sent and how the screen finishes.
	 */
	private int mode = 0;
	/**
	 * Built in onActivityResult from the service dialog's result and read by submitServ for
	 * service 11's start time and duration.
	 */
	private DemandServ demandServ;
	
	/**
	 * Returns true when it opened the service dialog for service 11, false otherwise. Proactive
	 * mode never opens it, proxy mode always does, and direct or follow mode only when the agree
	 * box is ticked. It reads the country from demand, so a demand must be held before it runs.
	 */
	private boolean showServDialogIfNeeded(){
		if (MODE_DEMAND_PROACTIVE != mode){
			boolean showDialog = (MODE_PROXY == mode) || (agreeCheckBox != null && agreeCheckBox.isChecked());
			if (showDialog){
				Intent intent = new Intent(this, ServDialogActivity.class);
				intent.putExtra("id", 11);
				intent.putExtra("country_id", demand.getString(Demand.DemandField.country_id));
				startActivityForResult(intent, SERVICE_REQUEST_BASE + 11);
				return true;
			}
		}
		return false;
	}

	/**
	 * 普通求助
	 * */
	private static final int MODE_DIRECT = 0;
	
	/**
	 * 热心帮助
	 * */
	private static final int MODE_PROXY = 1;
	
	/**
	 * 用户自己已有求助, 服务跟进时
	 * */
	private static final int MODE_DEMAND_FOLLOW = 2;
	
	/**
	 * 用户自己已有求助, 主动求助
	 * */
	private static final int MODE_DEMAND_PROACTIVE = 3;
	
	/**
	 * picUrls is null when no pictures are attached, otherwise the joined upload URLs. The end
	 * date is sent in whole seconds, so 864,000,000 ms sends "864000". Follow and proactive modes
	 * update the demand by id; direct and proxy modes create one with the country, category id and
	 * the uid extra.
	 */
	private void submitDemand(String picUrls){
		String desc = descEdit.getText().toString();
		String descTrans = descTranslateEdit.getText().toString();
		if (mode == MODE_DEMAND_FOLLOW || mode == MODE_DEMAND_PROACTIVE){
			startRequest(DEFAULT_REQUEST_CODE, ApiRequests.updateDemandWithEnd(
					demand.getInt(Demand.DemandField.id), desc, picUrls, descTrans,String.valueOf(endCalendar.getTimeInMillis() / 1000)));
		} else {
			final String uid = getIntent().getStringExtra("uid");
			startRequest(DEFAULT_REQUEST_CODE, ApiRequests.createDemandWithEnd(
					countryId, demandCategoryId, desc, picUrls, descTrans,uid, String.valueOf(endCalendar.getTimeInMillis() / 1000)));
		}
	}

	/**
	 * The service id doubles as request code, so the response is parsed as a DemandServ. Service
	 * 11 also sends start time and duration from demandServ, which onActivityResult fills just
	 * before calling this.
	 */
	private void submitServ(int servId2nd) {
		if (servId2nd!=11){
			final int demandId = demand.getInt(Demand.DemandField.id);
			startRequest(servId2nd, ApiRequests.createService(demandId, servId2nd));
		}else{
			final int demandId = demand.getInt(Demand.DemandField.id);
			startRequest(servId2nd, ApiRequests.createServiceWithTime(demandId, servId2nd,
					demandServ.getInt(DemandServ.DemandServField.start_time),demandServ.getInt(DemandServ.DemandServField.duration)));
		}
	}

	/**
	 * Follow and proactive modes return the demand to the caller as the "demand" extra with
	 * RESULT_OK. The other modes post event 1 with the country and show a confirm dialog, where
	 * confirming and dismissing both open the demand's chat and close this screen.
	 */
	private void finishWithDemand(final Demand result){
		if (mode == MODE_DEMAND_FOLLOW || mode == MODE_DEMAND_PROACTIVE) {
			Intent data = new Intent();
			data.putExtra("demand", result);
			setResult(RESULT_OK, data);
			finish();
		} else {
			sendEvent(1, countryId);
			ConfirmDialog confirmDialog = new ConfirmDialog(this);
			confirmDialog.setMainText(R.string.demand_dialog_main);
			confirmDialog.setSubText(R.string.demand_confirm);
			confirmDialog.setTitleText(R.string.demand_dialog_title);
			confirmDialog.setOnConfirmListener(new Callbacks.ResultCallback() {
				@Override
				public void onResult(Object... params) {
					openChat(result);
					finish();
				}
			});
			confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					openChat(result);
					finish();
				}
			});
			confirmDialog.show();
		}
	}
	
	private String formatDate(long v){
		return DateUtils.formatDate(v, "yyyy-MM-dd");
	}

	/**
	 * 从首页的服务项目中点击的时候（从首页获取服务ID作为第二层）
	 * @param activity
	 * @param servId2nd
	 * @param extras
	 */
	public static void startWithServId(Object activity, int servId2nd, Bundle... extras){
		Intent intent = new Intent(AppEx.getAppContext(), DemandEditActivity.class);
		intent.putExtra("demand_serv_id_2nd", servId2nd);
		ActivityLauncher.start(activity,intent,extras);
	}
	/**
	 * 从某国家中进入
	 * @param activity
	 * @param countryId
	 * @param servId2nd
	 */
	public static void startWithCountry(Object activity, String countryId, int servId2nd) {
		Intent intent = new Intent(AppEx.getAppContext(), DemandEditActivity.class);
		intent.putExtra("country_id", countryId);
		intent.putExtra("demand_serv_id_2nd", servId2nd);
		ActivityLauncher.start(activity, intent);
	}

	/**
	 * Opens the screen on an existing demand, which makes initState pick follow or proactive mode;
	 * the edited demand comes back in the result's "demand" extra.
	 */
	public static void startWithDemand(Object activity, Demand demand, int requestCode){
		Intent intent = new Intent(AppEx.getAppContext(), DemandEditActivity.class);
		intent.putExtra("demand", demand);
		ActivityLauncher.startForResult(activity, intent,requestCode);
	}


	@Override
	public int getContentViewId() {
		return R.layout.activity_demand_edit;
	}

	@Override
	@Nullable
	public int getContentFooterViewId() {
		// Proxy and proactive modes use the service footer; direct and follow modes use the plain
		// one. mode is set in initState.
		if (mode != MODE_DIRECT && mode != MODE_DEMAND_FOLLOW) {
			return R.layout.layout_demand_edit_footer_serv;
		}
		return R.layout.layout_demand_edit_footer;
	}

	@Override
	public void initState() {
		super.initState();
		// A passed-in Demand means editing: category and country come from it, and mode is
		// proactive if its services already hold an entry of type 11, else follow. Without one,
		// country and second-level id come from extras, the id defaulting to 0, and id 11 selects
		// proxy mode.
		demand = (Demand) getIntent().getSerializableExtra("demand");
		if (demand != null) {
			demandCategoryId = demand.getInt(Demand.DemandField.demand_category_id);
			List<ConfigBase> servs = (List<ConfigBase>) demand.getList(Demand.DemandField.services);
			if(PicListHelper.findByType(servs, 11)!=null){
				mode = MODE_DEMAND_PROACTIVE;//用户主动
			}else{
				mode = MODE_DEMAND_FOLLOW;//服务跟进
			}
			countryId = demand.getString(Demand.DemandField.country_id);
		} else {
			countryId = getIntent().getStringExtra("country_id");
			demandCategoryId = getIntent().getIntExtra("demand_serv_id_2nd", 0);
			if (demandCategoryId==11){
				mode=MODE_PROXY;//热心帮助
			}else{
				mode=MODE_DIRECT;//普通帮助
			}
		}
		picUploader = new DataImageUploader();

		// end_time is stored in seconds and multiplied by 1000 in long arithmetic. A new demand
		// defaults to ten days ahead: 10*24*3600*1000 is 864,000,000 ms, which fits in an int.
		if(demand!=null)
				endCalendar.setTimeInMillis(demand.getLong(Demand.DemandField.end_time)*1000l);
		else
			endCalendar.setTimeInMillis(System.currentTimeMillis()+10*24*3600*1000);
	}

	@Override
	protected void initForm() {
		// Picture item with limit 9; when editing a demand that already has pictures,
		// PicListHelper.buildPicList turns them into the item's data and the item is shown.
		FormItem picsItem = addFormItem(createFormItem(51).mode(1)
					.related(4).host(this).limit(9));
		if (demand != null){
			List<ConfigBase> picData = (List<ConfigBase>) demand.getList(Demand.DemandField.pics);
			if (picData != null && !picData.isEmpty()){
				picsItem.put(FormItemEx.Attr.data, PicListHelper.buildPicList(picData));
				showItems(picsItem);
			}
		}
		// Spacer item with no background, its height taken from the demand_edit_margin_top
		// dimension.
		addFormItem(createFormItem(10).background(-1)
					.height(AutoSize.resDimenToPx(R.dimen.demand_edit_margin_top)));
	}

	@Override
	public void initViews() {
		super.initViews();
		footerButton = (TextView) findView(R.id.declare_btn);
		descEdit = (EditText) findView(R.id.content_edit);
		agreeCheckBox = (CheckBox) findView(R.id.check_item_agree);
		descTranslateEdit = (EditText) findView(R.id.translate_edit);
		dateView = (TextView) findView(R.id.endTextView);
	}

	@Override
	public void setViews() {
		super.setViews();
		footerButton.setText(R.string.demand_confirm);
		footerButton.setOnClickListener(this);
		setClickListener(R.id.agree_text);
		// Edit modes prefill the description and its translation from the existing demand.
		if(mode == MODE_DEMAND_FOLLOW || mode == MODE_DEMAND_PROACTIVE) {
			descEdit.setText(demand.getString(Demand.DemandField.desc));
			descTranslateEdit.setText(demand.getString(Demand.DemandField.desc_translate));
		}

		setClickListener(R.id.dateLayout);
		dateView.setText(formatDate(endCalendar.getTimeInMillis()));

		// When the translation field gains focus the scroll view jumps to a fixed 176 dp offset;
		// losing focus does nothing.
		descTranslateEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					getScrollView().scrollTo(0,dpToPx(176.0F));
				}
			}
		});
	}

	@Override
	public void initNavBar() {
		setNavTitle(R.string.demand_edit_title);
		setNavBack();
	}

	@Override
	protected boolean areAllItemsHidden() {
		// Serves as the submit check: an empty description shows desc_empty and returns false,
		// which stops onClick before any upload or request; any non-empty text returns true.
		if (descEdit.length() == 0) {
			showError(R.string.desc_empty);
			return false;
		}
		return true;
	}

	@Override
	public Object parseResponse(int requestCode, Response resp) throws JSONException {
		// Code 0 is the demand request; any other code is a service request whose code equals its
		// service id.
		if (requestCode == 0) {
			return ResponseParser.parseObject(resp.getMessage(), Demand.class);
		} else {
			return ResponseParser.parseObject(resp.getMessage(), DemandServ.class);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object resp) {
		if (requestCode == 0) {
			ApiListResult<Demand> result = (ApiListResult<Demand>) resp;
			if (result.isSuccess()) {
				hideLoading();
				// The server's demand replaces the local one, so later service requests use its
				// id.
				demand = result.getData();
				AnalyticsTracker.logClickEvent("cu_click_memberconfirm",
						String.valueOf(Profile.getInstance().getUserType()),
						"serviceId",
						String.valueOf(demand.getInt(Demand.DemandField.id)),
						false);
				// If the service dialog opened, finishing waits for its result; otherwise the
				// screen finishes now.
				if (!showServDialogIfNeeded()){
					finishWithDemand(result.getData());
				}
			} else {
				onError(requestCode, new NetException(result.getError()));
			}
		} else {
			final ApiListResult<DemandServ> result = (ApiListResult<DemandServ>) resp;
			if (result.isSuccess()) {
				hideLoading();
				// The new service is appended to the demand's services, creating the list when
				// there is none, so the returned demand includes it.
				if (demand.getList(Demand.DemandField.services) == null) {
					final List<DemandServ> list = new ArrayList<DemandServ>();
					list.add(result.getData());
					demand.put(Demand.DemandField.services, list);
				} else {
					demand.getList(Demand.DemandField.services).add(result.getData());
				}
				finishWithDemand(demand);
			} else {
				onError(requestCode, new NetException(result.getError()));
			}
		}

		// Only a successful response moves lastRequestCode off -1: it becomes 0 after the demand
		// and 11 after service 11, so the next footer tap reopens the service dialog instead of
		// resubmitting.
		if (((ApiListResult) resp).isSuccess()) lastRequestCode = requestCode;
	}

	@Override
	public void onError(int requestCode, NetException e) {
		super.onError(requestCode, e);
		// A failed demand request goes back to -1 so the next tap submits again; a failed service
		// request keeps its code, so the saved demand is not sent again.
		lastRequestCode = requestCode == DEFAULT_REQUEST_CODE ? -1 : requestCode;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only service dialog results count, as their codes are at least 1000, and a cancelled
		// dialog does nothing; code 1011 gives service id 11. Missing time and interval extras
		// default to 0.
		if (requestCode >= SERVICE_REQUEST_BASE && resultCode == RESULT_OK) {
			showLoading(0);
			final int servId2nd = requestCode - SERVICE_REQUEST_BASE;
			demandServ = new DemandServ();
			demandServ.put(DemandServ.DemandServField.service_type_id, servId2nd);
			if (data!=null) {
				demandServ.put(DemandServ.DemandServField.start_time, data.getLongExtra("ym_time",0l))
						.put(DemandServ.DemandServField.duration, data.getLongExtra("ym_interval", 0l));
			}
			submitServ(servId2nd);
		}
	}
	//关联Im
	protected void openChat(Demand result) {
		// Starts the chat screen through an implicit action, passing the demand's im_id.
		Intent intent = new Intent("ut.im.app.char_activity");
        intent.putExtra("id",result.getString(Demand.DemandField.im_id));
        // A demand's im_id names its group conversation.
        intent.putExtra("mType", TIMConversationType.Group);
        startActivity(intent);
	}
	@Override
	public View getTopView() {
		return inflateView(R.layout.layout_demand_edit_top);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.declare_btn) {
			Log.e("dev", "demand edit activity footer click");
			// A user with an inactive profile is stopped with a toast, unless countryId equals
			// "999999".
			if (!"999999".equals(countryId)) {
				if (!Profile.getInstance().isActive()) {
					ToastUtils.show(R.string.profile_inactive);
					return;
				}
			}
			// Picture upload happens before the submit; on failure the error is reported under the
			// demand request code, which also resets lastRequestCode.
			if (lastRequestCode == -1) {
				if (areAllItemsHidden()){
					showLoading(0);
					FormItem item = getItemByTag(4);
					// Pictures come from the form item with tag 4; with none the demand is sent at
					// once with null URLs, otherwise all are uploaded first and the joined URLs
					// are sent.
					ArrayList picData = (ArrayList) item.getAttr(FormItemEx.Attr.data);
					if (picData == null || picData.isEmpty()) {
						submitDemand(null);
					} else {
						picUploader.uploadList(picData, new DataImageUploader.DataUploadCallback() {
							@Override
							public void onError(String error) {
								DemandEditActivity.this.onError(DEFAULT_REQUEST_CODE, new NetException(error));
							}

							@Override
							public void onAllUploaded(String[] urls, String joinedUrls) {
								submitDemand(joinedUrls);
							}
						});
					}
				}
			} else {
				// The demand is already saved, so only the service dialog is reopened, which does
				// nothing in proactive mode.
				showServDialogIfNeeded();
			}
		} else if(id == R.id.dateLayout){
			// Date-only picker seeded with endCalendar; on dismiss its calendar replaces
			// endCalendar and the label is redrawn.
			final DateTimePickerDialog picker = new DateTimePickerDialog(this,endCalendar);
			picker.setCalendar(endCalendar);
			picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					endCalendar = picker.getCalendar();
					dateView.setText(formatDate(picker.getCalendar().getTimeInMillis()));
				}
			});
			picker.setTimeVisible(false);
			picker.show();
		} else if (id == R.id.agree_text){
			// Tapping the agreement text toggles the checkbox, which showServDialogIfNeeded reads
			// in direct and follow modes.
			agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
		}
	}
}
