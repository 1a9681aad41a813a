/*
 * Lists special services in a refreshable list run by the EventBusLayoutFragment base class, which
 * receives the adapter, paging settings and empty-state resources from this class. loadData
 * requests the offline list under projectRequest. parseResponse turns the "project" items of that
 * response into SpecialService rows, and createAdapter supplies the adapter that draws them.
 * Tapping a row opens its url in ProductWebViewActivity.
 */
package yt.co.app.frag;

import android.view.View;

import app.net.request.Response;
import lib.ut.activity.web.ProductWebViewActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.fragment.base.EventBusLayoutFragment;
import lib.ut.model.SpecialService;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.StringUtils;

import org.json.JSONException;

import yt.co.app.R;
import yt.co.app.adapter.SpecialServiceAdapter;

/**
 * 专项服务
 */

public class SpecialServiceFragment extends EventBusLayoutFragment<SpecialService> {
    private static int projectRequest = 10003;



    @Override
    public void initView() {
        super.initView();
        // The paging settings are applied right after the base initView: page size -1, with pages
        // counted from 0.
        setPageSize(-1);
        setStartPage(0);
    }



    @Override
    public Object parseNetworkData(int tag, Response response) throws Exception {
        return super.parseNetworkData(tag, response);
    }

    @Override
    public ListResponse<SpecialService> parseResponse(int tag, String text) throws JSONException {
        // Only responses tagged projectRequest produce items.
        if (projectRequest == tag) {
            return ResponseParser.parseItems(text, SpecialService.class,"project");
        }
        // Any other tag yields null rather than a parsed response.
        return null;
    }

    @Override
    public ItemAdapter2<SpecialService, ? extends BaseViewHolder> createAdapter() {
        return new SpecialServiceAdapter();
    }

    @Override
    public void onItemClick3(View v, int pos) {
        SpecialService position = getItem(pos);
        // A null item, or an item whose url is blank, makes the tap do nothing.
        if (position != null) {
            String url = position.getStringProperty(SpecialService.SpecialServiceProperty.url);
            if (StringUtils.isNotBlank(url)) {
                startActivity(ProductWebViewActivity.buildIntent(getContext(), null, url, "60"));
            }
        }
    }

    /**
     * Both overrides are empty, so the base class's reset and stop steps do not run for this
     * fragment.
     */
    @Override
    public void resetPage() {
    }

    @Override
    public void onPageStop() {
    }

    @Override
    public void loadData() {
        // The same offline-list request is sent for every load and refresh, under the single tag
        // that parseResponse accepts.
        request(projectRequest, ApiRequests.getOfflineList());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public int getContentViewId() {
        return R.layout.sr_list_layout_bg_white3;
    }

    @Override
    protected int getAdapter2() {
        return R.mipmap.ic_empty_no_information;
    }

    @Override
    protected int getPager() {
        return R.string.empty_tip_no_content;
    }
}
