/*
 * Free VIP display screen: like the free screen it draws only the price line without bank info,
 * hides the display views, and shows a footer button. Tapping it opens the country selector in
 * mode 1 without continent-free extras and closes this screen. The network callbacks only pass
 * through to the base class.
 */
package yt.co.app.activity.vip;

import android.view.View;
import android.widget.TextView;

import app.net.request.Response;

import yt.co.app.R;

public class VipFreeDisplayActivity extends BaseVipActivity {

    private TextView footerText;

    @Override
    public void initNavBar() {
        setBackClick();
        findTextView(R.string.title_vip);
    }

    @Override
    public void findViews() {
        super.findViews();
        footerText = (TextView) findView(R.id.btn_footer_tv);
    }

    @Override
    public void setViews() {
        super.setViews();
        showView(footerText);
        footerText.setText("选择感兴趣国家");
        hideDisplayViews();
    }

    @Override
    public View createFooterView() {
        return inflate(R.layout.layout_btn_footer);
    }

    @Override
    public void onClick(View v) {
        startActivity(VipSelectableActivity.newIntent(1, R.string.title_country_select, false));
        finish();
    }

    @Override
    protected void initForm() {
        updatePriceText();
    }

    @Override
    public Object onNetworkResponse(int what, Response resp) throws Exception {
        return super.onNetworkResponse(what, resp);
    }

    @Override
    public void onNetworkSuccess(int what, Object sender) {
        super.onNetworkSuccess(what, sender);
    }
}
