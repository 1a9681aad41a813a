/*
 * Shows one chat group's name, type, member count and member grid, and lets the user ask to leave
 * the group. onCreate takes the group id and type from the intent, deriving the type from the id
 * when none is given. Every onResume fetches the group details under requestGroupInfo, and the
 * quit button sends a quit request under requestQuitGroup. parseResponse and onTaskResult both
 * branch on these two codes: details go into showGroupInfo, while a confirmed quit closes the
 * screen. The activity also serves as the ScrollableLayout's scrollable view by returning the
 * member grid.
 */
package yt.co.app.activity.demand;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import app.net.error.HttpException;
import app.net.error.NetException;
import app.net.request.Response;

import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.model.CustomEVal;
import lib.ut.model.GroupMember;
import lib.ys.decor.DecorLayout;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;
import lib.ys.view.NoCacheGridView;
import lib.ys.view.scrollableLayout.ScrollableHelper;
import lib.ys.view.scrollableLayout.ScrollableLayout;

import yt.co.app.R;
import yt.co.app.adapter.GroupMemberAdapter;

public class DemandGroupDetailActivity extends BaseActivity implements ScrollableHelper.ScrollableView {
    private NoCacheGridView membersGrid;
    private GroupMember group;

    private GroupMemberAdapter membersAdapter;
    private TextView groupTitleView, memberNumView, groupTypeView;

    private ScrollableLayout scrollLayout;
    private View applyQuitButton;
    /**
     * Replaced in onCreate by the "id" extra.
     */
    private String groupId = "new_park_597_test";
    private String groupType = "";


    /**
     * These two codes keep the parsing and the result handling of the detail and quit calls apart.
     */
    private int requestGroupInfo = 1000;
    private int requestQuitGroup = 1001;

    /**
     * Stores the group, gives the member list to the adapter and reattaches it to the grid, then
     * fills the name, count and type texts from the same object.
     */
    private void showGroupInfo(GroupMember groupInfo) {
        group = groupInfo;
        membersAdapter.setData(group.getList(GroupMember.GroupMemberField.members));
        membersGrid.setAdapter(membersAdapter);
        groupTitleView.setText(group.getString(GroupMember.GroupMemberField.group_name));
        memberNumView.setText(group.getString(GroupMember.GroupMemberField.group_num));
        groupTypeView.setText(group.getString(GroupMember.GroupMemberField.group_type));
    }

    @Override
    public Object parseResponse(int reqeustCode, Response resp) throws Exception {
        // The detail response is parsed from its "data" member into GroupMember, and the quit
        // response as a whole into CustomEVal. Any other code yields null.
        if (requestGroupInfo == reqeustCode)
            return ResponseParser.parseObjectAt(resp.getMessage(), GroupMember.class, "data");
        else if (requestQuitGroup == reqeustCode)
            return ResponseParser.parseObject(resp.getMessage(), CustomEVal.class);
        return null;
    }

    @Override
    public void initTitleBar() {
        setBackClick();
        setDefaultTitles(R.string.title_member);
    }

    @Override
    public void bindData() {

        // Registers this activity as the current scrollable container, so the layout takes its
        // scroll state from getScrollableView, which returns the member grid.
        scrollLayout.getHelper().setCurrentScrollableContainer(this);

        applyQuitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quit call sends the same id and type that the detail request uses.
                executeRequest(requestQuitGroup, ApiRequests.quitGroup(groupId,groupType));
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        groupId = getIntent().getStringExtra("id");
        groupType = getIntent().getStringExtra("group_type");

        // no type given: derive it from the group id
        if(StringUtils.isEmpty(groupType)){
            // For example, "new_park_597_test" gives "park", and an id without "park" gives
            // "attract".
            if(groupId.contains("park")){
                groupType = "park";
            }else{
                groupType = "attract";
            }
        }

        super.onCreate(savedInstanceState);
    }


    @Override
    @NonNull
    public int getContentViewId() {
        return R.layout.activity_demand_group_detail;
    }

    @Override
    public void onTaskError(int reqeustCode, NetException e) {
        super.onTaskError(reqeustCode, e);
    }

    @Override
    public void onTaskResult(int requestCode, Object result) {
        super.onTaskResult(requestCode, result);
        if (requestCode == requestGroupInfo) {
            AbstractSingleResponse response = (ApiListResult) result;
            if (response.isSucceed())
                showGroupInfo((GroupMember) response.getData());
            else if (response.getCode() == 60000) {
                finish();
            } else {
                // Any other failure stops the refresh, shows the error, hides the header, reports
                // it as a task error and sets the error view state.
                stopRefresh();
                ToastUtils.show(response.getError());
                NetException exception = new HttpException(response.getError());
                goneView(getHeaderView());
                onTaskError(requestCode, exception);
                setViewState(DecorLayout.ViewState.ERROR);
            }
        }else if(requestQuitGroup == requestCode){
            AbstractSingleResponse response = (ApiListResult) result;
            // A successful quit whose data field is 0 shows the quit error and keeps the screen
            // open. Any other value closes it. A failed response does nothing.
            if(response.isSucceed()) {
                CustomEVal eVal = (CustomEVal) response.getData();
                if (eVal.getInt(CustomEVal.CustomEValField.data) == 0) {
                    ToastUtils.show(R.string.apply_quit_group_error);
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void handle(int id, Object data) {
        super.handle(id, data);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the details are fetched on first open and again after returning
        // from another screen.
        executeRequest(requestGroupInfo, ApiRequests.getGroupDetailMessage(groupId, groupType));

    }


    @Override
    public void findViews() {
        membersGrid = (NoCacheGridView) findView(R.id.layout_members_gv);
        groupTitleView = (TextView) findView(R.id.group_title);
        memberNumView = (TextView) findView(R.id.group_member_num);
        groupTypeView = (TextView) findView(R.id.group_type);
        // The adapter is created together with the views but is only filled and attached in
        // showGroupInfo.
        membersAdapter = new GroupMemberAdapter();
        scrollLayout = (ScrollableLayout) findView(R.id.scroll_layout);
        applyQuitButton = findView(R.id.apply_quit_group);
    }

    @Override
    public View getScrollableView() {
        return membersGrid;
    }
}
