/*
 * Home screen with up to six group tabs, a paged banner of the selected group's children, fixed
 * tiles for technology and crisis lists, a buyvip image and industry items. setViews copies the
 * groups from ConfigManager, drops children whose is_show is 0, names the tabs and loads banners
 * for group 0. onClick sends tile and image taps to activities; for group tabs it clears every
 * label's underline, underlines the tapped one and reloads the banners for that group. The groups
 * field is the state these steps share, and while it is null the tabs stay unnamed and the banner
 * empty.
 */
package lib.ut.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lib.ut.R;
import lib.ut.activity.UTKnowledgeListActivity;
import lib.ut.activity.WebViewActivity;
import lib.ut.api.ApiUrls;
import lib.ut.fragment.base.EventBusFragment;
import lib.ut.model.KnowledgeBanner;
import lib.ut.model.Profile;
import lib.ut.model.config.ConfigManager;
import lib.ut.model.group.Child;
import lib.ut.model.group.Group;
import lib.ut.view.KnowledgeBannerView;
import lib.ys.resource.ResourceUtil;

/**
 * Package: lib.ut.fragment
 */
public class HomeFragment extends EventBusFragment {
	/**
	 * Tab labels in on-screen order; label n shows the name of groups.get(n - 1).
	 */
	TextView groupLabel1, groupLabel2, groupLabel3, groupLabel4, groupLabel5, groupLabel6;
	/**
	 * Filtered copy of the config groups made in setViews; null before that or when the config
	 * returns none.
	 */
	ArrayList<Group> groups;
	/**
	 * Reused across loadBanners calls and cleared at the start of each one.
	 */
	List<KnowledgeBanner> banners = new ArrayList<>();
	private HorizontalScrollView scrollView;
	private LinearLayout categoryLayout;
	private TextView titleLabel;
	private TextView subtitleLabel;
	private TextView moreLabel;
	private LinearLayout industryContainer;
	private KnowledgeBannerView bannerView;

	/**
	 * Splits the children of groups.get(index) into pages of six and hands them to the banner
	 * view. For example, 14 children give full pages of 0 to 5 and 6 to 11, then a short page of
	 * 12 and 13. Each page holds a subList view of the children list. index must be below
	 * groups.size(). The banner view is cleared even when groups is null.
	 */
	private void loadBanners(int index) {
		banners.clear();
		bannerView.clearData();
		if (this.groups != null) {
			Group group = this.groups.get(index);
			List<Child> children = group.getChildren();
			for(Child e : children) {
				e.getInt(Child.ChildField.is_show);
			}
			int childrenCount = children.size();

			// Six children per banner page
			int pageCount = childrenCount / 6;
			for (int i = 0; i < pageCount; ++i) {
				KnowledgeBanner banner = new KnowledgeBanner();
				banner.put(KnowledgeBanner.KnowledgeBannerField.children, children.subList(i * 6, (i + 1) * 6));
				banners.add(banner);
			}

			// The remainder after the full pages; for 12 children it is 0 and no short page is
			// added.
			int left = childrenCount % 6;
			if (left > 0) {
				KnowledgeBanner banner = new KnowledgeBanner();
				banner.put(KnowledgeBanner.KnowledgeBannerField.children, children.subList(pageCount * 6, childrenCount));
				banners.add(banner);
			}

			bannerView.setData(banners);
		}
	}

	@Override
	public void setViews() {
		ArrayList<Group> groups = ConfigManager.getInstance().getGroups();
		if (groups != null) {
			this.groups = (ArrayList<Group>) groups.clone();
			for (Group g : this.groups) {
				Iterator<Child> it = g.getChildren().iterator();
				while (it.hasNext()) {
					Child c = it.next();
					if (c.getInt(Child.ChildField.is_show) == 0) {
						it.remove();
					}
				}
			}
			if (this.groups != null) {
				// Cases fall through, so a size of n names tabs n down to 1; for 4 groups, labels
				// 4, 3, 2 and 1 are set. Case 2 sets label 1 itself and breaks, case 1 sets it
				// alone, and a size of 0 or above 6 sets no label.
				switch (this.groups.size()) {
					case 6:
						this.groupLabel6.setText(this.groups.get(5).getString(Group.GroupField.name));
					case 5:
						this.groupLabel5.setText(this.groups.get(4).getString(Group.GroupField.name));
					case 4:
						this.groupLabel4.setText(this.groups.get(3).getString(Group.GroupField.name));
					case 3:
						this.groupLabel3.setText(this.groups.get(2).getString(Group.GroupField.name));
					case 2:
						this.groupLabel2.setText(this.groups.get(1).getString(Group.GroupField.name));
						this.groupLabel1.setText(this.groups.get(0).getString(Group.GroupField.name));
						break;
					case 1:
						this.groupLabel1.setText(this.groups.get(0).getString(Group.GroupField.name));
				}
			}
			// Group 0 starts selected, matching the underline set on label 1 in findViews. No
			// banners load if groups is empty.
			if (!this.groups.isEmpty()) {
				this.loadBanners(0);
			}
		}
	}

	@Override
	public void initNavBar() {
		getNavBar().gone();
	}

	@Override
	public int getContentViewId() {
		return R.layout.layout_home;
	}

	/**
	 * Adds items 1 to 9, each from resources looked up by name with its number as suffix:
	 * str_industry_n for the label, ic_industry_n for the icon and str_industry_id_n for the id. A
	 * tap opens UTKnowledgeListActivity with type 3 and the parsed id, so that id string must hold
	 * a plain integer or Integer.parseInt throws on tap. Each call appends nine more items to
	 * industryContainer, which findViews must already have set.
	 */
	public void addIndustryItems() {
		for (int i = 1; i < 10; i++) {
			final int strRes = ResourceUtil.getResourceId("str_industry_" + i, "string");
			int iconRes = ResourceUtil.getResourceId("ic_industry_" + i, "mipmap");
			final int idRes = ResourceUtil.getResourceId("str_industry_id_" + i, "string");

			// With a null parent the item's root layout attributes are not applied, so addView
			// gives it the container's default layout parameters.
			View itemView = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_industry_item, null);
			((ImageView) itemView.findViewById(R.id.industry_iv_icon)).setBackgroundResource(iconRes);
			TextView text = (TextView) itemView.findViewById(R.id.industry_tv_name);
			text.setText(strRes);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(HomeFragment.this.getContext(),UTKnowledgeListActivity.class);
					intent.putExtra("hid",Integer.parseInt(getString(idRes)));
					// tId gets the same parsed value put in hid.
					intent.putExtra("tId",Integer.parseInt(getString(idRes)));
					intent.putExtra("type",3);
					startActivity(intent);
				}
			});
			this.industryContainer.addView(itemView);
		}
	}

	@Override
	public void findViews() {
		this.scrollView = (HorizontalScrollView) findView(R.id.home_scroll_view);
		this.categoryLayout = (LinearLayout) findView(R.id.home_layout_category);
		this.bannerView = (KnowledgeBannerView) findView(R.id.home_banner_view);
		this.groupLabel1 = (TextView) findView(R.id.home_tv_group_1);
		this.groupLabel2 = (TextView) findView(R.id.home_tv_group_2);
		this.groupLabel3 = (TextView) findView(R.id.home_tv_group_3);
		this.groupLabel4 = (TextView) findView(R.id.home_tv_group_4);
		this.groupLabel5 = (TextView) findView(R.id.home_tv_group_5);
		this.groupLabel6 = (TextView) findView(R.id.home_tv_group_6);
		// setFlags replaces every paint flag of label 1 with the underline flag alone.
		this.groupLabel1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		this.industryContainer= (LinearLayout) findView(R.id.home_layout_industry);

		// Taps land on the group layouts rather than on the labels inside them; onClick maps each
		// layout id to a group index.
		setOnClickListener(R.id.home_layout_group_1);
		setOnClickListener(R.id.home_layout_group_2);
		setOnClickListener(R.id.home_layout_group_3);
		setOnClickListener(R.id.home_layout_group_4);
		setOnClickListener(R.id.home_layout_group_5);
		setOnClickListener(R.id.home_layout_group_6);

		setOnClickListener(R.id.home_layout_tech_frontier);
		setOnClickListener(R.id.home_layout_tech_collect);
		setOnClickListener(R.id.home_layout_tech_business);

		setOnClickListener(R.id.home_layout_crisis_analyze);
		setOnClickListener(R.id.home_layout_crisis_alert);
		setOnClickListener(R.id.home_layout_crisis_event);

		// iv_image opens the buyvip.html page in onClick.
		setOnClickListener(R.id.iv_image);

	}

	@Override
	public void onClick(View view) {
		// super.onClick runs for every tap, before any branch below.
		super.onClick(view);

		int id = view.getId();
		if (R.id.iv_image == id) {
			Intent intent;
			// The page gets the user's level from Profile as user_level, while sharing uses a
			// separate URL with share=true.
			String url = ApiUrls.getRootUrl() + "buyvip.html?user_level=" + Profile.getInstance().getInt(Profile.ProfileProperty.level);
			intent = WebViewActivity.buildIntent(this.getContext(), null, url, "60");
			intent.putExtra("isCanShare", true);
			intent.putExtra("share_url", ApiUrls.getRootUrl() + "buyvip.html?share=true");
			startActivity(intent);
			return;
		} else if (R.id.home_layout_tech_frontier == id){
			Intent intent = new Intent(this.getContext(),UTKnowledgeListActivity.class);
			intent.putExtra("channel",138);
			intent.putExtra("tId",138);
			intent.putExtra("type",1);
			intent.putExtra("title",getString(R.string.tech_frontier));
			startActivity(intent);
			return;
		}else if (R.id.home_layout_tech_collect == id){
			Intent intent = new Intent(this.getContext(),UTKnowledgeListActivity.class);
			intent.putExtra("channel",141);
			intent.putExtra("tId",141);
			intent.putExtra("type",1);
			intent.putExtra("title",getString(R.string.tech_collect));
			startActivity(intent);
			return;
		}else if (R.id.home_layout_tech_business == id){
			Intent intent = new Intent(this.getContext(),UTKnowledgeListActivity.class);
			intent.putExtra("channel",140);
			intent.putExtra("tId",140);
			intent.putExtra("type",1);
			intent.putExtra("title",getString(R.string.tech_business));
			startActivity(intent);
			return;
		}else if (R.id.home_layout_crisis_analyze == id){
			Intent intent = new Intent(this.getContext(),UTKnowledgeListActivity.class);
			intent.putExtra("channel",175);
			intent.putExtra("tId",175);
			intent.putExtra("type",4);
			intent.putExtra("title",getString(R.string.crisis_analyze));
			startActivity(intent);
			return;
		}else if (R.id.home_layout_crisis_alert == id){
			Intent intent = new Intent(this.getContext(),UTKnowledgeListActivity.class);
			intent.putExtra("channel",174);
			intent.putExtra("tId",174);
			intent.putExtra("type",4);
			intent.putExtra("title",getString(R.string.crisis_alert));
			startActivity(intent);
			return;
		}else if (R.id.home_layout_crisis_event == id){
			Intent intent = new Intent(this.getContext(),UTKnowledgeListActivity.class);
			intent.putExtra("channel",176);
			intent.putExtra("tId",176);
			intent.putExtra("type",4);
			intent.putExtra("title",getString(R.string.crisis_event));
			startActivity(intent);
			return;
		}

		// Reset all group labels before underlining the selected one
		if (this.groups != null) {
			// Falls through from the group count down to 1, so with 3 groups labels 3, 2 and 1 are
			// reset. setFlags(0) clears every paint flag, the underline included, and each label's
			// text is set again on the way.
			switch (this.groups.size()) {
				case 6:
					groupLabel6.setText(this.groups.get(5).getString(Group.GroupField.name));
					groupLabel6.getPaint().setFlags(0);
				case 5:
					groupLabel5.setText(this.groups.get(4).getString(Group.GroupField.name));
					groupLabel5.getPaint().setFlags(0);
				case 4:
					groupLabel4.setText(this.groups.get(3).getString(Group.GroupField.name));
					groupLabel4.getPaint().setFlags(0);
				case 3:
					groupLabel3.setText(this.groups.get(2).getString(Group.GroupField.name));
					groupLabel3.getPaint().setFlags(0);
				case 2:
					groupLabel2.setText(this.groups.get(1).getString(Group.GroupField.name));
					groupLabel2.getPaint().setFlags(0);
				case 1:
					groupLabel1.setText(this.groups.get(0).getString(Group.GroupField.name));
					groupLabel1.getPaint().setFlags(0);
			}
		}

		// A tap on a group layout whose group is not loaded is ignored.
		if (id == R.id.home_layout_group_1 && this.groups != null && this.groups.size() > 0) {
			// Each branch underlines its own label and reloads the banners for index n - 1, and
			// the size check keeps that index in range. With 2 groups, a tap on group 3 matches no
			// branch, and every underline stays cleared by the reset above.
			this.groupLabel1.setText(this.groups.get(0).getString(Group.GroupField.name));
			this.groupLabel1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			this.loadBanners(0);
		} else if (id == R.id.home_layout_group_2 && this.groups != null && this.groups.size() > 1) {
			this.groupLabel2.setText(this.groups.get(1).getString(Group.GroupField.name));
			this.groupLabel2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			this.loadBanners(1);
		} else if (id == R.id.home_layout_group_3 && this.groups != null && this.groups.size() > 2) {
			this.groupLabel3.setText(this.groups.get(2).getString(Group.GroupField.name));
			this.groupLabel3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			this.loadBanners(2);
		} else if (id == R.id.home_layout_group_4 && this.groups != null && this.groups.size() > 3) {
			this.groupLabel4.setText(this.groups.get(3).getString(Group.GroupField.name));
			this.groupLabel4.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			this.loadBanners(3);
		} else if (id == R.id.home_layout_group_5 && this.groups != null && this.groups.size() > 4) {
			this.groupLabel5.setText(this.groups.get(4).getString(Group.GroupField.name));
			this.groupLabel5.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			this.loadBanners(4);
		} else if (id == R.id.home_layout_group_6 && this.groups != null && this.groups.size() > 5) {
			this.groupLabel6.setText(this.groups.get(5).getString(Group.GroupField.name));
			this.groupLabel6.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			this.loadBanners(5);
		}
	}

	@Override
	public void initData() {

	}

	public void onRefreshEmpty() {

	}
}
