/*
 * Shows the paged list of reposts for one post, identified by the post_id argument. initViews
 * reads the id, initData wires the refresh layout and the adapter, and initListeners starts the
 * first load. loadData asks TimeLineRequester for one page of 20 and handleResult merges it into
 * the fragment's list before handing the whole list to the adapter. The page counter and the list
 * are shared by full reloads (pull to refresh, retry, event code 2) and by load-more appends.
 * Avatar and nickname taps open the reposting user's profile.
 */
package lib.utsns.ui.detail.repost;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.sns.R;
import app.ui.event.EventBus;
import app.ui.event.EventSubscriber;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.h_2;
import com.scwang.smartrefresh.layout.g.b_2;
import com.scwang.smartrefresh.layout.g.d_2;

import java.util.ArrayList;
import java.util.List;

import lib.ut.util.PageRouter;
import lib.utsns.common.base.BaseFragment;
import lib.utsns.net.bean.BaseDataBean;
import lib.utsns.net.bean.RpstBean;
import lib.utsns.ui.callback.ResultCallback;
import lib.utsns.ui.callback.TimeLineRequester;
import lib.utsns.ui.edit.dnmc.EdtDynmcActivity;
import lib.utsns.ui.link.MsgUtils;
import lib.base.AppEx;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

public class RepostFragment extends BaseFragment implements EventSubscriber {
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    RepostAdapter adapter;

    /**
     * Filled from the post_id argument in initViews; the empty default only lasts until then.
     */
    private String postId = "";
    private TimeLineRequester repository = new TimeLineRequester();
    private ArrayList<RpstBean> reposts = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it only advances after a successful response with data,
     * so a failed or empty load asks for the same page again.
     */
    private int page = 1;

    /**
     * The post_id key written here is the one initViews reads back.
     */
    public static RepostFragment newInstance(String postId) {
        Bundle bundle = new Bundle();
        bundle.putString("post_id", postId);
        RepostFragment fragment = new RepostFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repost;
    }

    @Override
    protected void initViews() {
        // A missing or empty id finishes the host activity.
        this.postId = getArguments().getString("post_id");
        if (StringUtils.isEmpty(this.postId)) {
            getActivity().finish();
        }
    }

    @Override
    protected void initData() {
        this.refreshLayout = (SmartRefreshLayout) this.rootView.findViewById(R.id.refresh_layout);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler_view);
        this.refreshLayout.F(false);
        // The listener given here reloads from page 1 and replaces the list.
        this.refreshLayout.b0(new d_2() {
            @Override
            public void l(h_2 refreshLayout) {
                RepostFragment.this.loadData(true);
            }
        });
        // The listener given here requests the next page and appends it to the list.
        this.refreshLayout.o(new b_2() {
            @Override
            public void r(h_2 refreshLayout) {
                RepostFragment.this.loadData(false);
            }
        });
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new RepostAdapter();
        this.recyclerView.setAdapter(this.adapter);
        // Row taps are accepted but do nothing; only avatar and nickname taps act.
        this.adapter.setOnItemClickListener(new RepostAdapter.OnRepostItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, RpstBean data) {
            }
        });
        this.adapter.setOnRepostActionListener(new RepostAdapter.OnRepostActionListener() {
            @Override
            public void onAvatarClick(View v, RpstBean data) {
                RepostFragment.this.openUserProfile(data);
            }

            @Override
            public void onNicknameClick(View v, RpstBean data) {
                RepostFragment.this.openUserProfile(data);
            }
        });
    }

    @Override
    protected void initListeners() {
        loadData(true);
    }

    public void openUserProfile(RpstBean repost) {
        // The user's uid is passed for both of the last two arguments.
        PageRouter.openUserProfile(AppEx.getCurrentContext(), repost.getUser().getProfileUserType(), repost.getUser().getUid(), repost.getUser().getUid());
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBus.getInstance().register(this, true, 2);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregistering here, paired with registering in onCreateView, stops events from reaching
        // the fragment after its view is gone.
        EventBus.getInstance().removeFromAll(this);
        super.onDestroyView();
    }

    @Override
    protected void onRetryClick() {
        loadData(true);
    }

    @Override
    public void onEvent(int code, Object data) {
        // Only code 2 triggers a reload; other codes are ignored.
        if (code == 2) {
            loadData(true);
        }
    }

    @Override
    protected void onTitleRightClick() {
        EdtDynmcActivity.start(getActivity());
    }

    private void loadData(final boolean clear) {
        // Only the page counter is reset here; the list is cleared later in handleResult and only
        // on success, so the old rows stay visible during a reload and after one that fails.
        if (clear) {
            this.page = 1;
        }
        final int pageSize = 20;
        this.repository.getRepostList(this.postId, this.page, 20, new ResultCallback<BaseDataBean<List<RpstBean>>>() {
            @Override
            public void onSuccess(BaseDataBean<List<RpstBean>> result) {
                // A response can arrive after the view is destroyed, so it is dropped rather than
                // touching released views.
                if (RepostFragment.this.getView() == null) {
                    return;
                }
                RepostFragment.this.handleResult(result, clear, pageSize);
            }

            @Override
            public void onFailure(Exception e) {
                if (RepostFragment.this.getView() == null) {
                    return;
                }
                RepostFragment.this.onLoadError(e);
            }
        });
    }

    /**
     * Both refresh-finishing calls are made because this path does not know whether a reload or an
     * append failed; the error page only appears when there are no rows to show.
     */
    private void onLoadError(Exception ex) {
        Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
        this.refreshLayout.M();
        this.refreshLayout.l();
        if (this.reposts.size() == 0) {
            showNetError();
        }
    }

    private void handleResult(BaseDataBean<List<RpstBean>> result, boolean clearOnSucc, int pageSize) {
        hideLoading();
        // Any code other than CODE_OK shows the network error page and the server's message, and
        // leaves the list and the page counter unchanged.
        if (result.code == BaseDataBean.CODE_OK) {
            if (result.data != null) {
                this.page++;
                if (clearOnSucc) {
                    this.reposts.clear();
                }
                this.reposts.addAll(result.data);
            }
            // The reload path and the append path each finish their own refresh state.
            if (clearOnSucc) {
                this.refreshLayout.M();
            } else {
                this.refreshLayout.l();
            }
            // a page shorter than requested means there is nothing more to load
            if (!(result.data == null || result.data == null || pageSize <= ((List) result.data).size())) {
                this.refreshLayout.f(false);
            }
            // The empty state is shown when no reposts exist, and the adapter is still given the
            // empty list so no stale rows remain.
            if (this.reposts.size() == 0) {
                showNoData();
            }
            // The whole accumulated list is passed each time; the adapter copies it and rebinds
            // every row.
            this.adapter.setData(this.reposts);
            return;
        }
        showNetError();
        ToastUtils.show(MsgUtils.getMessage(result));
    }
}
