/*
 * Pops up a full-height list of past searches. A caller stores the list with setHistory and then
 * calls showHistory, which hands it to the adapter, attaches the adapter and reveals the history
 * layout. Tapping a row dispatches event 26 with that row's keyword, and tapping the clear view
 * dispatches event 27; both then dismiss the popup. findViews creates the adapter and installs the
 * listeners, so it must run before showHistory.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import lib.ut.adapter.SearchResultAdapter;
import lib.ut.events.Dispatcher;
import lib.ut.model.SearchModel;
import lib.ut.view.CustomListView;
import lib.ys.ex.BasePopup;
import lib.ys.util.view.LayoutParamsFactory;

import yt.co.app.R;

public class SearchHistoryDialog extends BasePopup {
    View historyLayout;
    private boolean expanded;
    private List history;
    SearchResultAdapter adapter;
    CustomListView listView;

    public SearchHistoryDialog(Context context) {
        super(context);
    }


    public boolean isExpanded() {
        return expanded;
    }

    public void setHistory(List history) {
        this.history = history;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Precondition: findViews has created adapter and listView; the list passed to the adapter is
     * whatever setHistory last stored, and the same list is indexed later on item clicks.
     */
    public void showHistory() {
        adapter.setData(history);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (historyLayout != null) {
            historyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_search_history;
    }

    @Override
    public void findViews() {
        historyLayout = findView(R.id.history_list_layout);
        listView = (CustomListView) findView(R.id.recycle_view);
        adapter = new SearchResultAdapter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list given to setHistory, so it must be the same list
                // the adapter shows and its items must be SearchModel instances, or the cast
                // fails.
                SearchModel model = (SearchModel) history.get(position);
                Dispatcher.getInstance().dispatchWithData(26, model.getString(SearchModel.SearchModelProperty.keyword));
                dismiss();
            }
        });

        findView(R.id.clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dispatcher.getInstance().dispatch(27);
                dismiss();
            }
        });

        setOutsideTouchable(false);
    }

    @Override
    public void initData() {
    }

    @Override
    public void setViews() {
    }

    @Override
    public int getWindowWidth() {
        return LayoutParamsFactory.WRAP_CONTENT;
    }

    @Override
    public int getWindowHeight() {
        return LayoutParamsFactory.MATCH_PARENT;
    }
}
