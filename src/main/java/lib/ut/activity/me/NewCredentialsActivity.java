/*
 * Lets the user pick up to nine credential pictures and submit them as the user's registration
 * URLs. initForm fills the picture row (tag 4) from the profile's reg_url_json, a JSON array of
 * URL strings, with edit mode chosen by the "edit_flag" extra. On submit, the chosen pictures are
 * uploaded. The returned file names are sent as a comma-joined "reg_url" with "is_android" set to
 * true, and a JSON-array copy is kept in regUrlJson. A successful response writes that JSON into
 * the Profile singleton and dispatches event 10; success and failure both show a toast and close
 * the screen.
 */
package lib.ut.activity.me;

import android.text.TextUtils;
import android.view.View;

import app.net.error.NetException;
import app.net.param.KeyValue;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

import lib.ut.R;
import lib.ut.activity.base.BaseFormActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.events.Dispatcher;
import lib.ut.item.base.FormItem;
import lib.ut.model.CustomEVal;
import lib.ut.model.Pic;
import lib.ut.model.Profile;
import lib.ut.util.DataImageUploader;
import lib.ut.util.PicListHelper;
import lib.ys.form.FormItemEx;
import lib.ys.util.ToastUtils;

import org.json.JSONArray;

public class NewCredentialsActivity extends BaseFormActivity {

    private Profile profile;
    private DataImageUploader uploader;
    /**
     * Set in the upload callback and written to the profile's reg_url_json only after the server
     * confirms the update.
     */
    private String regUrlJson = "";
    private int editFlag = DEFAULT_FLAG;
    private static final int DEFAULT_FLAG = 0;


    /**
     * Joins elements with commas and no spaces, using String.valueOf for each. For example
     * {"a.jpg", "b.jpg"} gives "a.jpg,b.jpg", {null} gives "null", an empty array gives "" and a
     * null array gives the text "null".
     */
    public static String joinArray(Object[] array) {
        if (array == null) {
            return "null";
        }
        int iMax = array.length - 1;
        if (iMax == -1) {
            return "";
        }

        StringBuilder b = new StringBuilder();
        // The loop has no end condition, because it returns right after appending the last element
        // (i == iMax). Only then is no trailing comma added.
        for (int i = 0; ; i++) {
            b.append(String.valueOf(array[i]));
            if (i == iMax) {
                return b.toString();
            }
            b.append(",");
        }
    }

    private void submitRegUrl(String allResult) {
        KeyValue kv1 = new KeyValue();
        kv1.setKey("reg_url");
        kv1.setValue(allResult);
        KeyValue kv2 = new KeyValue();
        kv2.setKey("is_android");
        kv2.setValue("true");
        List<KeyValue> params = new ArrayList<KeyValue>();
        params.add(kv1);
        params.add(kv2);
        executeRequest(0, ApiRequests.addRegUrl(params));
    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
    }

    @Override
    public void initNavBar() {
        findTextView(R.string.new_credentials_title);
        setBackClick();
        setRightClick(R.string.submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission goes ahead only when areAllItemsHidden() returns true; otherwise the
                // click does nothing.
                if (!areAllItemsHidden()) {
                    return;
                }
                refresh(0);
                ArrayList newPics = (ArrayList) getItemByTag(4).getObject(FormItemEx.Attr.data);
                // When the picture row holds no pictures, nothing is uploaded or sent, although
                // refresh(0) has already started above.
                if (newPics != null && !newPics.isEmpty()) {
                    uploader.uploadList(newPics, new DataImageUploader.DataUploadCallback() {
                        @Override
                        public void onAllUploaded(String[] allResultFileNames, String allResult) {
                            String picUrl = NewCredentialsActivity.joinArray(allResultFileNames);
                            try {
                                // This keeps the same names as a JSON array string, for example
                                // ["a.jpg","b.jpg"]. If building it throws, regUrlJson keeps its
                                // previous value.
                                JSONArray jsonArray = new JSONArray(allResultFileNames);
                                regUrlJson = jsonArray.toString();
                            } catch (Exception e) {
                            }
                            submitRegUrl(picUrl);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            NewCredentialsActivity.this.onError(0, new NetException(errorMsg));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        uploader = new DataImageUploader();
        // The profile passed in the intent is optional; initForm falls back to the Profile
        // singleton when it is null.
        profile = (Profile) getIntent().getSerializableExtra("mProfile");
        editFlag = getIntent().getIntExtra("edit_flag", DEFAULT_FLAG);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        stopRefresh();
        ApiListResult response = (ApiListResult) result;
        // Both outcomes close the screen; only success stores regUrlJson and sends event 10.
        if (response.isSucceed()) {
            Profile.getInstance().put(Profile.ProfileProperty.reg_url_json, regUrlJson);
            ToastUtils.show(R.string.update_success);
            Dispatcher.getInstance().dispatch(10);
            finish();
        } else {
            ToastUtils.show(response.getError());
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_credentials;
    }

    @Override
    protected void initForm() {
        // The row's mode is 1 only when the "edit_flag" extra equals 1; 0, an absent extra or any
        // other value gives mode 0.
        int EDIT_FLAG = 0;
        if (editFlag == DEFAULT_FLAG + 1) {
            EDIT_FLAG = 1;
        }
        // The picture row is tagged 4, which the submit handler reads, and holds up to nine
        // pictures.
        FormItem formItem = addFormItem(createFormItem(68).mode(EDIT_FLAG).tag(4).host(this).count(9));
        if (profile == null) {
            profile = Profile.getInstance();
        }
        if (profile != null) {
            String picString = profile.getString(Profile.ProfileProperty.reg_url_json);
            List<Pic> pics = null;
            if (!TextUtils.isEmpty(picString)) {
                try {
                    // Json
                    {
                        // This expects a JSON array of strings. For example, ["x.jpg","y.jpg"]
                        // gives two Pic objects with those urls. Invalid JSON is caught below and
                        // leaves pics null, so the row is filled from a null list.
                        JSONArray jsonArray = new JSONArray(picString);
                        pics = new ArrayList<Pic>();
                        int len = jsonArray.length();
                        for (int i = 0; i < len; i++) {
                            Object value = jsonArray.optString(i);
                            Pic pic = new Pic();
                            pic.put(Pic.PicProperty.url, value.toString());
                            pics.add(pic);
                        }
                    }
                } catch (Exception e) {
                }
            }
            formItem.put(FormItemEx.Attr.data, PicListHelper.toArrayList(pics));
            if (pics == null || pics.isEmpty()) {
            }
        }
        showItems(new FormItem[]{formItem});
    }
}
