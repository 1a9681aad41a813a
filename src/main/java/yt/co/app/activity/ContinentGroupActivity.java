/*
 * Country area home screen with one tab per configured group. initData builds a
 * ContinentCountryFrag for each group from ConfigManager and passes its list position as index.
 * setViews opens the tab given by the vp_item extra, and getHeaderView supplies the tab strip.
 */
package yt.co.app.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import lib.ut.activity.base.BaseTabActivity;
import lib.ut.model.config.ConfigManager;
import lib.ut.model.group.Group;
import lib.ys.util.view.LayoutParamsFactory;

import yt.co.app.R;
import yt.co.app.frag.ContinentCountryFrag;

/**
 *国家专区首页
 */

public class ContinentGroupActivity extends BaseTabActivity {


    @Override
    public void initData() {
        super.initData();
        // A null list leaves the screen with no tabs.
        ArrayList<Group> groups = ConfigManager.getInstance().getGroups();
        if (groups != null) {
            int size = groups.size();
            Log.e("dev", "size " + size);

            for (int i = 0; i < size; i++) {
                String title = groups.get(i).getString(Group.GroupField.name);
                ContinentCountryFrag frag = new ContinentCountryFrag();
                Bundle bundle = new Bundle();
                // index is the group's position in this list, so the third group gets 2.
                bundle.putInt("index", i);
                frag.setArguments(bundle);
                addTab(frag, title);
            }
        }
    }

    @Override
    public void initNavBar() {
        findTextViewByText("国家专区");
        setBackClick();
    }

    @Override
    public void setViews() {
        super.setViews();
        // Defaults to the first tab when vp_item is absent.
        setCurrentPage(getIntent().getIntExtra("vp_item", 0), false);
    }
    @Override
    public void handle(int what, Object obj) {
        super.handle(what, obj);
    }

    @Override
    public View getHeaderView() {
        View view = inflateView(R.layout.layout_tab);
        view.setBackgroundColor(Color.WHITE);
        // The header spans the full width and is 44 dp high, converted to pixels for the current
        // screen.
        view.setLayoutParams(LayoutParamsFactory.createLinearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(44.0F)));
        return view;
    }
}
