/*
 * Binds each search result row by putting the item's keyword string into the holder's keyword
 * view.
 */
package lib.ut.adapter;

import lib.ut.AppResources.LayoutIds;
import lib.viewholder.SearchViewHolder;
import lib.ut.model.SearchModel;
import lib.ut.model.SearchModel.SearchModelProperty;
import lib.ys.adapter.ItemAdapter;

public class SearchResultAdapter extends ItemAdapter<SearchModel, SearchViewHolder> {

    @Override
    public int getItemType() {
        // Layout id the base adapter uses for every row.
        return LayoutIds.searchResultItem;
    }

    @Override
    protected void bindViewHolder(int position, SearchViewHolder viewHolder) {
        final SearchModel searchModel = getItem(position);
        viewHolder.getKeywordView().setText(searchModel.getString(SearchModelProperty.keyword));
    }
}
