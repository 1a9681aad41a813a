/*
 * Country picker built on SelectableListActivity. createIntent fills the extras with the country
 * groups. When the user has both a user type and VIPs, initData turns the VIPs into tags, and
 * setViews shows them in the header; a tapped tag returns its country at once.
 */
package yt.co.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.SelectableListActivity;
import lib.ut.model.Profile;
import lib.ut.model.Vip;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.model.group.Group;
import lib.ut.util.ProfileViews;
import lib.base.AppEx;
import lib.ys.view.FlowLayout;

import yt.co.app.R;

/**
 * 首页－国家选择
 */
public class HomeCountrySelectActivity extends SelectableListActivity {
    private FlowLayout countriesLayout;

    private ArrayList<Child> children;

    /**
     * @param titleResId 标题资源id
     */
    public static Intent createIntent(@StringRes int titleResId) {
        // Passes the full country groups, mode 0 and the title resource id as extras.
        Intent intent = new Intent(AppEx.getCurrentContext(), HomeCountrySelectActivity.class).putExtra("data", GlConfig.getInstance().getCountryGroups()).putExtra("mode", 0).putExtra("title_id", titleResId);
        // A user lacking a user type or VIPs also gets an extra group holding a single "全部" child
        // with id "-1", passed as "selectable_extra".
        if (!Profile.getInstance().hasUserType() || !Profile.getInstance().hasVips()) {
            ArrayList<Group> groups = new ArrayList<>();
            Group group = new Group();
            group.put(Group.GroupField.name, "全部");
            List<Child> children = new ArrayList<>();
            Child child = new Child();
            child.put(Child.ChildField.id, "-1");
            child.put(Child.ChildField.name, "全部");
            children.add(child);
            group.put(Group.GroupField.children, children);
            groups.add(group);
            intent.putExtra("selectable_extra", groups);
        }
        return intent;
    }

    @Override
    public View createHeaderView() {
        return inflateView(R.layout.layout_vip_countries);
    }

    @Override
    public void initData() {
        super.initData();
        // Uses the same check as setViews, so children is built whenever setViews reads it.
        if (Profile.getInstance().hasUserType() && Profile.getInstance().hasVips()) {
            List<Vip> vips = Profile.getInstance().getVips();
            children = new ArrayList<>();
            for (Vip v : vips) {
                Child child = new Child();
                // The child id is stored as a long, while the name lookup uses the string form of
                // the same id.
                child.put(Child.ChildField.id, v.getLong(Vip.VipField.id));
                String name = GlConfig.getInstance().getCountryName(v.getString(Vip.VipField.id));
                child.put(Child.ChildField.name, name);
                children.add(child);
            }
        }
    }

    @Override
    public void setViews() {
        super.setViews();
        if (Profile.getInstance().hasUserType() && Profile.getInstance().hasVips()) {
            // Tapping a tag returns its Child as "selector_result" with RESULT_OK and closes the
            // picker.
            ProfileViews.addChildTags(children, countriesLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("selector_result", (Child) v.getTag());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void findViews() {
        super.findViews();
        // The flow layout sits inside the header view from createHeaderView.
        countriesLayout = (FlowLayout) findView(R.id.vip_countries_layout_flow);
    }
}
