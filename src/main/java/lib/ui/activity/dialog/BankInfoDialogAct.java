/*
 * Shows the company name, bank name and bank account of a Cba in a styled dialog. The value comes
 * from the shared CbaCache when it is already set, and from the server otherwise. bindData tries
 * the cache first. On a miss it shows loading and sends request code 0. parseResponse parses the
 * message as a Cba result, and onResponse stores the fetched value in the cache before filling the
 * views. A failed response goes to onError and sets page state 2, from which onRetryClick can send
 * the request again.
 */
package lib.ui.activity.dialog;

import android.widget.TextView;

import lib.ut.model.CbaCache;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.Cba;
import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.AppResources.StringIds;
import lib.ys.network.resp.AbstractSingleResponse;
import app.net.error.NetException;
import app.net.request.Response;

/**
 * 企业银行信息展示
 * 
 */
public class BankInfoDialogAct extends BaseStyleDialogActivity {

    private TextView companyNameView;
    private TextView bankNameView;
    private TextView bankAccountView;

    /**
     * Returns false only for null, which bindData treats as a cache miss. The three views must
     * already have been found by initViews.
     */
    private boolean fillBankInfo(Cba bankInfo) {
        if (bankInfo == null) {
            return false;
        }
        companyNameView.setText(bankInfo.getProperty(Cba.CbaField.company_name));
        bankNameView.setText(bankInfo.getProperty(Cba.CbaField.bank_name));
        bankAccountView.setText(bankInfo.getProperty(Cba.CbaField.bank_account));
        return true;
    }

    private void requestBankInfo() {
        showLoading(1);
        requestData(0, ApiRequests.getCompanyBankAccount());
    }

    @Override
    public void bindData() {
        super.bindData();
        // A cached Cba skips the network entirely; only a null cache value leads to a request.
        if (!fillBankInfo(CbaCache.getInstance().getCba())) {
            requestBankInfo();
        }
    }

    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        return ResponseParser.parseObject(response.getMessage(), Cba.class);
    }

    @Override
    public void onResponse(int requestCode, Object data) {
        AbstractSingleResponse response = (ApiListResult) data;
        if (response.isSuccess()) {
            Cba cba = (Cba) response.getData();
            // Storing the result before filling means the next bindData finds it in CbaCache and
            // sends no request.
            CbaCache.getInstance().setCba(cba);
            fillBankInfo(cba);

            hideLoading();
            setPageState(0);
        } else {
            onError(requestCode, new NetException(response.getError()));
            setPageState(2);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    protected int getInnerLayoutId() {
        return LayoutIds.layout_bank_info;
    }

    @Override
    public void initViews() {
        super.initViews();
        companyNameView = (TextView) findView(ResIds.company_name_text);
        bankNameView = (TextView) findView(ResIds.bank_name_text);
        bankAccountView = (TextView) findView(ResIds.bank_account_text);
    }

    @Override
    protected int getTitleResId() {
        return StringIds.bank_info;
    }

    @Override
    public boolean onRetryClick() {
        // When the base class handles the retry it returns true and no request is sent here;
        // otherwise the request is repeated and false is returned.
        if (super.onRetryClick()) {
            return true;
        }
        requestBankInfo();
        return false;
    }
}
