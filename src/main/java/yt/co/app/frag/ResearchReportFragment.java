/*
 * Shows the second-level report page. One request fetches three article groups, which fill a list,
 * a grid and a horizontal strip of inflated item views, and each item opens its URL in a web view.
 * initLoad and loadData send the request, handleRequest parses the reply into a data object, and
 * onRequestSuccess passes that object to bindReportData or sends API failures to onRequestError.
 * bindReportData also stores the channel id of each group's first article, which onClick sends as
 * tId when a section title is tapped. bindViews must set demoInfoLayout before a bind adds strip
 * items.
 */
package yt.co.app.frag;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.error.HttpException;
import app.net.error.NetException;
import app.net.request.Response;

import java.util.List;

import lib.ut.activity.UTKnowledgeListActivity;
import lib.ut.activity.WebViewActivity;
import lib.ut.adapter.ArticleAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.fragment.base.RefreshFragment;
import lib.ut.model.ArticleModel;
import lib.ut.view.CustomListView;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.image.size.MediumSize;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.view.NoCacheGridView;

import org.json.JSONArray;
import org.json.JSONObject;

import yt.co.app.R;
import yt.co.app.adapter.IndustryReportAdapter;

/**
 * 二级
 */
public class ResearchReportFragment extends RefreshFragment {
    /**
     * Code that tags the one request this fragment sends, so that handleRequest and
     * onRequestSuccess can pick out its reply.
     */
    private static int requestId = 10002;
    //company demo research report layout
    private LinearLayout demoInfoLayout;
    /**
     * Start channel ids used by onClick. bindReportData replaces one only when its group has at
     * least one article.
     */
    int reportChannelId = 140;
    int industryChannelId =141;
    int demoChannelId=139;

    @Override
    public void initLoad() {
        super.initLoad();
        requestData(requestId, ApiRequests.getLevel2Articles());
        // The three section title layouts are routed to onClick, which opens the full channel list
        // for the tapped section.
        addClickListener(R.id.overseas_research_report_layout);
        addClickListener(R.id.industry_research_report_layout);
        addClickListener(R.id.company_demo_research_layout);
    }

    @Override
    public Object handleRequest(int w, Response rsp) throws Exception {
        // Replies tagged with requestId are parsed into a data object. Any other code goes to the
        // base class.
        if (w == requestId) {
            return ResponseParser.parseDataObject(rsp.getMessage());
        }
        return super.handleRequest(w, rsp);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onRequestError(int requestCode, NetException error) {
        super.onRequestError(requestCode, error);
        // This runs for network errors and for API failures sent on from onRequestSuccess, so both
        // paths end with page number 2.
        setPageNumber(2);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 绑定研究报告数据
     *
     * @param data 接口返回的数据
     */
    public void bindReportData(JSONObject data) {
        // Returns without touching any views when the fragment is no longer attached to an
        // activity.
        if (getActivity() == null) return;
        // inspect_report feeds the report list, industry_report the grid and case the strip.
        // optJSONArray gives null for a missing or non-array key, which the null checks below
        // allow for.
        JSONArray reportArtsAry = data.optJSONArray("inspect_report");
        JSONArray industryArtsAry = data.optJSONArray("industry_report");
        JSONArray demoArtsAry = data.optJSONArray("case");

        List<ArticleModel> reportArtList = ResponseParser.parseArray(ArticleModel.class, reportArtsAry);
        List<ArticleModel> industryArtList = ResponseParser.parseArray(ArticleModel.class, industryArtsAry);
        List<ArticleModel> demoArtList = ResponseParser.parseArray(ArticleModel.class, demoArtsAry);
        if(reportArtList!=null&&reportArtList.size()>0){
            // Example: if the first report article has channel_id 300, tapping the report title
            // opens the channel list with tId 300. An empty group keeps the current value.
            reportChannelId = reportArtList.get(0).getInt(ArticleModel.ArticleModelField.channel_id);
        }
        if(industryArtList!=null&&industryArtList.size()>0){
            industryChannelId = industryArtList.get(0).getInt(ArticleModel.ArticleModelField.channel_id);
        }
        if(demoArtList!=null&&demoArtList.size()>0){
            demoChannelId = demoArtList.get(0).getInt(ArticleModel.ArticleModelField.channel_id);
        }
        CustomListView overseaReportListView = (CustomListView) this.getRootView().findViewById(R.id.overseas_research_report_list);
        // A fresh adapter is built on every bind and replaces the list's earlier contents. Taps
        // read the item back by position and open it through openArticle.
        ArticleAdapter overseaReportAdapter = new ArticleAdapter();
        overseaReportAdapter.setData(reportArtList);
        overseaReportListView.setAdapter(overseaReportAdapter);
        overseaReportAdapter.notifyDataSetChanged();
        overseaReportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,View view,int pos,long id){
                ArticleModel m = (ArticleModel)parent.getAdapter().getItem(pos);
                openArticle(m);
            }
        });

        // The view is cast to NoCacheGridView but held as a GridView, so only GridView methods are
        // called on it.
        GridView industryResearchReportList = (NoCacheGridView) this.getRootView().findViewById(R.id.industry_research_report_list);
        IndustryReportAdapter industryAdapter = new IndustryReportAdapter();
        industryAdapter.setData(industryArtList);
        industryResearchReportList.setAdapter(industryAdapter);
        industryAdapter.notifyDataSetChanged();
        industryResearchReportList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p,View v,int pos,long id){
                ArticleModel m = (ArticleModel)p.getAdapter().getItem(pos);
                openArticle(m);
            }
        });

        // The demo strip and its title are shown only when the case group has articles; otherwise
        // both are hidden.
        if (demoArtList != null && demoArtList.size() > 0) {
            showView(findView(R.id.company_demo_research_layout));
            showView(findView(R.id.company_demo_research_hsv));
            for (ArticleModel article : demoArtList) {
                // Each demo article gets an inflated item with an image, placeholder and title,
                // and taps open the article.
                RelativeLayout demoView = (RelativeLayout) inflateView(R.layout.item_company_demo_report);
                NetworkImageView newsIv = (NetworkImageView) demoView.findViewById(R.id.company_demo_img);
                newsIv.setImageUrl(article.getString(ArticleModel.ArticleModelField.image)).
                        setImageSize(new MediumSize(3)).
                        setPlaceholder(R.mipmap.ic_global_security_logo).show();
                TextView titleTv = (TextView) demoView.findViewById(R.id.item_company_demo_name);
                titleTv.setText(article.getString(ArticleModel.ArticleModelField.title));
                // The article is stored as the view's tag, and the click handler reads the model
                // back from the tapped view.
                demoView.setTag(article);

                demoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArticleModel m = (ArticleModel)v.getTag();
                        openArticle(m);
                    }
                });
                // Items are added in reply order to the container found in bindViews.
                demoInfoLayout.addView(demoView);
            }
        } else {
            goneView(findView(R.id.company_demo_research_layout));
            goneView(findView(R.id.company_demo_research_hsv));
        }
    }
    /**
     * Opens the article's url field in WebViewActivity with isCanShare true. The list, grid and
     * strip items all use this method.
     */
    public void openArticle(ArticleModel m){
        Intent intent = WebViewActivity.buildIntent(getContext(), null, m.getString(ArticleModel.ArticleModelField.url),
                "60");
        intent.putExtra("isCanShare", true);
        startActivity(intent);
    }
    @Override
    public void onRequestSuccess(int what, Object data) {
        if (what == requestId) {
            // The parsed data is treated as an ApiListResult whose getData holds the JSON object
            // passed to bindReportData.
            AbstractSingleResponse result = (ApiListResult) data;
            if (result.isSuccess()) {
                bindReportData((JSONObject) result.getData());
                setPageNumber(0);
            } else {
                // A reply that reports failure is handled as an error, so the page number is set
                // to 2 through onRequestError.
                onRequestError(what, new HttpException(result.getError()));
            }
            // Refresh is stopped on success and on API failure alike.
            stopRefresh();
        }
    }

    @Override
    protected boolean isRefreshEnabled() {
        // Returns false to the base class's refresh hook for this page.
        return false;
    }

    @Override
    protected void initFormItems() {

    }

    @Override
    public void loadData() {
        // Sends the same request as initLoad, so a reply from either path is bound by
        // bindReportData.
        requestData(requestId, ApiRequests.getLevel2Articles());
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Only the strip container is cached. The list and the grid are looked up from the root
        // view on each bind.
        demoInfoLayout = (LinearLayout) findView(R.id.company_demo_research_info_layout);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case opens UTKnowledgeListActivity with the section's channel id as tId, type 1 and
        // a title string. The cases have no braces and share one scope, so each intent variable
        // needs its own name.
        switch (v.getId()) {
            case R.id.overseas_research_report_layout:
                Intent intent = new Intent(getContext(), UTKnowledgeListActivity.class);
                intent.putExtra("tId", reportChannelId);
                intent.putExtra("type", 1);
                intent.putExtra("title", getString(R.string.str_report));
                startActivity(intent);
                break;
            case R.id.industry_research_report_layout:
                Intent industryIntent = new Intent(getContext(), UTKnowledgeListActivity.class);
                industryIntent.putExtra("tId", industryChannelId);
                industryIntent.putExtra("type", 1);
                industryIntent.putExtra("title",getString(R.string.str_industry_info));
                startActivity(industryIntent);
                break;
            case R.id.company_demo_research_layout:
                Intent demoIntent = new Intent(getContext(), UTKnowledgeListActivity.class);
                demoIntent.putExtra("tId", demoChannelId);
                demoIntent.putExtra("type", 1);
                demoIntent.putExtra("title",getString(R.string.str_company_demo) );
                startActivity(demoIntent);
                break;
        }
    }

    @Override
    protected View createContentView() {
        return inflateView(R.layout.frag_level_two_layout);
    }
}
