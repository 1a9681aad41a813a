/*
 * Shows the knowledge home screen, made of a paged banner of one selected group's children, up to
 * six group-name tabs, and fixed entries that open list, web or demand screens. initViews binds
 * the views and click targets and starts the home request. doInBackground parses that response
 * into a KnowledgeChannel, and onResponse passes a successful, non-null result to onChannelLoaded.
 * loadGroups copies the cached groups, drops hidden children, fills the tab names and then builds
 * banner pages for the first group. A tab click resets the tabs' paint flags, underlines the
 * chosen tab and rebuilds the pages from groups, which stays null until loadGroups finds a cache.
 */
package lib.ut.knowledge.home;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import app.net.request.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lib.ut.activity.UTKnowledgeListActivity;
import lib.ut.activity.WebViewActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ApiUrls;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.fragment.base.EventBusFragment;
import lib.ut.model.KnowledgeBanner;
import lib.ut.model.KnowledgeChannel;
import lib.ut.model.KnowledgeChannelItem;
import lib.ut.model.Profile;
import lib.ut.model.config.ConfigManager;
import lib.ut.model.group.Child;
import lib.ut.model.group.Group;
import lib.ut.view.KnowledgeBannerView;
import lib.ut.AppResources;

public class KnowledgeHomeFragment extends EventBusFragment {

	/**
	 * Receives the pages built by buildBannerPages and is reset at the start of every rebuild.
	 */
	private KnowledgeBannerView bannerView;
	TextView sectionView;
	TextView sectionTitleView;
	TextView sectionSubtitleView;
	TextView sectionMoreView;

	TextView titleView;
	TextView subtitleView;
	TextView moreView;
	TextView tipView;
	TextView footerView;
	TextView groupNameView1;
	TextView groupNameView2;
	TextView groupNameView3;
	TextView groupNameView4;
	TextView groupNameView5;
	TextView groupNameView6;
	/**
	 * One list object is reused for all pages: each buildBannerPages call clears it, refills it
	 * and hands the same object to bannerView.setData.
	 */
	List<KnowledgeBanner> banners = new ArrayList<KnowledgeBanner>();

	/**
	 * While null or too short by the size test in onClick, each channel entry click uses the fixed
	 * fallback channel id written in that branch.
	 */
	ArrayList<KnowledgeChannelItem> channelItems;
	ArrayList<KnowledgeChannelItem> secondaryChannelItems;
	/**
	 * Ties the home request sent from initViews to its branches in doInBackground and onResponse.
	 */
	private static int channelRequestCode = 10001;
	/**
	 * One group per tab, in tab order. It stays null until loadGroups finds cached groups, and tab
	 * clicks change nothing while it is null.
	 */
	ArrayList<Group> groups;// 分组

	@Override
	public void refreshData() {
		refresh();
	}

	@Override
	public int getContentViewId() {
		return AppResources.LayoutIds.fragment_knowledge_home;
	}

	@Override
	public void onPrepared() {

	}

	@Override
	public void initViews() {

		setClickListener(AppResources.ResIds.buy_vip);
		bannerView = (KnowledgeBannerView) findView(AppResources.ResIds.knowledge_banner);

		groupNameView1 = (TextView) findView(AppResources.ResIds.group_name_1);
		groupNameView2 = (TextView) findView(AppResources.ResIds.group_name_2);
		groupNameView3 = (TextView) findView(AppResources.ResIds.group_name_3);
		groupNameView4 = (TextView) findView(AppResources.ResIds.group_name_4);
		groupNameView5 = (TextView) findView(AppResources.ResIds.group_name_5);
		groupNameView6 = (TextView) findView(AppResources.ResIds.group_name_6);
		// Only the first tab starts underlined, which matches loadGroups showing the pages of
		// group 0.
		groupNameView1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		titleView = (TextView) findView(AppResources.ResIds.title);
		subtitleView = (TextView) findView(AppResources.ResIds.subtitle);

		sectionView = (TextView) findView(AppResources.ResIds.section);

		moreView = (TextView) findView(AppResources.ResIds.more);
		tipView = (TextView) findView(AppResources.ResIds.tip);

		footerView = (TextView) findView(AppResources.ResIds.footer);

		setClickListener(AppResources.ResIds.group_tab_1);
		setClickListener(AppResources.ResIds.group_tab_2);
		setClickListener(AppResources.ResIds.group_tab_3);
		setClickListener(AppResources.ResIds.group_tab_4);
		setClickListener(AppResources.ResIds.group_tab_5);
		setClickListener(AppResources.ResIds.group_tab_6);
		setClickListener(AppResources.ResIds.demand_list);
		setClickListener(AppResources.ResIds.channel_entry_1);
		setClickListener(AppResources.ResIds.channel_entry_2);
		setClickListener(AppResources.ResIds.channel_entry_5);
		setClickListener(AppResources.ResIds.channel_entry_3);
		setClickListener(AppResources.ResIds.secondary_channel_entry_2);
		setClickListener(AppResources.ResIds.secondary_channel_entry_3);
		setClickListener(AppResources.ResIds.channel_entry_4);
		setClickListener(AppResources.ResIds.secondary_channel_entry_0);
		setClickListener(AppResources.ResIds.secondary_channel_entry_1);

		// Sent once the views are bound. The reply comes back through doInBackground and
		// onResponse under channelRequestCode.
		executeRequest(channelRequestCode, ApiRequests.getRepositoryHome());

	}

	/**
	 * Splits the children of groups[typeIndex] into pages of at most six. Example: 14 children
	 * give pageCount 2, so pages hold children 0–5 and 6–11, and since 14 % 6 is 2 a third page
	 * holds 12–13. With no children, no page is added, but setData still receives the emptied
	 * list.
	 */
	private void buildBannerPages(int typeIndex) {
		banners.clear();
		bannerView.reset();
		if (groups != null && typeIndex < groups.size()) {
			// A typeIndex at or beyond groups.size() builds no pages.
			List<Child> childs = groups.get(typeIndex).getChildren();
			int total = childs.size();
			// six children per banner page, the remainder goes on a last page
			int size = 6;
			int pageCount = total / size;
			for (int i = 0; i < pageCount; i++) {
				KnowledgeBanner banner = new KnowledgeBanner();
				// Each page holds a subList view over the group's child list, from i*6 up to but
				// not including (i+1)*6.
				banner.put(KnowledgeBanner.KnowledgeBannerField.children, childs.subList(i * size, (i + 1) * size));
				banners.add(banner);
			}
			// A remainder of zero adds nothing, so 12 children give exactly two pages and no empty
			// third one.
			if (total % size > 0) {
				KnowledgeBanner banner = new KnowledgeBanner();
				banner.put(KnowledgeBanner.KnowledgeBannerField.children, childs.subList(pageCount * size, total));
				banners.add(banner);
			}
			bannerView.setData(banners);
		}
	}

	@Override
	public void loadGroups() {
		// When the cache has no groups, nothing below runs, and groups and the tab names keep
		// their earlier values.
		ArrayList<Group> caches = ConfigManager.getInstance().getGroups();
		if (caches != null) {
			// clone copies only the list. The Group objects inside it are the same ones
			// ConfigManager returned.
			groups = (ArrayList<Group>) caches.clone();
			for (Group g : groups) {
				List<Child> childs = g.getChildren();
				// The iterator's remove lets the loop delete while iterating. A child whose
				// is_show is 0 is dropped before it can reach a banner page.
				for (Iterator<Child> it = childs.iterator(); it.hasNext(); ) {
					Child c = it.next();
					if (c.getInt(Child.ChildField.is_show) == 0) {
						it.remove();
					}
				}
			}
			if (groups != null) {
				// The cases have no break, so they fall through: a size of 4 sets tabs 4, 3, 2 and
				// 1. A size of 0 or more than 6 matches only default and sets no names.
				switch (groups.size()) {
				case 6:
					groupNameView6.setText(groups.get(5).getString(Group.GroupField.name));
				case 5:
					groupNameView5.setText(groups.get(4).getString(Group.GroupField.name));
				case 4:
					groupNameView4.setText(groups.get(3).getString(Group.GroupField.name));
				case 3:
					groupNameView3.setText(groups.get(2).getString(Group.GroupField.name));
				case 2:
					groupNameView2.setText(groups.get(1).getString(Group.GroupField.name));
				case 1:
					groupNameView1.setText(groups.get(0).getString(Group.GroupField.name));
				default:
					break;
				}
			}
			// The first group's pages are shown after every successful load.
			buildBannerPages(0);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == AppResources.ResIds.buy_vip) {
			// The VIP page URL carries the user's level from Profile as the user_level query
			// value. A second URL with share=true goes in as share_url together with isCanShare.
			Intent intent = WebViewActivity.buildIntent(getContext(), null, ApiUrls.getRootUrl() + "buyvip.html?user_level=" + Profile.getInstance().getInt(Profile.ProfileProperty.level),
					"60");
			intent.putExtra("isCanShare", true);
			intent.putExtra("share_url", ApiUrls.getRootUrl() + "buyvip.html?share=true");
			startActivity(intent);
			return;
		} else if (id == AppResources.ResIds.demand_list) {
			// Started through an implicit intent by action string, so Android resolves it to an
			// activity that declares this action.
			Intent intent = new Intent("yt.co.app.app.publish_demand_list");
			intent.putExtra("demandType", "att");
			intent.putExtra("new_type", 1);
			startActivity(intent);
			return;
		} else if (id == AppResources.ResIds.channel_entry_1) {
			// Each channel entry reads channel_id from a fixed position of its list when the list
			// is non-null and passes the size test written beside it, and otherwise sends the
			// literal id after the colon. For example, a null channelItems sends 134 here.
			gotoList(channelItems != null && channelItems.size() > 1 ? channelItems.get(1).getInt(KnowledgeChannelItem.KnowledgeChannelItemField.channel_id) : 134,
					getString(AppResources.StringIds.channel_title_1));
			return;
		} else if (id == AppResources.ResIds.channel_entry_2) {
			gotoList(channelItems != null && channelItems.size() > 2 ? channelItems.get(2).getInt(KnowledgeChannelItem.KnowledgeChannelItemField.channel_id) : 176,
					getString(AppResources.StringIds.channel_title_2));
			return;
		} else if (id == AppResources.ResIds.channel_entry_5) {
			gotoList(channelItems != null && channelItems.size() > 3 ? channelItems.get(5).getInt(KnowledgeChannelItem.KnowledgeChannelItemField.channel_id) : 175,
					getString(AppResources.StringIds.channel_title_5));
			return;
		} else if (id == AppResources.ResIds.secondary_channel_entry_3) {
			gotoList(secondaryChannelItems != null && secondaryChannelItems.size() > 3 ? secondaryChannelItems.get(3).getInt(KnowledgeChannelItem.KnowledgeChannelItemField.channel_id) : 139,
					getString(AppResources.StringIds.secondary_channel_title_3));
			return;
		} else if (id == AppResources.ResIds.secondary_channel_entry_2) {
			gotoList(secondaryChannelItems != null && secondaryChannelItems.size() > 2 ? secondaryChannelItems.get(2).getInt(KnowledgeChannelItem.KnowledgeChannelItemField.channel_id) : 141,
					getString(AppResources.StringIds.secondary_channel_title_2));
			return;
		} else if (id == AppResources.ResIds.channel_entry_3) {
			gotoList(channelItems != null && channelItems.size() > 2 ? channelItems.get(3).getInt(KnowledgeChannelItem.KnowledgeChannelItemField.channel_id) : 135,
					getString(AppResources.StringIds.channel_title_3));
			return;
		} else if (id == AppResources.ResIds.channel_entry_4) {
			gotoList(channelItems != null && channelItems.size() > 0 ? channelItems.get(4).getInt(KnowledgeChannelItem.KnowledgeChannelItemField.channel_id) : 138,
					getString(AppResources.StringIds.channel_title_4));
			return;
		} else if (id == AppResources.ResIds.secondary_channel_entry_0) {
			gotoList(secondaryChannelItems != null && secondaryChannelItems.size() > 0 ? secondaryChannelItems.get(0).getInt(KnowledgeChannelItem.KnowledgeChannelItemField.channel_id) : 174,
					getString(AppResources.StringIds.secondary_channel_title_0));
			return;
		} else if (id == AppResources.ResIds.secondary_channel_entry_1) {
			gotoList(secondaryChannelItems != null && secondaryChannelItems.size() > 1 ? secondaryChannelItems.get(1).getInt(KnowledgeChannelItem.KnowledgeChannelItemField.channel_id) : 140,
					getString(AppResources.StringIds.secondary_channel_title_1));
			return;
		}
		// clear the underline of every group tab before marking the clicked one
		if (groups != null) {
			// This falls through the same way as in loadGroups. With 3 groups, tabs 3, 2 and 1 get
			// their names reset and flags set to 0, while tabs 4 to 6 are not touched.
			switch (groups.size()) {
			case 6:
				groupNameView6.setText(groups.get(5).getString(Group.GroupField.name));
				// setFlags(0) replaces every paint flag on the view, not only the underline flag.
				groupNameView6.getPaint().setFlags(0);
			case 5:
				groupNameView5.setText(groups.get(4).getString(Group.GroupField.name));
				groupNameView5.getPaint().setFlags(0);
			case 4:
				groupNameView4.setText(groups.get(3).getString(Group.GroupField.name));
				groupNameView4.getPaint().setFlags(0);
			case 3:
				groupNameView3.setText(groups.get(2).getString(Group.GroupField.name));
				groupNameView3.getPaint().setFlags(0);
			case 2:
				groupNameView2.setText(groups.get(1).getString(Group.GroupField.name));
				groupNameView2.getPaint().setFlags(0);
			case 1:
				groupNameView1.setText(groups.get(0).getString(Group.GroupField.name));
				groupNameView1.getPaint().setFlags(0);
			default:
				break;
			}
		}

		// Only group tabs reach this point, because every other handled id returns above; a tab
		// whose group is not loaded is ignored.
		if (id == AppResources.ResIds.group_tab_1 && groups != null && groups.size() > 0) {
			groupNameView1.setText(groups.get(0).getString(Group.GroupField.name));
			groupNameView1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			buildBannerPages(0);
		} else if (id == AppResources.ResIds.group_tab_2 && groups != null && groups.size() > 1) {
			groupNameView2.setText(groups.get(1).getString(Group.GroupField.name));
			groupNameView2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			buildBannerPages(1);
		} else if (id == AppResources.ResIds.group_tab_3 && groups != null && groups.size() > 2) {
			groupNameView3.setText(groups.get(2).getString(Group.GroupField.name));
			groupNameView3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			buildBannerPages(2);
		} else if (id == AppResources.ResIds.group_tab_4 && groups != null && groups.size() > 3) {
			groupNameView4.setText(groups.get(3).getString(Group.GroupField.name));
			groupNameView4.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			buildBannerPages(3);
		} else if (id == AppResources.ResIds.group_tab_5 && groups != null && groups.size() > 4) {
			groupNameView5.setText(groups.get(4).getString(Group.GroupField.name));
			groupNameView5.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			buildBannerPages(4);
		} else if (id == AppResources.ResIds.group_tab_6 && groups != null && groups.size() > 5) {
			groupNameView6.setText(groups.get(5).getString(Group.GroupField.name));
			groupNameView6.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			buildBannerPages(5);
		}
	}

	/**
	 * Opens the knowledge list for one channel, passing the channel id as tId, a fixed type of 1,
	 * and the title of the entry that was clicked.
	 */
	private void gotoList(int id, String title) {
		Intent intent = new Intent(getContext(), UTKnowledgeListActivity.class);
		intent.putExtra("tId", id);
		intent.putExtra("type", 1);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	/**
	 * Handles only the home response, parsing the object under app_data as a KnowledgeChannel. Any
	 * other request code goes to the parent class.
	 */
	@Override
	public Object doInBackground(int requestCode, Response response) throws Exception {
		if (requestCode == channelRequestCode) {
			return ResponseParser.parseItem(response.getMessage(), KnowledgeChannel.class, "app_data");
		} else {
			return super.doInBackground(requestCode, response);
		}
	}

	/**
	 * Casts the parsed result to ApiListResult and passes its data on only when isSucceed is true
	 * and the data is non-null. A failed home request leaves the screen as it was.
	 */
	@Override
	public void onResponse(int requestCode, Object result) {
		super.onResponse(requestCode, result);
		if (requestCode == channelRequestCode) {
			ApiListResult result1 = (ApiListResult) result;
			if (result1.isSucceed()) {
				KnowledgeChannel channel = (KnowledgeChannel) result1.getData();
				if (channel != null) {
					onChannelLoaded(channel);
				}
			}
		} else {
			super.onResponse(requestCode, result);
		}
	}

	/**
	 * Receives the parsed KnowledgeChannel after each successful home request.
	 */
	public void onChannelLoaded(KnowledgeChannel channel) {

	}
}
