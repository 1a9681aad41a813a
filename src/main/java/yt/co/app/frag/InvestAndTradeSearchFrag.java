/*
 * Single-page list of invest-and-trade entries from ApiRequests.getFourInvList, filtered by an
 * invest type and a filter id. setFilterId reloads at once when the fragment is ready; otherwise
 * the id waits for the first load. Rows use TradeIntroAdapter and open their url in
 * WebViewActivity.
 */
package yt.co.app.frag;

import android.text.TextUtils;
import android.view.View;

import lib.ut.activity.WebViewActivity;
import lib.ut.api.ApiRequests;
import lib.ut.fragment.base.EventBusLayoutFragment;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

import yt.co.app.R;
import yt.co.app.adapter.TradeIntroAdapter;
import yt.co.app.model.FourInvestAndTrade;
import yt.co.app.parser.ResponseParser;

public class InvestAndTradeSearchFrag extends EventBusLayoutFragment<FourInvestAndTrade> {

    private String investType;
    /**
     * Filter id for each request; null or empty is replaced by "999999" at load time.
     */
    private String filterId;

    @Override
    public int getTotalPages() {
        // Reports a single page to the base class.
        return 1;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initLoad(){
        super.initLoad();
        setSortMode(-1);
    }

    @Override
    public void initData(){

    }

    @Override
    public ListResponse<FourInvestAndTrade> parseResponse(int requestCode, String body) throws JSONException {
        return ResponseParser.parseFourInvestAndTrade(body);
    }

    @Override
    protected boolean isPullEnabled() {
        return true;
    }

    @Override
    public int getContentViewId(){
        return R.layout.sr_list_layout_bg_white;
    }

    @Override
    public ItemAdapter2<FourInvestAndTrade, ? extends BaseViewHolder> createAdapter() {
        return new TradeIntroAdapter();
    }

    @Override
    public void onItemClick3(View v, int position) {

        FourInvestAndTrade introIndex = getItem(position);

        WebViewActivity.launch( getContext(), getString(R.string.title_web_detail),
                introIndex.getString(FourInvestAndTrade.FourInvestAndTradeColumn.url),
                introIndex.getString(FourInvestAndTrade.FourInvestAndTradeColumn.id));

    }

    @Override
    public void onLoadComplete() {

        // TextUtils.isEmpty treats null and "" alike. Either becomes "999999", which is kept in
        // the field for later loads.
        if(TextUtils.isEmpty(filterId)){
            filterId = String.valueOf(999999);
        }

        // The last argument is always an empty string.
        startRequest(1, ApiRequests.getFourInvList(getPageNumber(), getPageCount(), investType, filterId, ""));

    }

    public void setFilterId(String id) {
        this.filterId = id;
        // Before the fragment is ready only the field changes, and the first load picks the value
        // up.
        if(isReady()){
            loadPage(0);
        }
    }

    public void setInvestType(String investType) {
        this.investType = investType;
    }

    @Override
    protected int getPager() {
        return R.string.empty_tip_no_information;
    }

    @Override
    protected int getAdapter2() {
        return R.mipmap.ic_empty_no_information;
    }
}
