/*
 * Shows a paged article list with image rows from getArticleList, twenty per page, parsed from the
 * "data" array. Tapping an item opens its fullurl, not its url, in WebViewActivity, without the
 * share flag the other article lists set.
 */
package lib.ut.activity;

import android.content.Intent;
import android.view.View;

import lib.ut.AppResources;
import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.adapter.ArticleImageAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.ArticleModel;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

public class UTSubscribeListActivity extends BaseSRListActivity<ArticleModel> {

    private int listRequestCode = 102;

    @Override
    protected int getHeaderLayoutId() {
        return AppResources.ViewIds.list_header;
    }

    @Override
    protected int getFooterLayoutId() {
        return AppResources.StringIds.list_footer;
    }

    /**
     * No extras are read, so the request depends only on the page index.
     */
    @Override
    public void readExtras() {
    }

    @Override
    public void setupViews() {
        super.setupViews();
    }

    @Override
    public ListResponse<ArticleModel> parseListResponse(int requestCode, String responseStr) throws JSONException {
                 return ResponseParser.parseList(responseStr, ArticleModel.class, "data");

    }

    @Override
    public void setupToolbar() {
        setBackClick();
        // Uses the same title resource as type 1 of the knowledge list.
        getToolbar2().setTitleRes(AppResources.StringIds.knowledge_type1_title);
    }


    @Override
    public void onItemClick3(View view, int position) {
        Intent intent = WebViewActivity.buildIntent(this, null, getItem(position).getString(ArticleModel.ArticleModelField.fullurl), "60");
        startActivity(intent);
    }

    @Override
    public void onLoadComplete() {
        executeRequest(listRequestCode, ApiRequests.getArticleList(1, getPageIndex(), 20));
    }

    @Override
    public ItemAdapter2<ArticleModel, ? extends BaseViewHolder> createAdapter() {
         return new ArticleImageAdapter();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
