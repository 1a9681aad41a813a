/*
 * Hosts a single group-chat fragment for the group passed in through the "id" and "title" extras.
 * Callers open it with start or createIntent. onCreate reads those extras before the base setup.
 * It then either finds the fragment the fragment manager restored after recreation, or adds a new
 * one hidden and shows it through updateFragmentVisibility. The title bar shows the group title
 * and adds a right icon that opens DemandGroupDetailActivity for the same group. A handled event
 * with id 28 closes the screen.
 */
package yt.co.app.activity.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tencent.imsdk.TIMConversationType;

import lib.ut.activity.base.BaseActivity;
import lib.ut.im.frag.chat.NewChatGroupFrag;

import yt.co.app.R;

public class DemandGroupChatActivity extends BaseActivity {

    String title;
    String groupId;

    public static void start(Context context, String groupId, TIMConversationType type, String title) {
        Intent intent = createIntent(context, groupId, type, title);
        context.startActivity(intent);
    }

    /**
     * The keys written here ("id", "title") are the ones onCreate reads back, so they must stay in
     * step.
     */
    public static Intent createIntent(Context context, String groupId, TIMConversationType type, String title) {
        Intent intent = new Intent(context, DemandGroupChatActivity.class);
        intent.putExtra("id", groupId);
        intent.putExtra("title", title);
        intent.putExtra("mType", type);
        return intent;
    }

    /**
     * A single slot. It is filled either from the fragment manager after recreation or with a new
     * fragment in onCreate.
     */
    NewChatGroupFrag[] fragments = new NewChatGroupFrag[1];

    int currentIndex = 0;

    /**
     * Builds one transaction that hides every slot except currentIndex and shows that one. With
     * one slot at index 0 it only shows it.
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
    public void bindData() {
    }

    @Override
    public void initTitleBar() {
        setBackClick();
        findTextViewByTextAndStyle(title, 400);

        getTitleBar().addRightImage(R.mipmap.ic_more, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The detail screen reads the group id from the "id" extra, the same key used
                // here.
                Intent intent = new Intent(DemandGroupChatActivity.this, DemandGroupDetailActivity.class);
                intent.putExtra("id", groupId);
                DemandGroupChatActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void findViews() {
    }

    @Override
    public void handle(int id, Object data) {
        super.handle(id, data);
        // Event id 28 closes this chat screen, after the base class has handled the event.
        if (id == 28) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so title and groupId are set for any setup that call runs.
        title = getIntent().getStringExtra("title");
        groupId = getIntent().getStringExtra("id");
        super.onCreate(savedInstanceState);
        // After recreation the container already holds the restored fragment, so it is looked up
        // by id rather than added a second time.
        if (savedInstanceState != null)
            fragments[0] = (NewChatGroupFrag) getSupportFragmentManager().findFragmentById(R.id.group_chat_container);
        // On a first launch, or when the lookup finds nothing, a new fragment is created and
        // committed hidden. The call below then shows it.
        if (fragments[0] == null) {
            fragments[0] = new NewChatGroupFrag();
            // add every fragment hidden, then show only the current one
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++)
                ft.add(R.id.group_chat_container, fragments[i]).hide(fragments[i]);
            ft.commit();
        }
        updateFragmentVisibility();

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
        return R.layout.activity_demand_group_chat;
    }
}
