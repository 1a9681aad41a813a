/*
 * Edits one user profile field as free text and saves it to the server as a single key/value
 * update. The launching intent supplies the title, tip, hint, example, current value, the field
 * key ("editKey") and whether the field is multi-line, and findViews and setViews depend on
 * initState having read these already. When "optType" is 1 the entered text is returned to the
 * caller as the activity result instead of being saved. A successful save copies the returned
 * profile into the shared one, dispatches event 10 and closes the screen.
 */
package lib.ut.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.net.param.KeyValue;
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
import lib.ut.model.Profile;
import lib.ut.util.FormatUtils;
import lib.ut.util.InputValidator;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

public class UserInfoEditActivity extends BaseActivity {
    private String title;
    private String content;
    private String example;
    private String tipText;
    private String hint;
    private String editKey;
    private TextView tipView;
    private TextView countView;
    private TextView exampleView;
    private EditText inputEdit;
    private Profile profile;
    private boolean multiLine = false;
    private int optType = 0;
    /**
     * Character cap for the input: initState sets it to 5000 for multi-line fields and 200
     * otherwise.
     */
    private int maxLength = 200;

    @Override
    public void setViews() {
        // With no current value the hint is shown and the counter starts at zero, for example
        // "0/200" for a single-line field.
        if (StringUtils.isEmpty(content)) {
            inputEdit.setHint(hint);
            countView.setText("0/" + maxLength);
        } else {
            countView.setText(content.length() + "/" + maxLength);
            inputEdit.setText(content);
        }
        tipView.setText(tipText);
        if (StringUtils.isEmpty(example)) {
            exampleView.setVisibility(View.GONE);
        } else {
            exampleView.setText(example);
        }

        // Only the key "mobile" switches the keyboard to digits; every other key keeps the
        // layout's input type.
        if (!FormatUtils.isBlank(editKey) && editKey.equals("mobile"))
            inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = String.valueOf(s);
                if (TextUtils.isEmpty(text)) return;
                // Text past the cap is cut back to maxLength, and setText triggers this listener
                // again with exactly maxLength characters, which updates the counter. For example,
                // 205 characters on a single-line field become 200 and "200/200". Single-line
                // fields hide the counter but are still cut.
                if (text.length() > maxLength) {
                    ToastUtils.show(AppResources.StringIds.text_too_long);
                    inputEdit.setText(text.substring(0, maxLength));
                } else {
                    countView.setText(text.length() + "/" + maxLength);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        return ResponseParser.parseProfile(response.getMessage());
    }

    @Override
    public void initNavBar() {
        setBackClick();
        getNavBar().setTitleText(title);
        setRightClick(AppResources.StringIds.save, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String inputContent = inputEdit.getEditableText().toString();
                if (StringUtils.isEmpty(inputContent)) {
                    ToastUtils.show(AppResources.StringIds.content_empty_tip);
                } else {
                    // Picker mode: the text goes back to the caller under "content" with RESULT_OK
                    // and no request is made, so the email and mobile checks below are skipped.
                    if (optType == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("content", inputContent);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        return;
                    }
                    // Any key containing "email" only needs the text to contain an "@".
                    if (!TextUtils.isEmpty(editKey) && editKey.contains("email")) {
                        if (!inputContent.contains("@")) {
                            ToastUtils.show(AppResources.StringIds.email_invalid);
                            return;
                        }
                    }
                    // For the key "mobile", InputValidator decides whether the number is accepted
                    // before the request is sent.
                    if (!FormatUtils.isBlank(editKey) && editKey.equals("mobile") && !InputValidator.validateLength3To20(inputContent, true)) {
                        ToastUtils.show(AppResources.StringIds.mobile_invalid);
                        return;
                    }
                    showLoading(0);
                    // The update API takes a list of key/value pairs, and this screen always sends
                    // exactly one, keyed by editKey.
                    KeyValue data = new KeyValue();
                    data.setKey(editKey);
                    data.setValue(inputContent);
                    List<KeyValue> list = new ArrayList<>();
                    list.add(data);
                    final Request request = ApiRequests.updateUser(list);
                    executeRequest(0, request);
                }
            }
        });
    }

    @Override
    public void initState() {
        Intent intent = getIntent();
        profile = (Profile) intent.getSerializableExtra("Profile");
        if (profile == null) {
            profile = Profile.getInstance();
        }
        title = intent.getStringExtra("title");
        tipText = intent.getStringExtra("tipContent");
        hint = intent.getStringExtra("contentHint");
        content = intent.getStringExtra("mContent");
        example = intent.getStringExtra("contentExample");
        editKey = intent.getStringExtra("editKey");
        multiLine = intent.getBooleanExtra("lines", false);
        // Multi-line fields get 5000 characters, the counter and 10 visible lines. Single-line
        // fields get 200 characters, no counter and 3 lines.
        maxLength = multiLine ? 5000 : 200;
        optType = getIntent().getIntExtra("optType", 0);
    }

    @Override
    public void onRequestSuccess(int reqCode, Object result) {
        super.onRequestSuccess(reqCode, result);
        dismissLoading();
        // parseResponse turns every reply into a profile result, so on success its data is the
        // updated profile, which is merged into the shared one.
        AbstractSingleResponse response = (ApiListResult) result;
        if (response.isSucceed()) {
            Profile.getInstance().updateFrom((Profile) response.getData());
            Dispatcher.getInstance().dispatch(10);
            ToastUtils.show(AppResources.StringIds.modify_success);
            finish();
        } else {
            ToastUtils.showText(response.getError());
        }
    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutIds.activity_user_info_edit;
    }

    @Override
    public void findViews() {
        inputEdit = (EditText) findView(AppResources.ResIds.edit_content);
        countView = (TextView) findView(AppResources.ResIds.text_count);
        // multiLine must already hold the intent's value here, since it picks the counter's
        // visibility and the line count.
        countView.setVisibility(multiLine ? View.VISIBLE : View.GONE);
        inputEdit.setLines(multiLine ? 10 : 3);
        inputEdit.setSingleLine(false);
        tipView = (TextView) findView(AppResources.ResIds.tip_content);
        exampleView = (TextView) findView(AppResources.ResIds.content_example);
    }
}
