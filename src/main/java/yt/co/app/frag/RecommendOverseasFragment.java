/*
 * Shows three recommended demand lists, "att", "sev" and "inv", from a single server object in the
 * content layout. A header link above each list opens the full published list. The request tag
 * flows through parseNetworkData, which keeps the data object, to onRequestSuccess, which hands it
 * to showRecommendLists. Every row tap goes through onDemandClick, which checks the stored profile
 * before opening the demand detail screen; users who do not qualify see a tip dialog instead.
 */
package yt.co.app.frag;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import app.net.error.HttpException;
import app.net.request.Response;
import lib.ut.adapter.PublishDemandAdapter2;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.fragment.base.RefreshFragment;
import lib.ut.model.Profile;
import lib.ut.model.PublishDemand;
import lib.ut.util.DialogUtil;
import lib.ut.view.CustomListView;

import org.json.JSONArray;
import org.json.JSONObject;

import yt.co.app.R;
import yt.co.app.activity.demand.PublishDemandDetailActivity;
import yt.co.app.activity.demand.PublishedDemandListActivity;

/**
 * 海外项目发布列表
 */
public class RecommendOverseasFragment extends RefreshFragment {
    /**
     * Tag shared by initView, loadData, parseNetworkData and onRequestSuccess; responses with
     * other tags go to the base class.
     */
    private static int requestId = 10002;

    @Override
    public void initView() {
        super.initView();
        request(requestId, ApiRequests.getBusinessRecommend());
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

    public void showRecommendLists(JSONObject data) {
        if (getActivity() == null) return;

        JSONArray jsonArrayatt = data.optJSONArray("att");
        JSONArray jsonArraysev = data.optJSONArray("sev");
        JSONArray jsonArrayinv = data.optJSONArray("inv");
        List<PublishDemand> attLists = ResponseParser.parseArray(PublishDemand.class, jsonArrayatt);
        List<PublishDemand> sevLists = ResponseParser.parseArray(PublishDemand.class, jsonArraysev);
        List<PublishDemand> invLists = ResponseParser.parseArray(PublishDemand.class, jsonArrayinv);

        // The lists are looked up in the content layout, because this fragment inflates its layout
        // in createContentView and keeps the base header.
        CustomListView attLv = (CustomListView) getContentLayout().findViewById(R.id.recommend_overseas_att_list);
        // Each adapter gets the same key that was used to pull its list out of the response: "att"
        // here, then "sev" and "inv".
        PublishDemandAdapter2 adapterAtt = new PublishDemandAdapter2("att");
        adapterAtt.setData(attLists);
        attLv.setAdapter(adapterAtt);
        adapterAtt.notifyDataSetChanged();
        // The section header clicks are bound only inside this method. Until a load succeeds,
        // tapping them does nothing, and each later load binds them again.
        bindClick(R.id.att_demand_layout);
        attLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PublishDemand position = (PublishDemand) adapterView.getAdapter().getItem(i);

                onDemandClick(position);
            }
        });

        /* 海外项目 */
        CustomListView sevLv = (CustomListView) getContentLayout().findViewById(R.id.recommend_overseas_project_list);
        PublishDemandAdapter2 adapterSev = new PublishDemandAdapter2("sev");
        adapterSev.setData(sevLists);
        sevLv.setAdapter(adapterSev);
        adapterSev.notifyDataSetChanged();
        bindClick(R.id.project_demand_layout);
        sevLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PublishDemand position = (PublishDemand) adapterView.getAdapter().getItem(i);

                onDemandClick(position);
            }
        });

        /* 海外招商 */
        CustomListView invLv = (CustomListView) getContentLayout().findViewById(R.id.recommend_overseas_invest_list);
        PublishDemandAdapter2 adapterInv = new PublishDemandAdapter2("inv");
        adapterInv.setData(invLists);
        invLv.setAdapter(adapterInv);
        adapterInv.notifyDataSetChanged();
        bindClick(R.id.investment_demand_layout);
        invLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PublishDemand position = (PublishDemand) adapterView.getAdapter().getItem(i);

                onDemandClick(position);
            }
        });
    }


    /**
     * 分发item的点击事件，跳到对应的详情页面
     */
    public void onDemandClick(PublishDemand v) {
        // There are three outcomes. A profile with user type 100 and level 1 or more opens the
        // detail. User type 100 with a level below 1, for example 0, gets the not-VIP tip. No user
        // type, or any other type, gets the not-co tip.
        if (Profile.getInstance().hasUserType() && Profile.getInstance().getUserType() == 100) {
            if (Profile.getInstance().getInt(Profile.ProfileProperty.level) < 1) {
                DialogUtil.showDialog(getContext(), R.string.title_tip, R.string.str_not_vip_tip_content, R.string.confirm, null);
            } else {
                // The detail screen receives the demand's type, id and uid, each read from the
                // item as a string.
                String id = v.getStringProperty(PublishDemand.PublishDemandProperty.id);
                Intent in = new Intent(getContext(), PublishDemandDetailActivity.class);
                in.putExtra("demandType", v.getStringProperty(PublishDemand.PublishDemandProperty.type));
                in.putExtra("demand_id", id);
                in.putExtra("uid", v.getStringProperty(PublishDemand.PublishDemandProperty.uid));
                startActivity(in);
            }
        } else {
            DialogUtil.showDialog(getContext(), R.string.title_tip, R.string.str_not_co_tip_content, R.string.confirm, null);
        }

    }


    @Override
    public void onRequestSuccess(int tag, Object response) {
        if (tag == requestId) {
            ApiListResult res = (ApiListResult) response;
            if (res.isSuccess()) {
                showRecommendLists((JSONObject) res.getData());
            } else {
                // A failure reported by the server goes through the same error path as a network
                // error.
                onRequestError(tag, new HttpException(res.getError()));
            }
            // Runs after both branches so loading ends either way.
            hideLoading();
        }
    }

    @Override
    public void loadData() {
        request(requestId, ApiRequests.getBusinessRecommend());

    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    public View createHeaderView() {
        return super.createHeaderView();
    }

    @Override
    protected void initFormItems() {

    }

    @Override
    public View createContentView() {
        // Everything this fragment looks up lives in this content layout; createHeaderView just
        // returns the base result.
        return inflateLayout(R.layout.frag_recommend_hot_att_layout);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // new_type per section: att 1, project 2, investment 3. Each case opens
            // PublishedDemandListActivity, and the demandType extra is taken as written in each
            // case.
            case R.id.att_demand_layout:
                Intent att = new Intent(getContext(), PublishedDemandListActivity.class);
                att.putExtra("demandType", "att");
                att.putExtra("new_type", 1);
                startActivity(att);
                break;
            case R.id.investment_demand_layout:
                Intent inv = new Intent(getContext(), PublishedDemandListActivity.class);
                inv.putExtra("demandType", "inv");
                inv.putExtra("new_type", 3);
                startActivity(inv);
                break;
            case R.id.project_demand_layout:
                Intent sev = new Intent(getContext(), PublishedDemandListActivity.class);
                sev.putExtra("demandType", "inv");
                sev.putExtra("new_type", 2);
                startActivity(sev);
                break;
        }
    }
}
