/*
 * Chat entry screen for one demand, with three rows: a group chat, a one-to-one chat with the chat
 * leader, and customer service. onCreate copies the ids, names and logos from the intent extras,
 * then applies to join the IM group through TIMGroupManager. bindData builds the row titles and
 * wires the clicks. A group tap sends a join request to the server, and onTaskResult opens
 * DemandGroupChatActivity only when the parsed CustomEVal reports 1. The single row opens
 * ChatSingleActivity directly, and the service row opens a web page built from the logged-in
 * profile.
 */
package yt.co.app.activity.demand;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;

import app.net.request.Response;

import lib.base.Logger2;
import lib.ut.activity.WebViewActivity;
import lib.ut.activity.base.BaseActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.fragment.base.EventBusListFragment;
import lib.ut.im.activity.ChatSingleActivity;
import lib.ut.model.CustomEVal;
import lib.ut.model.Profile;
import lib.ys.network.image.NetworkImageView;
import lib.ys.network.image.size.MediumSize;
import lib.ys.network.resp.AbstractSingleResponse;
import lib.ys.util.ToastUtils;

import yt.co.app.R;

public class DemandChatListActivity extends BaseActivity {
    private TextView groupChatTitle, singleChatTitle;

    private NetworkImageView groupLogoView;
    private NetworkImageView singleLogoView;
    private View groupLayout, singleLayout, kefuLayout;

    /**
     * This default is replaced in onCreate by the "groupId" extra before any click can use it.
     */
    private String groupId = "new_park_597_test";
    private String chatLeaderId = "";
    private String groupName, chatLeaderName, groupLogo, chatLeaderLogo;

    /**
     * The service URL is built from the current profile's uid, name and logo URL, so it depends on
     * Profile already being filled when the row is tapped.
     */
    private void openCustomerService() {
        Profile profile = Profile.getInstance();
        startActivity(WebViewActivity.buildIntent(this, null,
                ApiUrls.getCustomerServiceUrl(profile.getString(Profile.ProfileProperty.uid),
                        profile.getString(Profile.ProfileProperty.name),
                        profile.getString(Profile.ProfileProperty.logo_url)), "60"));
    }

    @Override
    public void findViews() {
        groupChatTitle = (TextView) findView(R.id.title_group_chat);
        singleChatTitle = (TextView) findView(R.id.title_single_chat);
        groupLogoView = (NetworkImageView) findView(R.id.logo_group);
        singleLogoView = (NetworkImageView) findView(R.id.logo_single);
        groupLayout = findView(R.id.group_layout);
        singleLayout = findView(R.id.single_layout);
        kefuLayout = findView(R.id.kefu_layout);
    }

    @Override
    public void bindData() {
        // The title is kept in a field because onTaskResult passes this same text to the group
        // chat screen as its title.
        groupTitle = groupName + getString(R.string.group_chat_title);
        groupChatTitle.setText(groupTitle);
        singleChatTitle.setText(chatLeaderName + getString(R.string.single_chat_title));

        groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is chosen by substring, so an id such as "new_park_597_test" gives
                // "park" and any id without "park" gives "attract".
                String pageTag = groupId.contains("park") ? "park" : "attract";
                // Request code 0 is the only request this screen sends, which is why onTaskResult
                // does not check the code.
                executeRequest(0, ApiRequests.joinGroup(groupId, pageTag));
            }
        });

        groupLayout.setVisibility(View.GONE);

        singleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatSingleActivity.start(DemandChatListActivity.this, chatLeaderId, chatLeaderName, chatLeaderLogo);
            }
        });

        kefuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openCustomerService();
            }
        });

        // Only the chat leader's logo is loaded here, at medium size.
        singleLogoView.setImageUrl(chatLeaderLogo).setImageSize(new MediumSize(0)).show();
    }

    @Override
    public void initTitleBar() {
        setBackClick();
        setDefaultTitles(R.string.chat_conversation);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The extras are copied before super.onCreate, so the fields already hold them when any
        // setup that call runs reads them.
        chatLeaderId = getIntent().getStringExtra("chatLeaderId");
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        chatLeaderName = getIntent().getStringExtra("chatLeaderName");
        groupLogo = getIntent().getStringExtra("groupLogo");
        chatLeaderLogo = getIntent().getStringExtra("chatLeaderLogo");

        super.onCreate(savedInstanceState);

        // The SDK join runs once per screen creation, and both callbacks only log, so an IM error
        // neither blocks the screen nor stops the server-side join sent on tap.
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "some reason", new TIMCallBack() {
            @Override
            public void onError(int code, String s) {
                Logger2.logErrorLine("imlog", "onError disconnected code" + code + ", desc " + s);
            }

            @Override
            public void onSuccess() {

                Logger2.logErrorLine("imlog", "onSuccess ");


            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @NonNull
    public int getContentViewId() {
        return R.layout.activity_demand_chat_list;
    }

    /**
     * Composed in bindData and read in onTaskResult; it stays empty until bindData has run.
     */
    String groupTitle = "";

    @Override
    public Object parseResponse(int requestCode, Response resp) throws Exception {
        return ResponseParser.parseObject(resp.getMessage(), CustomEVal.class);
    }

    EventBusListFragment[] fragments = new EventBusListFragment[1];

    int currentIndex = 0;

    /**
     * Hides every fragment except the one at currentIndex and shows that one, all in one
     * transaction.
     */
    private void updateFragmentVisibility() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++)
            if (i != currentIndex)
                ft.hide(fragments[i]);
            else if (i == currentIndex)
                ft.show(fragments[currentIndex]);
        ft.commit();
    }

    @Override
    public void onTaskResult(int requestCode, Object result) {
        // The result is cast to ApiListResult. Only a successful response whose CustomEVal data
        // field equals 1 opens the group chat. Any other value, or a failed response, shows the
        // same join-failure toast.
        AbstractSingleResponse reseult = (ApiListResult) result;
        if (reseult.isSucceed()) {
            CustomEVal eVal = (CustomEVal) reseult.getData();
            if (eVal.getInt(CustomEVal.CustomEValField.data) == 1) {
                DemandGroupChatActivity.start(this, groupId, TIMConversationType.Group, groupTitle);
            } else {
                ToastUtils.show(R.string.group_join_fail);
            }

        } else {
            ToastUtils.show(R.string.group_join_fail);
        }


    }


}
