/*
 * Complaint form: the user checks one reason radio button and submits a report against the user
 * whose id arrived as the "toId" extra. Each check maps the button to a reasonType from 1 to 6 and
 * keeps its label as reasonText. Submitting checks for a target and a reason, asks for
 * confirmation, then sends the report with the current profile uid as the reporter. A successful
 * response shows a toast and closes the screen; a failed one goes to onError.
 */
package lib.ut.activity;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.AppResources;
import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ys.layout.ResultCallbacks;
import lib.ys.util.StringUtils;

import org.json.JSONObject;

/**
 * 投诉界面
 */
public class ComplaintActivity extends BaseActivity {
    private RadioGroup reasonGroup;
    private TextView submitButton;
    private String reasonText;
    private String userId;          //举报人id
    private String toId;            //被举报人id
    /**
     * Tracked so the check mark drawable can be taken off the previous choice when the selection
     * moves.
     */
    private RadioButton selectedReason = null;
    /**
     * -1 means no mapped reason; a valid choice holds a value from 1 to 6.
     */
    private int reasonType = -1;
    /**
     * Only compared against incoming request codes; the value does not need to match anything
     * outside this class.
     */
    private static int REQUEST_COMPLAINT = 621;


    @Override
    public void initData() {
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Removes the right-hand check drawable from the button that was checked before.
                if (selectedReason != null) {
                    selectedReason.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                selectedReason = (RadioButton) group.findViewById(group.getCheckedRadioButtonId());
                selectedReason.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.ViewIds.n3, 0);
                // Resetting first means a button outside the six known ids leaves reasonType at
                // -1, so submit rejects it even though reasonText is filled below. Example:
                // checking Y7 gives 4.
                reasonType = -1;
                reasonText = "";
                if (selectedReason.getId() == AppResources.ResIds.Z7) {
                    reasonType = 1;
                } else if (selectedReason.getId() == AppResources.ResIds.b8) {
                    reasonType = 2;
                } else if (selectedReason.getId() == AppResources.ResIds.W7) {
                    reasonType = 3;
                } else if (selectedReason.getId() == AppResources.ResIds.Y7) {
                    reasonType = 4;
                } else if (selectedReason.getId() == AppResources.ResIds.X7) {
                    reasonType = 5;
                } else if (selectedReason.getId() == AppResources.ResIds.a8) {
                    reasonType = 6;
                }
                reasonText = selectedReason.getText().toString();
            }
        });
        bindClick(AppResources.ResIds.Fn);
    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        // Accepts a body with or without a "data" wrapper: {"data":{...}} is parsed from its data
        // member, and anything else is parsed from the top level.
        if (requestCode == REQUEST_COMPLAINT) {
            JSONObject jsonObject = new JSONObject(response.getMessage());
            if (jsonObject.has("data")) {
                return ResponseParser.parseObjectAt(response.getMessage(), CustomEVal.class, "data");
            } else {
                return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
            }
        }
        // Codes other than the complaint request produce no parsed object.
        return null;
    }

    @Override
    public void initTitleBar() {
        setBackClick();
        getTitleBar().setTitle(AppResources.StringIds.e3);
    }

    @Override
    public void initParams() {
        toId = getIntent().getStringExtra("toId");
        // The reporter id is read once here; a later change to the profile is not seen by this
        // screen.
        userId = Profile.getInstance().getUid();
    }

    @Override
    public void onResponse(int requestType, Object responseObj) {
        if (requestType == REQUEST_COMPLAINT) {
            ApiListResult<CustomEVal> response = (ApiListResult<CustomEVal>) responseObj;
            if (response.isSuccess()) {
                showToast(AppResources.StringIds.A7);
                finish();
            } else {
                onError(requestType, new NetException(response.getError()));
            }
        }
    }

    @Override
    @LayoutRes
    public int getContentViewId() {
        return AppResources.LayoutIds.F;
    }

    @Override
    public void initViews() {
        reasonGroup = (RadioGroup) findView(AppResources.ResIds.ph);
        submitButton = (TextView) findView(AppResources.ResIds.Fn);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.ResIds.Fn) {
            // A missing target id stops the submission before the reason is checked.
            if (StringUtils.isEmpty(toId)) {
                showToast(AppResources.StringIds.dl);
                return;
            }
            // Both a mapped reason type and non-empty label text are required.
            if ((reasonType == -1) || StringUtils.isEmpty(reasonText)) {
                showToast(AppResources.StringIds.cl);
                return;
            }
            ConfirmDialog dialog = new ConfirmDialog(ComplaintActivity.this);
            dialog.setTitleResId(AppResources.StringIds.g3);
            dialog.setMainText(AppResources.StringIds.f3);
            dialog.setSubText(AppResources.StringIds.U4);
            dialog.setResultCallback(new ResultCallbacks.OnResultCallback() {
                @Override
                public void onResult(Object... params) {
                    // The request is sent only after the user confirms, using the field values
                    // held at that moment.
                    sendRequest(REQUEST_COMPLAINT, ApiRequests.report(userId, toId, reasonType, reasonText));
                }
            });
            dialog.show();
        }
    }

}
