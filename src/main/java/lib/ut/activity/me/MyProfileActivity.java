/*
 * Shows the current user's profile as a form and lets provider users change their avatar. initForm
 * builds rows from the Profile singleton, and the user type decides whether the user name row can
 * be edited and whether the extra locked rows appear. For providers, the submit button uploads the
 * image path saved in onActivityResult, then sends the returned file name as "header_url" through
 * updateUser. A successful response updates the Profile singleton and shows a confirm dialog.
 * Closing that dialog dispatches event 10 and finishes the screen, and handle() reacts to event 10
 * by refreshing the user name row.
 */
package lib.ut.activity.me;

import android.content.Intent;
import android.view.View;

import app.net.error.NetException;
import app.net.param.KeyValue;
import app.net.request.Request;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppUT;
import lib.ut.R;
import lib.ut.activity.base.BaseFormActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.events.Dispatcher;
import lib.ut.item.base.FormItem;
import lib.ut.model.Profile;
import lib.ut.model.config.CityConfig;
import lib.ut.model.config.GlConfig;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.DataImageUploader;
import lib.ys.form.FormItemEx;
import lib.ys.layout.ResultCallbacks.OnResultCallback;

public class MyProfileActivity extends BaseFormActivity {

	private Profile profile;
	/**
	 * This is set only by addUserNameItem, which initForm calls for user types 100, 200 and 300;
	 * for other types it stays null.
	 */
	private FormItem userNameItem;

	private DataImageUploader avatarUploader;
	/**
	 * Set by onActivityResult to the first picked image. The submit button uploads whatever path
	 * it holds at that moment.
	 */
	private String selectedImagePath;

	private boolean canEdit;

	private void initAvatarPicker() {
		// Reads the picture list held by the avatar row (tag 9). When the upload finishes, it
		// builds a registration-step request from the first uploaded file name and the value of
		// the row tagged 0.
		ArrayList templatePics = (ArrayList) getItemByTag(9).getObject(FormItemEx.Attr.data);
		bindMultiSelector(templatePics, new DataImageUploader.DataUploadCallback() {
			@Override
			public void onAllUploaded(String[] allResultFileNames, String allResult) {
				Request req = ApiRequests.RegisterStepBuilder.create()
						.setHeaderUrl(allResultFileNames[0])
						.setEname(getItemByTag(0).getString(FormItemEx.Attr.val))
						.build();
				executeRequest(0, req);
			}

			@Override
			public void onError(String errorMsg) {
				MyProfileActivity.this.onError(0, new NetException(errorMsg));
			}
		});
	}

	@Override
	public Object parseResponse(int requestCode, Response response) throws Exception {
		// Every response to this screen is parsed as a profile, whichever request produced it.
		return ResponseParser.parseProfile(response.getMessage());
	}

	@Override
	public void initNavBar() {
		findTextView(R.string.my_profile_title);
		setBackClick();

		// Only providers get the uploader and the submit button, so for other user types
		// avatarUploader stays null.
		if (AppUT.getUserType().equals("provider")) {
			avatarUploader = new DataImageUploader();
			setRightClick(R.string.submit, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// It uploads a single file and sends only the first returned name as the new
					// header URL; errors are passed to the activity's onError with request code 0.
					avatarUploader.uploadOne(selectedImagePath, new DataImageUploader.DataUploadCallback() {
						@Override
						public void onAllUploaded(String[] allResultFileNames, String allResult) {
							uploadHeaderUrl(allResultFileNames[0]);
						}

						@Override
						public void onError(String errorMsg) {
							MyProfileActivity.this.onError(0, new NetException(errorMsg));
						}
					});
				}
			});
		}
	}

	@Override
	public void handle(int id, Object param) {
		// 10: 资料更新通知
		if (id == 10) {
			userNameItem.put(FormItemEx.Attr.text, Profile.getInstance().getString(Profile.ProfileProperty.user_name));
			userNameItem.updateVisibility();
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		super.onSuccess(requestCode, result);
		stopRefresh();

		// The parsed result is cast to ApiListResult. On failure nothing happens beyond stopping
		// the refresh.
		ApiListResult listResult = (ApiListResult) result;
		if (listResult.isSucceed()) {
			// This copies the returned fields into the shared Profile instance before the dialog
			// opens, so listeners of event 10 read the updated values.
			Profile.getInstance().updateFrom((Profile) listResult.getData());
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setCallback(new OnResultCallback() {
				@Override
				public void onResult(Object... args) {
					Dispatcher.getInstance().dispatch(10);
					finish();
				}
			});

			dialog.setMainText(R.string.update_success);
			dialog.setSubText(R.string.update_success_tip);
			dialog.show();
		}
	}

	@Override
	protected void initForm() {
		// It is computed from the language setting but not read anywhere else in this class.
		canEdit = ConfigPrefs.getInstance().isChineseLanguage();
		profile = Profile.getInstance();

		// 头像
		addFormItem(createFormItem(0).name(getString(R.string.avatar)).val(profile
			.getString(Profile.ProfileProperty.header_url)).tag(9).count(1).enable(true));

		// 按用户类型决定用户名是否可修改
		int userType = Profile.getInstance().getUserType();
		// Type 100 gets a read-only user name row, while types 200 and 300 get an editable one
		// that opens the edit screen; any other type gets no user name row.
		switch(userType) {
		case 100:
			addUserNameItem(0, false);
			break;
		case 200:
			addUserNameItem(0, true);
			break;
		case 300:
			addUserNameItem(0, true);
			break;
		}

		// 手机
		addFormItem(createFormItem(21).name(getString(R.string.mobile)).text(profile
			.getString(Profile.ProfileProperty.mobile)));

		// A bare form item of type 10 between the mobile row and the type-specific rows.
		addFormItem(createFormItem(10));

		// Only type 100 adds the registration code, locked real name, corporation and city rows.
		// The city is shown by the name CityConfig maps from the stored city value.
		if (userType == 100) {
			addRegistCodeItem();

			addRealNameLockedItem();
			addCorporationItem();
			addCityItem(CityConfig.getInstance().getName(profile.getString(Profile.ProfileProperty.city)));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			ArrayList<String> selectedImages = data.getStringArrayListExtra("images");
			// Only the first selected image is kept; a null "images" list counts as no selection.
			if (selectedImages != null && !selectedImages.isEmpty() && selectedImages.size() > 0) {
				selectedImagePath = selectedImages.get(0);
			} else {
				showToast(R.string.no_image_selected);
			}
		}
	}

	private void uploadHeaderUrl(String headerUrl) {
		// This starts the refresh indicator; onSuccess stops it once the update request returns.
		refresh(0);

		KeyValue item = new KeyValue();
		item.setKey("header_url");
		item.setValue(headerUrl);

		List<KeyValue> params = new ArrayList<KeyValue>();
		params.add(item);

		// The update sends a single key/value pair, header_url = the uploaded file name, using
		// request code 0.
		executeRequest(0, ApiRequests.updateUser(params));
	}

	private void addRegistCodeItem() {
		addFormItem(createFormItem(21).nameId(R.string.regist_code).text(profile
			.getString(Profile.ProfileProperty.registcode)));
	}

	private void addNationItem() {
		addFormItem(createFormItem(21).nameId(R.string.nation).text(GlConfig.getInstance().getName(profile
			.getString(Profile.ProfileProperty.nation))));
	}

	private void addRealNameItem() {
		addFormItem(createFormItem(21).nameId(R.string.real_name).text(profile
			.getString(Profile.ProfileProperty.real_name)));
	}

	private void addCountryItem() {
		addFormItem(createFormItem(21).nameId(R.string.country).text(GlConfig.getInstance().getName(profile
			.getString(Profile.ProfileProperty.country))));
	}

	private void addCorporationItem() {
		addFormItem(createFormItem(21).nameId(R.string.corporation).text(profile
			.getString(Profile.ProfileProperty.corporation)).enable(false));
	}

	private void addRealNameLockedItem() {
		addFormItem(createFormItem(21).nameId(R.string.profile_real_name).text(profile
			.getString(Profile.ProfileProperty.real_name)).enable(false));
	}

	private void addCityItem(String city) {
		addFormItem(createFormItem(21).nameId(R.string.city).text(city));
	}

	private void addUserNameItem(int userType, boolean isModifiable) {
		// The edit screen is opened by action name and gets its title, tip, hint, example text and
		// the profile key "user_name" to edit as extras.
		Intent intent = new Intent("ut.biz.app.user_info_edit");
		intent.putExtra("title", getString(R.string.edit_user_name_title));
		intent.putExtra("tipContent", getString(R.string.user_name));
		intent.putExtra("contentHint", getString(R.string.user_name_hint));
		intent.putExtra("contentExample", getString(R.string.user_name_example));
		intent.putExtra("editKey", "user_name");

		// The row's intent opens the editor only through the row, and enable(isModifiable) decides
		// whether it responds. The returned item is kept so handle() can update its text later.
		userNameItem = addFormItem(createFormItem(21).nameId(R.string.user_name).text(profile
			.getString(Profile.ProfileProperty.user_name)).intent(intent).enable(isModifiable));
	}
}
