/*
 * Shows a pull-to-refresh list of FriendBean rows, loaded page by page, for the user id and list
 * type given to newInstance, reusing FriendListAdapter and the layout of the friend list.
 * initViews reads type and uid. initData wires the views, both refresh callbacks and the adapter.
 * initListeners and onRetryClick start a load from page 1. Each load requests 20 rows from
 * FriendRequests wrapped in a BaseServiceListBean, and onLoadSuccess or onLoadFailed merges them
 * into the fragment's list and hands the whole list to the adapter. Row taps open the bean's URL
 * through PageRouter.
 */
package lib.utsns.ui.contact.friend;

import android.content.Context;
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
import lib.utsns.net.bean.BaseServiceListBean;
import lib.utsns.net.bean.FriendBean;
import lib.utsns.ui.callback.ResultCallback;
import lib.utsns.ui.contact.request.FriendRequests;

/**
 * 服务列表 Fragment
 */
public class ServiceListFragment extends BaseFragment {

    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    LoadingView loadingView3;

    FriendListAdapter adapter;

    private FriendRequests repository = new FriendRequests();

    /**
     * All rows loaded so far; a refresh that returns data replaces them, and a load-more appends
     * to them.
     */
    private ArrayList<FriendBean> friends = new ArrayList<FriendBean>();
    private String  uid;

    /**
     * Page to request next: reset to 1 by a refresh and incremented only when a response carries
     * data.
     */
    private int page = 1;
    private int type= 1;

    /**
     * Stores type and uid under "type" and "Uid", the keys that initViews reads.
     */
    public static ServiceListFragment newInstance(int type, String uid) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("Uid", uid);

        ServiceListFragment fragment = new ServiceListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 按类型加载列表数据，每页 20 条
    private void loadFriends(final boolean refresh) {
        // A refresh goes back to page 1; a load-more uses the page already advanced by the
        // previous successful response.
        if (refresh) {
            page = 1;
        }
        // Type 2 loads the care list and type 3 the friends list; any other value sends no
        // request.
        switch (type) {
            case 2:
                repository.loadCareList(this.uid,page, 20, new ResultCallback<BaseServiceListBean<List<FriendBean>>>() {
                    @Override
                    public void onSuccess(BaseServiceListBean<List<FriendBean>> data) {

                        onLoadSuccess(data, refresh, 20);
                    }
                    @Override
                    public void onFailure(Exception e) {
                        onLoadFailed(e);
                    }
                });
                break;

            case 3:
                repository.loadFriendsList(this.uid,page, 20, new ResultCallback<BaseServiceListBean<List<FriendBean>>>() {
                    @Override
                    public void onSuccess(BaseServiceListBean<List<FriendBean>> data) {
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

    public void FriendShare(Context context, int type,String imgUrl,String title,String url,boolean flag) {
    }

    private void onLoadFailed(Exception e) {
        Toast.makeText(getActivity(),R.string.weixww, Toast.LENGTH_SHORT).show();
        refreshLayout.M();
        refreshLayout.l();

        // Existing rows stay visible on failure; the error view replaces them only when the list
        // is still empty.
        if (friends.size() == 0) {
            showNetError();
        }
    }

    private void onLoadSuccess(BaseServiceListBean<List<FriendBean>> data, boolean refresh, int count) {
        hideLoading();
        // Success here requires only a non-null response object; no status code is checked before
        // the data is used.
        if (data != null) {
            if (data.data != null) {
                page++;
                // Old rows are cleared only when a refresh brings data, so a refresh that returns
                // null data leaves the previous rows in place.
                if (refresh)
                    friends.clear();
                friends.addAll(data.data);
            }

            // M() follows a refresh and l() follows a load-more, matching the callback that
            // started the request.
            if (refresh)
                refreshLayout.M();
            else
                refreshLayout.l();
            if (data.data != null) {
                // Fewer rows than the requested count trigger f(false); with a count of 20, a
                // final page of 7 rows does, while a full page of 20 does not.
                if (count > data.data.size())
                    refreshLayout.f(false);
            }

            // Runs only when no rows have been collected from any page.
            if (friends.size() == 0) {
                showNoData();
            }

            // Passes the full accumulated list to the adapter, which copies it into its own list
            // and redraws every row.
            adapter.setFriends(friends);
        }
        else {
            // A null response is handled like a network error, with the error view and a generic
            // toast.
            showNetError();
            Toast.makeText(getActivity(),R.string.weixww, Toast.LENGTH_SHORT).show();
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
        // Expects the arguments set by newInstance; type decides which list loadFriends requests.
        Bundle bundle = getArguments();
        this.type = bundle.getInt("type");
        this.uid= bundle.getString("Uid");
    }
    @Override
    protected void initData() {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        loadingView3=(LoadingView) rootView.findViewById(R.id.loadingView2);

        // The first listener reloads from page 1 through loadFriends(true); the second fetches the
        // next page through loadFriends(false).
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
        loadFriends(true);
    }

    @Override
    protected void onRetryClick() {
        // Retry reloads from page 1 and discards nothing until new data arrives.
        loadFriends(true);
    }

}
