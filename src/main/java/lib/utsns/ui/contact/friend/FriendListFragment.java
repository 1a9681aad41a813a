/*
 * Shows a pull-to-refresh list of FriendBean items, loaded page by page, for the user id and list
 * type passed through newInstance. initViews reads type and uid from the arguments. initData finds
 * the views, hooks both callbacks of the SmartRefreshLayout to loadFriends and attaches a
 * FriendListAdapter. initListeners and onRetryClick start a load from the first page. loadFriends
 * asks FriendRequests for one page of 20, then onLoadSuccess or onLoadFailed merges the result
 * into the fragment's list, advances the page counter and pushes the whole list to the adapter.
 * Tapping a row opens that friend's URL through PageRouter.
 */
package lib.utsns.ui.contact.friend;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.h_2;
import com.scwang.smartrefresh.layout.g.b_2;
import com.scwang.smartrefresh.layout.g.d_2;

import java.util.ArrayList;
import java.util.List;

import app.sns.R;
import lib.ut.util.PageRouter;
import lib.utsns.common.base.BaseFragment;
import lib.utsns.common.view.LoadingView;
import lib.utsns.net.bean.BaseDataBean;
import lib.utsns.net.bean.FriendBean;
import lib.utsns.ui.callback.ResultCallback;
import lib.utsns.ui.contact.request.FriendRequests;
import lib.utsns.ui.link.MsgUtils;
import lib.ys.util.ToastUtils;

/**
 * 好友列表 Fragment
 */
public class FriendListFragment extends BaseFragment {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    LoadingView loadingView2;

    FriendListAdapter adapter;

    private FriendRequests repository = new FriendRequests();


    /**
     * Rows collected across all pages loaded so far; the adapter receives all of them after each
     * successful load.
     */
    private ArrayList<FriendBean> friends = new ArrayList<FriendBean>();
    private String  uid;

    /**
     * Next page to request: it starts at 1, goes back to 1 on refresh and advances only after a
     * successful response that carries data.
     */
    private int page = 1;
    private int type=1;

    /**
     * initViews reads back the keys "type" and "Uid", so the fragment must be created here for
     * getArguments to be non-null there.
     */
    public static FriendListFragment newInstance(int type,String uid) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("Uid", uid);

        FriendListFragment fragment = new FriendListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 按类型加载列表数据，每页 20 条
    private void loadFriends(final boolean refresh) {
        // A refresh restarts at page 1; a load-more reuses the current value, which already points
        // one past the last page received.
        if (refresh) {
            page = 1;
        }
        // Type 1 loads the fans list and type 4 the visitor list; any other type sends no request.
        switch (type) {

            case 1:
                repository.loadFansList(this.uid,page, 20, new ResultCallback<BaseDataBean<List<FriendBean>>>() {
                    @Override
                    public void onSuccess(BaseDataBean<List<FriendBean>> data) {
                        onLoadSuccess(data, refresh, 20);
                    }
                    @Override
                    public void onFailure(Exception e) {
                        onLoadFailed(e);
                    }
                });
                break;

            case 4:
                repository.loadVisitorList(this.uid,page, 20, new ResultCallback<BaseDataBean<List<FriendBean>>>() {
                    @Override
                    public void onSuccess(BaseDataBean<List<FriendBean>> data) {
                        onLoadSuccess(data, refresh, 20);
                    }
                    @Override
                    public void onFailure(Exception e) {
                        onLoadFailed(e);
                    }
                });
                break;
        }

    }

    private void onLoadFailed(Exception e) {
        Toast.makeText(getActivity(),R.string.weixww, Toast.LENGTH_SHORT).show();
        refreshLayout.M();
        refreshLayout.l();

        // Rows already on screen stay after a failed load; the error view appears only when
        // nothing has been loaded yet.
        if (friends.size() == 0) {
            showNetError();
        }
    }

    private void onLoadSuccess(BaseDataBean<List<FriendBean>> data, boolean refresh, int count) {
        hideLoading();
        // Any code other than CODE_OK leaves the list and the page untouched and shows the error
        // view along with the server's message.
        if (data.code == BaseDataBean.CODE_OK) {
            if (data.data != null) {
                page++;
                // On refresh the old rows are dropped only once new data has arrived, so a refresh
                // that returns null data keeps the previous list.
                if (refresh)
                    friends.clear();
                friends.addAll(data.data);
            }

            if (refresh)
                refreshLayout.M();
            else
                refreshLayout.l();
            if (data.data != null) {
                // A page shorter than the requested count calls f(false); for example, 12 rows
                // against a count of 20 triggers it, while exactly 20 rows do not.
                if (data.data != null && count > data.data.size())
                    refreshLayout.f(false);
            }

            // showNoData runs only when no rows have been collected from any page.
            if (friends.size() == 0) {
                showNoData();
            }

            adapter.setFriends(friends);
        }
        else {
            showNetError();
            ToastUtils.show(MsgUtils.getMessage(data));
        }
    }

    // 好友点击
    public void onFriendClick(FriendBean friend) {
        String url = friend.getUrl();
        PageRouter.openUrl(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_friends;
    }
    @Override
    protected void initViews() {
        // Expects the arguments set by newInstance; type and uid must be set before loadFriends
        // runs.
        Bundle bundle = getArguments();
        this.type = bundle.getInt("type");
        this.uid = bundle.getString("Uid");
    }
    @Override
    protected void initData() {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        loadingView2=(LoadingView) rootView.findViewById(R.id.loadingView2);

        // The first listener restarts from page 1 through loadFriends(true); the second continues
        // with the next page through loadFriends(false).
        refreshLayout.b0(new d_2() {
            @Override
            public void l(h_2 refreshlayout) {
                loadFriends(true);
            }
        });
        refreshLayout.o(new b_2() {
            @Override
            public void r(h_2 refreshlayout) {
                loadFriends(false);
            }
        });


        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FriendListAdapter();
        recyclerView.setAdapter(adapter);

        // Taps reach the fragment through the adapter's listener, which passes the bean at the
        // tapped position.
        adapter.setOnItemClickListener(new FriendListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, FriendBean data) {
                onFriendClick(data);
            }
        });

    }
    @Override
    protected void initListeners() {
        // The first load always starts from page 1.
        loadFriends(true);
    }

    @Override
    protected void onRetryClick() {
        loadFriends(true);
    }

}
