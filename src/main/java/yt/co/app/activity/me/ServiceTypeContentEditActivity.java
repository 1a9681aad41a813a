/*
 * Edits the description and fee text of one service type. The type id, name and current texts come
 * from intent extras and fill the two edit fields. The save button requires both fields to be
 * non-empty and asks for confirmation, then sends three key/value pairs under request code 0.
 * onNetworkResponse passes the raw message string to onNetworkSuccess, which reads its JSON: code
 * 1000 shows a success dialog that closes the screen, and any other code toasts the server
 * message.
 */
package yt.co.app.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.net.param.KeyValue;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.dialog.TwoOptionDialog;
import lib.ut.model.Profile;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.dialog.BaseDialog;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import yt.co.app.R;

public class ServiceTypeContentEditActivity extends BaseActivity {

	private Profile profile;

	private String serviceContent;
	private String feeScaleContent;
	private String serviceTypeId;
	private String serviceTypeName;
	
	private EditText serviceContentEdit;
	private EditText feeScaleEdit;
	
	/**
	 * Chooses between the Chinese and English field keys when building the save request.
	 */
	boolean chineseLanguage = false;
	
	@Override
	public void initData() {
		
		Intent intent = getIntent();
		profile = (Profile) intent
				.getSerializableExtra("Profile");
		// Falls back to the shared profile when the caller passes no Profile extra.
		if(profile == null){
			profile = Profile.getInstance();
		}
		
		chineseLanguage = ConfigPrefs.getInstance().isChineseLanguage();
		
		serviceTypeId = intent.getStringExtra("service_type_id");
		serviceTypeName = intent.getStringExtra("service_type_name");
		serviceContent = intent.getStringExtra("mServiceTypeContent");
		feeScaleContent = intent.getStringExtra("mFeeScaleContent");
		 
	}
	
	@Override
	public void initNavBar() {
	    setBackClick();
		getNavBar().setTitleText(serviceTypeName);
	
		addTextViewRight(R.string.save_info, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				final String desc = serviceContentEdit.getEditableText().toString();
				final String fee = feeScaleEdit.getEditableText().toString();
				
				// Both texts must be non-empty; otherwise a toast is shown and nothing is sent.
				if (!StringUtils.isEmpty(desc)
						&& !StringUtils.isEmpty(fee)) {
					
					final TwoOptionDialog npDialog = new TwoOptionDialog(ServiceTypeContentEditActivity.this);
					npDialog.setMainText(R.string.save_info_dialog_tip);
					npDialog.setOption1Text(R.string.cancel);
					npDialog.setOption2Text(R.string.confirm);
					
					npDialog.setResultCallback(new BaseDialog.OnResultCallback() {

						@Override
						public void onResult(Object... result) {
							// The dialog reports the chosen option as an Integer in result[0].
							// Only 1 sends the request, and any other value just closes the
							// dialog.
							int action = (Integer) result[0];
							switch (action) {
							case 1: // 确认
								// Starts the refresh indicator, which stopRefresh in
								// onNetworkSuccess ends.
								refresh(0);
								List<KeyValue> params = new ArrayList<>();
								KeyValue item = new KeyValue();
								// With Chinese on, the keys are sev_dec and fee_scale; otherwise
								// the same names with an _en suffix.
								item.setKey(chineseLanguage ? ("sev_dec"):("sev_dec_en"));
								item.setValue(desc);
								params.add(item);
								item = new KeyValue();
								item.setKey(chineseLanguage ? ("fee_scale"):("fee_scale_en"));
								item.setValue(fee);
								params.add(item);
								//服务类别id
								item = new KeyValue();
								// The type id tells the server which service type the texts belong
								// to.
								item.setKey("service_type_id");
								item.setValue(serviceTypeId);
								params.add(item);
								
								exeNetworkReq(0, ApiRequests.editServiceDetail(params));
								
								break;
							default:
								break;
							}

						}
					});
					
					npDialog.show();
					
				}else{
					
					ToastUtils.showRes(R.string.enter_content_null);
					return;
				}
				
			}
		});
	}
	
	@Override
	public void setViews() {
		
		// An extra that was not passed leaves its field as setText receives it.
		serviceContentEdit.setText(serviceContent);
		feeScaleEdit.setText(feeScaleContent);

	}

	@Override
	public void findViews() {
		serviceContentEdit = (EditText) findView(R.id.edit_service_content);
		feeScaleEdit = (EditText) findView(R.id.edit_content_price);
	}


	@Override
	public void onNetworkSuccess(int requestCode, Object result) {
		super.onNetworkSuccess(requestCode, result);
		stopRefresh();
		
		// The cast holds because onNetworkResponse returns the raw message string.
		String res = (String)result;
		JSONObject obj;
		try {
			obj = new JSONObject(res);
			// 1000 is the success code; the screen closes only after the user presses the dialog
			// button.
			if(obj.optInt("code") == 1000){
				//服务内容编辑成功
				ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.setResultCallback(new BaseDialog.OnResultCallback() {
					
					@Override
					public void onResult(Object... result) {
						finish();
						
					}
				});
				dialog.setContent(R.string.edit_info_success);
				dialog.setButtonText(R.string.confirm);
				dialog.show();
				
				
			}else{
				ToastUtils.show(obj.optString("message"));
			}
		} catch (JSONException e) {
			// A reply that is not valid JSON is only logged, and the user sees no message.
			e.printStackTrace();
		}
		
	}
	
	@Override
	public Object onNetworkResponse(int requestCode, Response result)
			throws Exception {
		
		return result.getMessage();
	}



	@Override
	public int getContentViewId() {
		return R.layout.activity_edit_service_type_content;
	}



}
