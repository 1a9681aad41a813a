/*
 * Lists the bids for one demand and service and lets the user choose one. Two request codes share
 * sendRequest: the list request is parsed through the base list class and parseBids, and the
 * selection request is parsed as a single Bid result. The list is fetched from onLoadComplete. A
 * list item's buttons either confirm and send the selection, or show the bid's amount breakdown in
 * a message dialog. When a selection succeeds, the screen logs an analytics event, returns
 * RESULT_OK and finishes.
 */
package lib.ut.activity;

import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.AppResources;
import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.adapter.BidAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.dialog.MessageDialog;
import lib.ut.model.Bid;
import lib.ut.model.Profile;
import lib.ut.util.PageRouter;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.adapter.contract.ItemSelectListener;
import lib.ys.layout.ResultCallbacks;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

public class BidsActivity extends BaseSRListActivity<Bid> {
    /**
     * These codes also decide which parser parseResponse uses.
     */
    private final static int LOAD_LIST_TYPE = 0;
    private final static int LOAD_DETAIL_TYPE = 1;

    /**
     * Both ids come from intent extras and default to 0 when the extra is missing.
     */
    private int demandId;
    private int serviceId;

    @Override
    public Object parseResponse(int requestType,
                                Response response) throws Exception {
        if (requestType == LOAD_LIST_TYPE) {
            // The base class turns the list JSON into a ListResponse through parseListResponse.
            return super.parseResponse(requestType, response);
        } else {
            // Any code other than the list code is parsed as one Bid object.
            return ResponseParser.parseObject(response.getMessage(), Bid.class);
        }
    }

    @Override
    public ListResponse<Bid> parseListResponse(int requestType, String json) throws JSONException {
        return ResponseParser.parseBids(json);
    }

    @Override
    public void initTitleBar() {
        setListTitle(AppResources.StringIds.ol);
        setListBackClick();
    }

    /**
     * 请求错误
     */
    @Override
    public void onError(int requestCode, NetException error) {
        super.onError(requestCode, error);
        // A failed selection reloads the list so it shows the bids' current state.
        if (requestCode == LOAD_DETAIL_TYPE) {
            reload();
        }
    }

    @Override
    public void initParams() {
        demandId = getIntent().getIntExtra("demand_id", 0);
        serviceId = getIntent().getIntExtra("service_id",0);
    }

    @Override
    public void onResponse(int requestCode, Object responseObj) {
        if (requestCode == LOAD_LIST_TYPE) {
            super.onResponse(requestCode, responseObj);
        } else {
            // The list reloads before the result is checked, so it refreshes on success and on
            // failure alike.
            reload();
            // Relies on ResponseParser.parseObject returning an ApiListResult; any other type
            // would throw ClassCastException here.
            ApiListResult<Bid> response = (ApiListResult<Bid>) responseObj;
            if (response.isSuccess()) {
                AnalyticsTracker.logClickEvent("cu_click_choice", String.valueOf(Profile.getInstance().getUserType()), "serviceId", String.valueOf(demandId),false);
                setResult(RESULT_OK);
                finish();
            } else {
                // A server-side failure is sent to onError as a NetException with the server's
                // error, so the same error handling and reload run.
                onError(requestCode, new NetException(response.getError()));
            }
        }
    }

    @Override
    public void onItemClick3(View view, int position) {
        // Opens the user preview through an implicit action, passing the bid's provider uid and
        // userType 1, and then also routes to that same uid through PageRouter.
        Intent intent = new Intent("yt.co.app.app.user_preview");
        intent.putExtra("id",getItem(position).getString(Bid.BidField.service_provider_uid));
        intent.putExtra("userType",1);
        startActivity(intent);

        String myId = getItem(position).getString(Bid.BidField.service_provider_uid);
        PageRouter.route(getApplication(), 1, myId, myId);
    }

    @Override
    protected int getHeaderLayoutId() {
        return AppResources.ViewIds.v1;
    }

    @Override
    protected int getFooterLayoutId() {
        return AppResources.StringIds.C5;
    }

    @Override
    public void initData() {
        super.initData();
        // One observer serves every row and dispatches on the id of the child view that was
        // tapped.
        addObserver(new ItemSelectListener() {
            @Override
            public void onItemSelected(final int position, View view) {
                int id = view.getId();
                if (id == AppResources.ResIds.C8) {
                    final ConfirmDialog dialog = new ConfirmDialog(BidsActivity.this);
                    dialog.setMainText(AppResources.StringIds.M1);
                    dialog.setTitleResId(AppResources.StringIds.N1);
                    dialog.setSubText(AppResources.StringIds.i3);
                    dialog.setResultCallback(new ResultCallbacks.OnResultCallback() {
                        @Override
                        public void onResult(Object... params) {
                            // position is final, so the callback still selects the bid on the row
                            // that was tapped when the user confirmed.
                            showLoadingDialog();
                            loadBidDetail(getItem(position).getInt(Bid.BidField.id));
                        }
                    });
                    dialog.show();
                } else if (id == AppResources.ResIds.A8) {
                    MessageDialog dialog = new MessageDialog(BidsActivity.this);
                    // The bid's amount_detail string is shown as it is, with no formatting.
                    dialog.setMessageText(getItem(position).getString(Bid.BidField.amount_detail));
                    dialog.show();
                }

            }
        });
        setColumnCount(0);
        AnalyticsTracker.logClickEvent("cu_click_selectmerchant", String.valueOf(Profile.getInstance().getUserType()), "serviceId", String.valueOf(demandId),false);
    }

    private void loadBidList() {
        sendRequest(LOAD_LIST_TYPE, ApiRequests.getBidList(demandId, serviceId));
    }

    private void loadBidDetail(int bidId) {
        sendRequest(LOAD_DETAIL_TYPE, ApiRequests.selectBid(demandId,serviceId, bidId));
    }

    @Override
    public void onLoadComplete() {
        // Each list fetch is started here when the base list activity calls onLoadComplete.
        loadBidList();
    }

    @Override
    public ItemAdapter2 createAdapter() {
        return new BidAdapter();
    }

}
