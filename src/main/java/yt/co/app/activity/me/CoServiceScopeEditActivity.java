/*
 * Edits a profile's service scope, stored as a comma-separated string of service ids. initForm
 * builds a header, a list of currently selected services (tag 47), a spacer and a three-column
 * grid of services shown at business registration (tag 46). Removing an entry from the list
 * deselects it in the grid through an observer. Selections returned from the grid's sub-screen are
 * synced into the list in onActivityResult. The confirm button saves like_sev to the server when
 * editType is 0, otherwise it hands the ids back to the caller.
 */
package yt.co.app.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.net.param.KeyValue;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.base.BaseFormActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.events.Dispatcher;
import lib.ut.item.base.FormItem;
import lib.ut.item.service.ItemServiceEdit1st;
import lib.ut.item.service.ItemServiceEdit2nd;
import lib.ut.model.CuL2;
import lib.ut.model.Profile;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ys.autosize.AutoSize;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

import yt.co.app.R;

public class CoServiceScopeEditActivity extends BaseFormActivity {
	private Profile profile;
	private ArrayList<Cu> allServices;
	private ArrayList<CuL2> selectedServices;

	/**
	 * Holds the caller's fallback ids from sTypeStr and, after submit, the value read from the
	 * selected list.
	 */
	private String serviceTypeStr = "";
	private String blank = ""; 
	/**
	 * 0 saves to the server on submit; any other value returns the ids to the caller as the
	 * activity result.
	 */
	private int editType = 0; 

	@Override
	protected void initForm() {
		int titleVerticalGap = AutoSize.resDimenToPx(R.dimen.gap_vertical);
 
		addFormItem(createFormItem(23).name(R.string.title_service_range));

		// Get previous selected services
		selectedServices = new ArrayList<CuL2>();

		String likeSev = profile.getString(Profile.ProfileProperty.like_sev);
		// The profile's like_sev takes precedence; the caller's sTypeStr is used only when the
		// profile value is empty, and may itself be null, which the next check handles.
		if (StringUtils.isEmpty(likeSev)) {
			likeSev = serviceTypeStr;
		}

		if (!TextUtils.isEmpty(likeSev)) {
			// For example "3,7" becomes two CuL2 items with ids "3" and "7", each marked selected
			// and named from the entry at the same index in the array from getServiceNames, so
			// names must align with ids.
			String[] ids = likeSev.split(",");
			String[] names = GlConfig.getInstance().getServiceNames(ids);
			for (int i = 0, len = ids.length; i < len; i++) {
				String id = ids[i];
				CuL2 item = new CuL2();
				item.put(CuL2.CuL2Field.id, id);
				item.put(CuL2.CuL2Field.name, names[i]);
				item.put(CuL2.CuL2Field.selected, true);
				selectedServices.add(item);
			}
		}

		// Selected service types; removing one deselects it in the full list
		addFormItem(createFormItem(61).name(R.string.title_service_range)
				.observer(new lib.ys.form.OnFormObserver() {
					@Override
					public void callback(Object... objects) {
						// The removed id is passed to the grid found by tag 46, keeping its
						// selection in step with this list.
						String id = (String) objects[0];
						((ItemServiceEdit1st) getItemByTag(46))
								.deselectItem(id);
					}
				}).data(selectedServices).tag(47));

		// Space
		addFormItem(createFormItem(10).height(titleVerticalGap).backgroundColor(-1));

		// All service types shown at business registration
		allServices = new ArrayList<Cu>();
		for (Object base : GlConfig.getInstance().getConfigs(GlConfig.ConfigKey.service)) {
			Cu config = (Cu) base;
			// Only services whose display_in_biz_register is 1 go into the grid; each is cloned
			// before being added.
			int visible = config.getInt(Cu.ConfigField.display_in_biz_register);
			if (visible == 1) {
				allServices.add((Cu) config.clone());
			}
		}
		addFormItem(createFormItem(60).name(R.string.title_service_range)
				.data(allServices).data2(selectedServices).tag(46).columnCount(3));
	}

	@Override
	public void initData() {
		super.initData();
		profile = (Profile) getIntent().getSerializableExtra("Profile");
		if (profile == null) {
			profile = Profile.getInstance();
		}
		// Without these extras serviceTypeStr becomes null and editType 0, so the screen saves to
		// the server.
		serviceTypeStr = getIntent().getStringExtra("sTypeStr");
		editType = getIntent().getIntExtra("editType", 0);
	}

	@Override
	public void initNavBar() {
		setBackClick();
		getNavBar().setTitle(R.string.title_service_range);
	}

	@Override
	public void setViews() {
		super.setViews();
		setOnClickListener(R.id.btn_footer_tv);
		// The footer comes from getBottomView and is relabelled confirm; its clicks go to onClick.
		TextView btn = (TextView) getBottomContainer().findViewById(R.id.btn_footer_tv);
		btn.setText(R.string.confirm);
		resetScrollPosition();
	}

	@Override
	protected void onActivityResult(int request, int response, Intent result) {
		super.onActivityResult(request, response, result);
		if (response != RESULT_OK) {
			return;
		}

		FormItem service1st = getItemByTag(46);
		FormItem item = getItem(request);
		// Only a result for the grid item is handled: its "data" list of chosen CuL2 entries is
		// synced into the selected list under tag 47.
		if (item.equals(service1st)) {
			ItemServiceEdit2nd service2nd = (ItemServiceEdit2nd) getItemByTag(47);
			@SuppressWarnings("unchecked")
			List<CuL2> selectedSub2nd = (List<CuL2>) result.getSerializableExtra("data");
			service2nd.syncSelectedItems(selectedSub2nd);
		}
	}

	@Override
	public View getBottomView() {
		return inflateView(R.layout.layout_btn_footer);
	}

	public void submit() {

		// The selected list's value becomes the comma-separated string that is saved or returned.
		serviceTypeStr = getItemValue(47);

		if (editType == 0) {
			startRefresh(0);
			saveServiceTypes(serviceTypeStr);
		} else {
			Intent intent = new Intent();
			intent.putExtra("serviceTypeIds", serviceTypeStr);
			setResult(RESULT_OK, intent);
			finish();
		}

	}

	// save service types
	private void saveServiceTypes(String str) {
		startRefresh(0);
		// The update is a single key/value pair, like_sev set to the submitted ids, sent under
		// event 0.
		KeyValue keyValue = new KeyValue();
		keyValue.setKey("like_sev");
		keyValue.setValue(str);

		List<KeyValue> valueList = new ArrayList<>();
		valueList.add(keyValue);

		executeRequest(0, ApiRequests.updateUser(valueList));
	}

	@Override
	public void onNetworkSuccess(int event, Object data) {
		super.onNetworkSuccess(event, data);
		stopRefresh();
		ApiListResult result = (ApiListResult) data;

		// A successful save merges the returned profile and dispatches event 10 without data,
		// which CoBusinessInformationActivity answers by recreating and the business info edit
		// screen skips because data is null.
		if (result.isSucceed()) {
			Profile profile = Profile.getInstance();
			Profile newProfile = (Profile) result.getData();
			profile.updateFrom(newProfile);
			Dispatcher.getInstance().dispatch(10);
			ToastUtils.show(R.string.edit_info_success);

		} else {
			ToastUtils.show(result.getError());
		}
		// The screen closes after success and after failure alike, once the toast is shown.
		finish();
	}

	@Override
	public Object onNetworkResponse(int event, Response response) throws Exception {
		return ResponseParser.parseProfile(response.getMessage());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_footer_tv:
				// Submit runs only while areAllItemsHidden returns true; otherwise the click is
				// ignored.
				if (areAllItemsHidden()) {
					submit();
				}
				break;
		}
	}

}
