/*
 * Loads a contract for the demand, service and bid ids in the launch intent, and lets the user
 * edit its terms or submit it. A URL ending in "pdf" opens ContentsTipActivity and closes this
 * screen; other URLs load in the web view. Edits go through EditDemandDialogActivity, and its
 * returned start time, end time and amount are copied into the local contract. Submitting sends
 * ACTION_SIGN, sets the state to 1 and finishes with RESULT_OK.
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
import lib.ut.model.Contract;

public class ContractWebViewActivity extends BaseWebViewActivity {
	private static final int ACTION_SIGN = 1;
	private static final int ACTION_LOAD = 2;

	private String bidId;
	private Contract contract;
	private String demandId;
	private String serviceId;

	private void requestContract() {
		showLoading(ACTION_SIGN);
		request(ACTION_LOAD, ApiRequests.getContract(demandId, serviceId, bidId));
	}

	@Override
	public void onSetup() {
		super.onSetup();
		setOnClickListener(R.id.bottomChangeBtn);
		setOnClickListener(R.id.bottomSignBtn);
		requestContract();
	}

	@Override
	public Object parseResponse(int what, Response rsp) throws Exception {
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
		// Hidden first, so every reply clears the loader before it is handled.
		hideLoading();
		if (what == ACTION_SIGN) {
			ApiListResult resp = (ApiListResult) result;
			if (resp.isSuccess()) {
				// The result is set before finish so the caller sees RESULT_OK. Moving the local
				// state from 0 to 1 also makes onClick ignore further taps.
				setResult(Activity.RESULT_OK);
				contract.put(Contract.ContractField.state, 1);
				finish();
			} else {
				onFailure(what, new NetException(resp.getError()));
			}
		} else if (what == ACTION_LOAD) {
			ApiListResult resp = (ApiListResult) result;
			if (resp.isSuccess()) {
				setState(0);
				contract = (Contract) resp.getData();
				// A null contract leaves the page in state 0 with nothing loaded.
				if (contract != null) {
					String url = contract.getString(Contract.ContractField.url);
					if (url.endsWith("pdf")) {
						Intent intent = new Intent(ContractWebViewActivity.this, ContentsTipActivity.class);
						intent.putExtra("url", url);
						startActivity(intent);
						finish();
					} else {
						loadUrl(url);
					}
				}
			} else {
				onFailure(what, new NetException(resp.getError()));
			}
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_contract_web_view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the edit dialog started with request code 1 is launched for a result here. It is
		// expected to return start_time, end_time and amount extras.
		if (resultCode == Activity.RESULT_OK) {
			// The page reloads the same URL, and the edited values are stored in the local
			// contract, so a second edit opens with them.
			loadUrl(contract.getString(Contract.ContractField.url));
			contract.put(Contract.ContractField.start_time, data.getStringExtra("start_time"));
			contract.put(Contract.ContractField.end_time, data.getStringExtra("end_time"));
			contract.put(Contract.ContractField.amount, data.getStringExtra("amount"));
		}
	}

	@Override
	public void onClick(View v) {
		// actions are only available while the contract is in state 0
		if (contract == null || contract.getInt(Contract.ContractField.state) != 0) return;
		if (v.getId() == R.id.bottomChangeBtn) {
			// The current terms are passed so the dialog opens prefilled; its result comes back
			// through onActivityResult.
			Intent intent = new Intent(this, EditDemandDialogActivity.class);
			intent.putExtra("id", contract.getString(Contract.ContractField.id));
			intent.putExtra("start_time", contract.getString(Contract.ContractField.start_time));
			intent.putExtra("end_time", contract.getString(Contract.ContractField.end_time));
			intent.putExtra("amount", contract.getString(Contract.ContractField.amount));
			intent.putExtra("currency", contract.getString(Contract.ContractField.currency_code));
			startActivityForResult(intent, 1);
			
		} else if (v.getId() == R.id.bottomSignBtn) {
			showLoading(0);
			request(ACTION_SIGN, ApiRequests.submitContract(contract.getString(Contract.ContractField.id)));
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
