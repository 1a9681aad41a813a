/*
 * Shows a header layout with a grid of hot countries loaded from the server and six continent
 * buttons. initView starts the hot-country request and binds the buttons. The request's tag flows
 * through parseNetworkData, which turns the message's "data" field into a Vip list, and then
 * through onRequestSuccess, which fills the grid. Tapping a grid item opens the knowledge list for
 * that country, and tapping a continent button opens the continent group screen at a matching
 * page.
 */
package yt.co.app.frag;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.List;

import app.net.error.HttpException;
import app.net.error.NetException;
import app.net.request.Response;
import lib.ut.activity.UTKnowledgeListActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.fragment.base.RefreshFragment;
import lib.ut.model.Vip;
import lib.ut.prefs.ConfigPrefs;
import lib.ys.network.resp.ListResponse;
import lib.ys.view.NoCacheGridView;

import yt.co.app.R;
import yt.co.app.activity.ContinentGroupActivity;
import yt.co.app.adapter.HotCountryAdapter;

public class InvestKnowledgeFragment extends RefreshFragment {
    /**
     * Tag shared by request, parseNetworkData and onRequestSuccess. Only responses with this tag
     * are parsed as Vip lists here; any other tag goes to the base class.
     */
    private static int requestId = 10001;

    @Override
    public void initView() {
        super.initView();


        // The first load is started here, and loadData sends the same hot-country request under
        // the same tag.
        request(requestId, ApiRequests.getHotCountries());
        bindClick(R.id.continent_position_1);
        bindClick(R.id.continent_position_2);
        bindClick(R.id.continent_position_3);
        bindClick(R.id.continent_position_4);
        bindClick(R.id.continent_position_5);
        bindClick(R.id.continent_position_6);

    }

    @Override
    public Object parseNetworkData(int tag, Response response) throws Exception {
        if (tag == requestId) {
            return ResponseParser.parseList(response.getMessage(),Vip.class,"data");
        }
        return super.parseNetworkData(tag, response);
    }

    @Override
    public void resetPage() {
        clearItems();
    }

    @Override
    public void onRequestError(int tag, NetException error) {
        // This is also reached from onRequestSuccess when the server reports failure. So
        // setPageNumber(2) runs both for network errors and for rejected responses, while a
        // successful response sets 0 instead.
        super.onRequestError(tag, error);
        setPageNumber(2);
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
    }

    public void showHotCountries(List<Vip> countries) {
        // The response can arrive after the fragment has lost its activity. In that case nothing
        // is shown, because the header lookup and the listener's context below depend on it.
        if (getActivity() == null) return;
        GridView listView = (NoCacheGridView) getHeaderLayout().findViewById(R.id.global_hot_country_list);
        HotCountryAdapter adapter = new HotCountryAdapter();
        adapter.setData(countries);
        // A new adapter is built on each successful load, so a reload replaces the grid's contents
        // instead of adding to them.
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Vip country = (Vip) adapterView.getAdapter().getItem(i);
                Intent intent=new Intent(getContext(), UTKnowledgeListActivity.class);
                intent.putExtra("tId",country.getInt(Vip.VipField.id));
                intent.putExtra("type",2);
                // The title uses name when the app language is Chinese and name_en otherwise.
                intent.putExtra("title",country.getStringProperty(ConfigPrefs.getInstance().isChineseLanguage()?Vip.VipField.name:Vip.VipField.name_en));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRequestSuccess(int tag, Object response) {
        if (tag == requestId) {
            ListResponse<Vip> res = (ListResponse<Vip>) response;
            if (res.isSuccess()) {
                showHotCountries(res.getData());
                setPageNumber(0);
            } else {
                onRequestError(tag, new HttpException(res.getError()));
            }
            // Runs after both branches, so the loading indicator clears whether the response
            // succeeded or failed.
            hideLoading();
        }
    }

    @Override
    public void loadData() {
       request(requestId, ApiRequests.getHotCountries());
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public View createHeaderView() {
        return inflateLayout(R.layout.frag_invest_knowledge_layout);
    }

    @Override
    protected void initFormItems() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each continent_position_n sends vp_item n-1. For example, continent_position_4 opens
            // ContinentGroupActivity with vp_item 3. Any id outside these six cases falls through
            // with no action.
            case R.id.continent_position_1:
                Intent in = new Intent(getContext(), ContinentGroupActivity.class);
                in.putExtra("vp_item", 0);
                startActivity(in);
                break;
            case R.id.continent_position_2:
                Intent in2 = new Intent(getContext(), ContinentGroupActivity.class);
                in2.putExtra("vp_item", 1);
                startActivity(in2);
                break;
            case R.id.continent_position_3:
                Intent in3 = new Intent(getContext(), ContinentGroupActivity.class);
                in3.putExtra("vp_item", 2);
                startActivity(in3);
                break;
            case R.id.continent_position_4:
                Intent in4 = new Intent(getContext(), ContinentGroupActivity.class);
                in4.putExtra("vp_item", 3);
                startActivity(in4);
                break;
            case R.id.continent_position_5:
                Intent in5 = new Intent(getContext(), ContinentGroupActivity.class);
                in5.putExtra("vp_item", 4);
                startActivity(in5);
                break;
            case R.id.continent_position_6:
                Intent in6 = new Intent(getContext(), ContinentGroupActivity.class);
                in6.putExtra("vp_item", 5);
                startActivity(in6);
                break;
        }
    }
}
