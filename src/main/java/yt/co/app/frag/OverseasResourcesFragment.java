/*
 * Shows recommended park and provider users from one server response in two header lists, plus
 * four platform buttons that open filtered user lists. initView sends the recommendation request.
 * parseNetworkData keeps only the data object for this tag, and onRequestSuccess passes it to
 * showResourceLists, which splits it into the "park" and "provider" arrays. Tapping a user in
 * either list opens that user through PageRouter. Tapping a platform button opens UserListActivity
 * with a title and an mType code.
 */
package yt.co.app.frag;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import app.net.error.HttpException;
import app.net.request.Response;
import lib.ut.activity.UserListActivity;
import lib.ut.adapter.UserTypeAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.fragment.base.RefreshFragment;
import lib.ut.model.UTouUser;
import lib.ut.util.PageRouter;
import lib.ut.view.CustomListView;

import org.json.JSONArray;
import org.json.JSONObject;

import yt.co.app.R;

/**
 * 海外平台
 */
public class OverseasResourcesFragment extends RefreshFragment {
    /**
     * Tag matched in parseNetworkData and onRequestSuccess; other tags fall back to the base
     * class's parsing.
     */
    private static int requestId = 10001;

    @Override
    public void initView() {
        super.initView();
        request(requestId, ApiRequests.getPsRecommend());

        bindClick(R.id.ut_platform_park);
        bindClick(R.id.ut_platform_provider);
        bindClick(R.id.ut_platform_government);
        bindClick(R.id.ut_platform_embassy);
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

    public void showResourceLists(JSONObject data) {
        if (getActivity() == null) return;

        // optJSONArray returns null instead of throwing when a key is absent or is not an array,
        // so a missing section reaches parseArray as null.
        JSONArray jsonArrayPark = data.optJSONArray("park");
        JSONArray jsonArrayProvider = data.optJSONArray("provider");
        List<UTouUser> parkLists = ResponseParser.parseArray(UTouUser.class, jsonArrayPark);
        List<UTouUser> providerLists = ResponseParser.parseArray(UTouUser.class, jsonArrayProvider);

        ListView parkLv = (CustomListView) getHeaderLayout().findViewById(R.id.recommend_park_list);
        // Both lists get fresh adapters, built with the same argument 100, on every load, so a
        // refresh replaces the earlier rows.
        UserTypeAdapter adapterPark = new UserTypeAdapter(100);
        adapterPark.setData(parkLists);
        parkLv.setAdapter(adapterPark);
        adapterPark.notifyDataSetChanged();
        parkLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                UTouUser position = (UTouUser) adapterView.getAdapter().getItem(i);
               // Both list listeners open the tapped user with the same second argument 0,
               // whichever list the row came from.
               PageRouter.openUser(getContext(),0,position);
            }
        });

        ListView providerLv = (CustomListView) getHeaderLayout().findViewById(R.id.recommend_provider_list);
        UserTypeAdapter adapterProvider = new UserTypeAdapter(100);
        adapterProvider.setData(providerLists);
        providerLv.setAdapter(adapterProvider);
        adapterProvider.notifyDataSetChanged();
        providerLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                UTouUser position = (UTouUser) adapterView.getAdapter().getItem(i);
                PageRouter.openUser(getContext(),0,position);
            }
        });
    }


    @Override
    public void onRequestSuccess(int tag, Object response) {
        if (tag == requestId) {
            ApiListResult res = (ApiListResult) response;
            if (res.isSuccess()) {
                showResourceLists((JSONObject) res.getData());
            } else {
                // A response that arrives but reports failure is sent to the error handler with
                // its error, the same path a network failure takes.
                onRequestError(tag, new HttpException(res.getError()));
            }
            // Placed after both branches so the loading indicator clears either way.
            hideLoading();
        }
    }

    @Override
    public void loadData() {
        // Sends the same request as initView under the same tag, so a refresh reuses the same
        // parsing and display path.
        request(requestId, ApiRequests.getPsRecommend());

    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public View createHeaderView() {
        return inflateLayout(R.layout.frag_overseas_resources_layout);
    }

    @Override
    protected void initFormItems() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // mType by view id: provider 1, government 2, park 3, embassy 4. The title string
            // follows the tapped view's id; for example, ut_platform_park sends preview_park with
            // mType 3. Other ids do nothing here.
            case R.id.ut_platform_provider:
                Intent park = new Intent(getContext(), UserListActivity.class);
                park.putExtra("title", getString(R.string.preview_store));
                park.putExtra("mType", 1);
                startActivity(park);
                break;
            case R.id.ut_platform_government:
                Intent government = new Intent(getContext(), UserListActivity.class);
                government.putExtra("title", getString(R.string.preview_gov));
                government.putExtra("mType", 2);
                startActivity(government);
                break;
            case R.id.ut_platform_park:
                Intent provider = new Intent(getContext(), UserListActivity.class);
                provider.putExtra("title", getString(R.string.preview_park));
                provider.putExtra("mType",3);
                startActivity(provider);
                break;
            case R.id.ut_platform_embassy:
                Intent embassy = new Intent(getContext(), UserListActivity.class);
                embassy.putExtra("title", getString(R.string.preview_embassy));
                embassy.putExtra("mType",4);
                startActivity(embassy);
                break;
        }
    }
}
