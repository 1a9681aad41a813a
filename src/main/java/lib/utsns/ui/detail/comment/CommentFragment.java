/*
 * Lists the comments on one post with pull-to-refresh and paging, and offers menus on each comment
 * and reply for replying, reporting and deleting. The post id comes from the arguments newInstance
 * sets. loadComments asks for 20 items from the page counter, and onCommentsLoaded advances the
 * counter, merges the items into the shared comments list and hands that list to CommentAdapter.
 * Deletes run NetAgent on a Bolts background task, handle the result on the UI thread and post
 * event 7. This fragment subscribes to 7 as well as 4 and 5, so a delete reloads the list from
 * page 1.
 */
package lib.utsns.ui.detail.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import bolts.Continuation;
import bolts.Task;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.h_2;
import com.scwang.smartrefresh.layout.g.b_2;
import com.scwang.smartrefresh.layout.g.d_2;

import app.core.R;
import app.net2.NetAgent;
import app.ui.dialog.ListDialog;
import app.core.ui.event.EventCenter;
import app.ui.event.EventSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import lib.ut.dialog.TwoOptionDialog;
import lib.ut.events.Dispatcher;
import lib.ut.model.Profile;
import lib.ut.util.PageRouter;
import lib.utsns.common.base.BaseFragment;
import lib.utsns.net.bean.BaseDataBean;
import lib.utsns.net.bean.CmtBean;
import lib.utsns.net.bean.MsgCmtSubBean;
import lib.utsns.ui.callback.ResultCallback;
import lib.utsns.ui.callback.TimeLineRequester;
import lib.utsns.ui.edit.dnmc.EdtDynmcActivity;
import lib.utsns.ui.edit.rply.EdtRplyActivity;
import lib.utsns.ui.link.MsgUtils;
import lib.utsns.ui.report.ReportActivity;
import lib.base.AppEx;
import lib.ys.layout.Listeners;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

public class CommentFragment extends BaseFragment implements EventSubscriber
{
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    CommentAdapter adapter;

    private String postId = "";
    private TimeLineRequester request = new TimeLineRequester();
    /**
     * Comments gathered across loaded pages. A refresh clears it only when an OK reply with data
     * arrives, so the old rows stay visible until then.
     */
    private ArrayList<CmtBean> comments = new ArrayList<>();
    /**
     * Next page to request: reset to 1 on refresh and increased only after an OK reply with
     * non-null data, so a failed load asks for the same page again.
     */
    private int page = 1;

    /**
     * The call runs on Task.BACKGROUND_EXECUTOR and the continuation on Task.UI_THREAD_EXECUTOR,
     * so toasts and event posts happen on the main thread. A null result, which Bolts also gives
     * when the call threw, shows the network error. CODE_NEED_LOGIN dispatches code 4 through
     * Dispatcher, and any other code shows the server's msg.
     */
    private void deleteComment(final String commentId)
    {
        Task.call(new Callable<BaseDataBean<Object>>()
        {
            @Override
            public BaseDataBean<Object> call() throws Exception
            {
                return NetAgent.deleteComment(commentId);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseDataBean<Object>, Object>()
        {
            @Override
            public Object then(Task<BaseDataBean<Object>> task) throws Exception
            {
                if (task.getResult() != null)
                {
                    if (task.getResult().code == BaseDataBean.CODE_OK)
                    {
                        ToastUtils.show("");
                        EventCenter.getInstance().post(7, "");
                    }
                    else if (task.getResult().code == BaseDataBean.CODE_NEED_LOGIN)
                    {
                        Dispatcher.getInstance().dispatch(4);
                    }
                    else
                    {
                        ToastUtils.show(task.getResult().msg);
                    }
                }
                else
                {
                    ToastUtils.show(R.string.network_error);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * The page size of 20 is also handed to onCommentsLoaded, which compares it with the reply
     * size.
     */
    private void loadComments(final boolean refresh)
    {
        if (refresh)
        {
            page = 1;
        }

        request.getCommentList(postId, page, 20,
                new ResultCallback<BaseDataBean<List<CmtBean>>>()
                {
                    @Override
                    public void onSuccess(BaseDataBean<List<CmtBean>> result)
                    {
                        onCommentsLoaded(result, refresh, 20);
                    }

                    @Override
                    public void onFailure(Exception e)
                    {
                        // A reply after the user has left the screen has no view to report to.
                        if (getView() == null)
                        {
                            return;
                        }
                        onLoadFailed(e);
                    }
                });
    }

    /**
     * The id goes into the argument Bundle, which Android keeps when it re-creates the fragment,
     * and initViews reads it back under the same key.
     */
    public static CommentFragment newInstance(String postId)
    {
        Bundle bundle = new Bundle();
        bundle.putString("post_id", postId);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_timeline_dtl_comment;
    }

    @Override
    protected void initViews()
    {
        Bundle bundle = getArguments();
        // An empty id closes the whole host activity, not just this tab.
        postId = bundle.getString("post_id");
        if (StringUtils.isEmpty(postId))
        {
            getActivity().finish();
        }
    }

    @Override
    protected void initData()
    {
        refreshLayout = (SmartRefreshLayout)rootView.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        refreshLayout.F(false);
        // The first callback reloads from page 1 and the second appends the next page; both go
        // through loadComments.
        refreshLayout.b0(new d_2()
        {
            @Override
            public void l(h_2 refreshLayout)
            {
                loadComments(true);
            }
        });
        refreshLayout.o(new b_2()
        {
            @Override
            public void r(h_2 refreshLayout)
            {
                loadComments(false);
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        adapter = new CommentAdapter();
        recyclerView.setAdapter(adapter);

        // Tapping a comment row opens its action menu instead of navigating.
        adapter.setOnItemClickListener(new CommentAdapter.OnCommentItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position, CmtBean comment)
            {
                showCommentMenu(comment);
            }
        });

        adapter.setOnCommentActionListener(new CommentAdapter.OnCommentActionListener() {
            @Override
            public void onNicknameClick(View view, CmtBean comment) {
                openUserProfile(comment);
            }

            @Override
            public void onSubCommentClick(View view, CmtBean comment, MsgCmtSubBean subComment) {
                showReplyMenu(comment, subComment);
            }

            @Override
            public void onAvatarClick(View view, CmtBean comment) {
                openUserProfile(comment);
            }
        });
    }

    @Override
    protected void initListeners()
    {
        loadComments(true);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Registering here and removing in onDestroyView ties the subscription to the view's life,
        // so no reload is started while the fragment has no view.
        EventCenter.getInstance().registerMany(this, true, 4, 5, 7);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        EventCenter.getInstance().removeFromAll(this);
        super.onDestroyView();
    }

    @Override
    protected void onRetryClick()
    {
        // Retrying from the error state starts again at page 1.
        loadComments(true);
    }

    @Override
    public void onEvent(int what, Object arg)
    {
        // Codes 4, 5 and 7 all reload from the first page; the argument is ignored.
        switch (what)
        {
            case 4:
            case 5:
            case 7:
                loadComments(true);
                break;
        }
    }

    @Override
    protected void onTitleRightClick()
    {
        EdtDynmcActivity.start(getActivity());
    }

    /**
     * A failure does not say whether a refresh or a load-more started it, so it makes both
     * refreshLayout calls onCommentsLoaded uses for those two cases. The full-screen error appears
     * only when nothing is listed, so rows already loaded stay visible.
     */
    private void onLoadFailed(Exception e)
    {
        Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
        refreshLayout.M();
        refreshLayout.l();
        if (comments.size() == 0)
        {
            showNetError();
        }
    }

    /**
     * Example: with pageSize 20, a reply of 7 items gives 20 > 7, so refreshLayout.f(false) is
     * called; a reply of exactly 20 skips that call. An OK reply with null data leaves the list
     * and page unchanged but still makes the refresh-state call. An OK refresh that clears
     * everything shows the no-data state, and the adapter still receives the empty list.
     */
    private void onCommentsLoaded(BaseDataBean<List<CmtBean>> result, boolean bRefresh, int pageSize)
    {
        hideLoading();
        if (result.code == BaseDataBean.CODE_OK)
        {
            if (result.data != null)
            {
                page++;
                if (bRefresh)
                {
                    comments.clear();
                }

                comments.addAll(result.data);
            }

            if (bRefresh)
            {
                refreshLayout.M();
            }
            else
            {
                refreshLayout.l();
            }

            if(result.data != null && result.data != null && pageSize > result.data.size())
            {
                refreshLayout.f(false);
            }

            if (comments.size() == 0)
            {
                showNoData();
            }

            adapter.setData(comments);
        }
        else
        {
            showNetError();
            ToastUtils.show(MsgUtils.getMessage(result));
        }
    }

    /**
     * Menu order: reply first, then delete for the comment's own author (a profile with a user
     * type whose uid equals the author's) or report for anyone else, then an item that only
     * dismisses. Each action dismisses the dialog before it runs.
     */
    private void showCommentMenu(final CmtBean comment)
    {
        final ListDialog dialog = new ListDialog(getActivity());
        dialog.setDialogGravity(Gravity.BOTTOM);
        ArrayList<ListDialog.ListItem> items = new ArrayList<>();

        ListDialog.ListItem item = new ListDialog.ListItem();
        item.title = "";
        item.listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
                // A null subComment makes this a reply to the comment itself.
                EdtRplyActivity.start(getActivity(), postId, comment, null);
            }
        };
        items.add(item);
        if (Profile.getInstance().hasUserType() &&
                (Profile.getInstance().getUid().equals(comment.getUser().getUid())))
        {
            item = new ListDialog.ListItem();
            item.title = "";
            item.listener = new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dialog.dismiss();
                    confirmDeleteComment(comment.getId());
                }
            };
            items.add(item);
        }
        else
        {
            item = new ListDialog.ListItem();
            item.title = "";
            item.listener = new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    dialog.dismiss();
                    ReportActivity.startWithCmt(getActivity(), comment);
                }
            };
            items.add(item);
        }

        item = new ListDialog.ListItem();
        item.title = "";
        item.listener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        };
        items.add(item);
        dialog.setItems(items);
        dialog.show();
    }

    /**
     * The reply's own author gets delete; anyone else gets a reply to that reply, with both the
     * comment and the subComment handed to EdtRplyActivity.
     */
    private void showReplyMenu(final CmtBean comment, final MsgCmtSubBean subComment) {
        final ListDialog dialog = new ListDialog(getActivity());
        dialog.setDialogGravity(Gravity.BOTTOM);
        ArrayList<ListDialog.ListItem> items = new ArrayList<>();
        ListDialog.ListItem item;

        if (Profile.getInstance().hasUserType() &&
                (Profile.getInstance().getUid().equals(subComment.getUser().getUid()))) {
            item = new ListDialog.ListItem();
            item.title = "";
            item.listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    confirmDeleteReply(subComment.getId());
                }
            };
            items.add(item);
        } else {
            item = new ListDialog.ListItem();
            item.title = "";
            item.listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    EdtRplyActivity.start(getActivity(), postId, comment, subComment);
                }
            };
            items.add(item);
        }

        item = new ListDialog.ListItem();
        item.title = "";
        item.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        items.add(item);
        dialog.setItems(items);
        dialog.show();
    }

    /**
     * Only result index 1 closes the dialog and sends the delete; any other index just closes it.
     */
    private void confirmDeleteComment(final String commentId)
    {
        final TwoOptionDialog dialog = new TwoOptionDialog(getActivity());
        dialog.setMainText(R.string.msg_confirm_delete_comment);
        dialog.setOption1Text(R.string.cancel);
        dialog.setOption2Text(R.string.delete);
        dialog.setOnResultCallback(new Listeners.OnResultCallback()
        {
            @Override
            public void onResult(Object... args)
            {
                int index = (int) args[0];
                if (index == 1)
                {
                    dialog.close();
                    deleteComment(commentId);
                }
                else
                {
                    dialog.close();
                }
            }
        });
        dialog.open();
    }

    /**
     * The reply's id goes through deleteComment, the same request used for top-level comments, so
     * success also posts event 7 and reloads the list.
     */
    private void confirmDeleteReply(final String subCommentId)
    {
        final TwoOptionDialog dialog = new TwoOptionDialog(getActivity());
        dialog.setMainText(R.string.msg_confirm_delete_reply);
        dialog.setOption1Text(R.string.cancel);
        dialog.setOption2Text(R.string.delete);
        dialog.setOnResultCallback(new Listeners.OnResultCallback()
        {
            @Override
            public void onResult(Object... args)
            {
                int index = (int) args[0];
                if (index == 1)
                {
                    dialog.close();
                    deleteComment(subCommentId);
                }
                else
                {
                    dialog.close();
                }
            }
        });
        dialog.open();
    }

    /**
     * The comment author's uid fills both id parameters of toProfile.
     */
    public void openUserProfile(CmtBean comment)
    {
        PageRouter.toProfile(AppEx.getCurrentContext(),
                comment.getUser().getProfileUserType(),
                comment.getUser().getUid(),
                comment.getUser().getUid());
    }
}
