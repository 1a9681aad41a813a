/*
 * Pops up a full-height list of search results and reports the user's choice through the
 * Dispatcher singleton. Callers set the items with setItems and then call refreshList, which hands
 * them to the adapter and shows the container. Tapping a row dispatches event 26 with that row's
 * keyword, the clear button dispatches event 27, and each then dismisses.
 */
package lib.ui.activity.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import java.util.List;

import lib.ut.adapter.SearchResultAdapter;
import lib.ut.events.Dispatcher;
import lib.ut.AppResources;
import lib.ut.model.SearchModel;
import lib.ut.view.CustomListView;
import lib.ys.ex.ExtendedDialog;

public class SearchListDialog extends ExtendedDialog {

    SearchResultAdapter adapter;
    View container;
    CustomListView listView;
    /**
     * A raw list whose elements must be SearchModel objects, since row clicks cast them; it is
     * also the adapter's data, so row positions match its indexes.
     */
    private List items;
    private boolean showAll;

    public SearchListDialog(Context context) {
        super(context);

    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * Needs findViews to have run, because the adapter and the list view are created there. Items
     * set after the last call are not shown until this method runs again.
     */
    public void refreshList() {
        adapter.setData(items);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // The container may be absent from the layout, so it is shown only when it was found.
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutIds.dialog_search_list;
    }

    @Override
    public void findViews() {
        container = findView(AppResources.ResIds.layout_search_container);
        listView = (CustomListView) findView(AppResources.ResIds.lv_search);
        // A new adapter is created on every findViews call, and refreshList fills and attaches
        // whichever adapter is current.
        adapter = new SearchResultAdapter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list given to setItems, which is the adapter's data, so
                // it picks the tapped row's model.
                SearchModel item = (SearchModel) items.get(position);
                Dispatcher.getInstance().dispatch(26, item.getValue(SearchModel.SearchModelProperty.keyword));
                dismiss();
            }
        });

        findView(AppResources.ResIds.btn_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dispatcher.getInstance().dispatch(27);
                dismiss();
            }
        });
        // With the dialog not cancellable, back presses and outside touches do not close it; only
        // a row tap or the clear button does.
        this.setCancelable(false);
    }

    /**
     * Wraps its width to the content and fills the window's full height.
     */
    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }
}
