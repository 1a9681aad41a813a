/*
 * Shows one timeline post in detail: a header, either a picture block or a linked-source block, a
 * tab strip, a three-page pager of reposts, comments and likes, and a bottom action bar. The post
 * arrives as a serialized bean, as a bare id, or both; initViews settles postId from these,
 * initData looks up and wires the views, and initListeners draws any passed bean at once and then
 * fetches a fresh copy by id. initListeners needs initData to have run first, because bindTimeLine
 * writes into the views initData looks up. Each successful fetch replaces the timeLine field and
 * rebinds every view. While the activity lives, EventCenter codes 2, 4, 6 and 7 trigger another
 * fetch.
 */
package lib.utsns.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import app.core.R;
import app.core.ui.event.EventCenter;
import app.ui.event.EventSubscriber;

import java.util.List;

import lib.ut.dialog.TwoOptionDialog;
import lib.ut.util.PageRouter;
import lib.utsns.common.base.BaseActivity;
import lib.utsns.net.bean.BaseDataBean;
import lib.utsns.net.bean.TimeLineBean;
import lib.utsns.net.bean.ToUserBean;
import lib.utsns.ui.callback.ResultCallback;
import lib.utsns.ui.callback.TimeLineRequester;
import lib.utsns.ui.detail.comment.CommentFragment;
import lib.utsns.ui.detail.repost.RepostFragment;
import lib.utsns.ui.detail.uplist.UpListFragment;
import lib.utsns.ui.detail.view.DtlTabView;
import lib.utsns.ui.edit.cmt.EdtCmtActivity;
import lib.utsns.ui.edit.rpst.EdtRpstDynmcActivity;
import lib.utsns.ui.link.MsgUtils;
import lib.utsns.ui.report.ReportActivity;
import lib.utsns.ui.tl.view.TL_DetailPicView;
import lib.utsns.ui.tl.view.TL_DetailSourceView;
import lib.utsns.ui.tl.view.TL_DtlBottomView;
import lib.utsns.ui.tl.view.TL_ItemBottomView;
import lib.utsns.ui.tl.view.TL_ItemTopView;
import lib.base.AppEx;
import lib.ys.layout.Listeners;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

public class DtlActivity extends BaseActivity implements EventSubscriber
{
    TL_ItemTopView itemTopView;
    TL_DetailPicView picView;
    TL_DetailSourceView sourceView;
    DtlTabView tabView;
    public TL_DtlBottomView bottomView;

    /**
     * Id of the shown post, passed to every detail fetch and to each tab fragment; the pager
     * adapter reads it, so it must be final before initData sets the adapter.
     */
    private String postId = "";

    private TimeLineRequester request = new TimeLineRequester();

    /**
     * Written by DtlPagerAdapter.getItem each time it builds the matching page.
     */
    private RepostFragment repostFragment;
    private CommentFragment commentFragment;
    private UpListFragment upFragment;
    /**
     * Post currently drawn: the intent bean at first, then item 0 of each successful fetch. The
     * bottom-bar listeners act on this field, not on the bean the view hands them.
     */
    private TimeLineBean timeLine;

    private ViewPager viewPager;

    /**
     * The exception is not inspected; any failure gives the same toast and error state.
     */
    private void onLoadFailed(Exception e)
    {
        ToastUtils.show(R.string.network_error);
        showNetError();
    }

    /**
     * Only a CODE_OK reply with at least one item replaces timeLine and rebinds. An OK reply with
     * a null or empty list, or any other code, only toasts the MsgUtils message, and the earlier
     * binding stays on screen. Loading is hidden in every case.
     */
    private void onDetailLoaded(BaseDataBean<List<TimeLineBean>> result)
    {
        hideLoading();
        if (result.code == BaseDataBean.CODE_OK && result.data != null && result.data.size() !=0)
        {
            timeLine = result.data.get(0);
            bindTimeLine(timeLine);
        }
        else
        {
            ToastUtils.show(MsgUtils.getMessage(result));
        }
    }

    /**
     * Only result index 1 closes the dialog and starts the delete; any other index just closes it.
     */
    private void confirmDelete(TimeLineBean timeLine)
    {
        final TwoOptionDialog dialog = new TwoOptionDialog(this);
        dialog.setMainText(R.string.msg_confirm_delete_timeline);
        dialog.setOption1Text(R.string.cancel);
        dialog.setOption2Text(R.string.delete);
        dialog.setOnResultCallback(new Listeners.OnResultCallback()
        {
            @Override
            public void onResult(Object... args)
            {
                int index = (int)args[0];
                if (index == 1)
                {
                    dialog.close();
                    deleteTimeLine(timeLine);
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
     * A null bean shows the network-error state instead. Both media views are hidden first, so
     * rebinding a post whose is_type changed leaves no stale block: type 0 shows the picture view,
     * type 1 the source view, and any other type shows neither.
     */
    private void bindTimeLine(TimeLineBean bean)
    {
        if (bean == null)
        {
            showNetError();
            return;
        }
        itemTopView.bind(bean);
        picView.setVisibility(View.GONE);
        sourceView.setVisibility(View.GONE);
        if(bean.getIs_type()==0){
            if(picView!=null){
                picView.setVisibility(View.VISIBLE);
                picView.bind(bean);
            }
        }else if(bean.getIs_type()==1){
            if(sourceView!=null){
                sourceView.setVisibility(View.VISIBLE);
                sourceView.bind(bean);
            }
        }

        tabView.setData(bean);
        bottomView.bind(bean);
    }

    /**
     * Opens the screen by id alone; initViews reads the id back from the same extra key and
     * finishes when it is empty.
     */
    public static void start(Context context, String timelineId)
    {
        Intent intent = new Intent();
        intent.putExtra("", timelineId);
        intent.setClass(context, DtlActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passing the whole bean lets the post show before the fetch returns; initViews then takes
     * postId from the bean's id.
     */
    public static void startWithBean(Context context, TimeLineBean bean)
    {
        Intent intent = new Intent();
        intent.putExtra("TimeLineBean",bean);
        intent.setClass(context, DtlActivity.class);
        context.startActivity(intent);
    }

    /**
     * Called once at start and again for each subscribed event; every reply goes through
     * onDetailLoaded or onLoadFailed.
     */
    private void loadDetail()
    {
        request.getTimelineDetails(postId, new ResultCallback<BaseDataBean<List<TimeLineBean>>>()
        {
            @Override
            public void onSuccess(BaseDataBean<List<TimeLineBean>> result)
            {
                onDetailLoaded(result);
            }

            @Override
            public void onFailure(Exception e)
            {
                Log.e("", "getTimelineDtl onFailure");
                onLoadFailed(e);
            }
        });
    }

    public void editRepost(TimeLineBean bean)
    {
        EdtRpstDynmcActivity.start(this, bean);
    }

    /**
     * Keeps the tab strip in step with swipes; positions follow the page order DtlPagerAdapter
     * builds: 0 forward, 1 comments, 2 likes. Any other position changes nothing.
     */
    public void onPageChanged(int position)
    {
        switch (position)
        {
            case 0:
            {
                tabView.selectForward();
            }
            break;

            case 1:
            {
                tabView.selectComments();
            }
            break;

            case 2:
            {
                tabView.selectLikes();
            }
            break;
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_timeline_detail;
    }

    @Override
    protected void initViews()
    {
        // When both extras are present the bean wins: postId is overwritten with the bean's id.
        Intent intent = getIntent();
        timeLine = (TimeLineBean)intent.getSerializableExtra("TimeLineBean");

        postId = intent.getStringExtra("");

        if (timeLine != null)
        {
            postId = timeLine.getId();
        }

        // finish() does not end this method; it returns normally after the call.
        if (StringUtils.isEmpty(postId))
        {
            finish();
        }
    }

    @Override
    protected void initData()
    {
        setTitleBarTitle(getResources().getString(R.string.account_timeline_detail));

        itemTopView = (TL_ItemTopView) findViewById(R.id.itemTopView);
        itemTopView.setOnItemTopBtnClickListener(new TL_ItemTopView.OnItemTopBtnClickListener()
        {
            @Override
            public void onOtherBtnClick(View view, TimeLineBean bean)
            {
                ReportActivity.startWithTimeLine(DtlActivity.this, bean);
            }

            @Override
            public void onOwnBtnClick(View view, TimeLineBean bean)
            {
                confirmDelete(bean);
            }

            @Override
            public void onNameClick(View view, TimeLineBean bean)
            {
                openUserProfile(bean);
            }

            @Override
            public void onAvatarClick(View view, TimeLineBean bean)
            {
                openUserProfile(bean);
            }
        });

        picView = (TL_DetailPicView) findViewById(R.id.picView);
        sourceView = (TL_DetailSourceView) findViewById(R.id.sourceView);
        // Tapping the source block opens what it links to. Nothing happens when to_user is missing
        // or lacks content or a post id. Source type 1 goes to a demand page through an implicit
        // intent action; any other type opens another DtlActivity for that post id.
        if(sourceView!=null){
            sourceView.setOnActionListener(new TL_DetailSourceView.OnActionListener() {
                @Override
                public void onAction(View v, TimeLineBean data) {
                    ToUserBean to_user = data.getTo_user();
                    if(to_user==null||StringUtils.isEmpty(to_user.getContent())||StringUtils.isEmpty(to_user.getPost_id()))return;
                    if(to_user.getSource_type()==1){
                        Intent intent = new Intent("yt.co.app.app.publish_demand_detail");{
                            intent.putExtra("demandType",to_user.getDemand_type());
                            intent.putExtra("demand_id",to_user.getPost_id());
                            intent.putExtra("uid",to_user.getUid());
                        }
                        startActivity(intent);
                    }else{
                        DtlActivity.start(DtlActivity.this,to_user.getPost_id());
                    }
                }
            });
        }

        tabView = (DtlTabView) findViewById(R.id.tabView);
        // Each tab click moves the pager through one of the BtnClick helpers below, which skip
        // setCurrentItem when that page is already showing.
        tabView.setOnTabBtnClickListener(new DtlTabView.OnTabClickListener() {
            @Override
            public void onForwardClick(View view) {
                onCmtBtnClick(view);
            }

            @Override
            public void onCommentClick(View view) {
                onRpstBtnClick(view);
            }

            @Override
            public void onLikeClick(View view) {
                onUpBtnClick(view);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new DtlPagerAdapter(getSupportFragmentManager()));
        // Only page selection matters here; it keeps the tab strip highlight in step through
        // onPageChanged.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        bottomView = (TL_DtlBottomView)findViewById(R.id.bottomView);
        // These listeners ignore their data argument and pass the timeLine field, which stays null
        // until a bean was passed or a fetch succeeded.
        bottomView.setOnActionListener(new TL_ItemBottomView.OnActionListener() {
            @Override
            public void onRepost(View v, TimeLineBean data) {
                editRepost(timeLine);
            }

            @Override
            public void onLike(View v, TimeLineBean data) {
                favorite(timeLine);
            }

            @Override
            public void onComment(View v, TimeLineBean data) {
                openComment(timeLine);
            }
        });
    }

    @Override
    protected void initListeners()
    {
        // A passed bean is drawn at once and then refetched anyway, so cached content is shown
        // first and then replaced by the server copy.
        if (timeLine != null)
        {
            bindTimeLine(timeLine);
        }

        loadDetail();
    }

    /**
     * Shows page 1 unless it is already current.
     */
    public void onCmtBtnClick(View view)
    {
        if (viewPager.getCurrentItem() != 1)
        {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Subscribes to the same four codes onEvent handles; removeFromAll in onDestroy undoes
        // this so a finished activity receives no more callbacks.
        EventCenter.getInstance().registerMany(this, true, 2, 4, 7, 6);
    }

    @Override
    protected void onDestroy()
    {
        EventCenter.getInstance().removeFromAll(this);
        super.onDestroy();
    }


    public void onRpstBtnClick(View view)
    {
        if (viewPager.getCurrentItem() != 0)
        {
            viewPager.setCurrentItem(0);
        }
    }

    public void onUpBtnClick(View view)
    {
        if (viewPager.getCurrentItem() != 2)
        {
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * A successful like is not drawn directly: it posts event 6, which this activity subscribes
     * to, so onEvent refetches and the like state shown comes from the server.
     */
    public void favorite(final TimeLineBean timeLine)
    {
        request.like(timeLine.getId(), new ResultCallback<BaseDataBean<Object>>()
        {
            @Override
            public void onSuccess(BaseDataBean<Object> result)
            {
                if (result.code == BaseDataBean.CODE_OK)
                {
                    EventCenter.getInstance().post(6, "");
                }
                else
                {
                    ToastUtils.show(MsgUtils.getMessage(result));
                }
            }

            @Override
            public void onFailure(Exception e)
            {
                ToastUtils.show(R.string.network_error);
            }
        });
    }

    /**
     * All four subscribed codes lead to the same refetch; the argument is ignored.
     */
    @Override
    public void onEvent(int what, Object arg)
    {
        switch (what)
        {
            case 2:
            case 4:
            case 6:
            case 7:
                loadDetail();
                break;
        }
    }

    public void openComment(TimeLineBean timeLine)
    {
        EdtCmtActivity.start(this, timeLine);
    }

    /**
     * On success it posts event 3 and closes the screen. A non-OK code shows the generic network
     * error, not the server message.
     */
    public void deleteTimeLine(TimeLineBean timeline)
    {
        request.deleteDynamic(timeline.getId(), new ResultCallback<BaseDataBean<Object>>()
        {
            @Override
            public void onSuccess(BaseDataBean<Object> result)
            {
                if (result.code == BaseDataBean.CODE_OK)
                {
                    EventCenter.getInstance().post(3, "");
                    finish();
                }
                else
                {
                    ToastUtils.show(R.string.network_error);
                }
            }

            @Override
            public void onFailure(Exception e)
            {
                ToastUtils.show(R.string.network_error);
            }
        });
    }

    /**
     * The author's uid is passed for both id parameters of toProfile.
     */
    public void openUserProfile(TimeLineBean timeline)
    {
        PageRouter.toProfile(AppEx.getCurrentContext(),
                timeline.getUser().getProfileUserType(),
                timeline.getUser().getUid(),
                timeline.getUser().getUid());
    }

    /**
     * Builds the three tab pages for postId in the order 0 reposts, 1 comments, 2 likes. getCount
     * returns 3, so the pager only asks for positions 0 to 2.
     */
    public class DtlPagerAdapter extends FragmentPagerAdapter
    {
        public DtlPagerAdapter(FragmentManager manager)
        {
            super(manager);
        }

        @Override
        public Fragment getItem(int position)
        {
            switch (position)
            {
                case 0:

                    repostFragment = RepostFragment.newInstance(postId);
                    return repostFragment;

                case 1:
                    commentFragment = CommentFragment.newInstance(postId);
                    return commentFragment;

                case 2:
                    upFragment = UpListFragment.newInstance(postId);
                    return upFragment;

                default:

                    repostFragment = RepostFragment.newInstance(postId);
                    return repostFragment;
            }
        }

        @Override
        public int getCount()
        {
            return 3;
        }
    }
}
