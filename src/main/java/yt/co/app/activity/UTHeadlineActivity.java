/*
 * Swipe-refresh list of headlines, parsed from the server response by
 * ResponseParser.parseHeadlines and shown through HeadlineAdapter. When a load completes,
 * onLoadComplete sends request id 1 for the story list. Tapping a row opens WebViewActivity with
 * that headline's url and id under a detail title.
 */
package yt.co.app.activity;

import android.view.View;

import lib.ut.activity.WebViewActivity;
import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.api.ApiRequests;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

import yt.co.app.R;
import yt.co.app.adapter.HeadlineAdapter;
import yt.co.app.model.Headline;
import yt.co.app.parser.ResponseParser;

public class UTHeadlineActivity extends BaseSRListActivity<Headline> {
    
    @Override
    public int getTotalPages() {
        // Reports a single page, so the list pages no further than the first.
        return 1;
    }

    @Override
    public void initToolbar() {
        setListBackClick();
        getTitleBar().setTitle(R.string.title_ut_headline);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClick3(View itemView, int position) {
        // The tapped position indexes the adapter's data, and the row's url and id columns are
        // read as strings for the web page.
        Headline headline = getItem(position);
        WebViewActivity.launch(this,getString(R.string.title_web_detail),
                headline.getString(Headline.HeadlineColumn.url),headline.getString(Headline.HeadlineColumn.id));
    }

    @Override
    public int getContentViewId() {
        return R.layout.sr_list_layout_bg_white;
    }

    @Override
    protected int getHeaderLayoutId() {
        return R.mipmap.ic_empty_no_information;
    }

    @Override
    protected int getFooterLayoutId() {
        return R.string.empty_tip_no_information;
    }

    @Override
    public void onLoadComplete() {
        // Passes the current total and count along with a fixed "1" to build the story-list
        // request, which is sent with request id 1.
        sendRequest(1, ApiRequests.getStoryList(getTotalCount(), getCount(), "1"));
    }

    @Override
    public ItemAdapter2<Headline, ? extends BaseViewHolder> createAdapter() {
        return new HeadlineAdapter();
    }

    @Override
    public ListResponse<Headline> parseResponse(int reqId, String data) throws JSONException {
        return ResponseParser.parseHeadlines(data);
    }
}
