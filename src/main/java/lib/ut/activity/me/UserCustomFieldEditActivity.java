/*
 * Adds, edits or deletes one custom key/value field of the user's self-introduction. With no
 * "mCustomEVal" extra the screen is in add mode and hides its delete button; with one, it edits
 * that entry. Save validates both inputs and sends an add or update request, and the delete button
 * sends a delete request. Each request code selects how the reply is parsed and how the shared
 * profile's self_intro list is patched afterwards. Values are capped at 2000 characters with a
 * live counter.
 */
package lib.ut.activity.me;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.net.request.Request;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppResources;
import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.events.Dispatcher;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.ToastUtils;

/**
 * 自定义字段
 */
public class UserCustomFieldEditActivity extends BaseActivity {
    private EditText keyEdit, valueEdit;
    private TextView counterView;
    private TextView deleteButton;
    private CustomEVal customEval;
    /**
     * Request codes that tie each request to its branch in parseResponse and its branch in
     * onRequestSuccess, so they must stay distinct.
     */
    private int requestAdd = 100;
    private int requestUpdate = 101;
    private int requestDelete = 102;
    private boolean editable;

    /**
     * Patches the shared profile's self_intro list to match a successful request without reloading
     * it. The list is copied into a new ArrayList and written back whole, so the profile ends up
     * holding a fresh list object while the entries themselves stay the same objects.
     */
    private void updateCustomFieldList(CustomEVal customEVal, int reType) {
        List<CustomEVal> list = Profile.getInstance().getList(Profile.ProfileProperty.self_intro);
        if (list != null) {
            list = new ArrayList<>(list);
        } else {
            list = new ArrayList<>();
        }

        if (reType == requestAdd) {
            // For an add, the reply's data value becomes the new entry's id. The key and value
            // come from what submitField last read from the inputs.
            customEVal.put(CustomEVal.CustomEValField.id, customEVal.getString(CustomEVal.CustomEValField.data));
            customEVal.put(CustomEVal.CustomEValField.key, keyText);
            customEVal.put(CustomEVal.CustomEValField.value, valueText);
            list.add(customEVal);
        } else if (reType == requestUpdate) {
            // Entries are matched by the id of the entry this screen was opened with, not by the
            // reply, and every entry with that id gets the new key and value.
            for (CustomEVal item : list) {
                if (item == null || customEval == null) continue;
                if (item.getInt(CustomEVal.CustomEValField.id) == customEval.getInt(CustomEVal.CustomEValField.id)) {
                    item.put(CustomEVal.CustomEValField.key, keyText);
                    item.put(CustomEVal.CustomEValField.value, valueText);
                }
            }
        } else if (reType == requestDelete) {
            // Only the last entry whose id matches is removed. If none match, the list is written
            // back unchanged.
            CustomEVal removeItem = null;
            for (CustomEVal item : list) {
                if (item == null || customEval == null) continue;
                if (item.getInt(CustomEVal.CustomEValField.id) == customEval.getInt(CustomEVal.CustomEValField.id)) {
                    removeItem = item;
                }
            }
            if (removeItem != null) {
                list.remove(removeItem);
            }
        }
        Profile.getInstance().put(Profile.ProfileProperty.self_intro, list);
    }

    /**
     * Set by submitField before any add or update is sent, and read again in updateCustomFieldList
     * when the reply arrives.
     */
    String keyText = "", valueText = "";

    public void submitField() {
        keyText = keyEdit.getText().toString();
        valueText = valueEdit.getText().toString();

        if (TextUtils.isEmpty(keyText)) {
            ToastUtils.show(AppResources.StringIds.input_key_tip);
            return;
        }

        if (TextUtils.isEmpty(valueText)) {
            ToastUtils.show(AppResources.StringIds.input_value_tip);
            return;
        }

        showLoading(0);
        // A null customEval means add mode. The add call is keyed by the profile's uid, while an
        // update is keyed by the entry's own id, and the final boolean is true for add and false
        // for update.
        if (customEval == null) {
            Request request = ApiRequests.saveSelfIntro(profile.getUid(), keyText, valueText, "", true);
            executeRequest(requestAdd, request);
        } else {
            Request request = ApiRequests.saveSelfIntro(customEval.getString(CustomEVal.CustomEValField.id), keyText, valueText, "", false);
            executeRequest(requestUpdate, request);
        }
    }

    private Profile profile;

    @Override
    public void setViews() {

        if (customEval != null) {
            keyEdit.setText(customEval.getString(CustomEVal.CustomEValField.key));
            String content = customEval.getString(CustomEVal.CustomEValField.value);
            valueEdit.setText(content);
            // The counter starts at the stored value's length, so a 120-character value shows
            // "120/2000".
            counterView.setText(content.length() + "/2000");

        } else {
            deleteButton.setVisibility(View.GONE);
            counterView.setText("0/2000");
        }

        deleteButton.setOnClickListener(new TextView.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (customEval != null) {
                    Request request = ApiRequests.deleteSelfIntro(customEval.getString(CustomEVal.CustomEValField.id));
                    executeRequest(requestDelete, request);
                }

            }

        });

        valueEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String text = String.valueOf(charSequence);
                if (TextUtils.isEmpty(text)) return;
                // Over 2000 characters (for example 2005 after a paste), the text is cut to 2000.
                // setText fires this listener again with 2000 characters, which takes the else
                // branch and shows "2000/2000".
                if (text.length() > 2000) {
                    ToastUtils.show(AppResources.StringIds.text_too_long);
                    valueEdit.setText(text.substring(0, 2000));
                } else {
                    counterView.setText(text.length() + "/2000");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //弹出键盘
        keyEdit.setFocusable(true);
        keyEdit.setFocusableInTouchMode(true);
        keyEdit.requestFocus();
    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        // Add and delete replies are parsed from the whole message, while update replies are
        // parsed from the "data" field. Any other code yields null.
        if (requestCode == requestAdd) {
            return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        } else if (requestCode == requestUpdate) {
            return ResponseParser.parseObjectAt(response.getMessage(), CustomEVal.class, "data");
        } else if (requestCode == requestDelete) {
            return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        }
        return null;
    }

    @Override
    public void initNavBar() {
        getNavBar().setTitleRes(AppResources.StringIds.custom_field);
        setBackClick();
        setRightClick(AppResources.StringIds.save, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitField();
            }
        });
    }

    @Override
    public void initState() {
        editable = ConfigPrefs.getInstance().isChineseLanguage();
        // The "Profile" extra is optional; without it the shared profile is used, so its uid keys
        // new entries.
        profile = (Profile) getIntent().getSerializableExtra("Profile");
        customEval = (CustomEVal) getIntent().getSerializableExtra("mCustomEVal");
        if (profile == null) {
            profile = Profile.getInstance();
        }

    }

    @Override
    public void onRequestSuccess(int reqCode, Object result) {
        super.onRequestSuccess(reqCode, result);
        dismissLoading();
        // Each branch casts the result to ApiListResult, patches the local list, shows its own
        // message, dispatches event 10 through the Dispatcher and closes the screen. A failed
        // reply only shows the server's error and keeps the screen open.
        if (reqCode == requestAdd) {
            AbstractSingleResponse response = (ApiListResult) result;
            if (response.isSucceed()) {
                updateCustomFieldList((CustomEVal) response.getData(), reqCode);
                ToastUtils.show(AppResources.StringIds.add_success);
                Dispatcher.getInstance().dispatch(10);
                finish();
            } else {
                ToastUtils.showText(response.getError());
            }
        } else if (reqCode == requestUpdate) {
            AbstractSingleResponse response = (ApiListResult) result;
            if (response.isSucceed()) {
                updateCustomFieldList((CustomEVal) response.getData(), reqCode);
                ToastUtils.show(AppResources.StringIds.update_success);
                Dispatcher.getInstance().dispatch(10);
                finish();
            } else {
                ToastUtils.showText(response.getError());
            }
        } else if (reqCode == requestDelete) {
            AbstractSingleResponse response = (ApiListResult) result;
            if (response.isSucceed()) {
                updateCustomFieldList((CustomEVal) response.getData(), reqCode);
                ToastUtils.show(AppResources.StringIds.delete_success);
                Dispatcher.getInstance().dispatch(10);
                finish();
            } else {
                ToastUtils.showText(response.getError());
            }
        }
    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutIds.activity_user_custom_field_edit;
    }

    @Override
    public void findViews() {
        keyEdit = (EditText) findView(AppResources.ResIds.edit_key);
        valueEdit = (EditText) findView(AppResources.ResIds.edit_value);
        counterView = (TextView) findView(AppResources.ResIds.text_count);
        deleteButton = (TextView) findView(AppResources.ResIds.delete);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
