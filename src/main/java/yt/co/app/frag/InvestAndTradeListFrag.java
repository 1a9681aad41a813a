/*
 * Paged list of invest-and-trade entries from ApiRequests.getJyList, filtered by the type given to
 * setInvestType. Rows are shown with TradeIntroAdapter on a white list layout. Tapping an entry
 * opens its url in WebViewActivity with the web-detail title and the entry id.
 */
package yt.co.app.frag;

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

public class InvestAndTradeListFrag extends EventBusLayoutFragment<FourInvestAndTrade> {

    /**
     * Sent with every page request and null until setInvestType is called. Setting it does not
     * reload, so only requests made afterwards carry the new value.
     */
    private String investType;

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

        // Both the url and the id come from the tapped entry's columns.
        WebViewActivity.launch( getContext(), getString(R.string.title_web_detail),
                introIndex.getString(FourInvestAndTrade.FourInvestAndTradeColumn.url),
                introIndex.getString(FourInvestAndTrade.FourInvestAndTradeColumn.id));

    }

    @Override
    public void onLoadComplete() {
        // Each load requests the current page with the default page size and the stored type.
        startRequest(1, ApiRequests.getJyList(getPageNumber(), getPageCount(), investType));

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
