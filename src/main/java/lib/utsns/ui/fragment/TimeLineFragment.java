/*
 * Shows the paged timeline in a pull-to-refresh list and turns row actions into requests and
 * screen changes. initData wires the refresh layout's two callbacks to loadData, then builds the
 * adapter and gives it listeners for reporting, deleting, liking, commenting, reposting and
 * opening profiles or linked posts. loadData asks the requester for 20 entries at the current
 * page, and handleListResult merges the reply into timeLines and copies that list into the
 * adapter. The first load runs once the view exists and the fragment is visible. Events 1 to 4
 * each trigger a full reload, including event 3, which is posted after a successful delete.
 */
package lib.utsns.ui.fragment;

import android.content.Intent;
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
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.main.R;
import app.ui.event.EventBus;
import app.ui.event.EventSubscriber;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import lib.utsns.common.base.BaseFragment;
import lib.utsns.net.bean.BaseDataBean;
import lib.utsns.net.bean.TimeLineBean;
import lib.utsns.net.bean.ToUserBean;
import lib.utsns.net.bean.UserBean;
import lib.utsns.ui.callback.ResultCallback;
import lib.utsns.ui.callback.TimeLineRequester;
import lib.utsns.ui.detail.DtlActivity;
import lib.utsns.ui.edit.cmt.EdtCmtActivity;
import lib.utsns.ui.edit.dnmc.EdtDynmcActivity;
import lib.utsns.ui.edit.rpst.EdtRpstDynmcActivity;
import lib.utsns.ui.link.MsgUtils;
import lib.utsns.ui.report.ReportActivity;
import lib.utsns.ui.tl.view.TL_ItemBottomView;
import lib.utsns.ui.tl.view.TL_ItemSourceView;
import lib.utsns.ui.tl.view.TL_ItemTopView;
import lib.ut.dialog.TwoOptionDialog;
import lib.ut.events.Dispatcher;
import lib.ut.util.PageRouter;
import lib.base.AppEx;
import lib.ys.layout.ResultCallbacks.OnResultCallback;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

public class TimeLineFragment extends BaseFragment implements  EventSubscriber {

   public  SmartRefreshLayout  refreshLayout ;
   public  RecyclerView  recyclerView ;
    public TimeLineAdapter adapter;
    private TimeLineRequester model = new TimeLineRequester();

    /**
     * Runs once, when the class is first loaded and before any fragment exists, and overwrites
     * these static ClassicsHeader fields for every user of that class in the process.
     */
    static
    {
        ClassicsHeader.a_5 = "下拉刷新";
        ClassicsHeader.b = "正在刷新...";
        ClassicsHeader.c = "加载中…";
        ClassicsHeader.d = "松开刷新";
        ClassicsHeader.e = "加载中…";
    }

    /**
     * A refresh starts again at page 1; otherwise the current page is requested and appended. page
     * only moves forward in handleListResult, so a failed load retries the same page.
     */
    private void loadData(final  boolean refresh){
        if(refresh){
            page = 1 ;
        }
        model.getTimeline(page, 20, new ResultCallback<BaseDataBean<List<TimeLineBean>>>() {
            @Override
            public void onSuccess(BaseDataBean<List<TimeLineBean>> result) {
                // The page size 20 is passed along so handleListResult can compare it with the
                // size of the reply.
                handleListResult(result, refresh, 20);
            }

            @Override
            public void onFailure(Exception ex) {
                showLoadError(ex);
            }
        });
    }

    /**
     * Holds the entries of all loaded pages; the adapter gets a copy of this list, not the list
     * itself.
     */
    private ArrayList<TimeLineBean>  timeLines = new ArrayList<>() ;
    /**
     * The next page to request. For example, a refresh asks for page 1, and a successful reply
     * moves this to 2, so the next load-more asks for page 2, then 3.
     */
    private  int page = 1 ;

    public static TimeLineFragment   newInstance(){
        return  new   TimeLineFragment() ;
    }
    private final static  String  TAG2 = "TimeLineFragment";

    /**
     * The failure path is not told whether the load was a refresh, so both M() and l() are called
     * on the refresh layout.
     */
    private void   showLoadError(Exception ex){
        Toast.makeText(getActivity() , R.string.request_failed , Toast.LENGTH_SHORT).show();
        hideLoading();
        refreshLayout.M();
        refreshLayout.l();
        int count =  timeLines.size();
        // The error view only replaces an empty list; rows that are already loaded stay visible
        // after a failed page.
        if(count == 0){
            showNetError();
        }
    }

    private  void handleListResult(BaseDataBean<List<TimeLineBean>> result, boolean refresh, int pageSize){
        hideLoading();
        BaseDataBean<List<TimeLineBean>> res = result;
        // Only a CODE_OK reply changes page or timeLines, and null data leaves both as they were,
        // so a refresh that returns null data keeps the old rows.
        if(res.code == BaseDataBean.CODE_OK){
            if(res.data != null){
                page++;
                if(refresh){
                    timeLines.clear();
                }
                timeLines.addAll(res.data);
            }
            if(refresh){
                refreshLayout.M();
            }else{
                refreshLayout.l();
            }
            // a short page means there is nothing more to load
            if(res.data != null && res.data != null && pageSize > res.data.size()){
                refreshLayout.f(false);
            }
            if(timeLines.size() == 0){
                showNoData();
            }
            // Runs on every OK reply, even when nothing was added, so the adapter always mirrors
            // timeLines.
            adapter.setItems(timeLines);

        }else{
            // Unlike showLoadError, an error reply shows the error view even when rows are already
            // loaded, and it toasts the reply's own message.
            showNetError();
            ToastUtils.show(MsgUtils.getMessage(res));
        }
    }

    /**
     * The adapter gets this as its top listener. The other-user button opens a report, the own
     * button asks before deleting, and both the name and the avatar open the author's profile.
     */
    TL_ItemTopView.OnItemTopBtnClickListener topListener = new TL_ItemTopView.OnItemTopBtnClickListener() {
        @Override
        public void onOtherBtnClick(View v, TimeLineBean data) {
            ReportActivity.startWithTimeLine(getActivity(), data);
        }

        @Override
        public void onOwnBtnClick(View v, final TimeLineBean data) {
            confirmDelete(data);
        }

        @Override
        public void onNameClick(View v, TimeLineBean data) {
            openUserProfile(data);
        }

        @Override
        public void onAvatarClick(View v, TimeLineBean data) {
            openUserProfile(data);
        }
    };

    private void confirmDelete(final TimeLineBean data) {
        final TwoOptionDialog dialog = new TwoOptionDialog(getActivity());
        dialog.setTitleResId(R.string.timeline_item_delete_title);
        dialog.setMainText(R.string.timeline_item_delete_content);
        dialog.setOption2Text(R.string.timeline_item_delete_confirm);
        dialog.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(Object... args) {
                // args[0] is the chosen option index; only 1 leads to deletion, and any other
                // value just closes the dialog.
                int idx = (Integer) args[0];
                if (idx == 1) {
                    dialog.dismiss();
                    deleteTimeLine(data);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.fm_timeline ;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData()  {
        // refreshLayout, recyclerView and adapter are assigned here, and handleListResult,
        // showLoadError and like all use them, so no load may complete before this runs.
        refreshLayout  =   rootView.findViewById(R.id.smartLayout);
        recyclerView =  rootView.findViewById(R.id.Rview);
        setTitleBarTitle(getActivity().getResources().getString(R.string.str_timeline));
        setTitleBarVisible(View.GONE);

        // The callback given to b0 reloads from page 1, and the one given to o loads the next
        // page.
        refreshLayout.b0(new d_2() {
            @Override
            public void l(h_2 refresh) {
                loadData(true) ;
            }
        });
        refreshLayout.o(new b_2() {
            @Override
            public void r(h_2 refresh) {
                loadData(false);
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TimeLineAdapter();
        adapter.setTopListener(topListener);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener(new TimeLineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, TimeLineBean data) {
                DtlActivity.startWithBean(getActivity(),data );
            }
        });

        adapter.setBottomListener(new TL_ItemBottomView.OnActionListener() {
            @Override
            public void onRepost(View v, TimeLineBean data) {
                repost(data);
            }

            @Override
            public void onLike(View v, TimeLineBean data) {
                like(data);
            }

            @Override
            public void onComment(View v, TimeLineBean data) {
                openComment(data);
            }
        });

        adapter.setSourceListener(new TL_ItemSourceView.OnActionListener() {
            @Override
            public void onAction(View v, TimeLineBean data) {
                ToUserBean to_user = data.getTo_user();
                // Nothing opens unless the linked entry exists and has both content and a post id.
                if (to_user == null || StringUtils.isEmpty(to_user.getContent()) || StringUtils.isEmpty(to_user.getPost_id()))
                {
                    return;
                }
                // Source type 1 starts an activity by action string, with the demand type, post id
                // and uid as extras; any other type opens the detail screen for that post id.
                if (to_user.getSource_type() == 1)
                    {
                    //需求
                    Intent intent = new Intent("yt.co.app.app.publish_demand_detail");
                    intent.putExtra("demandType", to_user.getDemand_type());
                    intent.putExtra("demand_id", to_user.getPost_id());
                    intent.putExtra("uid", to_user.getUid());
                    startActivity(intent);
                }
                    else
                {
                    DtlActivity.start(getActivity(), to_user.getPost_id());
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        // Loads at once only if the fragment is already visible and the first load is still
        // pending. Otherwise loading waits until the fragment becomes visible.
        if(getUserVisibleHint() && initialLoadPending){
            loadData(true) ;
            initialLoadPending = false ;
        }
    }

    /**
     * On CODE_OK the entry is changed in place without a reload: a count of 4 becomes 5 and
     * is_likes is set to 1. The adapter holds the same bean, so notifyDataSetChanged shows the new
     * values.
     */
    public void  like(final  TimeLineBean item ){
        model.like(item.getId(), new ResultCallback<BaseDataBean<Object>>() {
            @Override
            public void onSuccess(BaseDataBean<Object> result) {
                if(result.code == BaseDataBean.CODE_OK){
                    item.setIs_likes(1);
                    item.setLikes(item.getLikes() + 1) ;
                    adapter.notifyDataSetChanged();
                } else  {
                    ToastUtils.show(MsgUtils.getMessage(result));
                }
            }
            @Override
            public void onFailure(Exception ex) {
                ToastUtils.show(R.string.request_failed);
            }
        });

    }

    public  void openComment( TimeLineBean item){
        EdtCmtActivity.start(getActivity(), item);
    }

    public void deleteTimeLine(final TimeLineBean data) {
        // The row is not removed here. Instead, event 3 posted on success reaches onEvent, which
        // reloads from page 1. A CODE_NEED_LOGIN reply dispatches 4, and any other code shows a
        // failure toast.
        model.deleteDynamic(data.getId(), new ResultCallback<BaseDataBean<Object>>() {
            @Override
            public void onSuccess(BaseDataBean<Object> result) {
                if (result.code == BaseDataBean.CODE_OK) {
                    EventBus.getInstance().post(3, "");
                    Dispatcher.getInstance().dispatch(10);
                } else if (result.code == BaseDataBean.CODE_NEED_LOGIN) {
                    Dispatcher.getInstance().dispatch(4);
                } else {
                    ToastUtils.show(R.string.request_failed);
                }
            }

            @Override
            public void onFailure(Exception ex) {
                ToastUtils.show(R.string.request_failed);
            }
        });
    }

    public void openUserProfile(TimeLineBean data) {
        UserBean user = data.getUser();
        // Uses the app's current context rather than getActivity, and passes the author's uid as
        // both id arguments.
        PageRouter.toProfile(AppEx.getCurrentContext(),user.getProfileUserType(), user.getUid(), user.getUid());
    }

    public void repost(TimeLineBean item) {
        LogUtils.debug(TAG2, "---onRepostClick---");
        EdtRpstDynmcActivity.start( getActivity(), item);
    }

    private   boolean  initialLoadPending = true ;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration happens once per view: onDestroyView removes this subscriber from all
        // events, and the next created view registers it again.
        EventBus.getInstance().registerMany(this, true,
                1,
                2,
                3,
                4);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Resetting the flag makes a recreated view load again once it is visible; the requester's
        // callbacks are cleared and the event registration is removed before the views go.
        initialLoadPending = true;
        if(model != null){
            model.clearCallbacks();
        }
        EventBus.getInstance().removeFromAll(this);

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onRetryClick(){
        loadData(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before the view is created, and then the load waits for initListeners,
        // which checks the same flag. Either way, the first load runs once, at whichever of the
        // two comes last.
        if(isVisibleToUser && initialLoadPending && getView() != null){
            loadData(true);
            initialLoadPending = false ;
        }
    }


    @Override
    public void onEvent(int eventId, Object obj) {
        int id = eventId;
        // All four registered ids cause a reload from page 1, and no other id is handled.
        if (id == 1
                || id == 2
                || id == 3
                || id == 4)
        {
            loadData(true);
        }
    }

    @Override
    protected void onTitleRightClick(){
        // Opens the editor for writing a new timeline entry.
        EdtDynmcActivity.start(getActivity()) ;
    }

}
