/*
 * Expert booking detail page with its own header, so the shared title bar is hidden and the back
 * icon closes the activity. The submit row checks the signed-in profile: a user of type 100 with a
 * level above 0 gets an input dialog, and everyone else gets a status dialog built with status 2.
 * Both dialogs are created on AppEx's current context, and any dialog of the same kind still held
 * is dismissed before a new one replaces it. parseData turns the REQUEST_ORDER_DETAILS response
 * into an Order.
 */
package yt.co.app.activity.VideoConsultation;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.request.Response;

import lib.ut.activity.base.BaseActivity;
import lib.ui.activity.dialog.ChoiceDialog;
import lib.ui.activity.dialog.InputDialog;
import lib.ut.api.ResponseParser;
import lib.ut.model.Profile;
import lib.ut.model.order.Order;
import lib.base.AppEx;
import lib.ys.layout.BaseDialog;
import lib.ys.network.image.NetworkImageView;
import lib.ys.util.StringUtils;

import yt.co.app.R;

/**
 * 专家预约详情
 */
public class ExpertDetailsActivity extends BaseActivity {
    /**
     * Request id that parseData matches in order to parse the response as an Order.
     */
    private static final int REQUEST_ORDER_DETAILS = 601;

    private InputDialog submitDialog;
    private ChoiceDialog statusDialog;

    private ImageView backButton;
    private TextView titleView;
    private NetworkImageView avatarView;
    private TextView nameView;
    private TextView expertTypeView;
    private TextView companyView;
    private LinearLayout appointmentLayout;
    private TextView appointmentTimeView;
    private TextView appointmentStatusView;
    private View appointmentDivider;
    private LinearLayout businessLayout;
    private TextView businessView;
    private View detailsDivider;
    private LinearLayout detailsLayout;
    private TextView detailsView;
    private LinearLayout submitLayout;
    private TextView submitView;

    /**
     * A new InputDialog is built on every call; the previous one is dismissed first so that two
     * never stack.
     */
    private void showSubmitDialog(){
        if(submitDialog!=null){
            submitDialog.dismiss();
        }
        submitDialog = new InputDialog(AppEx.getCurrentContext());
        submitDialog.setCallback(new BaseDialog.OnResultCallback() {
            @Override
            public void onResult(Object... args) {
                // The callback expects its first argument to be a String and passes it to
                // StringUtils.showMessage.
                StringUtils.showMessage((String)args[0]);
            }
        });
        submitDialog.show();
    }

    private void showStatusDialog(int status){
        if (statusDialog != null) {
            statusDialog.dismiss();
        }
        // The status value is passed straight to the dialog; onClick uses 2 for users who may not
        // submit.
        statusDialog = new ChoiceDialog(AppEx.getCurrentContext(), status);
        statusDialog.setCallback(new BaseDialog.OnResultCallback() {
            @Override
            public void onResult(Object... args) {
                // Only a first result of 1 closes the page, and any other value leaves it open;
                // the argument is cast to Integer, so a non-Integer value fails with an exception.
                if ((Integer)args[0] == 1) {
                    finish();
                }
            }
        });
        statusDialog.show();
    }

    @Override
    public void initListener() {
        // The back icon is registered by view and the submit row by id, and both are dispatched in
        // onClick by view id.
        setClickListener(backButton);
        setClickListener(R.id.ll_submit);
    }

    @Override
    public Object parseData(int reqId, Response response) throws Exception {
        switch (reqId){
            //专家预约详情
            case REQUEST_ORDER_DETAILS:
                // The response message is parsed as an Order; every other request id falls through
                // to the base class.
                return ResponseParser.parseObject(response.getMessage(),Order.class);
        }
        return super.parseData(reqId, response);
    }

    @Override
    public void initToolbar() {
        // The title bar is hidden because the layout supplies its own back icon and title view.
        getTitleBar().setVisibility(View.GONE);
    }

    @LayoutRes
    @Override
    public int getContentViewId() {
        return R.layout.activity_expert_details;
    }

    @Override
    public void initView() {
        backButton = (ImageView) findView(R.id.iv_backup);
        titleView = (TextView) findView(R.id.tv_title);
        avatarView = (NetworkImageView) findView(R.id.iv_avatar);
        nameView = (TextView) findView(R.id.tv_name);
        expertTypeView = (TextView) findView(R.id.tv_expert_type);
        companyView = (TextView) findView(R.id.tv_company);
        appointmentLayout = (LinearLayout) findView(R.id.ll_appointment_details);
        appointmentTimeView = (TextView) findView(R.id.tv_appointment_time);
        appointmentStatusView = (TextView) findView(R.id.tv_appointment_status);
        appointmentDivider = findView(R.id.view_appointment_divider);
        businessLayout = (LinearLayout) findView(R.id.ll_good_business);
        businessView = (TextView) findView(R.id.tv_business);
        detailsDivider = findView(R.id.view_details_divider);
        detailsLayout = (LinearLayout) findView(R.id.ll_details);
        detailsView = (TextView) findView(R.id.tv_details);
        submitLayout = (LinearLayout) findView(R.id.ll_submit);
        submitView = (TextView) findView(R.id.tv_submit);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_backup:
                finish();
                break;
            case R.id.ll_submit:
                Profile mProfile = Profile.getInstance();
                int level = mProfile.getInt(Profile.ProfileProperty.level);
                // Submitting needs all three checks to pass: a user type is present, that type
                // equals 100, and the level is above 0. For example, type 100 with level 0 gets
                // the status dialog, while type 100 with level 3 gets the input dialog.
                if (!mProfile.hasUserType() || Profile.getInstance().getUserType() != 100 || !(level > 0)) {
                    showStatusDialog(2);
                } else {
                    showSubmitDialog();
                }
                break;
        }
    }

    @Override
    public void onResult(int reqId, Object result) {

    }
}
