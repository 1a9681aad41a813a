/*
 * Shows another user's timeline in a ListView, loading it in pages of 20 through
 * TimeLineRequester.getOtherTimeline and handing the accumulated list to a TimeLineAdapter.
 * bindView must run first. It finds the views and builds the adapter. It wires row actions to
 * detail, report, delete, profile, repost, like, comment and source screens, subscribes to
 * EventBus events 1 to 4, and installs the scroll listener that requests the next page at the
 * bottom. page, hasMore, loading and refreshing are the shared paging state: refreshing makes the
 * next load restart at page 1 and replace the list, while loading and hasMore gate
 * scroll-triggered loads. Each of events 1 to 4, including the event 3 posted after a successful
 * delete, triggers such a refresh for the last userId.
 */
package lib.utsns.ui.timeline;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import app.R;
import app.ui.event.EventBus;
import app.ui.event.EventSubscriber;
import app.util.LogUtils;
import app.build.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import lib.ut.dialog.TwoOptionDialog;
import lib.ut.util.PageRouter;
import lib.utsns.net.bean.BaseDataBean;
import lib.utsns.net.bean.TimeLineBean;
import lib.utsns.net.bean.ToUserBean;
import lib.utsns.net.bean.UserBean;
import lib.utsns.ui.callback.ResultCallback;
import lib.utsns.ui.callback.TimeLineRequester;
import lib.utsns.ui.detail.DtlActivity;
import lib.utsns.ui.edit.cmt.EdtCmtActivity;
import lib.utsns.ui.edit.rpst.EdtRpstDynmcActivity;
import lib.utsns.ui.link.MsgUtils;
import lib.utsns.ui.report.ReportActivity;
import lib.utsns.ui.tl.view.TL_ItemBottomView;
import lib.utsns.ui.tl.view.TL_ItemSourceView;
import lib.utsns.ui.tl.view.TL_ItemTopView.OnItemTopBtnClickListener;
import lib.base.AppEx;
import lib.ut.dialog.BaseDialog;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

/**
 * 功能描述: 他人时间线布局
 */
public class OtherTimeLineLayout implements EventSubscriber {
    private static final String TAG = "TL_OtherLayout";
    /**
     * Remembered by loadTimeLines so that scroll loads and event refreshes reuse it; it is null
     * until the first loadTimeLines call.
     */
    private String userId;
    private View view;
    private ListView listView;
    private TimeLineAdapter adapter;
    /**
     * Looked up as tl_other_content; handleResult makes it visible when the list has items, and
     * both handleResult and showLoadError set it GONE when the list is empty.
     */
    private View emptyView;
    /**
     * One requester per layout, so its stored callbacks belong to this layout alone and
     * onDestroyView can clear them.
     */
    private TimeLineRequester timeLineRequester = new TimeLineRequester();
    /**
     * The full list across all loaded pages; handleResult hands the adapter its references after
     * each OK reply.
     */
    private ArrayList<TimeLineBean> timeLines = new ArrayList<>();

    /**
     * Next page to request, starting at 1; handleResult increments it after each OK reply with
     * data, and a refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Becomes false once a page returns fewer than 20 items, which stops scroll loads until a
     * later reply sets it again.
     */
    private boolean hasMore = true;
    /**
     * True from a request until its reply reaches a callback; it keeps the scroll listener from
     * starting a second load meanwhile.
     */
    private boolean loading = false;
    /**
     * Package-private. It starts true so the first load begins at page 1 and clears the list, and
     * handleResult sets it back to true whenever the list ends up empty.
     */
    boolean refreshing = true;


    /**
     * 加载列表出错了
     */
    private void showLoadError(Exception e) {
        Toast.makeText(view.getContext(), R.string.request_failed, Toast.LENGTH_SHORT).show();
        // With nothing loaded, the content view is hidden; items already shown stay visible after
        // a failed page load.
        if (timeLines.size() == 0) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * @param result   服务响应结果
     * @param clear    是否清空列表
     * @param pageSize 每页条数
     */
    private void handleResult(BaseDataBean<List<TimeLineBean>> result, boolean clear, int pageSize) {
        // Called only from loadTimeLines' onSuccess, with clear set to the value refreshing has at
        // reply time.
        if (result.code == BaseDataBean.CODE_OK) {

            List<TimeLineBean> items = result.data;
            if (items != null) {
                // page advances only when data is non-null; an OK reply with null data leaves
                // page, hasMore and the list untouched but still refreshes the adapter.
                page++;
                if (clear) {
                    timeLines.clear();
                }
                // Example with pageSize 20: 20 items keeps hasMore true, so scrolling fetches the
                // next page; 7 items sets it false and scroll loads stop.
                if (items.size() >= pageSize) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                timeLines.addAll(items);
            }
            // Made visible before the empty check below, which hides it again when no items are
            // held.
            emptyView.setVisibility(View.VISIBLE);
            adapter.setItems(timeLines);
        } else {
            ToastUtils.show(MsgUtils.getMessage(result));
        }
        // Example: a refresh that returns an empty page leaves 0 items, so refreshing stays true
        // and the next load starts again at page 1. Any items set refreshing false, so later loads
        // append.
        if (timeLines.size() == 0) {
            emptyView.setVisibility(View.GONE);
            refreshing = true;
        } else {
            refreshing = false;
        }
    }

    private void confirmDelete(final TimeLineBean timeLine) {
        final TwoOptionDialog dialog = new TwoOptionDialog(view.getContext());
        dialog.setMainText(R.string.tl_delete_tip);
        dialog.setOption1Text(R.string.tl_delete_cancel);
        dialog.setOption2Text(R.string.tl_delete_confirm);
        dialog.setOnResultCallback(new BaseDialog.OnResultCallback() {
            @Override
            public void onResult(Object... result) {
                // result[0] is unboxed to int; 1 dismisses and then deletes, and any other value
                // only dismisses.
                int ret = (int) result[0];
                if (ret == 1) {
                    dialog.dismiss();
                    deleteTimeLine(timeLine);
                } else {//option 2
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }


    public void like(final TimeLineBean timeLine) {
        timeLineRequester.like(timeLine.getId(), new ResultCallback<BaseDataBean<Object>>() {
            @Override
            public void onSuccess(BaseDataBean<Object> result) {
                // The requester calls onSuccess only for CODE_OK, so this path marks the bean
                // liked, adds one to its count and redraws, without refetching the list.
                if (result.code == BaseDataBean.CODE_OK) {
                    timeLine.setIs_likes(1);
                    timeLine.setLikes(timeLine.getLikes() + 1);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(MsgUtils.getMessage(result));
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.showRes(R.string.request_failed);
            }
        });
    }

    public View getView() {
        return view;
    }

    public void bindView(View view) {
        // Registers for events 1 to 4, each of which onEvent turns into a full reload.
        EventBus.getInstance().registerMany(this, true, 1, 2, 3, 4);
        this.view = view;
        emptyView = view.findViewById(R.id.tl_other_content);
        ViewUtils.init(emptyView);
        listView = (ListView) this.view.findViewById(R.id.tl_other_list);
        adapter = new TimeLineAdapter(this.view.getContext());
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new TimeLineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos, TimeLineBean item) {
                int position = pos;
                final TimeLineBean bean = item;
                // Opens the detail screen for the clicked bean only when pos lies inside the list
                // this layout holds.
                if (position >= 0 && position < timeLines.size()) {
                    DtlActivity.startWithBean(OtherTimeLineLayout.this.view.getContext(), bean);
                }
            }
        });

        adapter.setOnTopClickListener(new OnItemTopBtnClickListener() {
            @Override
            public void onOtherBtnClick(View view, TimeLineBean timeLine) {
                ReportActivity.startWithTimeLine(OtherTimeLineLayout.this.view.getContext(), timeLine);
            }//举报

            @Override
            public void onOwnBtnClick(View view, TimeLineBean timeLine) {

                confirmDelete(timeLine);
            }//删除

            @Override
            public void onNameClick(View view, TimeLineBean timeLine) {
                openUserProfile(timeLine);
            }//打开用户主页

            @Override
            public void onAvatarClick(View view, TimeLineBean timeLine) {
                openUserProfile(timeLine);
            }//打开用户主页
        });
        adapter.setOnBottomClickListener(new TL_ItemBottomView.OnActionListener() {
            @Override
            public void onRepost(View view, TimeLineBean timeLine) {
                repost(timeLine);
            }

            @Override
            public void onLike(View view, TimeLineBean timeLine) {
                like(timeLine);
            }

            @Override
            public void onComment(View view, TimeLineBean timeLine) {
                comment(timeLine);
            }
        });
        adapter.setOnSourceClickListener(new TL_ItemSourceView.OnActionListener() {
            @Override
            public void onAction(View view, TimeLineBean timeLine) {
                // The source action does something only when to_user exists and has both content
                // and a post id.
                ToUserBean how_to_page = timeLine.getTo_user();
                if (how_to_page != null && !StringUtils.isEmpty(how_to_page.getContent()) && !StringUtils.isEmpty(how_to_page.getPost_id())) {
                    // source_type 1 starts the screen named by the intent action, passing the
                    // demand type, post id and uid as extras; every other type opens DtlActivity
                    // for the post id.
                    if (how_to_page.getSource_type() == 1) {
                        Intent intent = new Intent("yt.co.app.app.publish_demand_detail");
                        intent.putExtra("demandType", how_to_page.getDemand_type());
                        intent.putExtra("demand_id", how_to_page.getPost_id());
                        intent.putExtra("uid", how_to_page.getUid());
                        OtherTimeLineLayout.this.view.getContext().startActivity(intent);
                    } else {
                        DtlActivity.start(OtherTimeLineLayout.this.view.getContext(), how_to_page.getPost_id());
                    }

                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }//ignore

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.e("devlog", "firstVisibleItem " + firstVisibleItem + ",visibleItemCount " + visibleItemCount + ",totalItemCount " + totalItemCount);
                // Guards the empty list: with 0 rows, a first index of 0 plus 0 visible rows is
                // already >= a total of 0, which would otherwise start a load.
                if (totalItemCount > 0) {
                    // At the bottom of the list, the next page is loaded while hasMore is true and
                    // no earlier load is still waiting for its reply.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount) {//到底了
                        if (hasMore && !loading) {
                            // Reuses the userId stored by the last loadTimeLines; refreshing is
                            // false after a non-empty page, so this appends the next page.
                            loadTimeLines(userId);
                        }
                    }
                }
            }
        });
    }

    public void loadTimeLines(String userId) {
        this.userId = userId;
        // A refresh restarts paging at page 1. It is set by the initial state, by an empty result
        // or by onEvent.
        if (refreshing) {
            page = 1;
        }
        loading = true;
        // 20 is the page size and must match the pageSize passed to handleResult, which compares
        // it with the reply's item count.
        timeLineRequester.getOtherTimeline(userId, page, 20, new ResultCallback<BaseDataBean<List<TimeLineBean>>>() {
            @Override
            public void onSuccess(BaseDataBean<List<TimeLineBean>> result) {
                loading = false;
                // refreshing is read at reply time and decides whether the list is replaced or
                // appended to.
                handleResult(result, refreshing, 20);
            }

            @Override
            public void onFailure(Exception e) {
                loading = false;
                showLoadError(e);
            }
        });

    }

    public void comment(final TimeLineBean timeLine) {
        EdtCmtActivity.start(view.getContext(), timeLine);
    }

    public void deleteTimeLine(TimeLineBean timeLine) {
        timeLineRequester.deleteDynamic(timeLine.getId(), new ResultCallback<BaseDataBean<Object>>() {
            @Override
            public void onSuccess(BaseDataBean<Object> result) {
                if (result.code == BaseDataBean.CODE_OK) {
                    // Posts event 3, which bindView subscribed this layout to, so onEvent reloads
                    // the list from page 1 instead of removing the row locally.
                    EventBus.getInstance().post(3, "");
                } else {
                    ToastUtils.showRes(R.string.request_failed);
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.showRes(R.string.request_failed);
            }
        });
    }

    public void onDestroyView() {
        // Clears loading so later scroll loads are not blocked, then nulls the requester callbacks
        // so that replies still in flight do not touch this layout's views.
        loading = false;
        if (timeLineRequester != null) {
            timeLineRequester.clearCallbacks();
        }
        if (timeLineRequester != null) {
            timeLineRequester.clearCallbacks();
        }
    }

    public void openUserProfile(final TimeLineBean timeLine) {
        UserBean user = timeLine.getUser();
        // Opens the profile through AppEx.getCurrentContext() rather than this view's context, and
        // passes the user's uid in both id positions.
        PageRouter.openProfile(AppEx.getCurrentContext(), user.getProfileUserType(), user.getUid(), user.getUid());
    }

    public void repost(final TimeLineBean timeLine) {
        LogUtils.debug(TAG, "---onRepostClick---");
        EdtRpstDynmcActivity.start(view.getContext(), timeLine);
    }

    public void setView(View view) {
        // Replaces only the view reference; listView, the adapter and the content view stay as
        // bindView found them.
        this.view = view;
    }

    @Override
    public void onEvent(int what, Object param) {
        // Events 1 to 4 force a refresh and other values are ignored. The reload is not gated by
        // loading, so if a load is pending, both replies go to this new callback through the
        // requester's single timeLineCallback field.
        switch (what) {
            case 1:
            case 2:
            case 3:
            case 4:
                refreshing = true;
                loadTimeLines(userId);
        }
    }
}
