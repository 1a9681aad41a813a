/*
 * Shows a paged list of articles fetched with getArticleList, ten per page, parsed from the "data"
 * array. Tapping an item opens its url in WebViewActivity with sharing allowed. The "from" extra
 * chooses the toolbar. A value of 1 shows the contact title and a contact icon that opens a dialog
 * with the configured email. Any other value shows the plain article title.
 */
package lib.ut.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import lib.ut.AppResources;
import lib.ut.activity.base.BaseSRListActivity;
import lib.ut.adapter.ArticleAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.model.ArticleModel;
import lib.ut.model.ContactUs;
import lib.ut.model.config.GlConfig;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.layout.ResultCallbacks;
import lib.ys.network.resp.ListResponse;

import org.json.JSONException;

public class UTArticleListActivity extends BaseSRListActivity<ArticleModel> {

    /**
     * The only request code used; parseListResponse ignores it and always parses articles.
     */
    private int listRequestCode = 102;
    private String uid = "";
    private int from = 0;

    @Override
    protected int getHeaderLayoutId() {
        return AppResources.ViewIds.list_header;
    }

    @Override
    protected int getFooterLayoutId() {
        return AppResources.StringIds.list_footer;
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
        // from stays 0 when the extra is missing, which gives the plain title.
        if (from ==1)
        {
            getToolbar2().setTitleRes(AppResources.StringIds.contact_articles_title);
            getToolbar2().addRightIcon(AppResources.ViewIds.contact_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the contact email from the global config; the cast assumes the
                    // contact_us entry is a ContactUs.
                    String email = ((ContactUs) GlConfig.getInstance().get(GlConfig.ConfigKey.contact_us)).getString(ContactUs.ContactUsField.email);
                    String con = getString(AppResources.StringIds.contact_email_message, email);

                    ConfirmDialog confirmDialog = new ConfirmDialog(UTArticleListActivity.this);
                    confirmDialog.setMainText(con);
                    confirmDialog.setSubText(AppResources.StringIds.contact_dialog_sub);
                    confirmDialog.setTitleResId(AppResources.StringIds.contact_dialog_title);
                    confirmDialog.setCallback(new ResultCallbacks.OnResultCallback() {
                        // The callback is empty, so confirming does nothing beyond what the dialog
                        // itself does.
                        @Override
                        public void onResult(Object... args) {
                        }
                    });
                    confirmDialog.showDialog();
                }
            });

        }
        else {
            getToolbar2().setTitleRes(AppResources.StringIds.articles_title);
        }
    }

    @Override
    public void readExtras() {
        uid = getIntent().getStringExtra("uid");
        from = getIntent().getIntExtra("from", 0);
    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutIds.list_content;
    }

    @Override
    public void onItemClick3(View view, int position) {
        Intent intent = WebViewActivity.buildIntent(this, null, getItem(position).getString(ArticleModel.ArticleModelField.url), "60");
        intent.putExtra("isCanShare", true);
        startActivity(intent);
    }

    @Override
    public void onLoadComplete() {
        Log.e("devlog", "onResume from " + from);
        // Requests the current page index with a page size of 10; the first argument is fixed at
        // 1.
        executeRequest(listRequestCode, ApiRequests.getArticleList(1, getPageIndex(), 10));
    }

    @Override
    public ItemAdapter2<ArticleModel, ? extends BaseViewHolder> createAdapter() {
         return new ArticleAdapter();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
