/*
 * Shows a paged list of service-window articles for one mode, with an optional city filter in the
 * title bar. initData reads main_mode and service_window_mode and seeds cityFilter with the
 * starting city id. The popup replaces that id and resets paging. onLoadComplete sends the mode
 * and the current cityFilter id to getColumnList. Rows are parsed by the app's ResponseParser, and
 * a tap opens the item's source_url in WebViewActivity.
 */
package yt.co.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import lib.ut.activity.WebViewActivity;
import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.api.ApiRequests;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.config.GlConfig;
import lib.ut.util.PicListHelper;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.ViewAnimUtils;

import org.json.JSONException;

import yt.co.app.R;
import yt.co.app.adapter.ServiceWindowAdapter;
import yt.co.app.model.ServiceWindow;
import yt.co.app.parser.ResponseParser;
import app.popup.CountryListPopup;

/**
 * 服务窗口
 */
public class ServiceWindowActivity extends BaseSRListActivity<ServiceWindow>
        implements CountryListPopup.OnCountrySelectListener {
    /**
     * These equal the ids that SelectWindowsInvestActivity assigns to its two entries. GARDEN_MODE
     * matches the serviceMode value that picks the garden title.
     */
    public static final int PUBLIC_MODE = 4;
    public static final int GARDEN_MODE = 5;

    /**
     * Only 0 enables the city label and popup; a missing extra gives 1.
     */
    private int mainMode; //主界面type
    private CountryListPopup cityPopup;  // select city popup
    private int serviceMode;

    private List<Vip> cityList; //city list
    /**
     * Always non-null after initData. Its id is the only city value sent with each request, and
     * the popup overwrites it in place.
     */
    private Vip cityFilter; //city filter item
    private View cityArrowView;
    private TextView cityNameView; //city name view

    @Override
    public void onSetup() {
        super.onSetup();
        // The label shows the filter city's name when PicListHelper.isValid accepts the id, and
        // the all-city text otherwise.
        if (mainMode == 0) {
            if (PicListHelper.isValid(cityFilter.getValue(Vip.VipField.id))) {
                cityNameView.setText(GlConfig.getInstance().getCountryName(cityFilter.getString(Vip.VipField.id)));
            } else {
                cityNameView.setText(R.string.title_all_city);
            }
        }

        cityPopup.setFocusable(true);
        cityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewAnimUtils.rotate(cityArrowView, 0, 100L);
                cityPopup.setChecked(false);
            }
        });
    }

    /**
     * 解析服务窗口列表
     * */
    @Override
    public ListResponse<ServiceWindow> parseResponse(int requestId, String response) throws JSONException {
        return ResponseParser.parseServiceWindows(response);
    }

    /**
     * 初始化标题栏
     * */
    @Override
    public void initTitleBar() {
        setBackClick();
        // A serviceMode of 5 shows the garden title and any other value shows the public title.
        getTitleBar().setTitle(serviceMode == 5 ? R.string.title_service_window_garden
                : R.string.title_service_window_public);
        // The city selector is only wired up in main mode 0, the same mode in which initData loads
        // cityList.
        if (mainMode == 0) {
            View cityRightView = inflateView(R.layout.layout_title_four_invest_right);
            getTitleBar().setRightView(cityRightView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cityPopup.isChecked()) {
                        cityPopup.dismiss();
                    } else {
                        cityPopup.setCountries(cityList);
                        cityPopup.showAsDropDown(getTitleBar());
                        ViewAnimUtils.rotate(cityArrowView, 180, 100L);
                        cityPopup.setChecked(true);
                    }
                }
            });
            goneView(getTitleBar().getLayoutRight());
        }
    }

    /**
     * 选择城市
     * */
    @Override
    public void onCountrySelected(String id) {
        // The shared cityFilter is changed rather than replaced, so the next onLoadComplete sends
        // this id.
        cityFilter.put(Vip.VipField.id, id);
        cityNameView.setText(GlConfig.getInstance().getCountryName(id));
        setPage(0);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        mainMode = intent.getIntExtra("main_mode", 1);

        cityFilter = new Vip();
        if (mainMode == 0) {
            cityList = Profile.getInstance().getVipMap();
            // Only the first vip entry is checked. When its id is valid, the filter starts at
            // "999999"; otherwise the id is left empty.
            if (PicListHelper.isValid(cityList.get(0).getValue(Vip.VipField.id))) {
                cityFilter = (Vip) cityFilter.put(Vip.VipField.id, "999999"); //默认全部
            } else {
                cityFilter.put(Vip.VipField.id, "");
            }
        } else {
            // Outside main mode 0, no city is chosen and the id is empty.
            cityFilter.put(Vip.VipField.id, "");
        }

        serviceMode = intent.getIntExtra("service_window_mode", 5);
        cityPopup = new CountryListPopup(this, this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.sr_list_layout_bg_white;
    }

    @Override
    public void onItemClick(View view, int position) {
        ServiceWindow window = getItem(position);
        // The item's id is passed to the web view together with its source_url.
        WebViewActivity.launch(this, getString(R.string.title_web_detail),
                window.getString(ServiceWindow.ServiceWindowColumn.source_url),
                window.getString(ServiceWindow.ServiceWindowColumn.id));
    }

    @Override
    public int getListMode() {
        return 1;
    }

    @Override
    public void onLoadComplete() {
        // Example: serviceMode 4 with the default filter sends "4" and "999999" for page
        // getPage().
        requestData(1, ApiRequests.getColumnList(getPage(), getPageSize(),
                String.valueOf(serviceMode), cityFilter.getString(Vip.VipField.id)
        ));
    }

    @Override
    public void initViews() {
        super.initViews();
        cityNameView = (TextView) findView(R.id.title_country_selector_tv_name);
        cityArrowView = findView(R.id.title_country_selector_iv_arrow);
    }

    @Override
    public ItemAdapter2<ServiceWindow, ? extends BaseViewHolder> createAdapter() {
        return new ServiceWindowAdapter();
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.mipmap.ic_empty_no_information;
    }

    @Override
    protected int getFooterLayoutId() {
        return R.string.empty_tip_no_information;
    }
}
