/*
 * Shows each SearchKeyword as one text row holding its keyword, using the compact
 * item_search_keyword_compact layout; otherwise it binds the same way as SearchKeywordAdapter.
 */
package lib.ut.adapter;

import lib.ut.R;
import lib.viewholder.SingleTextHolder;
import lib.ut.model.SearchKeyword;
import lib.ut.model.SearchKeyword.SearchKeywordProperty;
import lib.ys.adapter.ItemAdapter;

public class SearchKeywordCompactAdapter extends ItemAdapter<SearchKeyword, SingleTextHolder>{

    @Override
    public int getItemType() {
        return R.layout.item_search_keyword_compact;
    }

    @Override
    protected void bindRow(int position, SingleTextHolder holder) {
        SearchKeyword item = getItem(position);

        holder.getText().setText(item.getString(SearchKeywordProperty.keyword));
    }
}
