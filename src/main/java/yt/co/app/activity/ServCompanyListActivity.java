/*
 * Shows a paged, refreshable list of service companies filtered by country, with a country
 * dropdown in the title bar. initData takes the profile's vip list, uses the first entry's id as
 * the starting countryId, and reads the demand_serv_id_2nd and is_um extras. onLoadComplete builds
 * the getServiceList request from the page, countryId and those extras. Choosing a country in the
 * popup updates countryId and the label, then calls setPage(0). Rows come from the "service_list"
 * array, and a tap opens the provider's user page.
 */
package yt.co.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.activity.demand.DemandEditActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.config.GlConfig;
import lib.ut.util.PageRouter;
import lib.base.AppEx;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.ViewAnimUtils;

import org.json.JSONException;

import yt.co.app.R;
import yt.co.app.adapter.ServiceCompanyAdapter;
import yt.co.app.model.Biz;
import app.popup.CountryListPopup;

/**
 * 服务企业列表
 */
public class ServCompanyListActivity extends BaseSRListActivity<Biz>
        implements CountryListPopup.OnCountrySelectListener {
    private TextView countryNameView;
    private ImageView arrowView;
    /**
     * The popup's checked flag records whether it is open. The title click sets it, and the
     * dismiss listener clears it, so the two stay in step.
     */
    private CountryListPopup filterPopup;
    private List<Vip> vipList;

    private int demandServId;
    /**
     * True when the is_um extra is set. It changes the request type and hides the right-hand title
     * action.
     */
    private boolean umFlag;
    private String countryId;

    @Override
    public void onSetup() {
        super.onSetup();
        // The country label is set from the first vip entry only when the list has entries.
        if (vipList != null && !vipList.isEmpty()) {
            countryNameView.setText(GlConfig.getInstance().getCountryName(vipList.get(0).getString(Vip.VipField.id)));
        }
        filterPopup.setFocusable(true);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewAnimUtils.rotate(arrowView, 0, 100L);
                filterPopup.setChecked(false);
            }
        });

        refresh(-1);
    }

    @Override
    public ListResponse<Biz> parseResponse(int requestId, String response) throws JSONException {
        // Items are read from the "service_list" field of the response into Biz objects.
        return ResponseParser.parseList(response, Biz.class, "service_list");
    }

    @Override
    public void initTitleBar() {
        View rightView = inflateView(R.layout.layout_title_serv_company);
        getTitleBar().setMiddleView(rightView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title click toggles the popup. Opening it reloads the countries from vipList
                // and rotates the arrow to 180 degrees; dismissing it rotates the arrow back to 0
                // through the dismiss listener.
                if (filterPopup.isChecked()) {
                    filterPopup.dismiss();
                } else {
                    filterPopup.setCountries(vipList);
                    filterPopup.showAsDropDown(getTitleBar());
                    ViewAnimUtils.rotate(arrowView, 180, 100L);
                    filterPopup.setChecked(true);
                }
            }
        });

        setBackClick();
        // Without umFlag, the right action opens the demand editor with the current countryId and
        // demandServId.
        if (!umFlag) {
            setRightClick(R.string.service_company_title_right, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DemandEditActivity.startWithCountry(ServCompanyListActivity.this, countryId, demandServId);
                }
            });
        }
    }

    @Override
    public void onCountrySelected(String id) {
        // countryId is updated before paging is reset, because onLoadComplete reads it when it
        // builds the request.
        this.countryId = id;
        countryNameView.setText(GlConfig.getInstance().getCountryName(id));
        setPage(0);
    }

    @Override
    public void initData() {
        vipList = Profile.getInstance().getVipMap();
        countryId = vipList.get(0).getString(Vip.VipField.id);

        filterPopup = new CountryListPopup(this, this);

        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing; this value is sent as the demand service id
        // when umFlag is false.
        demandServId = intent.getIntExtra("demand_serv_id_2nd", 0);
        umFlag = intent.getBooleanExtra("is_um", false);
    }

    @Override
    public void onItemClick(View view, int position) {
        // 跳转to用户界面
        Intent intent = new Intent("yt.co.app.app.user_preview");
        // The user-preview action is started with the provider uid and userType 1. The same uid is
        // then also passed as both id arguments to PageRouter.route with type 1.
        intent.putExtra("id", getItem(position).getString(Biz.BizColumn.service_provider_uid));
        intent.putExtra("userType", 1);
        startActivity(intent);

        Biz item = getItem(position);
        PageRouter.route(AppEx.getCurrentContext(), 1, item.getString(Biz.BizColumn.service_provider_uid), item.getString(Biz.BizColumn.service_provider_uid));
    }

    @Override
    public void onLoadComplete() {
        // Example: with umFlag true, the type is 300 and no demand id is sent. With umFlag false
        // and no extra, the type is 200 and the demand id is "0".
        requestData(1, ApiRequests.getServiceList(getPage(), getPageSize(), umFlag ? 300 : 200, countryId, umFlag ? null : String.valueOf(demandServId)));
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.mipmap.ic_empty_bizs;
    }

    @Override
    protected int getFooterLayoutId() {
        return R.string.empty_tip_bizs;
    }

    @Override
    public void initViews() {
        super.initViews();
        countryNameView = (TextView) findView(R.id.serv_company_country_tv_name);
        arrowView = (ImageView) findView(R.id.serv_company_iv_arrow);
    }

    @Override
    public ItemAdapter2<Biz, ? extends BaseViewHolder> createAdapter() {
        return new ServiceCompanyAdapter();
    }
}
