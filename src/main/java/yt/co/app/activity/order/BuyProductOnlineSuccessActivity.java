/*
 * Confirmation shown after an online purchase, putting the goods name into the success message.
 * Its button sends event 21 with "knowledge" through the shared Dispatcher and then closes the
 * screen.
 */
package yt.co.app.activity.order;

import android.view.View;
import android.widget.TextView;

import lib.ut.activity.base.BaseActivity;
import lib.ut.events.Dispatcher;

import yt.co.app.R;

public class BuyProductOnlineSuccessActivity extends BaseActivity {
    private int orderType;
    private String orderId = "";
    private int pageState;
    private String goodsName;
    private int goodsId;
    private TextView tipText;

    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("orderId");
        pageState = 10;
        goodsName = getIntent().getStringExtra("goods_name");
        goodsId = getIntent().getIntExtra("goods_id", -1);
        orderType = getIntent().getIntExtra("order_type", -1);

    }

    @Override
    public void initNavBar() {
        setBackClick();
        getNavBar().setTitleRes(R.string.str_buy_service_order);

    }

    @Override
    public void setViews() {
        // Fills the goods name into the formatted success string; a missing extra leaves goodsName
        // null.
        tipText.setText(getString(R.string.str_order_state_pay_success, goodsName));
    }

    @Override
    public void findViews() {
        tipText = (TextView) findView(R.id.buy_product_success_tip);
        setOnClickListener(R.id.buy_product_success_button);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_buy_product_online_success;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_product_success_button:
                // Listeners registered with the Dispatcher receive event 21 and the text
                // "knowledge" before this screen finishes.
                Dispatcher.getInstance().dispatch(21, "knowledge");
                finish();
                break;
        }
    }
}
