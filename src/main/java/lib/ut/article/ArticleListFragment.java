/*
 * Shows article search results as a list. A keyword that arrives through onNotify is stored and
 * searched at the current offset, and loadData repeats that search with the stored keyword.
 * Responses are parsed from the "archivesList" array into ArticleModel rows, which ArticleAdapter
 * displays; tapping a row opens that article's fullurl in WebViewActivity.
 */
package lib.ut.article;

import android.view.View;

import lib.ut.AppResources;
import lib.ut.activity.WebViewActivity;
import lib.ut.adapter.ArticleAdapter;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.fragment.base.EventBusLayoutFragment;
import lib.ut.model.ArticleModel;
import lib.ys.adapter.BaseViewHolder;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.network.resp.ListResponse;
import lib.ys.util.ViewUtils;

import org.json.JSONException;

public class ArticleListFragment extends EventBusLayoutFragment<ArticleModel>{

	/**
	 * Keyword from the latest search event. It stays null until the first event, so a loadData
	 * call before any search passes null to searchKnowledge.
	 */
	private String lastQuery;
	
	@Override
	public void setViews() {
		super.setViews();
		
		// Rows are spaced 10 dp apart, converted to pixels for the device density.
		setDividerHeight(ViewUtils.dpToPx(10, getContext()));
	}

	@Override
	public void initData() {
		
	}
	
	@Override
	protected int getEmptyTextRes() {
		return AppResources.StringIds.article_empty;
	}
	
	@Override
	protected int getEmptyIconRes() {
		return AppResources.ViewIds.article_empty_icon;
	}

	@Override
	public void onNotify(int requestCode, Object result) {
		super.onNotify(requestCode, result);

		// 26: search keyword event
		if(requestCode == 26){
			String keyword = (String) result;
			// Stored before the request so that later loadData calls reuse the same keyword.
			lastQuery = keyword;
			// Always sent as request 0, the same code that loadData uses, so both paths give the
			// same kind of response.
			executeRequest(0, ApiRequests.searchKnowledge(keyword, getOffset()));
		}
	}

	@Override
	public ItemAdapter2<ArticleModel, ? extends BaseViewHolder> createAdapter() {
		return new ArticleAdapter();
	}

	@Override
	public ListResponse<ArticleModel> parseNetworkResponse(int msgWhat, String text)
			throws JSONException {
		// Rows are read from the "archivesList" field of the response text; a malformed body
		// surfaces as JSONException.
		return ResponseParser.parseItems(text, ArticleModel.class, "archivesList");
	}

	@Override
	public void onItemClick(View v, int pos) {
		ArticleModel item = getItem(pos);
		// The address loaded is the tapped item's fullurl field.
		startActivity(WebViewActivity.buildIntent(getContext(), null, item.getString(ArticleModel.ArticleModelField.fullurl), "60"));
	}
	
	@Override
	public void initTitleBar() {
	}
	
	@Override
	public void loadData() {
		String keyword = lastQuery;
		executeRequest(0, ApiRequests.searchKnowledge(keyword, getOffset()));
	}

}
