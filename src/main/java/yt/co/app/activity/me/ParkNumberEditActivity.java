/*
 * Edits a park's companies image together with its company count. loadForm adds an image row,
 * seeded with the stored list_of_companies value, and a count row. Picking an image starts an
 * upload straight away and replaces companiesValue with the remote path when it finishes. Save
 * checks both values and sends them in one update. On success the shared profile is refreshed,
 * event 10 is sent with the new profile, and the screen closes.
 */
package yt.co.app.activity.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.net.error.NetException;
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
import lib.ut.model.Park;
import lib.ut.model.Profile;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.DataImageUploader;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.ToastUtils;

import yt.co.app.R;

public class ParkNumberEditActivity extends BaseFormActivity {

    FormItem companiesItem;
    /**
     * Set in loadForm. A failed upload reads the stored image value back from it.
     */
    Park park;

    private boolean isChinese;

    private Profile profile;

    private DataImageUploader imageUploader;

    /**
     * True from the moment an image is picked until the upload callback runs. While it is true,
     * save is ignored.
     */
    private boolean uploading;

    /**
     * Holds the stored URL at first. It becomes the local file path during an upload, then either
     * the remote path or the restored stored value.
     */
    private String companiesValue;

    /**
     * Serves as the key code for submitFieldValue and as the error code reported when an upload
     * fails.
     */
    private int requestCode = 100;

    private String inputText;

    private void submitFieldValue(String param, int requestCode) {
        refresh(0);

        KeyValue keyValue = new KeyValue();
        // Only code 100 maps to a key, list_of_companies.
        if (requestCode == this.requestCode) {
            keyValue.setKey("list_of_companies");
        }
        keyValue.setValue(param);

        List<KeyValue> keyValues = new ArrayList<>();
        keyValues.add(keyValue);

        executeRequest(requestCode, ApiRequests.updateUser(keyValues));
    }

    @Override
    protected void initForm() {
    }

    @Override
    public void flushPendingItems() {
        super.flushPendingItems();
        // Rows are added after the base flush has run.
        loadForm();
    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        // Every response from this screen is parsed as a profile.
        return ResponseParser.parseProfile(response.getMessage());
    }

    @Override
    public void initNavBar() {
        getTitleBar().setTitle(R.string.edit_park_number_info);
        setBackClick();
        setRightClick(R.string.save_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save needs both an image value and a non-empty count in item 40. An upload still
                // in progress leaves a local path here, so save waits until it finishes.
                if (uploading) {
                    return;
                }
                if (TextUtils.isEmpty(companiesValue)) {
                    ToastUtils.show(R.string.please_select_photo);
                    return;
                }
                inputText = getItemValue(40);
                if (TextUtils.isEmpty(inputText)) {
                    ToastUtils.show(R.string.enter_content_null);
                    return;
                }
                submitCompanies();
            }
        });
    }

    @Override
    public void initState() {
        super.initState();
        isChinese = ConfigPrefs.getInstance().isChineseLanguage();//判断当前语言
        profile = Profile.getInstance();//获取个人资料
        imageUploader = new DataImageUploader();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        stopRefresh();
        AbstractSingleResponse resp = (ApiListResult) result;
        if (resp.isSucceed()) {
            Profile updated = (Profile) resp.getData();
            Profile.getInstance().updateFrom(updated);
            // Sends event 10 together with the updated profile. The park information screen
            // recreates itself when it gets that event.
            Dispatcher.getInstance().sendEventWithData(10, updated);
            ToastUtils.show(R.string.edit_info_success);
            // The screen closes only on success. A failure shows the error and keeps the screen
            // open so the user can retry.
            finish();
        } else {
            ToastUtils.showText(resp.getError());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Only codes below 100 that resolve to the companies row are handled here. A null result
        // is ignored.
        if (requestCode < 100) {
            FormItem item = getItem(requestCode);
            if (item.equals(companiesItem)) {
                ArrayList<String> pathList = data.getStringArrayListExtra("images");
                if (pathList.isEmpty() || pathList.size() <= 0) {
                    showToast(R.string.toast_pick_photo_failed);
                    return;
                }
                // The local path is stored before the upload starts, so companiesValue is never
                // empty at this point. The uploading flag keeps save from sending this local path.
                companiesValue = pathList.get(0);
                showLoadingDialog();//显示Loading框
                uploading = true;
                imageUploader.uploadOne(companiesValue, new DataImageUploader.DataUploadCallback() {
                    @Override
                    public void onAllUploaded(String[] remotePaths, String zipFilePath) {
                        hideLoading();
                        // A tap on save before this runs is ignored while the upload is running.
                        companiesValue = remotePaths[0];
                        uploading = false;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Restores the park's stored value, so a later save sends the old image
                        // instead of the local path.
                        companiesValue = park.getString(Park.ParkProperty.list_of_companies);
                        uploading = false;
                        NetException exception = new NetException(errorMsg);
                        // The failure is reported through the activity's own onError with code
                        // 100.
                        ParkNumberEditActivity.this.onError(ParkNumberEditActivity.this.requestCode, exception);
                        hideLoading();
                    }
                });
                return;
            }
        }
    }

    protected void loadForm() {
        // The profile must carry park_detail, because its fields are read without a null check.
        park = (Park) profile.getObject(Profile.ProfileProperty.park_detail);
        companiesValue = park.getString(Park.ParkProperty.list_of_companies);
        companiesItem = addFormItem(createFormItem(0)
                .name(R.string.list_of_companies)
                .data(companiesValue)
                .id(9)
                .limit(1)
                .enable(true));
        // The count row is seeded from company_count and linked to 40, the id that save reads the
        // count from.
        addFormItem(createFormItem(42)
                .name(R.string.edit_park_number_info)
                .val(park.getString(Park.ParkProperty.company_count))
                .enable(true)
                .related(40));
    }

    /**
     * Sends the image and the count together in one update under request code 0. parseResponse
     * treats the reply as a profile, and onSuccess closes the screen.
     */
    public void submitCompanies() {
        refresh(0);
        ApiRequests.UserUpdateBuilder builder = ApiRequests.UserUpdateBuilder.create();
        builder.setListOfCompanies(companiesValue).setCompanyCount(getItemValue(40));
        executeRequest(0, builder.build());
    }
}
