/*
 * Shows the user's credential image and saves a new one to the profile's reg_url field. initData
 * loads reg_url from the intent's Profile or the shared one. Tapping the image opens a one-photo
 * picker, and onActivityResult stores the picked local path and sets photoPicked. On save, a
 * picked photo is uploaded first and the returned id is submitted; otherwise regUrl is submitted
 * as it stands, and the clear button empties it. A successful update merges the new profile, and
 * confirming the dialog posts empty event 10 and closes the screen.
 */
package lib.ut.activity.me;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.net.error.NetException;
import app.net.param.KeyValue;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppResources;
import lib.ut.activity.base.BaseActivity;
import lib.ut.activity.photo.PhotoSourcePickActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.events.Dispatcher;
import lib.ut.model.Profile;
import lib.ut.util.DataImageUploader;
import lib.base.AppEx;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.image.size.ImageSize;
import lib.ys.network.image.size.MediumSize;
import lib.ys.resource.ResourceUtil;
import lib.ys.layout.ResultCallbacks.OnResultCallback;

/**
 * 身份证件添加
 */
public class CredentialsActivity extends BaseActivity {
	private Profile profile;
	
	/**
	 * Holds the stored reg_url, a local path from the picker, or "" after clearing.
	 */
	private String regUrl;
	private NetworkImageView photoView,secondaryView;
	private ImageSize imageSize;
	private ImageView pickButton;
	// Whether regUrl holds a local path picked by the user
	private boolean photoPicked = false;

	// 编辑标记
	private int editFlag = 0;
	/**
	 * Created in findViews and used by the save button only when a photo was picked.
	 */
	private DataImageUploader uploader;

	/**
	 * 更新证件信息
	 */
	private void submitRegUrl(String url) {
		// Sends a single reg_url key-value pair as a user update under request id 0. The reply
		// goes through parseNetworkResponse into onSuccess.
		refresh(0);
		KeyValue kv = new KeyValue();
		kv.setKey("reg_url");
		kv.setValue(url);
		List<KeyValue> params = new ArrayList<>();
		params.add(kv);
		exeNetworkReq(0, ApiRequests.updateUser(params));
	}
	
	@Override
	public void setViewsValue() {
		Log.e("dev","setViewsValue "+regUrl);
		photoView.setImageUrl(regUrl).setPlaceholder(AppResources.CommonIds.ic_image_placeholder).setImageSize(imageSize).show();
	}

	@Override
	public Object parseNetworkResponse(int apiId, Response response)
			throws Exception {
		return ResponseParser.parseProfile(response.getMessage());
	}

	@Override
	public void initNavBar() {
		getNavBar().setTitle(AppResources.StringIds.title_credentials);
		setBackIcon();
		setRightTextButton(AppResources.StringIds.save, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Without a newly picked photo, the current value is saved as is.
				if (!photoPicked) {
					submitRegUrl(regUrl);
					return;
				}
				// Uploads the local path. On success the first returned id becomes the new
				// reg_url; on failure the message reaches onError as a NetException with request
				// id 0.
				uploader.uploadOne(regUrl, new DataImageUploader.DataUploadCallback() {
					@Override
					public void onAllUploaded(String[] dataId, String json) {
						submitRegUrl(dataId[0]);
					}

					@Override
					public void onError(String data) {
						CredentialsActivity.this.onError(0, new NetException(data));
					}
				});
			}
		});

	}

	@Override
	public void initData() {
		profile = (Profile) getIntent().getSerializableExtra("Profile");
		if (profile == null) {
			profile = Profile.getInstance();
		}
		// regUrl starts as the stored value, so saving without a new pick resubmits it unchanged.
		regUrl = profile.getString(Profile.ProfileProperty.reg_url);
		imageSize = new MediumSize((int) ResourceUtil.getDimension(AppResources.DimenIds.credentials_image_size));
		// The edit_flag extra, default 0, is checked in findViews to set which views are shown.
		editFlag = getIntent().getIntExtra("edit_flag" , 0);

	}

	@Override
	public void onSuccess(int apiId, Object result) {
		super.onSuccess(apiId, result);
		dismissLoadingDialog();

		ApiListResult r = (ApiListResult) result;
		// A failed result only dismisses the loading dialog; nothing else is shown.
		if (r.isSuccess()) {
			// The shared profile is updated before the dialog appears. The event and finish wait
			// for the user to confirm.
			Profile.getInstance().updateFrom((Profile)r.getData());
			ConfirmDialog cd = new ConfirmDialog(this);
			cd.setOnResultCallback(new OnResultCallback() {
				
				@Override
				public void onResult(Object... arg0) {
					// 通知个人信息更新
					Dispatcher.getInstance().sendEmptyEvent(10);
					finish();
				}
			});
			cd.setContentRes(AppResources.StringIds.save_success);
			cd.setConfirmRes(AppResources.StringIds.confirm);
			cd.show();
		}
	}

    @Override
    @LayoutRes
    public int getContentViewId() {
        return AppResources.LayoutIds.activity_credentials;
    }

    @Override
    public void findViews() {
        photoView = (NetworkImageView) findView(AppResources.ResIds.image_view);
        secondaryView = (NetworkImageView) findView(AppResources.ResIds.secondary_image_view);
        pickButton = (ImageView) findView(AppResources.ResIds.image_pick);
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets both regUrl and photoPicked, so saving right after this submits
                // an empty reg_url without an upload.
                regUrl = "";
                photoPicked = false;
                photoView.setImageUrl("").setPlaceholder(AppResources.CommonIds.ic_image_placeholder).setImageSize(imageSize).show();
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(AppEx.getCurrentContext(), PhotoSourcePickActivity.class);
                i.putExtra("pic_count", 1);
                // Asks the picker for one image; onActivityResult reads only its first path.
                startActivityForResult(i, 10000);

            }
        });
        // Both branches hide the secondary image, and editFlag 0 also hides the pick button.
        if(editFlag == 0){
            secondaryView.setVisibility(View.GONE);
            pickButton.setVisibility(View.GONE);
        }else{
            secondaryView.setVisibility(View.GONE);
        }
        uploader = new DataImageUploader();
        // Runs after the editFlag branch, so the pick button ends up visible in both cases.
        pickButton.setVisibility(View.VISIBLE);

    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result that carries data is handled, whatever its request or result code.
		if (data != null) {
			ArrayList<String> path = data.getStringArrayListExtra("images");
			// A missing (null) or empty "images" list shows a message instead.
			if (path != null && !path.isEmpty() && path.size() > 0) {
				regUrl = path.get(0);
				photoPicked = true;
				photoView.setImageUrl(regUrl).setPlaceholder(AppResources.CommonIds.ic_image_placeholder).setImageSize(imageSize).show();
			}else {
				showToast(AppResources.StringIds.no_image_selected);
			}
		}
	}

}
