/*
 * Paid VIP screen that reuses the base purchase flow with its own title and a cost footer layout.
 */
package yt.co.app.activity.vip;

import android.view.View;

import yt.co.app.R;

public class VipCostActivity extends BaseVipActivity {

    @Override
    public void initNavBar() {
        setBackClick();
        findTextView(R.string.title_vip_cost);
    }

    @Override
    public View createFooterView() {
        return inflate(R.layout.layout_vip_cost_footer);
    }
}
