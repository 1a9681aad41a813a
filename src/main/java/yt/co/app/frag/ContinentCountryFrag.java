/*
 * Shows one continent from the locally configured groups: its icon, its name and a grid of its
 * visible countries. The continent is picked by the "index" argument read in initData. initLoad
 * builds every view from ConfigManager without a network request, so pull-to-refresh only ends the
 * refresh. Tapping a country opens its knowledge list, and a click on continent_position_1 opens a
 * user list.
 */
package yt.co.app.frag;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.net.error.NetException;
import app.net.request.Response;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.UTKnowledgeListActivity;
import lib.ut.activity.UserListActivity;
import lib.ut.fragment.base.RefreshFragment;
import lib.ut.model.config.ConfigManager;
import lib.ut.model.group.Child;
import lib.ut.model.group.Group;
import lib.ys.decor.DecorLayout;
import lib.ys.network.image.NetworkImageView;
import lib.ys.resource.ResourceUtil;
import lib.ys.view.NoCacheGridView;

import yt.co.app.R;
import yt.co.app.adapter.ContinentCountryAdapter;

public class ContinentCountryFrag extends RefreshFragment {

    /**
     * The group picked by countryIndex, set in initLoad.
     */
    Group countryGroup;
    /**
     * Shallow copy of the configured group list, taken in initLoad.
     */
    ArrayList<Group> groups;
    /**
     * 国家列表
     */
    private NoCacheGridView countryGrid;
    /**
     * 大洲介绍图标
     */
    private NetworkImageView introImage;

    /**
     * 大洲名称
     */
    private TextView introName;

    /**
     * Per instance, set from the "index" argument in initData.
     */
    private int countryIndex = 0;

    /**
     * The continent index is appended to this prefix. For example, index 2 looks up
     * "ic_invest_continent_2" among the mipmap resources.
     */
    private static final String iconPrefix = "ic_invest_continent_";

    @Override
    public void initData() {
        super.initData();
        // A missing "index" falls back to 0, the first group.
        countryIndex = getArguments().getInt("index", 0);
        Log.i("UTInvestCountryListFrag", "countryIndex:" + countryIndex);
    }

    @Override
    protected void initFormItems() {

    }

    @Override
    public void bindViews() {
        super.bindViews();
        countryGrid = (NoCacheGridView) findView(R.id.continent_country_list);
        introImage = (NetworkImageView) findView(R.id.continent_intro_img);
        introName = (TextView) findView(R.id.continent_intro_name);
    }

    @Override
    public void initView() {
        getTitleBar().hideRightButton();
    }

    @Override
    public void onLoadComplete() {
        finishLoad();
    }

    /** Pull-to-refresh: the countries come from the local config, so the refresh only ends. */
    @Override
    public void loadData() {
        onLoadComplete();
    }

    @Override
    public Object handleRequest(final int requestCode, final Response response) throws Exception {
        return super.handleRequest(requestCode, response);
    }

    @Override
    public void onRequestSuccess(final int requestCode, final Object data) {
        // Success switches the decor to its content state and ends the load.
        setViewState(DecorLayout.ViewState.CONTENT);
        finishLoad();
    }

    @Override
    public View createHeaderView() {
        return inflateView(R.layout.frag_invest_country_list_layout);
    }

    @Override
    public void onRequestError(final int requestCode, final NetException e) {
        super.onRequestError(requestCode, e);
        setViewState(DecorLayout.ViewState.ERROR);
    }

    @Override
    public void initLoad() {
        // Relies on countryIndex from initData and on the views found in bindViews. If
        // ConfigManager has no groups, nothing is filled in. countryIndex must be below the group
        // count, or groups.get throws.
        super.initLoad();
        Log.i("UTInvestCountryListFrag", "setViewsValue countryIndex:" + countryIndex);
        ArrayList<Group> gl = ConfigManager.getInstance().getGroups();
        if (gl != null) {

            // ArrayList.clone copies only the list, so the Group objects stay shared with
            // ConfigManager.
            groups = (ArrayList<Group>) gl.clone();
            countryGroup = groups.get(countryIndex);

            //设置大洲介绍图标
            int resId = ResourceUtil.getResourceId(iconPrefix + countryIndex, "mipmap");
            introImage.setBackgroundResource(resId);

            //设置国家列表，只保留可显示的项
            final ContinentCountryAdapter adapter = new ContinentCountryAdapter();
            List<Child> childList = new ArrayList<Child>();
            // Only children whose is_show is above 0 are kept. For example, of three children with
            // is_show 1, 0 and 2, the grid shows the first and the third.
            for (Child child : countryGroup.getChildren()) {
                if (child.getInt(Child.ChildField.is_show) > 0) {
                    childList.add(child);
                }
            }
            adapter.setData(childList);
            countryGrid.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            //设置大洲名
            introName.setText(countryGroup.getString(Group.GroupField.name));

            //绑定点击监听
            countryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The Child is read from the adapter, so the position matches the filtered
                    // list rather than the group's full children.
                    Child child = (Child) parent.getAdapter().getItem(position);

                    Intent intent = new Intent(getContext(), UTKnowledgeListActivity.class);
                    intent.putExtra("title", child.getString(Child.ChildField.name));

                    intent.putExtra("tId", child.getInt(Child.ChildField.id));
                    // The knowledge list is titled with the country name and gets the country id
                    // as "tId" and a fixed type of 2.
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            });

        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only continent_position_1 is handled. It opens UserListActivity with the preview_park
        // title and mType 3.
        if(v.getId() == R.id.continent_position_1){
            Intent intent = new Intent(getContext(), UserListActivity.class);
            intent.putExtra("title", getString(R.string.preview_park));
            intent.putExtra("mType", 3);
            startActivity(intent);
        }
    }

}
