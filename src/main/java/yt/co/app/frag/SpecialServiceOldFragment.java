/*
 * Shows special services split into two tabs, production ("make") and project, in one grid, with a
 * header card that changes with the tab. initView finds the header views, binds the tab and card
 * clicks, wires the grid and sends the request. onRequestSuccess stores the data object in
 * responseJson, and showServiceList parses both arrays from it and fills the grid with the list
 * for tabIndex. Tab clicks change tabIndex and call showServiceList again, so switching tabs
 * reuses the stored response without a new request.
 */
package yt.co.app.frag;

import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.net.error.HttpException;
import app.net.request.Response;
import lib.ut.activity.web.ProductWebViewActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.fragment.base.RefreshFragment;
import lib.ut.model.SpecialService;
import lib.ut.util.FormatUtils;
import lib.ys.view.NoCacheGridView;

import org.json.JSONArray;
import org.json.JSONObject;

import yt.co.app.R;
import yt.co.app.adapter.SpecialServiceOldAdapter;

/**
 * 专项服务(旧版)
 */
public class SpecialServiceOldFragment extends RefreshFragment {
    private static int requestId = 10003;
    /**
     * Holds the last successful data object. It stays null until the first success and is left
     * unchanged when a request fails, so tab switches keep showing the earlier data.
     */
    private JSONObject responseJson;
    private SpecialServiceOldAdapter adapter;
    /**
     * 1 selects the make list and header, 2 the project list and header; any other value is
     * treated like 1.
     */
    private int tabIndex = 1;
    private ImageView iconView;
    private TextView nameView, descView;
    /**
     * Both lists are rebuilt from responseJson on every showServiceList call.
     */
    private List<SpecialService> makeList, projectList;

    /**
     * Needs the three header views assigned in initView; calling it before then would dereference
     * null fields.
     */
    private void updateTabHeader() {
        if (tabIndex == 2) {
            iconView.setImageResource(R.mipmap.special_service_project);
            nameView.setText(getString(R.string.special_service_project));
            descView.setText(getString(R.string.special_service_project_desc));
            // setFlags replaces all of the paint's flags with the underline flag, and both
            // branches set it so the description stays underlined after a tab change.
            descView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        } else {
            iconView.setImageResource(R.mipmap.special_service_make);
            nameView.setText(getString(R.string.special_service_production));
            descView.setText(getString(R.string.special_service_production_desc));
            descView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @Override
    public void initView() {
        super.initView();
        iconView = (ImageView) getContentLayout().findViewById(R.id.iv_top_service_img);
        nameView = (TextView) getContentLayout().findViewById(R.id.tv_top_service_name);
        descView = (TextView) getContentLayout().findViewById(R.id.tv_top_service_desc);
        bindClick(R.id.tv_special_service_tag1);
        bindClick(R.id.tv_special_service_tag2);
        bindClick(R.id.rl_top_service);
        GridView list = (NoCacheGridView) getContentLayout().findViewById(R.id.special_service_list);
        // The adapter is created once and kept in a field, so later loads and tab switches only
        // swap its data.
        adapter = new SpecialServiceOldAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SpecialService position = (SpecialService) adapterView.getAdapter().getItem(i);

                onServiceClick(position);
            }
        });

        // Draws the header for the starting tab before any data arrives.
        updateTabHeader();
        request(requestId, ApiRequests.getOfflineList());
    }

    @Override
    public Object parseNetworkData(int tag, Response response) throws Exception {
        if (tag == requestId) {
            return ResponseParser.parseDataObject(response.getMessage());
        }
        return super.parseNetworkData(tag, response);
    }

    @Override
    public void resetPage() {
        clearItems();
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
    }

    /**
     * Re-parses both arrays from the stored response on every call, including tab switches; until
     * a successful load has set responseJson it only updates the header.
     */
    public void showServiceList() {
        if (getActivity() == null) return;
        updateTabHeader();
        if (responseJson == null) return;

        JSONArray makeJson = responseJson.optJSONArray("make");
        makeList = ResponseParser.parseArray(SpecialService.class, makeJson);
        JSONArray projectJson = responseJson.optJSONArray("project");
        projectList = ResponseParser.parseArray(SpecialService.class, projectJson);
        // tabIndex 2 shows projectList; 1, or any other value, shows makeList.
        if (tabIndex == 2) {
            adapter.setData(projectList);
        } else {
            adapter.setData(makeList);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestSuccess(int tag, Object response) {
        if (tag == requestId) {
            ApiListResult res = (ApiListResult) response;
            if (res.isSuccess()) {
                responseJson = (JSONObject) res.getData();
                showServiceList();
            } else {
                // A failed response keeps the previous responseJson and whatever the grid already
                // shows.
                onRequestError(tag, new HttpException(res.getError()));
            }
            hideLoading();
        }
    }

    public void onServiceClick(SpecialService v) {
        // Null items and blank urls are ignored; only a non-blank url opens the web page.
        if (v == null) return;
        String url = v.getStringProperty(SpecialService.SpecialServiceProperty.url);
        if (FormatUtils.isBlank(url)) {
            return;
        }
        startActivity(ProductWebViewActivity.buildIntent(getContext(), null, url, "60"));
    }

    @Override
    public void loadData() {
        request(requestId, ApiRequests.getOfflineList());

    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_special_service_tag1:
                // The guard skips all work when the tapped tab is already selected. Otherwise
                // tabIndex is set first, because showServiceList reads it, and then the labels
                // swap colors. For example, tapping tag2 while on tab 1 sets tabIndex to 2, gives
                // tag2 text_333 and tag1 text_787878, and shows projectList.
                if (tabIndex != 1) {
                    tabIndex = 1;
                    TextView item1 = (TextView) getContentLayout().findViewById(R.id.tv_special_service_tag1);
                    item1.setTextColor(getResources().getColor(R.color.text_333));
                    TextView item2 = (TextView) getContentLayout().findViewById(R.id.tv_special_service_tag2);
                    item2.setTextColor(getResources().getColor(R.color.text_787878));
                    showServiceList();
                }
                break;
            case R.id.tv_special_service_tag2:
                if (tabIndex != 2) {
                    tabIndex = 2;
                    TextView item1 = (TextView) getContentLayout().findViewById(R.id.tv_special_service_tag1);
                    item1.setTextColor(getResources().getColor(R.color.text_787878));
                    TextView item2 = (TextView) getContentLayout().findViewById(R.id.tv_special_service_tag2);
                    item2.setTextColor(getResources().getColor(R.color.text_333));
                    showServiceList();
                }
                break;
        }
    }

    @Override
    public View createContentView() {
        // All views found in initView come from this content layout; the header is left to the
        // base class.
        return inflateLayout(R.layout.frag_special_service_old_layout);
    }

    @Override
    public View createHeaderView() {
        return super.createHeaderView();
    }

    @Override
    protected void initFormItems() {

    }
}
