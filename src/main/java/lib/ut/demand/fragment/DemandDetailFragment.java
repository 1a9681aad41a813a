/*
 * Shows one demand as a header plus a list of form rows, and runs the actions those rows offer.
 * loadDemand sends request 0, and the parsed Demand goes through bindDemand: it is stored, bound
 * to the header, the rows are cleared, and the subclass rebuilds them in onDemandLoaded with the
 * add*Item helpers. Taps arrive in onItemEvent keyed by each row's related code. They send request
 * 1 (release), send request 2 (service action), or start activities whose results return to
 * handleActivityResult with the row position as request code. srLayout must be found in findViews
 * before onSetup uses it.
 */
package lib.ut.demand.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.net.error.HttpException;
import app.net.error.NetException;
import app.net.request.Response;
import lib.ut.R;
import lib.ut.activity.BidsActivity;
import lib.ut.activity.demand.COContractWebViewActivity;
import lib.ut.activity.demand.ContractWebViewActivity;
import lib.ut.activity.demand.DemandEditActivity;
import lib.ui.activity.dialog.BankInfoDialogAct;
import lib.viewholder.BadgeHolder;
import lib.viewholder.ConfigHolder;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.fragment.base.FormFragment;
import lib.ut.item.base.FormItem;
import lib.ut.model.Bid;
import lib.ut.model.Demand;
import lib.ut.model.DemandServ;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.util.PicListHelper;
import lib.ut.util.ProfileViews;
import lib.base.AppEx;
import lib.base.Logger2;
import lib.ys.autosize.AutoSize;
import lib.ys.decor.DecorLayout;
import lib.ys.form.FormItemEx;
import lib.ys.layout.ResultCallbacks.OnResultCallback;
import lib.ys.util.StringUtils;
import lib.ys.view.swipeRefresh.base.BaseSRLayout;
import lib.ys.view.swipeRefresh.listener.SRListener;

import org.json.JSONException;

public abstract class DemandDetailFragment extends FormFragment {

    @Retention(RetentionPolicy.SOURCE)
    public @interface StateDef {
        int NORMAL = 0;
        int LOADING = 1;
        int FAILED = 2;
        int EMPTY = 3;
    }

    /**
     * Binds the demand summary into the header view created by createHeaderView.
     */
    private BadgeHolder presenter;
    private BaseSRLayout srLayout;

    /**
     * Used only when demandIdText is empty. Otherwise it keeps its default of 0.
     */
    protected int demandId;
    protected Demand demand;

    /**
     * Subclasses return false to skip the automatic first load in onSetup and call loadDemand
     * themselves.
     */
    protected boolean shouldLoadOnCreate() {
        return true;
    }

    @Override
    public void onSetup() {
        super.onSetup();

        presenter = new BadgeHolder(getHeaderView());
        srLayout.setSRListener(new SRListener() {

            @Override
            public boolean canRefresh() {
                return true;
            }

            // A pull-to-refresh reloads the whole demand with request 0, so every row is rebuilt
            // from fresh data.
            @Override
            public void onSwipeRefresh() {
                refresh(2);
                loadDemand();
            }

            @Override
            public boolean canLoadMore() {
                return true;
            }

            @Override
            public void onLoadMore() {

            }
        });

        // When this runs, initData must already have set the id fields, because loadDemand reads
        // them straight away.
        if (shouldLoadOnCreate()) {
            refresh(1);
            loadDemand();
        }
    }

    /**
     * Written in onItemEvent for adopt, reject and deliver taps, and read in onResponse for
     * request 2, so that the row tapped is the one updated. Only one service action can be tracked
     * at a time.
     */
    private int clickedPosition;

    /**
     * Takes precedence over demandId whenever it is non-empty. Every request picks the text-id API
     * variant in that case.
     */
    protected String demandIdText;

    /**
     * Set in initData from whether the app language is Chinese. It picks row types 24/25 when true
     * and 65/64/62 otherwise.
     */
    private boolean isCustomer = true;

    /**
     * The event is cast to int, and each case matches a related code that the row builders attach:
     * 15 status, 20 bids, 21 bank info, 22 adopt/reject, 23 deliver, 24/25 contract.
     */
    @Override
    protected void onItemEvent(View v, int pos, Object event) {
        FormItem item = getItem(pos);
        int myEvent = (int) event;
        switch (myEvent) {
            case 15:
                // The two-button status row puts edit on label4 and release on the other button.
                if (v.equals(item.getHolder().getLabel4())) {
                    AnalyticsTracker.logClickEvent("cu_click_changedemand", String.valueOf(Profile.getInstance().getUserType()), "serviceId", String.valueOf(demand.getInt(Demand.DemandField.id)), false);
                    // The row position is the request code, so the edited demand returned comes
                    // back to this row through handleActivityResult case 15.
                    DemandEditActivity.startWithDemand(this, demand, pos);
                } else {
                    AnalyticsTracker.logClickEvent("cu_click_release", String.valueOf(Profile.getInstance().getUserType()), "serviceId", String.valueOf(demand.getInt(Demand.DemandField.id)), false);
                    releaseDemand();
                }
                break;

            case 20:
                Intent intent = (Intent) item.get(FormItemEx.Attr.intent);
                // The intent was prebuilt for BidsActivity in buildServiceItemsType400. A
                // successful return reloads the demand.
                startActivityForResult(intent, pos);
                break;

            case 21:
                startActivity(BankInfoDialogAct.class);
                break;

            case 22: {
                this.clickedPosition = pos;

                ConfigHolder holder = item.getHolder();
                DemandServ serv = (DemandServ) item.get(FormItemEx.Attr.data);

                // Adopt sends action "verify" with type 1 at once. Reject first asks for
                // confirmation and then sends "verify" with type 2.
                if (v.equals(holder.getLabel4())) {
                    AnalyticsTracker.logClickEvent("cu_click_memberadopt", String.valueOf(Profile.getInstance().getUserType()), "serviceId", String.valueOf(serv.getInt(DemandServ.DemandServField.id)), false);
                    submitServiceAction(serv.getInt(DemandServ.DemandServField.id), "verify", 1);
                } else {
                    ConfirmDialog dialog = new ConfirmDialog(getContext());
                    dialog.setMainTextRes(R.string.dialog_reject_message);
                    dialog.setSubTextRes(R.string.dialog_reject_confirm);
                    dialog.setTitleResId(R.string.dialog_title);
                    dialog.setCallback(new OnResultCallback() {

                        @Override
                        public void onResult(Object... os) {
                            AnalyticsTracker.logClickEvent("cu_click_memberadopt", String.valueOf(Profile.getInstance().getUserType()), "serviceId", String.valueOf(serv.getInt(DemandServ.DemandServField.id)), false);
                            submitServiceAction(serv.getInt(DemandServ.DemandServField.id), "verify", 2);
                        }
                    });
                    dialog.show();
                }
                break;
            }

            case 23: {
                this.clickedPosition = pos;
                DemandServ currentServ = (DemandServ) item.get(FormItemEx.Attr.data);
                AnalyticsTracker.logClickEvent("cu_click_deliver", String.valueOf(Profile.getInstance().getUserType()), "serviceId", String.valueOf(currentServ.getInt(DemandServ.DemandServField.id)), false);

                // Delivery uses action "submit" with type 0. The row is then disabled in
                // onResponse.
                submitServiceAction(currentServ.getInt(DemandServ.DemandServField.id), "submit", 0);
                break;
            }

            case 24: {
                DemandServ detailServ = (DemandServ) item.get(FormItemEx.Attr.data);
                Intent intent3 = new Intent(getActivity(), ContractWebViewActivity.class);
                intent3.putExtra("demand_id", detailServ.getString(DemandServ.DemandServField.demand_id));
                intent3.putExtra("service_id", detailServ.getString(DemandServ.DemandServField.id));
                List<Bid> bids = detailServ.getList(DemandServ.DemandServField.bids);
                // Without any bids the contract screen does not open, and the user only sees the
                // toast.
                if (bids != null && !bids.isEmpty()) {
                    // the last bid with status 1 is passed on
                    Bid targetBid = null;
                    for (Bid bid : bids) {
                        if (bid.getInt(Bid.BidField.status) == 1) {
                            targetBid = bid;
                        }
                    }

                    // If no bid has status 1, the screen still opens, just without a bid_id. For
                    // statuses [1, 0, 1], the third bid is the one passed.
                    if (targetBid != null) {
                        intent3.putExtra("bid_id", targetBid.getString(Bid.BidField.id));
                    }
                    AnalyticsTracker.logClickEvent("cu_click_signacontract", String.valueOf(Profile.getInstance().getUserType()), "serviceId", String.valueOf(detailServ.getString(DemandServ.DemandServField.demand_id)), false);
                    startActivityForResult(intent3, pos);
                    break;
                }
                showToast("参数缺失");
                return;
            }

            case 25: {
                DemandServ detailServ = (DemandServ) item.get(FormItemEx.Attr.data);
                AnalyticsTracker.logClickEvent("cu_click_signacontract", String.valueOf(Profile.getInstance().getUserType()), "serviceId", String.valueOf(detailServ.getString(DemandServ.DemandServField.demand_id)), false);
                Intent intent3 = new Intent(getActivity(), COContractWebViewActivity.class);
                intent3.putExtra("demand_id", detailServ.getString(DemandServ.DemandServField.demand_id));
                intent3.putExtra("service_id", detailServ.getString(DemandServ.DemandServField.id));
                List<Bid> bids = detailServ.getList(DemandServ.DemandServField.bids);
                if (bids != null && !bids.isEmpty()) {
                    // This contract screen takes the first bid, whatever its status.
                    intent3.putExtra("bid_id", bids.get(0).getString(Bid.BidField.id));
                    startActivityForResult(intent3, pos);
                    break;
                }
                showToast("参数缺失");
                return;
            }

            default:
                break;
        }
    }

    /**
     * Request 1. The outcome is handled in onResponse, which marks the status row released and
     * rebinds the demand.
     */
    private void releaseDemand() {
        refresh(0);
        executeRequest(1,
                TextUtils.isEmpty(demandIdText) ?
                        ApiRequests.verifyDemand(demandId) :
                        ApiRequests.verifyDemandCode(demandIdText));
    }

    /**
     * Request 2. The response is parsed as a DemandServ, and its pass value sets the new text of
     * the row at clickedPosition.
     */
    private void submitServiceAction(int serviceId, String action, int actionType) {
        refresh(0);
        executeRequest(2,
                TextUtils.isEmpty(demandIdText) ?
                        ApiRequests.operateService(demandId, serviceId, action, actionType) :
                        ApiRequests.operateServiceById(demandIdText, serviceId, action, actionType));
    }

    /**
     * Shows the spinner first and then reloads. The spinner is turned off again through
     * stopSwipeRefresh.
     */
    @Override
    public final void swipeRefresh() {
        srLayout.setRefreshing(true);
        loadDemand();
    }

    @Override
    public final void stopSwipeRefresh() {
        srLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(int requestId, NetException e) {
        super.onFailure(requestId, e);
        // Only a failed detail load replaces the screen with the error view. Failed release or
        // service actions leave the current rows in place.
        if (requestId == 0) {
            setViewState(DecorLayout.ViewState.ERROR);
        }
    }

    /**
     * requestCode is the position of the row that started the activity. The row list must
     * therefore be unchanged since launch, or a different row's related code would be read.
     */
    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results change nothing and skip the superclass call.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        FormItem item = getItem(requestCode);
        // Rows without a related code skip the superclass call as well.
        if (item.get(FormItemEx.Attr.related) == null) {
            return;
        }
        int related = (int) item.get(FormItemEx.Attr.related);
        switch (related) {
            case 15:
                // The edit screen returns the updated demand in the "demand" extra. Rebinding it
                // shows the edit without a network round trip.
                bindDemand((Demand) data.getSerializableExtra("demand"), true);
                break;
            case 20:
            case 24:
            case 25:
                // Bids and contract screens can change service states on the server, so the full
                // demand is fetched again.
                refresh(0);
                loadDemand();
                break;
            default:
                break;
        }
        super.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResponse(int requestId, Object result) {
        // Each request id matches the type parseResponse produced: 2 is a DemandServ, while 0 and
        // 1 are Demands. An unsuccessful result goes through onFailure wrapped in an
        // HttpException.
        if (requestId == 2) {
            ApiListResult response2 = (ApiListResult) result;
            if (response2.isSucceed()) {
                FormItem item = getItem(clickedPosition);
                item.put(FormItemEx.Attr.text, getContext().getString(getServiceTextId((DemandServ) response2.getData())));
                item.put(FormItemEx.Attr.enable, false);
                // The row keeps its new text but can no longer be tapped, which stops repeat
                // submissions.
                deactivateItem(clickedPosition);
                stopRefresh();
            } else {
                onFailure(requestId, new HttpException(response2.getError()));
            }
        } else if (requestId == 1) {
            ApiListResult demandListResponse = (ApiListResult) result;
            if (demandListResponse.isSucceed()) {
                // Updates the row found under tag 15 before the rebind below clears and rebuilds
                // all rows.
                getItemByTag(15).put(FormItemEx.Attr.text, getString(R.string.demand_released));
                getItemByTag(15).put(FormItemEx.Attr.enable, false);
                deactivateItemByKey(15);
                // When the demand was opened by text id, demandId is still 0 here.
                sendEvent(2, this.demandId);

                // Both values of isFirstCall end in the same invalidate call, so the false here
                // only marks the caller.
                bindDemand((Demand) demandListResponse.getData(), false);
                stopRefresh();
                showToastRes(R.string.demand_release_success);

                // A non-empty is_have_sev message is shown in an information dialog. Its callback
                // does nothing, so closing it has no further effect.
                String msg = ((Demand) demandListResponse.getData()).getString(Demand.DemandField.is_have_sev);
                if (!StringUtils.isEmpty(msg)) {
                    ConfirmDialog dialog = new ConfirmDialog(getContext());
                    dialog.setTitleResId(R.string.dialog_title);
                    dialog.setMainText(msg);
                    dialog.setSubText("OK");
                    dialog.setCallback(new OnResultCallback() {

                        @Override
                        public void onResult(Object... objects) {
                        }
                    });

                    dialog.show();
                }
            } else {
                onFailure(requestId, new HttpException(demandListResponse.getError()));
            }
        } else if (requestId == 0) {
            ApiListResult demandListResponse = (ApiListResult) result;
            if (demandListResponse.isSucceed()) {
                // This local shadows the field. bindDemand is what stores it in this.demand.
                Demand demand = (Demand) demandListResponse.getData();

                bindDemand(demand, true);
                stopRefresh();
                setViewState(DecorLayout.ViewState.CONTENT);

                // Passes the demand owner's profile and the country id on to listeners, so other
                // parts of the screen can follow the loaded demand.
                sendEvent(25, (Profile) demand.getObject(Demand.DemandField.user_info));
                sendEvent(18, demand.getString(Demand.DemandField.country_id));
            } else {
                onFailure(requestId, new HttpException(demandListResponse.getError()));
            }
        } else {
            // a subclass's own requests (SrDetailFrag's bid) go on to its onRequestSuccess
            super.onResponse(requestId, result);
        }
    }

    /**
     * Used for user type 200. Each service status adds one row, and statuses without a case (such
     * as 1) add none. The type name is looked up in GlConfig from the service type id.
     */
    private void buildServiceItemsType200(DemandServ currentServ) {
        int serviceStatus = currentServ.getInt(DemandServ.DemandServField.service_status_id);

        GlConfig glConfig = GlConfig.getInstance();

        String typeName = glConfig.getName(currentServ.getString(DemandServ.DemandServField.service_type_id));

        switch (serviceStatus) {
            case 2:
                if (isCustomer) {
                    addItem(createItem(24).name(typeName)
                            .textRes(R.string.serv_wait_pay));
                } else {
                    addItem(createItem(65).name(typeName)
                            .textRes(R.string.serv_wait_pay));
                }
                break;
            case 3:
                // Service type 11 gets a plain in-progress row here, and every other type gets the
                // deliver button. buildServiceItemsType300 does the reverse.
                if (currentServ.getInt(DemandServ.DemandServField.service_type_id) == 11) {
                    if (isCustomer) {
                        addItem(createItem(24).name(typeName)
                                .textRes(R.string.serv_in_progress));
                    } else {
                        addItem(createItem(65).name(typeName)
                                .textRes(R.string.serv_in_progress));
                    }
                } else {
                    if (isCustomer) {
                        addItem(createItem(24).name(typeName)
                                .textRes(R.string.serv_submit_delivery).related(23).data(currentServ).enable(true));
                    } else {
                        addItem(createItem(65).name(typeName)
                                .textRes(R.string.serv_submit_delivery).related(23).data(currentServ).enable(true));
                    }
                }
                break;
            case 4:
                if (isCustomer) {
                    addItem(createItem(24).name(typeName)
                            .textRes(R.string.serv_wait_verify));
                } else {
                    addItem(createItem(65).name(typeName)
                            .textRes(R.string.serv_wait_verify));
                }
                break;
            case 5:
                if (isCustomer) {
                    addItem(createItem(24).name(typeName)
                            .textRes(getServiceTextId(currentServ)));
                } else {
                    addItem(createItem(65).name(typeName)
                            .textRes(getServiceTextId(currentServ)));
                }
                break;
            case 6:
                int contractStatus = currentServ.getInt(DemandServ.DemandServField.contract_state);
                // contract_state 1 counts as signed and shows a disabled row. Any other value
                // offers signing through related code 24, which opens ContractWebViewActivity.
                if (contractStatus == 1) {
                    if (isCustomer) {
                        addItem(createItem(24).name(typeName)
                                .textRes(R.string.serv_contract_signed).data(currentServ).enable(false));
                    } else {
                        addItem(createItem(65).name(typeName)
                                .textRes(R.string.serv_contract_signed).data(currentServ).enable(false));
                    }
                } else {
                    if (isCustomer) {
                        addItem(createItem(24).name(typeName)
                                .textRes(R.string.serv_sign_contract).related(24).data(currentServ).enable(true));
                    } else {
                        addItem(createItem(65).name(typeName)
                                .textRes(R.string.serv_sign_contract).related(24).data(currentServ).enable(true));
                    }
                }
                break;
        }
    }

    /**
     * Used for user types 100 and 400. These are the only builders that offer bids (status 1),
     * bank info (2) and adopt/reject (4).
     */
    private void buildServiceItemsType400(DemandServ currentServ) {
        if (currentServ == null) {
            return;
        }

        int serviceStatus = currentServ.getInt(DemandServ.DemandServField.service_status_id);
        GlConfig glConfig = GlConfig.getInstance();

        String typeName = glConfig.getName(currentServ.getString(DemandServ.DemandServField.service_type_id));
        Intent intent1;
        switch (serviceStatus) {
            case 1:
                // The ids are put as ints here, while the contract intents in onItemEvent put
                // strings.
                intent1 = new Intent(AppEx.getAppContext(), BidsActivity.class);
                intent1.putExtra("demand_id", currentServ.getInt(DemandServ.DemandServField.demand_id));
                intent1.putExtra("service_id", currentServ.getInt(DemandServ.DemandServField.id));
                if (isCustomer) {
                    addItem(createItem(24).name(typeName)
                            .textRes(R.string.serv_view_bids).related(20).data(currentServ).intent(intent1).enable(true));
                } else {
                    addItem(createItem(65).name(typeName)
                            .textRes(R.string.serv_view_bids).related(20).data(currentServ).intent(intent1).enable(true));
                }
                break;
            case 2:
                if (isCustomer) {
                    addItem(createItem(24).name(typeName)
                            .related(21).textRes(R.string.serv_bank_info).enable(true));
                } else {
                    addItem(createItem(65).name(typeName)
                            .related(21).textRes(R.string.serv_bank_info).enable(true));
                }
                break;
            case 3:
                if (isCustomer) {
                    addItem(createItem(24).name(typeName)
                            .textRes(R.string.serv_in_progress));
                } else {
                    addItem(createItem(65).name(typeName)
                            .textRes(R.string.serv_in_progress));
                }
                break;
            case 4:
                if (isCustomer) {
                    // A two-button row: label4 is adopt, the other button is reject, and both are
                    // handled under related code 22.
                    addItem(createItem(25).name(typeName)
                            .buttonTextRes(R.string.serv_adopt, R.string.serv_reject).data(currentServ).related(22).enable(true));
                } else {
                    addItem(createItem(64).name(typeName)
                            .buttonTextRes(R.string.serv_adopt, R.string.serv_reject).data(currentServ).related(22).enable(true));
                }
                break;
            case 5:
                if (isCustomer) {
                    addItem(createItem(24).name(typeName)
                            .textRes(getServiceTextId(currentServ)));
                } else {
                    addItem(createItem(62).name(typeName)
                            .textRes(getServiceTextId(currentServ)));
                }
                break;
            case 6:
                int contractStatus = currentServ.getInt(DemandServ.DemandServField.contract_state);

                // Here contract_state 0 or 3 means waiting and cannot be tapped. Every other value
                // offers signing through related code 25, which opens COContractWebViewActivity.
                if ((contractStatus == 0) || (contractStatus == 3)) {
                    if (isCustomer) {
                        addItem(createItem(24).name(typeName)
                                .textRes(R.string.serv_contract_pending).data(currentServ).enable(false));
                    } else {
                        addItem(createItem(65).name(typeName)
                                .textRes(R.string.serv_contract_pending).data(currentServ).enable(false));
                    }
                } else {
                    if (isCustomer) {
                        addItem(createItem(24).name(typeName)
                                .textRes(R.string.serv_sign_contract).related(25).data(currentServ).enable(true));
                    } else {
                        addItem(createItem(65).name(typeName)
                                .textRes(R.string.serv_sign_contract).related(25).data(currentServ).enable(true));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Used for user type 300. It matches buildServiceItemsType200 except for the type-11 case at
     * status 3.
     */
    private void buildServiceItemsType300(DemandServ currentServ) {
        int serviceStatus = currentServ.getInt(DemandServ.DemandServField.service_status_id);
        GlConfig glConfig = GlConfig.getInstance();

        String typeName = glConfig.getName(currentServ.getString(DemandServ.DemandServField.service_type_id));

        switch (serviceStatus) {
            case 2:
                if (isCustomer) {
                    addItem(createItem(24).name(typeName)
                            .textRes(R.string.serv_wait_pay));
                } else {
                    addItem(createItem(65).name(typeName)
                            .textRes(R.string.serv_wait_pay));
                }
                break;
            case 3:
                // For this user type, only service type 11 may submit delivery. Other types just
                // show in progress.
                if (currentServ.getInt(DemandServ.DemandServField.service_type_id) == 11) {
                    if (isCustomer) {
                        addItem(createItem(24).name(typeName)
                                .textRes(R.string.serv_submit_delivery).related(23).data(currentServ).enable(true));
                    } else {
                        addItem(createItem(65).name(typeName)
                                .textRes(R.string.serv_submit_delivery).related(23).data(currentServ).enable(true));
                    }
                } else {
                    if (isCustomer) {
                        addItem(createItem(24).name(typeName)
                                .textRes(R.string.serv_in_progress));
                    } else {
                        addItem(createItem(65).name(typeName)
                                .textRes(R.string.serv_in_progress));
                    }
                }
                break;
            case 4:
                if (isCustomer) {
                    addItem(createItem(24).name(typeName)
                            .textRes(R.string.serv_wait_verify));
                } else {
                    addItem(createItem(65).name(typeName)
                            .textRes(R.string.serv_wait_verify));
                }
                break;
            case 5:
                if (isCustomer) {
                    addItem(createItem(24).name(typeName)
                            .textRes(getServiceTextId(currentServ)));
                } else {
                    addItem(createItem(65).name(typeName)
                            .textRes(getServiceTextId(currentServ)));
                }
                break;
            case 6:
                int contractStatus = currentServ.getInt(DemandServ.DemandServField.contract_state);

                if (contractStatus == 1) {
                    if (isCustomer) {
                        addItem(createItem(24).name(typeName)
                                .textRes(R.string.serv_contract_signed).data(currentServ).enable(false));
                    } else {
                        addItem(createItem(65).name(typeName)
                                .textRes(R.string.serv_contract_signed).data(currentServ).enable(false));
                    }
                } else {
                    if (isCustomer) {
                        addItem(createItem(24).name(typeName)
                                .textRes(R.string.serv_sign_contract).related(24).data(currentServ).enable(true));
                    } else {
                        addItem(createItem(65).name(typeName)
                                .textRes(R.string.serv_sign_contract).related(24).data(currentServ).enable(true));
                    }
                }

                break;
        }
    }

    /**
     * A missing services list adds nothing. Rows are appended in list order, one call per service.
     */
    protected void addServiceItems(Demand demand) {
        List<DemandServ> servicesList = demand.getList(Demand.DemandField.services);
        if (servicesList == null) {
            return;
        }
        for (DemandServ service : servicesList) {
            addServiceItem(service);
        }
    }

    protected void addServiceItem(DemandServ currentServ) {
        if(currentServ == null){
            return;
        }

        // Types 100 and 400 share a builder. Any other user type gets no service rows at all.
        int userType = Profile.getInstance().getUserType();
        switch (userType) {
            case 200:
                buildServiceItemsType200(currentServ);
                break;
            case 300:
                buildServiceItemsType300(currentServ);
                break;
            case 100:
            case 400:
                buildServiceItemsType400(currentServ);
                break;
            default:

                break;
        }
    }

    /**
     * Maps pass 0/1/2 to waiting, passed and rejected texts. A null service or any other value
     * gives 0.
     */
    private int getServiceTextId(DemandServ currentServ) {
        if (currentServ == null) {
            return 0;
        }

        int accepted = currentServ.getInt(DemandServ.DemandServField.pass);
        Logger2.logError(TAG, "getServiceTextId: s status = " + accepted);

        switch (accepted) {
            case 0:
                return R.string.serv_wait_verify;
            case 1:
                return R.string.status_passed;
            case 2:
                return R.string.serv_reject;
            default:
                return 0;
        }
    }

    /**
     * A picture grid row is followed by a spacer row whose height comes from demand_pic_margin.
     * Nothing is added when there are no pictures.
     */
    protected void addPicItems(Demand demand) {
        List goodsArr = demand.getList(Demand.DemandField.pics);
        if (goodsArr == null || goodsArr.isEmpty()) {
            return;
        }

        addItem(createItem(51).mode(0).data(PicListHelper.toPicList(goodsArr)));
        addItem(createItem(10).height(AutoSize.resDimenToPx(R.dimen.demand_pic_margin)).background(-1));
    }

    protected abstract void onDemandLoaded(Demand demand);

    protected void loadDemand() {
        // Request 0. Its success path calls bindDemand with isFirstCall true and switches to the
        // content view.
        executeRequest(0,
                TextUtils.isEmpty(demandIdText) ?
                        ApiRequests.getDemandDetail(demandId) :
                        ApiRequests.getDemandDetailById(demandIdText));
    }

    @Override
    public void initData() {
        super.initData();
        // Sets which row type family all the builders use.
        isCustomer = ConfigPrefs.getInstance().isChineseLanguage();
        // The string lookup comes first. If the extra was put as an int, getStringExtra returns
        // null and the numeric lookup below is used, defaulting to 0.
        demandIdText = getIntent().getStringExtra("demand_id");
        if (StringUtils.isEmpty(demandIdText)) {
            demandId = getIntent().getIntExtra("demand_id", 0);
        }
    }

    @Override
    public ApiListResult parseResponse(int requestId, Response response) throws JSONException {
        // Only service actions return a DemandServ. Detail and release both return a Demand.
        return requestId == 2 ? ResponseParser.parseObject(response.getMessage(), DemandServ.class) :
                ResponseParser.parseObject(response.getMessage(), Demand.class);
    }

    @Override
    public void findViews() {
        super.findViews();
        srLayout = (BaseSRLayout) findView(R.id.demand_detail_sr_layout);
    }

    @Override
    public View createHeaderView() {
        return inflate(R.layout.layout_demand_detail_header);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_demand_detail;
    }

    /**
     * A null demand is ignored, and the current rows stay. The order matters: rows are cleared
     * before onDemandLoaded adds the new ones, and invalidate then redraws the list.
     */
    protected void bindDemand(Demand demand, boolean isFirstCall) {
        if (demand == null) {
            return;
        }

        this.demand = demand;
        ProfileViews.bindDemandItem(presenter, demand);
        clearItems();

        onDemandLoaded(demand);
        if (isFirstCall) {
            invalidate();
        } else {
            invalidate();
        }
    }

    /**
     * If the superclass does not take over the retry, the detail is fetched again, and false tells
     * the caller the retry is still pending.
     */
    @Override
    public boolean retryLoad() {
        if (super.retryLoad()) {
            return true;
        }

        refresh(1);
        loadDemand();
        return false;
    }

    /**
     * Left empty because rows are only built after a demand arrives, inside bindDemand.
     */
    @Override
    protected void initFormItems() {
    }

    /**
     * Status 1 (draft) offers edit and release buttons under related code 15. Status 2 and 3 are
     * read-only text rows, and any other status adds no row.
     */
    protected void addDemandStatusItem(Demand demand) {
        int statusId = demand.getInt(Demand.DemandField.demand_status_id);
        switch (statusId) {
            case 1:
                if (isCustomer) {
                    addItem(createItem(25).nameRes(R.string.demand_status)
                            .buttonTextRes(R.string.demand_edit, R.string.demand_release).related(15).enable(true));
                } else {
                    addItem(createItem(64).nameRes(R.string.demand_status)
                            .buttonTextRes(R.string.demand_edit, R.string.demand_release).related(15).enable(true));
                }
                break;
            case 2:
                if (isCustomer) {
                    addItem(createItem(24).nameRes(R.string.demand_status)
                            .textRes(R.string.demand_released));
                } else {
                    addItem(createItem(62).nameRes(R.string.demand_status)
                            .textRes(R.string.demand_released));
                }
                break;
            case 3:
                if (isCustomer) {
                    addItem(createItem(24).nameRes(R.string.demand_status)
                            .textRes(R.string.status_passed));
                } else {
                    addItem(createItem(62).nameRes(R.string.demand_status)
                            .textRes(R.string.status_passed));
                }
                break;

        }
    }
}
