/*
 * Free VIP screen: draws only the price line instead of the bank-account form, and hides the tip,
 * VIP block and order-details views.
 */
package yt.co.app.activity.vip;

import android.view.View;

import yt.co.app.R;

public class VipFreeActivity extends BaseVipActivity {

    @Override
    public void initNavBar() {
        setBackClick();
        findTextView(R.string.title_vip);
    }

    @Override
    public View createFooterView() {
        return inflate(R.layout.layout_vip_free_footer);
    }

    @Override
    protected void initForm() {
        updatePriceText();
    }

    @Override
    public void setViews() {
        super.setViews();
        hideDisplayViews();
    }
}
