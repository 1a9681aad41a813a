/*
 * Shows one user's contacts as four swipeable pages (friends, care, fans and visitors) with a row
 * of tabs kept in step with the pager. start passes the user id as the "Uid" extra. initViews
 * reads it, falls back to the logged-in profile's uid, and finishes the screen if none is found.
 * initData then wires the tabs and the pager: a tab click moves the pager and highlights that tab,
 * and a swipe calls selectTab, which runs the same click handler for the new page. Each page is a
 * list fragment built for that user id and a number from 1 to 4.
 */
package lib.utsns.ui.contact;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import app.sns.R;
import lib.ut.model.Profile;
import lib.utsns.common.base.BaseActivity;
import lib.utsns.ui.contact.friend.FriendListFragment;
import lib.utsns.ui.contact.friend.ServiceListFragment;
import lib.ys.util.StringUtils;

public class CntctsActivity extends BaseActivity {
    private static final String TAG3 = "CntctsActivity";

    private String userId; // 要看哪一个用户的联系人

    private RelativeLayout friendsTab;
    private RelativeLayout careTab;
    private RelativeLayout fansTab;
    private RelativeLayout visitorTab;
    private ViewPager viewPager;

    private FriendListFragment friendsFragment;
    private ServiceListFragment careFragment;
    private ServiceListFragment fansFragment;
    private FriendListFragment visitorFragment;


    /**
     * Opens the contacts screen for uid; the "Uid" key must match the one initViews reads back.
     */
    public static void start(Context context, String uid) {
        Intent i = new Intent();
        i.setClass(context, CntctsActivity.class);
        i.putExtra("Uid", uid);
        context.startActivity(i);
    }

    /**
     * Clears the selected state of all four tab containers and their indicator views, so each
     * click handler can then mark just one tab.
     */
    private void resetTabs() {
        friendsTab.setSelected(false);
        friendsTab.findViewById(R.id.friendsTabIndicator).setSelected(false);
        careTab.setSelected(false);
        careTab.findViewById(R.id.careTabIndicator).setSelected(false);
        fansTab.setSelected(false);
        fansTab.findViewById(R.id.fansTabIndicator).setSelected(false);
        visitorTab.setSelected(false);
        visitorTab.findViewById(R.id.visitorTabIndicator).setSelected(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_main;
    }

    @Override
    protected void initViews() {
        userId = getIntent().getStringExtra("Uid");
        // An empty or missing uid falls back to the profile's uid, but only when the profile
        // reports a user type; otherwise userId stays empty and the next check finishes the
        // screen.
        if (StringUtils.isEmpty(userId) && Profile.getInstance().hasUserType()) {
            userId = Profile.getInstance().getUid();
        }
        if (StringUtils.isEmpty(userId)) {
            finish();
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        setTitleBarTitle(getResources().getString(R.string.contacts));

        // These ids come from activity_contact_main; the tabs map to pager positions 0 friends, 1
        // care, 2 fans and 3 visitor.
        friendsTab = (RelativeLayout) contentView.findViewById(R.id.friends);
        careTab = (RelativeLayout) contentView.findViewById(R.id.care);
        fansTab = (RelativeLayout) contentView.findViewById(R.id.fans);
        visitorTab = (RelativeLayout) contentView.findViewById(R.id.visitor);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);

        friendsTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onFridensBtnClick(v);
            }
        });

        careTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onCareBtnClick(v);
            }
        });

        fansTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onFansBtnClick(v);
            }
        });

        visitorTab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onVisitorBtnClick(v);
            }
        });

        viewPager.setAdapter(new ContactsPagerAdapter(getSupportFragmentManager()));
        // Swipes route back through selectTab so the tab row follows the pager; the click handler
        // then calls setCurrentItem on the page already shown, which ViewPager treats as no
        // change, so the round trip does not repeat.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on the friends page; here only the friends container is marked selected, while
        // its indicator stays unselected until a click or page change runs onFridensBtnClick.
        viewPager.setCurrentItem(0);
        resetTabs();
        friendsTab.setSelected(true);
    }

    /**
     * Each tab handler follows the same order: move the pager, clear every tab, then select this
     * tab and its indicator, leaving one tab highlighted.
     */
    public void onCareBtnClick(View view) {
        viewPager.setCurrentItem(1);
        resetTabs();
        careTab.setSelected(true);
        careTab.findViewById(R.id.careTabIndicator).setSelected(true);
    }

    public void onFansBtnClick(View view) {
        viewPager.setCurrentItem(2);
        resetTabs();
        fansTab.setSelected(true);
        fansTab.findViewById(R.id.fansTabIndicator).setSelected(true);

    }

    public void onFridensBtnClick(View view) {
        viewPager.setCurrentItem(0);
        resetTabs();
        friendsTab.setSelected(true);
        friendsTab.findViewById(R.id.friendsTabIndicator).setSelected(true);
    }

    public void onVisitorBtnClick(View view) {
        viewPager.setCurrentItem(3);
        resetTabs();
        visitorTab.setSelected(true);
        visitorTab.findViewById(R.id.visitorTabIndicator).setSelected(true);
    }

    /**
     * Maps a pager position to its tab handler; positions outside 0 to 3 change nothing.
     */
    public void selectTab(int page) {
        switch (page) {
            case 0:
                onFridensBtnClick(friendsTab);
                break;
            case 1:
                onCareBtnClick(careTab);
                break;
            case 2:
                onFansBtnClick(fansTab);
                break;
            case 3:
                onVisitorBtnClick(visitorTab);
                break;
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when it has no fragment for a position yet, and each
     * call here also stores the new instance in the matching field.
     */
    public class ContactsPagerAdapter extends FragmentPagerAdapter {

        public ContactsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // The numbers 1 to 4 passed in page order equal FriendRequests.TYPE_FRIENDS,
                    // TYPE_CARE, TYPE_FANS and TYPE_VISITOR.
                    friendsFragment = FriendListFragment.newInstance(1, userId);
                    return friendsFragment;

                case 1:
                    careFragment = ServiceListFragment.newInstance(2, userId);
                    return careFragment;

                case 2:
                    fansFragment = ServiceListFragment.newInstance(3, userId);
                    return fansFragment;

                case 3:
                    visitorFragment = FriendListFragment.newInstance(4, userId);
                    return visitorFragment;
            }

            // Any other position falls back to a friends list; with getCount returning 4 the pager
            // only requests 0 to 3.
            friendsFragment = FriendListFragment.newInstance(1, userId);
            return friendsFragment;
        }

        @Override
        public int getCount() {
            // Must match the four tabs and the cases in getItem and selectTab.
            return 4;
        }
    }
}
