/*
 * Hosts child fragments in one container and shows one at a time by hiding all the others.
 * initFragments must run before any add or show call, because it creates the child fragment
 * manager, the fragment list and the tab map they all use. Each add commits its own transaction.
 * showFragment walks the list in insertion order, shows the target and hides the rest, and flips
 * the selected state of any tab view mapped to a fragment. onDestroy clears and nulls the list and
 * map, so no add or show may follow it.
 */
package lib.ys.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.ut.AppResources;

/**
 * tab切换使用的fragment
 */

public abstract class FragmentSwitchFragment extends BaseChatFragment  {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    /**
     * 当fragment被tab控制时，记录它对应的tab view的id
     */
    private HashMap<Fragment, Integer> tabIndexes;

    @Override
    public void initFragments() {
        fragmentManager = getChildFragmentManager();
        fragments = new ArrayList<>();
        tabIndexes = new HashMap<>();
    }

    /**
     * Passing 0 means the fragment gets no tab view, since 0 is the value addFragmentAt treats as
     * "no tab".
     */
    protected int addFragment(Fragment fragment) {
        return addFragmentAt(fragment, 0);
    }

    @Override
    public int getContentViewId() {
        return AppResources.LayoutResources.fragment_switch;
    }

    /**
     *
     * @param fragment 要添加的fragment
     * @param tabIndex 不为0时,关联此fragment到该id的tab view
     * @return commit的返回值
     */
    protected int addFragmentAt(Fragment fragment, int tabIndex) {
        fragments.add(fragment);
        if (tabIndex != 0) {
            // Ids stored here are what showFragment later looks up to select or deselect tab
            // views.
            tabIndexes.put(fragment, tabIndex);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(getContainerId(), fragment);
        return commitTransaction(transaction);
    }

    /**
     * 提交fragment transaction, 展示和添加完fragment后必须执行它
     */
    protected int commitTransaction(FragmentTransaction transaction) {
        // Committing with state loss allowed avoids an exception after the host's state is saved,
        // at the cost that such a change can be lost on restore.
        return transaction.commitAllowingStateLoss();
    }

    /**
     * 用于展示fragment的container view的id, 子类可覆写
     */
    protected int getContainerId() {
        return AppResources.IdResources.fragment_container;
    }

    protected int showFragmentAt(int index) {
        if (index >= 0 && index < fragments.size()) {
            return showFragment(fragments.get(index));
        }
        // An index outside the list, including any index when the list is empty, commits nothing
        // and returns Integer.MIN_VALUE in place of a commit id.
        return Integer.MIN_VALUE;
    }

    protected int showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fg : fragments) {
            Integer tabIndex = tabIndexes.get(fg);
            // The match is by identity. If the fragment passed in is not in the list, every listed
            // fragment is hidden and none is shown.
            if (fg == fragment) {
                transaction.show(fragment);
                if (tabIndex != null) {
                    findView(tabIndex).setSelected(true);
                }
            } else {
                transaction.hide(fg);
                if (tabIndex != null) {
                    findView(tabIndex).setSelected(false);
                }
            }
        }
        return commitTransaction(transaction);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tabIndexes.clear();
        tabIndexes = null;
        fragments.clear();
        fragments = null;
    }
}
