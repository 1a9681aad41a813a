/*
 * Lists business orders in pages of ten from ApiRequests.getBusinessDemandList, filtered by the
 * current areaType. The title-bar filter button opens a ColorSwitchPopup, and the popup reports
 * the chosen index back through onSwitch. onSwitch maps the index to a type, may block the member
 * filter behind a profile-completeness dialog, and restarts loading from page 1 when the type
 * changes. Later pages are requested from onLoadComplete with the same type, and tapping a row
 * opens BizSrDetailActivity for that order.
 */
package yt.co.app.frag;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import app.analytics.AnalyticsTracker;

import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.fragment.base.EventBusLayoutFragment;
import lib.ut.model.BizOrder;
import lib.ut.model.Profile;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.autosize.AutoSize;
import lib.ys.layout.ResultCallbacks;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.view.ViewUtils;

import org.json.JSONException;

import yt.co.app.R;
import yt.co.app.activity.user.BizSrDetailActivity;
import yt.co.app.adapter.ServiceRequestAdapter;
import yt.co.app.nav.Navigator;
import app.popup.ColorSwitchPopup;

public class BizOrderListFrag extends EventBusLayoutFragment<BizOrder> implements ColorSwitchPopup.OnSwitchListener {

    private View filterAnchor;
    private ColorSwitchPopup filterPopup;

    /**
     * Filter sent with every list request. It starts as "all", so the first load is unfiltered,
     * and onSwitch sets it to "member", "free" or "all".
     */
    private String areaType = "all";

    @Override
    public void initView() {
        getTitleBar().setBackButton(R.drawable.back_selector_dark, getActivity());
        getTitleBar().setTitle(R.string.main_calc_trade_hall);
        // The handler uses filterPopup, which is created in initLoad, so initLoad must have run
        // before the first tap. A checked popup is dismissed, and its dismiss listener then clears
        // the check. Otherwise the popup drops below the button, shifted 150 px left, and is
        // marked checked.
        filterAnchor = getTitleBar().addRightButton(R.mipmap.ic_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(filterPopup.isChecked()){
                    filterPopup.dismiss();
                }else{
                    filterPopup.showAsDropDown(filterAnchor, -150, 0);
                    filterPopup.setChecked(true);
                }
                toggleFilter();
            }
        });
    }

    @Override
    public void initLoad(){
        super.initLoad();

        setItemSpacing(0);

        filterPopup = new ColorSwitchPopup(getContext(), this);
        filterPopup.setFocusable(true);
        // Clears the checked flag on every dismissal, not only the one from the button, so the
        // next press opens the popup again.
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                filterPopup.setChecked(false);
                toggleFilter();
            }
        });
    }

    @Override
    public void initData(){

    }

    @Override
    public void handle(int event, Object data) {
        // Event 3 from the event bus reloads through loadPage(2); other events are ignored.
        if(event == 3){
            loadPage(2);
        }
    }

    /**
     * 接口请求成功回调
     * @param requestCode 请求码
     * @param data 解析数据
     */
    @Override
    public void onRequestSuccess(final int requestCode, Object data) {
        // After the base class has handled the data, the progress indicator and both the refresh
        // and load states are ended.
        super.onRequestSuccess(requestCode, data);

        hideProgress();
        finishRefresh();
        finishLoad();
    }

    @Override
    public ListResponse<BizOrder> parseResponse(final int requestCode, final String body) throws JSONException {
        return ResponseParser.parseBizOrders(body);
    }

    @Override
    protected int getPager() {
        return R.string.empty_tip_order;
    }

    @Override
    protected int getAdapter2() {
        return R.mipmap.ic_empty_order;
    }

    @Override
    public ItemAdapter2<BizOrder, ? extends BaseViewHolder> createAdapter() {
        return new ServiceRequestAdapter();
    }

    @Override
    public void onItemClick3(final View v, final int position) {
       BizOrder bizOrder = getItem(position);
       // "status_offered" is true when business_demand_status is nonzero. The order id goes in as
       // "demand_id" and its demand_service_id as "service_id".
       startActivity(new Intent(getContext(), BizSrDetailActivity.class)
               .putExtra("status_offered",
                       bizOrder.getInt(BizOrder.BizOrderField.business_demand_status) != 0)
               .putExtra("demand_id", bizOrder.getInt(BizOrder.BizOrderField.id))
               .putExtra("service_id",
                       bizOrder.getInt(BizOrder.BizOrderField.demand_service_id)));
    }

    @Override
    public void onSwitch(int index) {

        // Index 0 is allowed only when the profile passes Navigator.isProfileComplete; otherwise a
        // confirm dialog is shown and the filter stays unchanged. With no Profile instance the
        // check is skipped.
        if(index == 0){
            Profile profile = Profile.getInstance();
            if(profile != null){
                boolean isCompleteProfile = Navigator.isProfileComplete(profile);
                profile.getInt(Profile.ProfileProperty.state);
                if(!isCompleteProfile){
                    ConfirmDialog dialog = new ConfirmDialog(getContext());
                    dialog.setResultCallback(new ResultCallbacks.OnResultCallback() {
                        @Override
                        public void onResult(Object... args) {

                        }
                    });
                    dialog.setMainText(R.string.user_state_not_allow_content);
                    dialog.setSubText(R.string.confirm);
                    dialog.show();
                    return;
                }
            }
        }

        String newType = "";
        // Indices 0 and 1 also log an analytics click. Any index other than 0, 1 or -1 leaves
        // newType empty.
        switch (index) {
            case 0:
                AnalyticsTracker.logClickEvent("cu_click_realstate",
                        String.valueOf(Profile.getInstance().getUserType()),
                        "serviceId", String.valueOf(0), false);
                newType = "member";
                break;
            case 1:
                AnalyticsTracker.logClickEvent("cu_click_fictitious",
                        String.valueOf(Profile.getInstance().getUserType()),
                        "serviceId", String.valueOf(0), false);
                newType = "free";
                break;

            case -1:
                newType = "all";
                break;
        }

        Log.e("trace", "onChangeTypeChanged area "+areaType+", temp "+newType);
        // Picking the current type again returns early, so repeated taps send no duplicate
        // request.
        if(newType.equals(areaType)){
            return;
        }

        areaType = newType;

        // A new type restarts paging. For example, switching from "all" to "free" requests page 1
        // with 10 items and type "free".
        resetPage();
        startRequest(1, ApiRequests.getBusinessDemandList(1, getPageCount(), areaType));
    }

    @Override
    public void onLoadComplete() {
        // Load-more request for the current page number, keeping the filter chosen in onSwitch.
        startRequest(1, ApiRequests.getBusinessDemandList(getPageNumber(), getPageCount(), areaType));
    }

    public void toggleFilter(){
        filterPopup.isChecked();
    }

    @Override
    public View createHeaderView() {
        return ViewUtils.createPaddedView(AutoSize.resDimenToDesign(R.dimen.card_gap_vertical));
    }

    @Override
    public int getPageCount(){
        return 10;
    }

    @Override
    public int getTotalPages() {
        return 1;
    }

}
