/*
 * Shows the paged list of like notifications with pull-to-refresh, load-more and retry, all routed
 * through loadData(), which asks MsgListLoader for 20 items per page. Successful pages are merged
 * into the items list and the page counter, both kept across calls, and the whole list is then
 * copied into MsgUpAdapter. Failures and non-OK codes go to the error handling. Tapping a row
 * opens the detail screen for the liked post.
 */
package lib.utsns.ui.msg.up;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.h_2;
import com.scwang.smartrefresh.layout.g.d_2;

import app.core.R;

import java.util.ArrayList;
import java.util.List;

import lib.utsns.common.base.BaseActivity;
import lib.utsns.common.view.LoadingView;
import lib.utsns.net.bean.BaseDataBean;
import lib.utsns.net.bean.MsgUpBean;
import lib.utsns.ui.detail.DtlActivity;
import lib.utsns.ui.msgdata.MsgListLoader;
import lib.utsns.ui.callback.ResultCallback;
import lib.utsns.ui.link.MsgUtils;
import lib.ys.util.ToastUtils;

public class MsgUpListActivity extends BaseActivity {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView; //列表
    LoadingView loadingView;//加载状态
    MsgUpAdapter adapter; //数据适配器
    private MsgListLoader api = new MsgListLoader();//点赞列表接口加载器
    private ArrayList<MsgUpBean> items = new ArrayList<>(); //数据集
    /**
     * One-based number of the next page to request; a refresh sets it back to 1, and only a
     * successful load with data advances it.
     */
    private int page = 1;


    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MsgUpListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        //暂无额外数据
        Intent intent = getIntent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ut_zy_activity_f_msg_up_list; //加载布局
    }

    @Override
    protected void initData() {

        setTitleBarTitle(getResources().getString(R.string.ut_like_title)); //标题

        refreshLayout = (SmartRefreshLayout) contentView.findViewById(R.id.zy_recycler_Refresh);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.zy_recycler_view);
        loadingView = (LoadingView) contentView.findViewById(R.id.loading_status_view);

        //设置刷新动作监听器
        refreshLayout.b0(new d_2() {
            // Refresh gesture: restarts at page 1 and replaces the list.
            @Override
            public void l(h_2 refreshLayout) {

                loadData(true);//刷新数据
            }
        });
        //设置加载更多动作监听器
        refreshLayout.o(new com.scwang.smartrefresh.layout.g.b_2() {
            // Load-more gesture: appends the next page.
            @Override
            public void r(h_2 refreshLayout) {

                loadData(false);  //加载更多数据
            }
        });
        //设置列表动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //使用线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置管理器
        recyclerView.setLayoutManager(layoutManager);
        //设置适配器
        adapter = new MsgUpAdapter();
        recyclerView.setAdapter(adapter);

        //设置列表监听器
        adapter.setOnItemClickListener(new MsgUpAdapter.MsgUpClickListener() {
            @Override
            public void onItemClick(View view, int position, MsgUpBean model) {

                //详情页
                DtlActivity.start(MsgUpListActivity.this, model.getPost_id());
            }
        });
    }



    @Override
    protected void initListeners() {
        // The first load is a refresh, so it starts from page 1.
        loadData(true);
    }

    /**
     * 重载点击重试 图片事件
     */
    @Override
    protected void onRetryClick() {
        loadData(true); //刷新数据
    }

    @Override
    protected void onDestroy() {
        // The anonymous callbacks passed to loadUps() hold a reference to this activity; the
        // loader's like callback is cleared here, before the base class tears down.
        api.clearUpCallback();
        super.onDestroy();
    }


    /**
     * #加载微博点赞数据
     */
    private void loadData(final boolean refresh) {

        //处理数据序
        if (refresh) {
            page = 1;
        }

        //加载数据
        api.loadUps(page, 20,
                new ResultCallback<BaseDataBean<List<MsgUpBean>>>() {
                    @Override
                    public void onSuccess(BaseDataBean<List<MsgUpBean>> model) {

                        // 20 is both the request size and pageSize, and the short-page test relies
                        // on them matching.
                        onLoadSuccess(model, refresh, 20);
                    }

                    @Override
                    public void onFailure(Exception e) {

                        // The refresh flag is not passed on, so onLoadError() calls both layout
                        // methods that the flag chooses between in onLoadSuccess().
                        onLoadError(e);
                    }
                });
    }

    /**
     * #加载异常
     */
    private void onLoadError(Exception e) {
        //显示提示
        Toast.makeText(MsgUpListActivity.this, R.string.app_err_remote, Toast.LENGTH_SHORT).show();
        refreshLayout.M();//结束刷新动画
        refreshLayout.l();//结束加载动画
        // Rows already shown stay after a failure; the error view appears only when nothing has
        // loaded.
        if (items.size() == 0) {//如果无数据
            showNetError(); //显示网络错误
        }
    }

    /**
     * #加载成功
     */
    private void onLoadSuccess(BaseDataBean<List<MsgUpBean>> model, boolean refresh, int pageSize) {
        //关闭加载框
        hideLoading();

        //返回码=成功
        if (model.code == BaseDataBean.CODE_OK) {
            //数据非空
            if (model.data != null) {
                // Trace: a refresh asks for page 1 and 20 returned items move the counter to 2, so
                // the next load-more asks for page 2. Null data leaves the counter unchanged and
                // that page is requested again.
                page++;
                if (refresh) {//如果是刷新就清空数据
                    // Cleared only after new data has arrived, so a failed refresh keeps the old
                    // rows.
                    items.clear();
                }
                //添加数据
                items.addAll(model.data);
            }
            //结束动画
            if (refresh) {
                refreshLayout.M();//结束刷新动画（成功）
                refreshLayout.f(true);//重新允许加载更多
            } else {
                refreshLayout.l();//结束加载动画（成功）
            }
            //返回的数据少于一页
            if (model.data != null && model.data != null && pageSize > model.data.size()) {
                // Runs for a short page, such as 20 requested and 7 returned; a full page of 20
                // does not reach it.
                refreshLayout.f(false);//不在加载更多
            }
            //数据集为空
            if (items.size() == 0) {
                // Tests the accumulated list, so a load-more that returns nothing after earlier
                // pages does not show the empty state.
                showNoData(); //显示 无数据
            }
            //更新数据
            adapter.setData(items);
        } else {
            //错误处理
            refreshLayout.M();//结束刷新动画
            refreshLayout.l();//结束加载动画
            // With a non-OK code the error view appears only if the list is empty; existing rows
            // stay, and the server message from MsgUtils is shown as a toast.
            if (items.size() == 0) {//如果无数据
                showNetError(); //显示网络错误
            }
            //获取错误消息
            String errMsg = MsgUtils.getMessage(model);
            //显示错误信息
            ToastUtils.show(errMsg);
        }
    }

}
