/*
 * Confirmation screen for applying for VIP countries: it shows the company name, legal person and
 * phone from the global profile, a red-highlighted count of the chosen countries and their tags.
 * The footer button submits the country ids as one comma-separated purchase request. The countries
 * come from the "data" extra read in initData, which setViews and onClick rely on. A loading
 * dialog covers the request and is dismissed on the reply; success shows a toast, sends two event
 * ids and closes the screen.
 */
package yt.co.app.activity.vip;

import android.support.annotation.LayoutRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import java.util.ArrayList;

import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.Cba;
import lib.ut.model.Profile;
import lib.ut.model.group.Child;
import lib.ut.util.ProfileViews;
import lib.ys.model.ConfigBase;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.ToastUtils;
import lib.ys.resource.ResourceUtil;

import yt.co.app.R;

/**
 * vip国家申请
 */
public class CountryApplyActivity extends BaseActivity {

    /**
     * Request codes; only kindTwo is sent here, and onNetworkResponse parses both codes as profile
     * results.
     */
    private static final int kindOne = 1;
    private static final int kindTwo = 2;
    /**
     * Chosen countries from the "data" extra; when null the count and tags are skipped and footer
     * taps are ignored.
     */
    private ArrayList<Child> children;
    private TextView companyNameText;
    private TextView legalPersonText;
    private TextView phoneText;
    private TextView tipText;
    private ViewGroup countriesLayout;

    @Override
    public void initNavBar() {
        setBackClick();
        findTextView(R.string.title_vip_country_apply);
    }

    @Override
    @LayoutRes
    public int getContentViewId() {
        return R.layout.activity_country_apply;
    }

    @Override
    public void onClick(View v) {
        // Submits nothing when no list was passed in.
        if (children == null) return;
        submitCountries(joinChildIds());
    }

    /**
     * 提交vip国家申请
     */
    private void submitCountries(String child) {
        showLoadingDialog();
        exeNetworkReq(kindTwo, ApiRequests.buyVip(child));
    }

    @Override
    public void findViews() {
        tipText = (TextView) findView(R.id.country_apply_tv_tip);
        countriesLayout = (ViewGroup) findView(R.id.country_apply_layout_flow);
        companyNameText = (TextView) findView(R.id.country_apply_tv_company_name);
        legalPersonText = (TextView) findView(R.id.country_apply_tv_legal_person);
        phoneText = (TextView) findView(R.id.country_apply_tv_phone);
    }

    /**
     * 对集合拼接
     */
    private String joinChildIds() {
        // Joins ids with commas, e.g. "7,9" for two countries, and gives an empty string for an
        // empty list.
        StringBuilder childBuilder = new StringBuilder();
        int count = children.size();
        for (int i = 0; i < count; i++) {
            Child child = children.get(i);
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
            // Any code other than the two purchase codes is parsed as a bank account result.
            default:
                o = ResponseParser.parseObject(resp.getMessage(), Cba.class);
        }
        return o;
    }

    @Override
    public void onNetworkSuccess(int what, Object sender) {
        switch (what) {
            case kindOne:
            case kindTwo:
                AbstractSingleResponse<Profile> result = (ApiListResult<Profile>) sender;
                // The dialog is dismissed before the result is checked, so it closes on failure
                // too.
                dismissLoadingDialog();
                if (result.isSuccess()) {
                    ToastUtils.show(R.string.toast_choose_vip_area2);
                    sendEventId(5);
                    sendEventId(14);
                    finish();
                } else {
                    onNetworkError(what, new NetException(result.getError()));
                }
                break;
        }
    }

    @Override
    public void setViews() {
        setBackgroundRes(R.color.app_bg);
        setOnClickListener(R.id.btn_footer_tv);
        ConfigBase profile = Profile.getInstance();
        phoneText.setText(profile.getString(Profile.ProfileProperty.mobile));
        legalPersonText.setText(profile.getString(Profile.ProfileProperty.corporation));
        // The company-name row is filled from the profile's real_name field.
        companyNameText.setText(profile.getString(Profile.ProfileProperty.real_name));
        if (children != null) {
            String countries = String.valueOf(children.size());
            // The count is kept as text so the same string can be found again for the red span,
            // e.g. 3 countries colour the first "3" in the sentence.
            String text = getString(R.string.country_apply_count, countries);
            SpannableString content = new SpannableString(text);
            int color = ResourceUtil.getColor(R.color.red);
            applyRedSpan(content, color, text.indexOf(countries), countries.length());
            tipText.setText(content);
            ProfileViews.addChildTags(children, countriesLayout, null);
        }
    }

    @Override
    public void initData() {
        children = (ArrayList<Child>) getIntent().getSerializableExtra("data");
    }

    /**
     * Colours length characters from index; the span does not grow when text is inserted at either
     * edge.
     */
    private void applyRedSpan(SpannableString content, int color, int index,
                              int length) {
        content.setSpan(new ForegroundColorSpan(color), index, index + length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
