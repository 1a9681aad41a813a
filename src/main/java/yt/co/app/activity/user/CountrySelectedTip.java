/*
 * Lets a registering user choose between the free area and a VIP area. The free choice shows a
 * toast, opens RegisterConfirmActivity with is_free set to true and finishes this screen. The VIP
 * choice opens VipSelectableActivity and keeps this screen on the stack. It passes the country
 * list, the continent_free config value as the selectable extra, mode 1, a flag to go on to
 * register confirmation and a title.
 */
package yt.co.app.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import lib.ut.activity.base.BaseActivity;
import lib.ut.model.config.GlConfig;
import lib.ys.util.ToastUtils;

import yt.co.app.R;
import yt.co.app.activity.vip.VipSelectableActivity;

public class CountrySelectedTip extends BaseActivity {

    TextView freeAreaView;
    TextView vipAreaView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_register_country_tip;
    }

    @Override
    public void initToolbar() {
        showBackIcon();
        getNavBar().setTitle(R.string.title_vip_country_apply);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void loadData() {

    }

    /**
     * Registers both area views for clicks, which sends them to onClick below.
     */
    @Override
    public void findViews() {

        freeAreaView = findView(R.id.register_country_free_area);
        vipAreaView = findView(R.id.register_country_vip_area);

        setClickListener(R.id.register_country_free_area);
        setClickListener(R.id.register_country_vip_area);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only the free-area branch finishes this activity. After a VIP choice, pressing back
        // returns here.
        if (id == R.id.register_country_free_area) {
            ToastUtils.show(R.string.toast_choose_free_area);
            Intent intent = new Intent(this, RegisterConfirmActivity.class);
            intent.putExtra("is_free", true);
            startActivity(intent);
            finish();
        } else if (id == R.id.register_country_vip_area) {
            startActivity(new Intent(this, VipSelectableActivity.class)
                    .putExtra("data", GlConfig.getInstance().getCountryList())
                    .putExtra("selectable_extra", GlConfig.getInstance().getObject(GlConfig.ConfigKey.continent_free))
                    .putExtra("mode", 1)
                    .putExtra("jump_register_confirm", true)
                    .putExtra("title_id", R.string.title_vip_country_selected));
        }
    }
}
