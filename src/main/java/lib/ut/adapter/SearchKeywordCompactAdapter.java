package lib.ut.adapter;

import lib.ut.R;
import lib.ut.adapter.holder.CompactTextHolder;
import lib.ut.model.SearchKeyword;
import lib.ut.model.SearchKeyword.SearchKeywordProperty;
import lib.ys.adapter.ItemAdapter;

/**
 * Compact variant of the keyword list that uses a smaller row layout.
 */
public class SearchKeywordCompactAdapter extends ItemAdapter<SearchKeyword, CompactTextHolder>{

    @Override
    public int getItemType() {
        return R.layout.item_search_keyword_compact;
    }

    @Override
    protected void bindRow(int position, CompactTextHolder holder) {
        SearchKeyword item = getItem(position);

        holder.getText().setText(item.getString(SearchKeywordProperty.keyword));
    }
}
