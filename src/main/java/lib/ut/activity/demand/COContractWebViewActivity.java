/*
 * Shows a contract fetched for the demand, service and bid ids in the launch intent, and lets the
 * user accept or refuse it. Load replies (ACTION_LOAD) carry a Contract. A URL ending in "pdf"
 * opens ContentsTipActivity and closes this screen; any other URL loads in the web view. Sign
 * replies (ACTION_SIGN) are only checked for errors. agreeFlow records which button started the
 * request, so onResponse knows which state to store.
 */
package lib.ut.activity.demand;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;

import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.R;
import lib.ut.activity.ContentsTipActivity;
import lib.ut.activity.base.BaseWebViewActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.model.Contract;
import lib.ys.layout.Listeners;

public class COContractWebViewActivity extends BaseWebViewActivity {
	private static final int ACTION_SIGN = 1;
	private static final int ACTION_LOAD = 2;

	private String bidId;
	private Contract contract;
	private String demandId;
	private String serviceId;
	/**
	 * True for the agree path and false for refuse; read by onResponse when the ACTION_SIGN reply
	 * arrives.
	 */
	private boolean agreeFlow;

	private void requestContract() {
		showLoading(ACTION_SIGN);
		request(ACTION_LOAD, ApiRequests.getContract(demandId, serviceId, bidId));
	}

	@Override
	public void onSetup() {
		super.onSetup();
		setOnClickListener(R.id.bottomRefuseBtn);
		setOnClickListener(R.id.bottomAgreeBtn);
		requestContract();
	}

	@Override
	public Object parseResponse(int what, Response rsp) throws Exception {
		// Sign replies are only checked for an error. Every other reply is parsed as a Contract
		// with parseObjectAtWithFallback.
		if (what == ACTION_SIGN) {
			ApiListResult result = new ApiListResult();
			ResponseParser.checkError(rsp.getMessage(), result);
			return result;
		}
		return ResponseParser.parseObjectAtWithFallback(rsp.getMessage(),
				Contract.class, "data", "code");
	}
	
	@Override
	public void onPrepareView() {
		setBackClick();
		findTextViewByText(getString(R.string.contract_siging));
	}
	
	@Override
	public void onFailure(int what, NetException e) {
		super.onFailure(what, e);
		// Every failure moves the page to state 2, the same state a null loaded contract produces.
		setState(2);
	}

	@Override
	public void initData() {
		demandId = getIntent().getStringExtra("demand_id");
		serviceId = getIntent().getStringExtra("service_id");
		bidId = getIntent().getStringExtra("bid_id");
	}

	@Override
	public void onResponse(int what, Object result) {
		// Hidden first, so every reply, success or failure, clears the loader.
		hideLoading();
		if (what == ACTION_SIGN) {
			ApiListResult resp = (ApiListResult) result;
			if (resp.isSuccess()) {
				// Agreeing sets the contract state to 2 and closes the screen. Refusing sets it to
				// 3 and keeps the screen open with RESULT_OK already set.
				if (agreeFlow) {
					this.contract.put(Contract.ContractField.state, 2);
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					this.contract.put(Contract.ContractField.state, 3);
					setResult(Activity.RESULT_OK);
				}
			} else {
				onFailure(what, new NetException(resp.getError()));
			}
		} else if (what == ACTION_LOAD) {
			ApiListResult resp = (ApiListResult) result;
			if (resp.isSuccess()) {
				setState(0);
				contract = (Contract) resp.getData();
				if (contract == null) {
					setState(2);
					return;
				}
				String url = contract.getString(Contract.ContractField.url);
				// A URL such as "x/terms.pdf" matches and is handed to ContentsTipActivity; every
				// other URL stays in this web view.
				if (url.endsWith("pdf")) {
					Intent intent = new Intent(COContractWebViewActivity.this, ContentsTipActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
					finish();
				} else {
					loadUrl(url);
				}
			} else {
				onFailure(what, new NetException(resp.getError()));
			}
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_co_contract_web_view;
	}

	@Override
	public void onClick(View v) {
		// actions are only available while the contract is in state 1
		if (contract == null || contract.getInt(Contract.ContractField.state) != 1) return;
		
		if (v.getId() == R.id.bottomAgreeBtn) {
			final ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setMainText(R.string.alert_sure_to_sign_contract_2);

			dialog.setSubText(R.string.contract_caution);
			dialog.setTitleResId(R.string.enquiry_tip);
			// The agree request is sent only from the dialog callback. Refusing sends its request
			// at once, with no confirmation.
			dialog.setCallback(new Listeners.OnResultCallback() {
				@Override
				public void onResult(Object... objects) {
					showLoading(0);
					agreeFlow = true;
					// Agree sends 1 as the second argument and refuse sends 0.
					request(ACTION_SIGN, ApiRequests.agreeContract(contract.getString(Contract.ContractField.id), 1));
				}
			});
			dialog.showDialog();
		} else if (v.getId() == R.id.bottomRefuseBtn) {
			agreeFlow = false;
			showLoading(0);
			request(ACTION_SIGN, ApiRequests.agreeContract(contract.getString(Contract.ContractField.id), 0));
		}
	}

	@Override
	public boolean retryLoad() {
		// If the base class handles the retry, its result is returned. Otherwise the contract is
		// fetched again and false is returned.
		if (super.retryLoad()) return true;
		requestContract();
		return false;
	}

	@Override
	protected int getCacheMode() {
		return WebSettings.LOAD_NO_CACHE;
	}

	@Override
	protected void initWebView() {
	}
	
}
