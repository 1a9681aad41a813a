/*
 * Shared base screen for buying VIP countries: it reads the chosen countries from the launching
 * intent, shows the company bank account as form rows, draws a price line with the amount and
 * currency symbol in red, and submits the selection. initData must run before the price or submit
 * code, since selectedChildren comes only from the "data" extra. The bank-info reply and the
 * order-info reply each set a loaded flag, and each reply switches to the content state only if
 * the other flag is already set. The footer submits through a direct purchase or a registration
 * step, chosen by whether the profile already has VIPs. On success the global profile is updated
 * and the main screen opens.
 */
package yt.co.app.activity.vip;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import java.util.ArrayList;

import lib.ut.activity.WebViewActivity;
import lib.ut.activity.base.BaseFormActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.Cba;
import lib.ut.model.CbaCache;
import lib.ut.model.CountryPrice;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.util.PicListHelper;
import lib.ut.util.ProfileViews;
import lib.ys.decor.DecorLayout;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.resource.ResourceUtil;

import yt.co.app.R;
import yt.co.app.activity.NewMainActivity;
import yt.co.app.model.VipOrderInfo;

public abstract class BaseVipActivity extends BaseFormActivity {

    /**
     * Request codes passed to exeNetworkReq and switched on in both network callbacks: zero is
     * bank info, one the registration step, two the VIP purchase, three the order info.
     */
    private static final int kindZero = 0;
    private static final int kindOne = 1;
    private static final int kindTwo = 2;
    private static final int kindThree = 3;

    private TextView tipText;

    private View orderDetailsView;

    private View vipLayout;

    private ViewGroup countriesLayout;

    /**
     * Set once the bank account is shown; together with orderLoaded it decides when the content
     * state is shown.
     */
    private boolean cbaLoaded;

    private boolean orderLoaded;
    private View discountLayout;
    private TextView discountText;
    private TextView amountText;

    /**
     * Countries passed in under the "data" extra; null when the extra is missing, in which case
     * the price line is not drawn and footer clicks do nothing.
     */
    private ArrayList<Child> selectedChildren;

    /**
     * 初始化表单
     */
    @Override
    protected void initForm() {
        // Starts the refresh indicator before the bank info is resolved; the cached branch ends it
        // at once, the fetch branch on a successful reply.
        refresh(1);
        Cba cba = CbaCache.getInstance().getCba();
        // A cached bank account is shown directly and counts as loaded (the form shown as after a
        // fetch); otherwise it is fetched and shown on success.
        if (!showBankInfo(cba)) {
            loadBankInfo();
        } else {
            cbaLoaded = true;
            stopRefresh();
        }
        onSetupDone();
    }

    /**
     * 设置完成后
     */
    private void onSetupDone() {

    }

    /**
     * 刷新价格信息
     */
    protected void updatePriceText() {
        // Draws nothing when no selection was passed in.
        if (selectedChildren != null) {
            int countries = selectedChildren.size();
            CountryPrice config = (CountryPrice) GlConfig.getInstance()
                    .get(GlConfig.ConfigKey.country_unit_price);
            if (selectedChildren.isEmpty()) {
                Child child = new Child();
                //是否是免费国家随便定一个国家id
                child.put(Child.ChildField.id, "999999");
                child.put(Child.ChildField.name, getString(R.string.free_country));
            }
            String money;
            // Price rule: a non-empty list whose first country is not free costs normal_price
            // times the count, e.g. 3 countries at 100 give "300"; an empty list or a free first
            // country uses trial_price as stored. Only the first entry decides whether the trial
            // price applies.
            if (!selectedChildren.isEmpty() && !PicListHelper.isFreeCountry(selectedChildren.get(0).getInt(Child.ChildField.id))) {
                money = String.valueOf(config.getInt(CountryPrice.CountryPriceField.normal_price) * countries);
            } else {
                money = config.getString(CountryPrice.CountryPriceField.trial_price);
            }
            String unit = getString(R.string.coin_symbol_cny);
            String text = getString(R.string.bank_pay_total_cost, countries, money, unit,
                    getString(R.string.currency_cny));
            SpannableString content = new SpannableString(text);
            int color = ResourceUtil.getColor(R.color.red);
            // indexOf finds the first match, so if the amount text also appears earlier in the
            // sentence, such as when it equals the country count, that earlier occurrence is the
            // one coloured.
            applyRedSpan(content, color, text.indexOf(money), money.length());
            applyRedSpan(content, color, text.indexOf(unit), unit.length());
            tipText.setText(content);
            ProfileViews.addChildTags(selectedChildren, countriesLayout, null);
        }
    }

    /**
     * Colours length characters starting at index; the exclusive-exclusive flag keeps text
     * inserted at either edge from taking the colour.
     */
    private void applyRedSpan(SpannableString content, int color, int index,
                              int length) {
        content.setSpan(new ForegroundColorSpan(color), index, index + length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 加载账户信息
     */
    private void loadBankInfo() {
        exeNetworkReq(kindZero, ApiRequests.getCompanyBankAccount());
    }

    /**
     * 提交已经存在Profile的国家信息
     */
    private void submitWithProfile(String child) {
        // Puts the screen into its loading state before the purchase request is sent.
        refresh(0);
        exeNetworkReq(kindTwo, ApiRequests.buyVip(child));
    }

    /**
     * 提交注册步骤中的国家信息
     */
    private void submitWithoutProfile(String child) {
        refresh(0);
        // Without existing VIPs the purchase goes through step 4 of the registration request, with
        // the joined ids as the countries to buy.
        exeNetworkReq(kindOne, ApiRequests
                .RegisterStepBuilder.create()
                .setBuyCountry(child).setStep(4).build());
    }

    /**
     * 对集合拼接
     */
    private String joinChildIds() {
        // Joins ids with commas and no trailing comma, e.g. ids 12, 34 and 56 give "12,34,56"; an
        // empty list gives an empty string.
        StringBuilder childBuilder = new StringBuilder();
        int count = selectedChildren.size();
        for (int i = 0; i < count; i++) {
            Child child = selectedChildren.get(i);
            childBuilder.append(child.getString(Child.ChildField.id));
            if (i != count - 1) {
                childBuilder.append(",");
            }
        }
        return childBuilder.toString();
    }

    @Override
    public Object onNetworkResponse(int what, Response resp) throws Exception {
        Object o;
        switch (what) {
            case kindOne:
            case kindTwo:
                o = ResponseParser.parseProfile(resp.getMessage());
                break;
            case kindThree:
                o = ResponseParser.parseObject(resp.getMessage(), VipOrderInfo.class);
                break;
            default:
                o = ResponseParser.parseObject(resp.getMessage(), Cba.class);
        }
        return o;
    }

    @Override
    public void onNetworkSuccess(int what, Object sender) {
        switch (what) {
            case kindOne:
            case kindTwo: {
                AbstractSingleResponse<Profile> result = (ApiListResult<Profile>) sender;
                // On success the fetched profile is merged into the global profile before the main
                // screen opens and this screen finishes; a failed result goes through
                // onNetworkError with the server's error.
                if (result.isSuccess()) {
                    Profile profile = result.getData();
                    Profile.getInstance().updateFrom(profile);
                    startActivity(NewMainActivity.class);
                    finish();
                    sendEventId(5);
                    sendEventId(14);
                } else {
                    onNetworkError(what, new NetException(result.getError()));
                }
                break;
            }
            case kindThree: {
                AbstractSingleResponse<VipOrderInfo> result = (ApiListResult<VipOrderInfo>) sender;
                if (result.isSuccess()) {
                    orderLoaded = true;
                    // Content is shown only once the bank info has also arrived, whichever of the
                    // two replies comes last.
                    if (cbaLoaded) {
                        stopRefresh();
                        setViewState(DecorLayout.ViewState.CONTENT);
                    }
                    VipOrderInfo orderInfo = result.getData();
                    String unit = getString(R.string.coin_symbol_cny);
                    ProfileViews.addChildTags(selectedChildren, countriesLayout, null);
                    // 计算折扣
                    int discount = orderInfo.getInt(VipOrderInfo.VipOrderInfoColumn.discount, 0);
                    if (discount == 0) {
                        goneView(discountLayout);
                    } else {
                        String discountTxt = "-" + orderInfo.getString(VipOrderInfo.VipOrderInfoColumn.discount);
                        discountText.setText(discountTxt + unit);
                    }
                    //原价
                    String originalPrice = orderInfo.getString(VipOrderInfo.VipOrderInfoColumn.original_price);
                    //总价
                    String amount = String.valueOf(orderInfo.getInt(VipOrderInfo.VipOrderInfoColumn.original_price) - discount);
                    int countries = selectedChildren.size();
                    String text = getString(R.string.bank_pay_total_cost, countries, originalPrice, unit,
                            getString(R.string.currency_cny));
                    SpannableString content = new SpannableString(text);
                    int color = ResourceUtil.getColor(R.color.red);
                    applyRedSpan(content, color, text.indexOf(originalPrice), originalPrice.length());
                    applyRedSpan(content, color, text.indexOf(unit), unit.length());
                    tipText.setText(content);
                    amountText.setText(amount + unit);
                    // Tapping the discount row opens a web page with the order's huodong_desc
                    // value.
                    discountLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebViewActivity.launch(BaseVipActivity.this, null,
                                    orderInfo.getString(VipOrderInfo.VipOrderInfoColumn.huodong_desc), "60");
                        }
                    });
                } else {
                    onNetworkError(what, new NetException(result.getError()));
                }
                break;
            }
            default: {//判定银行信息可用性
                AbstractSingleResponse<Cba> cbaResult = (ApiListResult<Cba>) sender;
                if (cbaResult.isSuccess()) {
                    cbaLoaded = true;
                    if (orderLoaded) {
                        stopRefresh();
                        setViewState(DecorLayout.ViewState.CONTENT);
                    }
                    Cba bank = cbaResult.getData();
                    // Caches the account so a later initForm can show it without a request.
                    CbaCache.getInstance().setCba(bank);
                    showBankInfo(bank);
                    // Ends the refresh indicator whether or not the order info has arrived.
                    stopRefresh();
                } else {
                    onNetworkError(what, new NetException(cbaResult.getError()));
                    // A failed bank request puts the view in the error state, from which onRetryClick
                    // reloads the bank info.
                    setViewState(DecorLayout.ViewState.ERROR);
                }
            }
        }
    }

    /**
     * 显示银行信息
     *
     * @return 是否合法, 合法的话显示内容,不合法重新确定加载内容
     */
    private boolean showBankInfo(Cba bank) {
        // Returns false for a missing account so the caller fetches it; otherwise adds a heading
        // row and three text rows for company name, bank name and account number, and returns
        // true.
        if (bank == null) return false;
        addFormItem(createFormItem(23)
                .name(R.string.bank_pay));
        addFormItem(createFormItem(21)
                .name(R.string.bank_info_title_name)
                .text(bank.getString(Cba.CbaField.company_name)));
        addFormItem(createFormItem(21)
                .name(R.string.bank_info_title_bank)
                .text(bank.getString(Cba.CbaField.bank_name)));
        addFormItem(createFormItem(21)
                .name(R.string.bank_info_title_account)
                .text(bank.getString(Cba.CbaField.bank_account)));
        return true;
    }

    @Override
    public void onClick(View v) {
        // Footer tap: ignored without a selection; a profile that already has a VIP list buys
        // directly, otherwise the purchase goes through the registration step.
        if (selectedChildren == null) return;
        if (Profile.getInstance().getVips() != null) {
            submitWithProfile(joinChildIds());
        } else {
            submitWithoutProfile(joinChildIds());
        }
    }

    @Override
    public View createHeaderView() {
        return inflate(R.layout.layout_vip_display);
    }

    @Override
    public void setViews() {
        super.setViews();
        setBackgroundRes(R.color.app_bg);
        setOnClickListener(R.id.btn_footer_tv);
    }

    /**
     * 加载视图
     */
    @Override
    public void findViews() {
        super.findViews();
        tipText = (TextView) findView(R.id.vip_display_tv_tip);
        countriesLayout = (ViewGroup) findView(R.id.vip_countries_layout_flow);
        orderDetailsView = findView(R.id.vip_display_tv_order_details);
        discountLayout = findView(R.id.vip_display_layout_discount);
        vipLayout = findView(R.id.vip_display_layout_vip);
        discountText = (TextView) findView(R.id.vip_display_tv_discount);
        amountText = (TextView) findView(R.id.vip_display_tv_amount);
    }

    @Override
    public boolean onRetryClick() {
        // When the parent handles the retry nothing more is done here; otherwise the bank info is
        // requested again.
        if (super.onRetryClick()) {
            return true;
        }
        loadBankInfo();
        onSetupDone();
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the chosen countries, cast on the assumption that the extra holds an ArrayList of
        // Child.
        selectedChildren = (ArrayList<Child>) getIntent()
                .getSerializableExtra("data");
    }

    /**
     * Used by the free-VIP subclasses to hide the tip text, the VIP block and the order-details
     * view.
     */
    protected void hideDisplayViews() {
        goneView(tipText);
        goneView(vipLayout);
        goneView(orderDetailsView);
    }
}
