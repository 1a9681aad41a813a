/*
 * Hosts several fragments in one container and shows one at a time, like tabs. initData creates
 * the fragment manager, the ordered fragment list and the map from fragment to a bound view id, so
 * adding and showing only work after it and before onDestroy, which clears and drops both
 * collections. Adding puts each fragment into the container; showing walks the list in one
 * transaction, showing the chosen fragment and hiding the rest while marking their bound views
 * selected or not. Commits switch to commitAllowingStateLoss once the instance state has been
 * saved.
 */
package lib.ys.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.base.R;

/**
 * 用几个Fragment完成相同UI类似TabView的效果的Activity的基类
 */
public abstract class FragMgrActivityEx extends ActivityEx {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private HashMap<Fragment, Integer> fragmentViewIds;

    @Override
    public void initData() {
        fragmentManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        fragmentViewIds = new HashMap<>();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_frag_mgr;
    }

    // 将fragment加载到容器中, 不绑定ViewId
    protected int addFragment(final Fragment fragment) {
        // Id 0 means no bound view, so the fragment stays out of the map and showFragment never
        // toggles a view for it.
        return addFragmentToContainer(fragment, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentViewIds.clear();
        fragmentViewIds = null;
        fragments.clear();
        fragments = null;
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        // Clears the flag so later commits go back to the plain commit.
        this.stateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // From here commitTransaction uses commitAllowingStateLoss, since a plain commit after the
        // state is saved throws IllegalStateException.
        this.stateSaved = true;
    }

    protected int addFragmentToContainer(Fragment fragment, int bindViewId) {
        // The position in this list is the index showFragmentAt takes, e.g. the third fragment
        // added is index 2.
        fragments.add(fragment);
        if (0 != bindViewId) {
            fragmentViewIds.put(fragment, bindViewId);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(getFragmentContainerId(), fragment);
        return commitTransaction(transaction);
    }

    protected int commitTransaction(FragmentTransaction transaction) {
        // Both branches return the id the transaction commit gives back.
        return stateSaved ? transaction.commitAllowingStateLoss() :
                transaction.commit();
    }

    /** 容器view的id */
    protected int getFragmentContainerId() {
        return R.id.frag_mgr_container;
    }

    /**
     * 显示FragmentView中指定位置的子View
     * @param index 需要显示的子View的序号
     */
    protected int showFragmentAt(int index) {
        // An index such as -1 or fragments.size() returns Integer.MIN_VALUE without starting a
        // transaction.
        if (0 > index || index >= fragments.size())
            return Integer.MIN_VALUE;
        Fragment fragment = fragments.get(index);
        return showFragment(fragment);
    }

    /**
     * 显示FragmentView中指定的子View
     * @param fragment    需要显示的子View
     */
    protected int showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fragment not in the list is never shown, while every listed fragment is hidden and its
        // bound view deselected.
        for (Fragment frag : fragments) {
            Integer bindViewId = fragmentViewIds.get(frag);
            if (frag == fragment) {
                transaction.show(fragment);
                if (null != bindViewId)
                    findViewById(bindViewId).setSelected(true);
            } else {
                transaction.hide(frag);
                if (null != bindViewId)
                    findViewById(bindViewId).setSelected(false);
            }
        }
        return commitTransaction(transaction);
    }

    private boolean stateSaved = false;

}
