/*
 * Lists service providers of one service type, optionally limited to a country, inside a
 * scrollable layout, and opens a tapped row's detail page. initData reads the type and country
 * from the arguments. The type also picks the adapter's row style and goes into every list request
 * and detail route. setCountryId replaces the country filter and refreshes the list.
 */
package yt.co.app.frag;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import lib.base.AppEx;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.fragment.base.EventBusLayoutFragment;
import lib.ut.util.PageRouter;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;
import lib.ys.view.scrollableLayout.ScrollableLayout;

import org.json.JSONException;

import yt.co.app.R;
import yt.co.app.adapter.BizTypeAdapter;
import yt.co.app.model.Biz;

/**
 * 服务类型列表.
 */
public class BizListFrag extends EventBusLayoutFragment<Biz>
        implements ScrollableLayout.ScrollableView {
    /**
     * Read once from the "mType" argument and shared by the adapter, the list request and the
     * detail route.
     */
    private int type;//服务类型
    private String countryId;

    @Override
    public ListResponse<Biz> parseResponse(int requestType, String content) throws JSONException {
        // Rows are read from the "service_list" key of the reply.
        ListResponse<Biz> response = ResponseParser.parseList(content, Biz.class, "service_list");
        return response;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        type = bundle.getInt("mType");
        // Falls back to "-1" when no country is passed, and that value is sent as is in the list
        // request.
        countryId = bundle.getString("country_id", "-1");
    }

    @Override
    public ItemAdapter2<Biz, ? extends BaseViewHolder> createAdapter() {
        return new BizTypeAdapter(type);
    }

    @Override
    public View getScrollableView() {
        // Exposes the list view as the scrollable child that ScrollableLayout asks for.
        return getListView();
    }

    @Override
    public void onItemClick3(View view, int position) {
        // Takes the app-wide current context rather than the fragment's own.
        Context context = AppEx.getCurrentContext();
        PageRouter.openBizDetail(context, type,
                getItem(position).getString(Biz.BizColumn.service_provider_uid),
                getItem(position).getString(Biz.BizColumn.service_provider_uid));
    }

    @Override
    public void loadData() {
        // Only page, page size, type and country are filled in; the last argument is null.
        sendRequest(0, ApiRequests.getServiceList(
                getCurrentPage(),
                getPageCount(), type, countryId, null));
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
        // The new country is stored before refreshing, because loadData reads the field. For
        // example, after setCountryId("86") the next request carries "86" instead of "-1".
        refresh();
    }

    @Override
    protected int getEmptyIconRes() {
        return R.mipmap.ic_empty_bizs;
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.empty_tip_bizs;
    }

    @Override
    public void resetPage() {
    }
}
