/*
 * Sends a guest-book message built from the form fields and closes on success. initData reads the
 * message type, resource id and resource text from the intent. Tapping submit validates the four
 * fields in order and sends one request, with the current user's id, under submitRequestCode.
 * doInBackground parses the response body into a CustomEVal, taken from its "data" member when
 * present or from the whole object otherwise. onTaskResult then either shows a confirmation and
 * finishes, or passes the error to onNetworkError.
 */
package lib.ut.activity;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;
import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.AppResources.StringIds;
import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.StringUtils;

import org.json.JSONObject;

public class GuestBookActivity extends BaseActivity {
    /**
     * Tags the submit request so that doInBackground and onTaskResult handle only its response.
     */
    private static int submitRequestCode = 620;
    private String name, phone, email, message;
    private EditText nameInput;
    private EditText phoneInput;
    private EditText emailInput;
    private EditText messageInput;
    private TextView submitView;

    private String userId;
    private String resourcesId;
    private String resources;
    /**
     * Becomes 0 when the launching intent has no "type" extra.
     */
    private Integer type;
    @Override
    public void initViews() {
        setOnClickListener(ResIds.guestBookSubmit);
    }

    @Override
    public Object doInBackground(int reqType, Response response) throws Exception {
        if (reqType == submitRequestCode) {
            // The body is parsed here only to test for a "data" key; a body that is not a JSON
            // object makes this throw JSONException out of doInBackground.
            JSONObject jsonObject = new JSONObject(response.getMessage());
            if (jsonObject.has("data"))
                return ResponseParser.parseObjectAt(response.getMessage(), CustomEVal.class, "data");
            else
                return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);

        }
        // Responses under any other request code produce null.
        return null;
    }

    @Override
    public void initTitleBar() {
        setBackClick();
        getTitleBar().setTitleRes(StringIds.guestBook);

    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 0);
        resourcesId = getIntent().getStringExtra("resourcesId");
        resources = getIntent().getStringExtra("resources");
    }

    @Override
    public void onTaskResult(int reqType, Object data) {
        if (reqType == submitRequestCode) {
            AbstractSingleResponse result = (ApiListResult) data;
            // A failed result is wrapped in a NetException built from its error, so it is reported
            // like a network error, and the screen stays open for another attempt.
            if (result.isSuccess()) {
                showToast(StringIds.guestBookSent);
                finish();
            } else
                onNetworkError(reqType, new NetException(result.getError()));
        }
    }

    @Override
    public
    @LayoutRes
    int getContentViewId() {
        return LayoutIds.guestBook;
    }

    @Override
    public void findViews() {
        nameInput = (EditText) findView(ResIds.guestBookName);
        phoneInput = (EditText) findView(ResIds.guestBookPhone);
        emailInput = (EditText) findView(ResIds.guestBookEmail);
        messageInput = (EditText) findView(ResIds.guestBookMessage);
        submitView = (TextView) findView(ResIds.guestBookSubmit);
    }

    /**
     * Only the submit view is registered in initViews, so this is the handler for that button.
     */
    @Override
    public void onClick(View view) {
        name = nameInput.getText().toString();
        phone = phoneInput.getText().toString();
        email = emailInput.getText().toString();
        message = messageInput.getText().toString();

        // Fields are checked in the order name, phone, email, message; only the first empty one is
        // reported and nothing is sent. Only emptiness is tested, not format.
        if (StringUtils.isEmpty(name)) {
            showToast(StringIds.nameEmpty);
            return;
        }

        if (StringUtils.isEmpty(phone)) {
            showToast(StringIds.phoneEmpty);
            return;
        }

        if (StringUtils.isEmpty(email)) {
            showToast(StringIds.emailEmpty);
            return;
        }

        if (StringUtils.isEmpty(message)) {
            showToast(StringIds.messageEmpty);
            return;
        }
        // The user id is read from the Profile singleton at send time rather than when the screen
        // opens.
        userId = Profile.getInstance().getUid();
        executeRequest(submitRequestCode, ApiRequests.sendRoleMessage(type,
                userId,
                resourcesId,
                resources,
                name,
                email,
                phone,
                message));

    }
}
