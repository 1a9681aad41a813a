/*
 * Lets the user pick an invest type from configured options in a form with one selection item,
 * tagged 10, pre-filled from the data extra. On confirm, optType 0 sends a user update with the
 * chosen code, parses the reply as a Profile and merges it into the shared profile. Any other
 * optType returns the code and display name to the caller through setResult without a request. The
 * screen closes after the server replies or after the result is set.
 */
package yt.co.app.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.activity.base.BaseFormActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.item.ItemConfigType;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ys.util.ToastUtils;

import yt.co.app.R;

public class UserInvestTypeEditActivity extends BaseFormActivity {

	private TextView footerButton;
	/**
	 * Read from the optType extra, defaulting to 0.
	 */
	private int optType = 0; //0 是提交并编辑   1是不编辑，跳转回上一页
    private String investTypeData;
	@Override
	public void initData() {
		super.initData();
		optType = getIntent().getIntExtra("optType", 0);
		investTypeData = getIntent().getStringExtra("data");
	}

    @Override
    public void setViews() {
        super.setViews();

        setViewClickListener(footerButton);
        footerButton.setText(R.string.confirm);
        
		// Tag 10 is the selection item added in initForm. Its mode is set to 1 for optType 0 and
		// to 0 otherwise.
		ItemConfigType investType = (ItemConfigType)getItemByTag(10);
		if (optType == 0) {
			investType.setMode(1);
		} else {
			investType.setMode(0);
		}
    }



	@Override
	public void initNavBar() {
		setFormBackClick();
		
        getNavBar().setTitleRes(R.string.invest_type);
	}
	

    @Override
    public View createFooterView() {
        return inflate(R.layout.layout_btn_footer);
    }
	
	@Override
	protected void initForm() {

        addFormItem(createFormItem(22).text(R.string.title_invest_type));

        addFormItem(createFormItem(50)
                .data(GlConfig.getInstance().getConfigs(GlConfig.ConfigKey.invest))
                .mode(1).value(investTypeData).tag(10)
				.hint(getString(R.string.hint_select) + getString(R.string.invest_type)));

	}
	
	@Override
	public void onNetworkError(int requestCode, NetException result) {
		super.onNetworkError(requestCode, result);
		
	}

	@Override
	public void onNetworkSuccess(int requestCode, Object result) {
        stopRefresh();

            // The cast holds because onNetworkResponse returns the parseProfile result.
            ApiListResult re = (ApiListResult) result;
            if (re.isSucceed()) {
                // Merges the returned profile into the shared instance, so other screens see the
                // new invest type.
                Profile.getInstance().updateFrom((Profile) re.getData());
                
                showItemByKey(10);

                ToastUtils.showRes(R.string.edit_info_success);
            } else {
                // On failure the error goes to onNetworkError and a toast. finish below still
                // runs, so the screen closes either way.
                onNetworkError(requestCode,
                        new NetException(re.getError()));
                ToastUtils.show(re.getError());
                
            }
        finish();

    }

	@Override
	public Object onNetworkResponse(int requestCode, Response result)
			throws Exception {

        return ResponseParser.parseProfile(result.getMessage());
	}

	@Override
	public void findViews() {
		super.findViews();
		
        footerButton = (TextView) findView(R.id.btn_footer_tv);
	}
	
	@Override
	public void onClick(View v) {

        // Returns early unless areAllItemsHidden reports true, so nothing is sent or returned in
        // that case.
        if (!areAllItemsHidden())
            return;

		// The item value is the config code that is sent or returned, and its text is the shown
		// name.
		final String investTypeCode = getItemValue(10);
        final String investTypeName = getItemText(10);

	    if (optType == 0) {
	        refresh(0);
	        exeNetworkReq(0, ApiRequests.UserUpdateBuilder.create()
	                .setInvestType(investTypeCode).build());
	    } else {
	        Intent intent = new Intent();
	        intent.putExtra("invest_type", investTypeCode);
	        intent.putExtra("invest_type_name", investTypeName);
	        setResult(RESULT_OK, intent);
	        finish();
	    }

	}
}
