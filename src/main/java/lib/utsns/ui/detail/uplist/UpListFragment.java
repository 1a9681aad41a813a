/*
 * Shows the users listed for one post in a paged, pull-to-refresh list. The post id arrives in the
 * arguments under "post_id". initData wires the refresh layout and the adapter, and the first
 * request is made in initListeners. Refresh, retry and event 6 all reload from page 1. Each
 * successful page is added to upList, which is passed whole to the adapter, and page advances only
 * when data came back. The presenter's callbacks and the event subscription are both dropped in
 * onDestroyView.
 */
package lib.utsns.ui.detail.uplist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.h_2;
import com.scwang.smartrefresh.layout.g.b_2;
import com.scwang.smartrefresh.layout.g.d_2;

import java.util.ArrayList;
import java.util.List;

import app.core.R;
import app.ui.event.EventBus;
import app.ui.event.EventSubscriber;
import lib.base.AppEx;
import lib.utsns.common.base.BaseFragment;
import lib.utsns.net.bean.BaseDataBean;
import lib.utsns.net.bean.UpBean;
import lib.utsns.net.bean.UserBean;
import lib.utsns.ui.callback.ResultCallback;
import lib.utsns.ui.callback.TimeLineRequester;
import lib.utsns.ui.edit.dnmc.EdtDynmcActivity;
import lib.utsns.ui.link.MsgUtils;
import lib.ut.util.PageRouter;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

public class UpListFragment extends BaseFragment implements EventSubscriber {


    RecyclerView recyclerView;

    SmartRefreshLayout refreshLayout;

    /**
     * Stays empty until initViews reads the argument; an empty or missing id closes the host
     * activity.
     */
    private String postId = "";

    @Override
    protected void onTitleRightClick() {
        EdtDynmcActivity.start(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uplist_layout;
    }

    private TimeLineRequester presenter = new TimeLineRequester();

    /**
     * A refresh resets page to 1 before the request, and a load-more uses the current page, which
     * onLoadSuccess has already moved past the last page received. With pageSize 20, the first
     * call asks for page 1, and a load-more after a successful first page asks for page 2.
     */
    private void loadData(final boolean refresh) {
        if(refresh) page = 1;
        final int pageSize = 20;
        presenter.getUpList(postId, page, pageSize, new ResultCallback<BaseDataBean<List<UpBean>>>() {
            @Override
            public void onSuccess(BaseDataBean<List<UpBean>> result) {
                onLoadSuccess(result, refresh, pageSize);
            }

            @Override
            public void onFailure(Exception e) {
                // A reply after the user has left the screen has no view to report to.
                if (getView() == null) return;
                // The refresh layout gets a different call for a failed refresh than for a failed
                // load-more, matching the calls made on success.
                if(refresh) {
                    refreshLayout.M();
                } else {
                    refreshLayout.l();
                }
                onLoadError(e);
            }
        });
    }


    @Override
    protected void initViews() {
        // newInstance is what puts this argument into the bundle.
        postId = getArguments().getString("post_id");
        if(StringUtils.isEmpty(postId)){
            getActivity().finish();
        }
    }


    @Override
    protected void initData() {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.up_list);

        refreshLayout.F(false);
        // Two callbacks are registered here: the first one passed reloads from page 1, and the
        // second requests the next page.
        refreshLayout.b0(new d_2() {
            @Override
            public void l(h_2 refreshLayout) {
                loadData(true);
            }
        });
        refreshLayout.o(new b_2() {
            @Override
            public void r(h_2 refreshLayout) {
                loadData(false);
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        {
            LinearLayoutManager manager = new LinearLayoutManager(
                    getActivity());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
        }
        {
            adapter = new UpListAdapter();
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new UpListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, UpBean bean) {

                }
            });
            // Taps on the avatar and on the name both lead to openUserProfile.
            adapter.setOnUserClickListener(new UpListAdapter.OnUserClickListener() {
                @Override
                public void onHeaderClick(View view, UpBean user) {
                    openUserProfile(user);
                }

                @Override
                public void onNameClick(View view, UpBean user) {
                    openUserProfile(user);
                }
            });
        }
    }


    @Override
    protected void initListeners() {
        loadData(true);
    }

    UpListAdapter adapter;

    private int page = 1;

    private void onLoadError(Exception e) {
        Toast.makeText(getActivity(), R.string.network_exception, Toast.LENGTH_SHORT).show();
        // The full-screen error appears only when nothing has been loaded yet; with rows on
        // screen, the toast alone reports the failure.
        if (upList.size() == 0){
            showNetError();
        }
    }

    /**
     * Holds every page loaded since the last refresh, and the adapter copies it on each setItems.
     */
    private ArrayList<UpBean> upList = new ArrayList<>();

    private void onLoadSuccess(BaseDataBean<List<UpBean>> result, boolean refresh, int pageSize) {
        hideLoading();
        if(result.code == BaseDataBean.CODE_OK){
            if(result.data != null){
                // page advances only when data arrived, so a successful reply with null data makes
                // the next load-more ask for the same page again.
                page++;
                if(refresh){
                    upList.clear();
                }
                upList.addAll(result.data);
            }

            if(refresh) {
                refreshLayout.M();
            } else {
                refreshLayout.l();
            }
            //设置是否加载到了最后一页，
            if(result.data != null && result.data!= null && pageSize > result.data.size()){
                refreshLayout.f(false);
            }

            // showNoData runs before setItems, and setItems still runs afterward so the adapter's
            // own list is emptied as well.
            if(upList.size() == 0){
                showNoData();
            }
            adapter.setItems(upList);
        } else {
            // A non-OK code shows the error state even when earlier pages are on screen, unlike
            // onLoadError, which checks upList first.
            showNetError();
            ToastUtils.show(MsgUtils.getMessage(result));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers for event 6 each time the view is created, and onDestroyView removes the
        // registration, so each view lifetime holds one registration.
        EventBus.getInstance().register(this, true,
                6);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if(presenter != null){
            // Pending request callbacks are cleared together with the event subscription before
            // the view goes away.
            presenter.clearCallbacks();
        }
        EventBus.getInstance().removeFromAll(this);
        super.onDestroyView();
    }

    @Override
    protected void onRetryClick() {
        loadData(true);
    }

    @Override
    public void onEvent(int eventId, Object param) {
        // Event 6 reloads from page 1, and every other id is ignored.
        if (eventId == 6) {
            loadData(true);
        }
    }

    public void openUserProfile(UpBean bean) {
        UserBean user = bean.getUser();
        PageRouter.openUserPage(AppEx.getCurrentContext(),
                user.getProfileUserType(),
                user.getUid(),
                user.getUid());
    }

    /**
     * This factory puts postId into the "post_id" argument that initViews reads.
     */
    public static UpListFragment newInstance(String postId) {
        Bundle bundle = new Bundle();
        bundle.putString("post_id", postId);
        UpListFragment fragment = new UpListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
