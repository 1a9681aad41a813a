/*
 * Second-level demand list in which a customer must pick a country before choosing a service. The
 * nav button logs an analytics click and opens SelectableListActivity over the configured country
 * list. onActivityResult stores the picked Child's id in countryId and shows its name. onItemClick
 * then opens NewCODemandEditActivity with that country and the tapped service's id, but only for
 * user type 100.
 */
package yt.co.app.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.SelectableListActivity;
import lib.ut.activity.demand.DemandL2Activity;
import lib.ut.model.CuL2;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.base.AppEx;
import lib.ys.util.ToastUtils;

import yt.co.app.R;
import app.popup.CountryListPopup;

/**
 *2级需求页
 */

public class CODemandL2Activity extends DemandL2Activity implements CountryListPopup.OnCountrySelectListener{
    private Child selectedChild;
    private TextView countryText;
    private View arrowView;

    private CountryListPopup countryPopup;
    private List<Vip> vips;
    /**
     * Null until a country is picked, which makes onItemClick refuse to open the editor.
     */
    protected String countryId = null;

    /**
     * 打开二级需求列表
     */
    public static void startL2(Context context, String serviceId1st, String uid, String countryId, ArrayList serviceIds2nd) {
        // uid, countryId and both service-id extras are passed as given, null included.
        // serviceIds2nd goes in as a serializable list.
        context.startActivity(new Intent(context, CODemandL2Activity.class).putExtra("uid", uid).putExtra("country_id", countryId).putExtra("demand_serv_id_1st", serviceId1st).putExtra("demand_serv_ids_2nd", serviceIds2nd));
    }
    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void findViews() {
        super.findViews();
        countryText = (TextView) findView(R.id.title_country_selector_tv_name);
        // Placeholder label until a country is picked, and setViews sets it again.
        countryText.setText(R.string.country);
        arrowView = findView(R.id.title_country_selector_iv_arrow);

    }

    @Override
    public void initNavBar() {
        super.initNavBar();
        getNavBar().addViewRight(inflateView(R.layout.layout_title_four_invest_right), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The serviceId value is always logged as 0 for this click.
                AnalyticsTracker.logClickEvent("cu_click_membercountry", String.valueOf(Profile.getInstance().getUserType()), "serviceId",
                        String.valueOf(0), false);
                openCountrySelector();
            }
        });
    }

    @Override
    public void setViews() {
        super.setViews();
        countryText.setText(R.string.country);
    }
    private void openCountrySelector() {
        // The picker is started with mode 0 and request code 0, and its answer arrives in
        // onActivityResult.
        startActivityForResult(new Intent(AppEx.getAppContext(), SelectableListActivity.class).putExtra("data", GlConfig.getInstance().getCountryList()).putExtra("mode", 0).putExtra("title_id", R.string.select_country), 0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the previous countryId and label unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The picked country comes back as a Child under selector_result, and its id becomes
        // countryId.
        selectedChild = (Child) data.getSerializableExtra("selector_result");
        countryText.setText(selectedChild.getString(Child.ChildField.name));
        countryId = selectedChild.getString(Child.ChildField.id);
    }
    @Override
    public void onItemClick(View view, int position) {//点击二级服务项，进入需求编辑
        // Other user types get no response to a tap. Example: type 100 with countryId null shows
        // the select-country hint. After a country is picked, the same tap logs cu_click_twolevel
        // with the service id and opens the editor.
        if (Profile.getInstance().getUserType() == 100) {
            if (TextUtils.isEmpty(countryId)) {
                ToastUtils.show(R.string.hint_select_country_first);
                return;
            }
            AnalyticsTracker.logClickEvent("cu_click_twolevel", String.valueOf(Profile.getInstance().getUserType()),
                    "serviceId", String.valueOf(getItem(position).getInt(CuL2.CuL2Field.id)), false);
            Intent intent = new Intent(CODemandL2Activity.this, NewCODemandEditActivity.class);
            intent.putExtra("country_id", countryId);
            // The second-level service id is passed as an int, read from the tapped row.
            intent.putExtra("demand_serv_id_2nd", getItem(position).getInt(CuL2.CuL2Field.id));
            startActivity(intent);
        }
    }

    @Override
    public void onCountrySelected(String id) {
        countryText.setText(GlConfig.getInstance().getCountryName(id));
        countryId = id;
    }
}
