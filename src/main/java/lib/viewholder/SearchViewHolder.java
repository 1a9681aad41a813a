package lib.viewholder;

import android.view.View;
import android.widget.TextView;

import lib.ut.R;
import lib.ys.adapter.BaseViewHolder;

/**
 * Holder for one search result row: the keyword.
 */
public class SearchViewHolder extends BaseViewHolder {

    public SearchViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getKeywordView() {
        // Casts to TextView, so the view under this id must be a TextView or one of its
        // subclasses.
        return (TextView) findCachedView(R.id.search_result_tv_keyword);
    }
}
