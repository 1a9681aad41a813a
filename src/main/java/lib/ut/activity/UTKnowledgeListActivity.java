/*
 * Shows a paged list of knowledge articles from getRepositoryList, filtered by the tId and type
 * extras and parsed from the "archivesList" key. Tapping an item opens its url in WebViewActivity
 * with sharing allowed. The toolbar uses the title extra when it is non-empty and otherwise a
 * title chosen by type.
 */
package lib.ut.activity;

import android.content.Intent;
import android.view.View;

import lib.ut.AppResources;
import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.adapter.ArticleAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.model.ArticleModel;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.StringUtils;

import org.json.JSONException;

public class UTKnowledgeListActivity extends BaseSRListActivity<ArticleModel> {

    private int listRequestCode = 102;
    /**
     * readExtras replaces this with -1 when the extra is missing.
     */
    private int tId = 0;
    private int type = 1;
    private String title ="";
    /**
     * Package-private; when true, the next onResume clears it and calls refresh, so each setting
     * causes one reload.
     */
    boolean pendingRefresh = false;

    @Override
    protected int getHeaderLayoutId() {
        return AppResources.ViewIds.list_header;
    }

    @Override
    protected int getFooterLayoutId() {
        return AppResources.StringIds.list_footer;
    }


    @Override
    public ListResponse<ArticleModel> parseListResponse(int requestCode, String responseStr) throws JSONException {
                 return ResponseParser.parseItems(responseStr, ArticleModel.class, "archivesList");

    }

    @Override
    public void setupToolbar() {
        setBackClick();
        if (StringUtils.isNotEmpty(title)){
            getToolbar2().setTitleText(title);
        }else {
            // With no title and a type other than 1 or 2, no toolbar title is set.
            if (type == 1)
                getToolbar2().setTitleRes(AppResources.StringIds.knowledge_type1_title);
            else if (type ==2)
                getToolbar2().setTitleRes(AppResources.StringIds.knowledge_type2_title);
        }


    }

    @Override
    public void readExtras() {
        type = getIntent().getIntExtra("type", 1);
        tId = getIntent().getIntExtra("tId", -1);
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void onItemClick3(View view, int position) {
            Intent intent = WebViewActivity.buildIntent(this, null, getItem(position).getString(ArticleModel.ArticleModelField.url), "60");
            intent.putExtra("isCanShare", true);
            startActivity(intent);

    }

    @Override
    public void onLoadComplete() {
        // Sends tId and type with the current page index, 10 items per page.
        executeRequest(listRequestCode, ApiRequests.getRepositoryList(tId, type, getPageIndex(), 10));
    }

    @Override
    public ItemAdapter2<ArticleModel, ? extends BaseViewHolder> createAdapter() {
         return new ArticleAdapter();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            refresh();
        }
    }
}
