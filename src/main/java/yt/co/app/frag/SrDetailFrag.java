/*
 * Shows a demand's details and lets the current user bid on it. When the demand loads,
 * onDemandLoaded adds read-only rows and then calls refreshPriceView to choose the footer. User
 * type 300 sees a price computed from the service of type 11, and other users see an offer input
 * with a currency. The footer button runs onClick, which checks the profile and its review state,
 * validates the offer and sends request 3 with the chosen service id. Request 3 is parsed and
 * handled here, and all other codes go to DemandDetailFragment.
 */
package yt.co.app.frag;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.dialog.TwoOptionDialog;
import lib.ut.events.Dispatcher;
import lib.ut.demand.fragment.DemandDetailFragment;
import lib.ut.model.Bid;
import lib.ut.model.Bid.BidField;
import lib.ut.model.Demand;
import lib.ut.model.Demand.DemandField;
import lib.ut.model.DemandServ;
import lib.ut.model.DemandServ.DemandServField;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.util.PicListHelper;
import lib.ys.autosize.AutoSize;
import lib.ys.layout.ResultCallbacks;
import lib.ys.model.ConfigBase;
import lib.ys.util.DateUtils;
import lib.ys.util.StringUtils;
import lib.ys.util.TimeUtils;

import org.json.JSONException;

import app.analytics.AnalyticsTracker;
import app.net.error.HttpException;
import app.net.request.Response;

import yt.co.app.R;
import yt.co.app.nav.Navigator;

/**
 * 需求详情.
 */
public class SrDetailFrag extends DemandDetailFragment {
    private TextView umPriceView;
    private TextView umCurrencyView;
    private TextView umDurationView;
    private EditText offerInput;
    private TextView currencyView;
    private TextView footerButton;
    private View footerLayout2;

    /**
     * Shown only for user type 300; offerLayout is its counterpart for other users.
     */
    private View umLayout;
    private View offerLayout; //竞标
    /**
     * Set from the demand's country each time the price view refreshes.
     */
    private boolean isLocal;  //是否是本国
    /**
     * From the "status_offered" extra. When true, the footer is hidden and the existing offer is
     * added as a row.
     */
    private boolean statusOffered;

    private int serviceId;

    /**
     * 更新价格显示
     */
    private void refreshPriceView(Demand demand) {
        isLocal = PicListHelper.isDomestic(demand.getValue(DemandField.country_id));

        // 已竞标
        if (statusOffered) {
            // Hides the whole footer and skips all price setup.
            goneView(footerLayout2);
            return;
        }

        Profile profile = Profile.getInstance();
        // The profile's currency is preferred, and its country is the fallback. The result is also
        // the key for the exchange rate below.
        String country = Profile.getInstance().getCurrency();
        if (StringUtils.isEmpty(country)) {
            country = Profile.getInstance().getCountry();
        }

        String currencyText;
        if (StringUtils.isNotEmpty(country)) {
            // A non-empty currency or country code is turned into its currency sign.
            currencyText = PicListHelper.getCurrencySign(country);
        } else {
            String countryId = profile.getCountry();
            if (countryId.equals("86")) {
                currencyText = getString(R.string.currency_cny);
            } else {
                currencyText = getString(R.string.currency_local);
            }
        }

        if (profile.getUserType() == 300) {
            showView(umLayout);
            goneView(offerLayout);
            List<DemandServ> servList = demand.getList(DemandField.services);
            // Finds the service of type 11. Without one, the duration and price texts are left
            // unchanged, but the currency text is still set.
            ConfigBase config = PicListHelper.findByServiceType(servList, 11);
            if (config != null) {
                long duration = config.getLong(DemandServField.duration);
                // Duration is stored in seconds and converted to milliseconds before turning it
                // into hours. For example, 7200 becomes 7,200,000 ms and is shown as 2 hours.
                long hours = TimeUtils.millisToHours(duration * 1000);
                umDurationView.setText("(" + hours + getString(R.string.hour_count) + ")");
                // The price is hours times the configured rate for the currency key; for example,
                // 2 hours at a rate of 50 shows 100.
                umPriceView.setText(String.valueOf(hours * GlConfig.getInstance().getRate(country)));
            }
            umCurrencyView.setText(currencyText);
        } else {
            goneView(umLayout);

            if (statusOffered) {
                goneView(footerButton);
                goneView(offerLayout);
            } else {
                // 竞标
                showView(offerLayout);
                currencyView.setText(currencyText);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Sends footer button taps to onClick.
        setClickListener(footerButton);
    }

    @Override
    public void initData() {
        super.initData();
        // Both values come from the activity intent rather than fragment arguments; "service_id"
        // defaults to 0.
        statusOffered = getActivityIntent().getBooleanExtra("status_offered", false);
        serviceId = getActivityIntent().getIntExtra("service_id", 0);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object result) {
        // Request 3 is the bid sent from onClick.
        if (requestCode == 3) {
            ApiListResult result1 = (ApiListResult) result;
            if (result1.isSuccess()) {
                showToast(R.string.toast_offer_success);
                // Cancels the request and dismisses the loading shown in onClick before closing
                // the page.
                cancelRequest(3);
                dismissLoading();

                finishPage();
            } else {
                // A failure reported by the server is wrapped in an HttpException so the base
                // error path shows it.
                onRequestError(requestCode, new HttpException(result1.getError()));
            }
        } else {
            super.onRequestSuccess(requestCode, result);
        }
    }

    @Override
    protected void onDemandLoaded(Demand demand) {
        // Picture items are added before any form rows.
        addPicItems(demand);

        Profile profile = Profile.getInstance();
        if (profile.getUserType() == 300) {
            List<DemandServ> servList = demand.getList(DemandField.services);
            ConfigBase config = PicListHelper.findByServiceType(servList, 11);
            // Without a service of type 11, no rows are added and refreshPriceView is not called,
            // so the footer keeps its layout state.
            if (config == null) {
                return;
            }
            String startTime = config.getString(DemandServField.start_time);
            long duration = config.getLong(DemandServField.duration);

            // Formats the start time with the pattern "yyyy-MM-dd HH".
            startTime = DateUtils.formatSeconds(startTime, "yyyy-MM-dd HH");
            createFormItem(createItemSpec(21).setLabel(R.string.start_time).setValue(startTime));

            // Uses the same seconds-to-hours conversion as refreshPriceView, so the row and the
            // footer agree.
            long hours = TimeUtils.millisToHours(duration * 1000);
            createFormItem(createItemSpec(21).setLabel(R.string.hour_count).setValue(hours + ""));

            // Adds a white spacer row one vertical gap high.
            createFormItem(createItemSpec(10).height(AutoSize.resDimenToPx(R.dimen.gap_vertical))
                    .background(Color.WHITE));

            if (statusOffered) {
                createFormItem(createItemSpec(10));

                // The offer row is the rate for the profile's country times the hours, followed by
                // the profile's currency sign.
                createFormItem(createItemSpec(21).setLabel(R.string.offer)
                        .setValue((GlConfig.getInstance().getRate(profile.getCountry())) * hours
                                + profile.getCurrencySign()));
            }
        } else {
            if (statusOffered) {
                // Shows the amount of the first bid on the first service. Nothing is added when
                // either list is null or empty.
                List<DemandServ> servList = this.demand.getList(DemandField.services);
                if (servList != null && !servList.isEmpty()) {
                    DemandServ service = servList.get(0);
                    List<Bid> bidList = service.getList(DemandServField.bids);

                    if (bidList != null && !bidList.isEmpty()) {
                        createFormItem(createItemSpec(21).setLabel(R.string.offer)
                                .setValue(bidList.get(0).getString(BidField.amount) + profile.getCurrencySign()));
                    }
                }
            }
        }

        // Runs last, once the rows exist, to set the footer for this demand.
        refreshPriceView(demand);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        umLayout = findView(R.id.sr_detail_layout_um);
        umPriceView = (TextView) findView(R.id.sr_detail_tv_um_price);
        umCurrencyView = (TextView) findView(R.id.sr_detail_tv_um_currency);
        umDurationView = (TextView) findView(R.id.sr_detail_tv_um_duration);
        offerLayout = findView(R.id.sr_detail_layout_offer);
        footerButton = (TextView) findView(R.id.btn_footer_tv);
        offerInput = (EditText) findView(R.id.sr_detail_tv_offer);
        currencyView = (TextView) findView(R.id.sr_detail_tv_currency);
        footerLayout2 = findView(R.id.sr_detail_layout_footer);
    }

    @Override
    public Object parseNetworkData(int requestCode, Response response) throws Exception {
        if (requestCode == 3) {
            // The bid reply is parsed as a DemandServ.
            ApiListResult result = ResponseParser.parseObject(response.getMessage(), DemandServ.class);
            return result;
        }

        return super.parseNetworkData(requestCode, response);
    }

    @Override
    public void onClick(View v) {
        Profile profile = Profile.getInstance();
        // Without a profile, the tap is ignored.
        if (profile == null) {
            return;
        }
        // Logs the tap with the user type and the fixed service id "0".
        AnalyticsTracker.logClickEvent("cu_click_offer", String.valueOf(profile.getUserType()),
                "serviceId", String.valueOf(0), false);

        boolean profileComplete = Navigator.isProfileComplete(profile);
        int state = profile.getInt(Profile.ProfileProperty.state);
        if (profileComplete) { // 已填写 profile
            // State 0 blocks bidding with a notice, and the dialog's callback does nothing.
            if (state == 0) { // 审核未通过，无法竞标
                ConfirmDialog dialog = new ConfirmDialog(getContext());
                dialog.setResultCallback(new ResultCallbacks.OnResultCallback() {
                    @Override
                    public void onResult(Object... result) {

                    }
                });
                dialog.setMainText(R.string.user_state_not_allow_content_bid);
                dialog.setSubText(R.string.confirm);
                dialog.show();
            } else {// 通过审核，可以竞标
                String offer = null;

                // User type 300 sends a null offer because its price is computed. Other users must
                // enter a non-empty offer.
                if (Profile.getInstance().getUserType() != 300) {
                    offer = offerInput.getText().toString();
                    if (offer.isEmpty()) {
                        showToast(R.string.toast_please_input_offer);
                        return;
                    }
                    // "0" is rejected only when the profile's country is not domestic, and only
                    // the exact string "0" is checked, so "00" passes.
                    if (!PicListHelper.isDomestic(Profile.getInstance().getValue(Profile.ProfileProperty.country))
                            && offer.equals("0")) {
                        showToast(R.string.toast_please_offer_not_zero);
                        return;
                    }
                }

                // The loading shown here is dismissed in onRequestSuccess after a successful bid.
                showLoading(0);

                // Stays -1 when no service matches.
                int serviceId = -1;
                List<DemandServ> serviceList = demand.getList(DemandField.services);
                // Keeps the last match. Type 300 takes the last service of type 11, and other
                // users take the last service of any other type. For example, with types [11, 5,
                // 7] a non-300 user bids on the type-7 service.
                for (int index = 0; index < serviceList.size(); index++) {
                    DemandServ service = serviceList.get(index);
                    if (Profile.getInstance().getUserType() == 300) {
                        if (service.getInt(DemandServField.service_type_id) == 11) {
                            serviceId = service.getInt(DemandServField.id);
                        }
                    } else {
                        if (service.getInt(DemandServField.service_type_id) != 11) {
                            serviceId = service.getInt(DemandServField.id);
                        }
                    }
                }

                // demandId comes from the base detail fragment.
                sendRequest(3, ApiRequests.createBid(demandId, serviceId, offer));
            }
        } else { // 未填写 profile
            TwoOptionDialog dialog = new TwoOptionDialog(getContext());
            dialog.setMainText(R.string.user_info_not_whole_bid);
            dialog.setOption1Text(R.string.cancel);
            dialog.setOption2Text(R.string.to_complete_info);
            dialog.setResultCallback(new ResultCallbacks.OnResultCallback() {
                @Override
                public void onResult(Object... result) {
                    int op = (int) result[0];
                    // When the callback's first value is 1, the app navigates to "MeFrag" with
                    // code 21 and this page closes.
                    if (op == 1) {
                        Dispatcher.getInstance().navigateTo(21, "MeFrag");
                        finishPage();
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public View createHeaderView() {
        return inflateLayout(R.layout.layout_demand_header_all);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_sr_detail;
    }

    @Override
    protected boolean shouldLoadOnCreate() {
        // Loads the demand as soon as the fragment is created.
        return true;
    }
}
