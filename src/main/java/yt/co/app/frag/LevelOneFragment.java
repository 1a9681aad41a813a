/*
 * Shows the first-level home page. One request fetches four article groups. Two groups become
 * horizontal strips of inflated item views and two fill list views, and each item opens its URL in
 * a web view. initLoad and loadData send the request, handleRequest parses the reply into a data
 * object, and onRequestSuccess passes that object to bindHomeData or sends API failures to
 * onRequestError. bindHomeData also stores the channel id of each group's first article, and
 * onClick reads those fields when a section title is tapped. bindViews must run before any bind,
 * because it sets the two strip containers.
 */
package yt.co.app.frag;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.error.HttpException;
import app.net.error.NetException;
import app.net.request.Response;

import java.util.List;

import lib.ut.activity.UTKnowledgeListActivity;
import lib.ut.activity.WebViewActivity;
import lib.ut.adapter.ArticleAltAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.fragment.base.RefreshFragment;
import lib.ut.model.ArticleModel;
import lib.ut.view.CustomListView;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.image.size.MediumSize;
import lib.ys.network.resp.AbstractSingleResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import yt.co.app.R;

/**
 * 一级
 */
public class LevelOneFragment extends RefreshFragment {
    /**
     * Code that tags the one request this fragment sends, so that handleRequest and
     * onRequestSuccess can pick out its reply and pass any other code to the base class.
     */
    private static int requestId = 10002;
    //global security info layout
    private LinearLayout securityInfoLayout;
    //high quality park info layout
    private LinearLayout parkInfoLayout;
    /**
     * Channel ids sent as tId when a section title is tapped. A start value holds until
     * bindHomeData replaces it with the channel_id of the first article in its group. An empty
     * group leaves the current value unchanged.
     */
    int securityChannelId = 138;
    int doctorChannelId = 135;
    int parkChannelId =134;
    int abroadChannelId=175;

    @Override
    public void initLoad() {
        super.initLoad();
        initView();
        requestData(requestId, ApiRequests.getLevel1Articles());
        // The four section title layouts are routed to onClick below, which opens the full channel
        // list for the tapped section.
        addClickListener(R.id.global_security_title_layout);
        addClickListener(R.id.doctor_talk_video_layout);
        addClickListener(R.id.high_quality_park_title_layout);
        addClickListener(R.id.overseas_park_collect_layout);

    }

    @Override
    public Object handleRequest(int w, Response rsp) throws Exception {
        // Only replies tagged with requestId are parsed into a data object here. Any other code
        // falls through to the base class.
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
        // This runs for network errors and also for API failures sent on from onRequestSuccess, so
        // both paths end with page number 2 after the base handling.
        setPageNumber(2);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 绑定各栏目文章数据
     *
     * @param data 接口返回的数据
     */
    public void bindHomeData(JSONObject data) {
        // Returns without touching any views when the fragment has no activity, for example when
        // the reply arrives after the fragment is detached.
        if (getActivity() == null) return;
        // golbal_dynamic feeds the security strip, expert_speech the doctor list, park_video the
        // park strip and abroad_park the overseas list. optJSONArray gives null for a missing or
        // non-array key, which is why the lists below are null-checked.
        JSONArray domesticArtsAry = data.optJSONArray("golbal_dynamic");
        JSONArray abroadArtsAry = data.optJSONArray("expert_speech");
        JSONArray parkNewsAry = data.optJSONArray("park_video");
        JSONArray overseaParksAry = data.optJSONArray("abroad_park");

        List<ArticleModel> domesticArtList = ResponseParser.parseArray(ArticleModel.class, domesticArtsAry);
        List<ArticleModel> abroadArtList = ResponseParser.parseArray(ArticleModel.class, abroadArtsAry);
        List<ArticleModel> parkNewsList = ResponseParser.parseArray(ArticleModel.class, parkNewsAry);
        List<ArticleModel> overseasNewsList = ResponseParser.parseArray(ArticleModel.class, overseaParksAry);
        // Clearing first stops a reload from stacking a second set of items onto the first.
        // securityInfoLayout is set in bindViews, which must have run already.
        securityInfoLayout.removeAllViews();
        if (domesticArtList != null && domesticArtList.size() > 0) {
            showView(findView(R.id.global_security_title_layout));
            showView(findView(R.id.global_security_info_layout_hsv));
            // Example: if the first security article has channel_id 210, tapping the section title
            // later opens the channel list with tId 210.
            securityChannelId = domesticArtList.get(0).getInt(ArticleModel.ArticleModelField.channel_id);
            for (ArticleModel article : domesticArtList) {
                // Each article gets its own inflated item with an image and placeholder, its
                // title, and a tap handler that opens the article URL in a web view with
                // isCanShare set.
                RelativeLayout securityView = (RelativeLayout) inflateView(R.layout.item_global_security_layout);
                NetworkImageView newsIv = (NetworkImageView) securityView.findViewById(R.id.security_info_iv);
                newsIv.setImageUrl(article.getString(ArticleModel.ArticleModelField.image)).
                        setImageSize(new MediumSize(2)).
                        setPlaceholder(R.mipmap.ic_global_security_logo).show();
                TextView titleTv = (TextView) securityView.findViewById(R.id.security_info_title);
                titleTv.setText(article.getString(ArticleModel.ArticleModelField.title));
                // url is final so the anonymous listener can still read this article's address
                // after the loop has moved on.
                final String url = article.getString(ArticleModel.ArticleModelField.url);
                securityView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = WebViewActivity.buildIntent(getContext(), null, url,
                                "60");
                        intent.putExtra("isCanShare", true);
                        startActivity(intent);
                    }
                });
                securityInfoLayout.addView(securityView);
            }
        } else {
            // With no articles, the section title and its horizontal scroller are both hidden.
            goneView(findView(R.id.global_security_title_layout));
            goneView(findView(R.id.global_security_info_layout_hsv));
        }
        // The park strip follows the same steps as the security strip: clear, then show and fill,
        // or hide when the list is empty.
        parkInfoLayout.removeAllViews();
        if (parkNewsList != null && parkNewsList.size() > 0) {
            showView(findView(R.id.high_quality_park_title_layout));
            showView(findView(R.id.high_quality_park_info_hsv));
            parkChannelId = parkNewsList.get(0).getInt(ArticleModel.ArticleModelField.channel_id);
            for (ArticleModel article : parkNewsList) {
                // Park items inflate their own layout but use the same child view ids as the
                // security items.
                RelativeLayout securityView = (RelativeLayout) inflateView(R.layout.item_good_park_layout);
                NetworkImageView newsIv = (NetworkImageView) securityView.findViewById(R.id.security_info_iv);
                newsIv.setImageUrl(article.getString(ArticleModel.ArticleModelField.image)).
                        setImageSize(new MediumSize(2)).
                        setPlaceholder(R.mipmap.ic_global_security_logo).show();
                TextView titleTv = (TextView) securityView.findViewById(R.id.security_info_title);
                titleTv.setText(article.getString(ArticleModel.ArticleModelField.title));
                final String url = article.getString(ArticleModel.ArticleModelField.url);
                securityView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = WebViewActivity.buildIntent(getContext(), null, url,
                                "60");
                        intent.putExtra("isCanShare", true);
                        startActivity(intent);
                    }
                });
                parkInfoLayout.addView(securityView);
            }
        } else {
            goneView(findView(R.id.high_quality_park_title_layout));
            goneView(findView(R.id.high_quality_park_info_hsv));
        }
        // Only the channel id update depends on the list being non-empty. The doctor list below
        // gets a new adapter either way.
        if (abroadArtList != null && abroadArtList.size() > 0) {
            doctorChannelId = abroadArtList.get(0).getInt(ArticleModel.ArticleModelField.channel_id);
        }
        CustomListView doctorListView = (CustomListView) this.getRootView().findViewById(R.id.doctor_talk_video_list);
        // A fresh adapter is built on every bind and replaces whatever the list showed after the
        // previous reply.
        ArticleAltAdapter doctorAdapter = new ArticleAltAdapter();
        doctorAdapter.setData(abroadArtList);
        doctorListView.setAdapter(doctorAdapter);
        doctorAdapter.notifyDataSetChanged();
        // The tapped item is read back from the adapter by position and opened through
        // openArticle.
        doctorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,View view,int position,long id){
                ArticleModel m = (ArticleModel)parent.getAdapter().getItem(position);
                openArticle(m);
            }
        });
        // The overseas section repeats the doctor section's steps, storing its channel id in
        // abroadChannelId.
        if (overseasNewsList != null && overseasNewsList.size() > 0) {
            abroadChannelId = overseasNewsList.get(0).getInt(ArticleModel.ArticleModelField.channel_id);
        }
        CustomListView overseasListView = (CustomListView) this.getRootView().findViewById(R.id.overseas_park_collect_list);
        ArticleAltAdapter overseasAdapter = new ArticleAltAdapter();
        overseasAdapter.setData(overseasNewsList);
        overseasListView.setAdapter(overseasAdapter);
        overseasAdapter.notifyDataSetChanged();
        overseasListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,View view,int position,long id){
                ArticleModel m = (ArticleModel)parent.getAdapter().getItem(position);
                openArticle(m);
            }
        });
    }
    /**
     * Opens the article's url field in WebViewActivity with isCanShare true. This builds the same
     * intent as the strip items' inline listeners.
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
            // passed to bindHomeData.
            AbstractSingleResponse result = (ApiListResult) data;
            if (result.isSuccess()) {
                bindHomeData((JSONObject) result.getData());
                setPageNumber(0);
            } else {
                // A reply that arrived but reports failure is handled as an error, so the page
                // number ends at 2 through onRequestError.
                onRequestError(what, new HttpException(result.getError()));
            }
            // Progress and refresh are stopped on success and on API failure alike.
            hideProgress();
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
        // Sends the same request as initLoad, so a reply from either path goes through
        // onRequestSuccess and bindHomeData.
        requestData(requestId, ApiRequests.getLevel1Articles());
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Only the two strip containers are cached here. The two list views are looked up from the
        // root view on each bind.
        securityInfoLayout = (LinearLayout) findView(R.id.global_security_info_layout);
        parkInfoLayout = (LinearLayout) findView(R.id.high_quality_park_info_layout);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case opens UTKnowledgeListActivity with the section's current channel id as tId,
        // type 1 and a title string. The braces give each case's intent variable its own scope.
        switch (v.getId()) {
            case R.id.global_security_title_layout: {
                Intent intent = new Intent(getContext(), UTKnowledgeListActivity.class);
                intent.putExtra("tId", securityChannelId);
                intent.putExtra("type", 1);
                intent.putExtra("title", getString(R.string.str_world_safe));
                startActivity(intent);
            }
            break;
            case R.id.doctor_talk_video_layout: {
                Intent intent = new Intent(getContext(), UTKnowledgeListActivity.class);
                intent.putExtra("tId", doctorChannelId);
                intent.putExtra("type", 1);
                intent.putExtra("title", getString(R.string.str_doctor_talk));
                startActivity(intent);
            }
            break;
            case R.id.high_quality_park_title_layout: {
                Intent intent = new Intent(getContext(), UTKnowledgeListActivity.class);
                intent.putExtra("tId", parkChannelId);
                intent.putExtra("type", 1);

                intent.putExtra("title", getString(R.string.str_park_intro));
                startActivity(intent);
            }
            break;
            case R.id.overseas_park_collect_layout: {
                Intent intent = new Intent(getContext(), UTKnowledgeListActivity.class);
                intent.putExtra("tId", abroadChannelId);
                intent.putExtra("type", 1);
                intent.putExtra("title", getString(R.string.str_world_park));
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected View createContentView() {
        return inflateView(R.layout.frag_level_one_layout);
    }
}
