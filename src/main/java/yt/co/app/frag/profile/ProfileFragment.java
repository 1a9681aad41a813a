package yt.co.app.frag.profile;

import android.content.Intent;
import android.view.View;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.SetupActivity;
import lib.ut.activity.demand.ServiceTypeInfoActivity;
import lib.ut.activity.me.CollectionListActivity;
import lib.ut.activity.me.MyOrderActivity;
import lib.ut.events.EventHub;
import lib.ut.form.order.TitledFormFragment;
import lib.ut.im.model.observer.SignalListener;
import lib.ut.im.model.observer.SignalNotifier;
import lib.ut.item.base.FormItem;
import lib.ut.item.selector.ItemSelectorIntent;
import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.model.group.Child;
import lib.ut.util.PicListHelper;
import lib.ut.util.ProfileViews;
import lib.ut.view.BadgeView;
import lib.base.Logger2;
import lib.ys.form.FormItemEx;
import lib.ys.inst.PagerTitle;
import lib.ys.util.StringUtils;

import yt.co.app.R;
import yt.co.app.activity.InvestModifyActivity;
import yt.co.app.activity.me.CoBusinessInformationActivity;
import yt.co.app.activity.me.MessageActivity;
import yt.co.app.activity.me.MyInviteActivity;
import yt.co.app.activity.me.NewCoBankCardAddActivity;
import yt.co.app.activity.me.ServiceHallActivity;
import yt.co.app.activity.vip.VipDisplayActivity;
import yt.co.app.activity.vip.VipFreeDisplayActivity;

public class ProfileFragment extends TitledFormFragment implements EventHub.Listener, SignalListener {
	private static final int[] orderTypes = {1, 2, 3};
	private BadgeView messageBadge;
	
	private final int firstIndex, secondIndex, thirdIndex;
	
	public ProfileFragment() {
		firstIndex = 0;
		secondIndex = 1;
		thirdIndex = 2;
	}
	
	@Override
	protected void initFormItems() {
		// 空白行
		createFormItem(createItemSpec(10));
		
		// my order
		Intent intent = new Intent(getContext(), MyOrderActivity.class);
		intent.putExtra("vp_item", 0);
		intent.putExtra("order_types", orderTypes);
		createFormItem(createItemSpec(32).setTitle(R.string.me_my_order).setIcon(R.mipmap.ic_order).setIntent(intent).setShowArrow(true));
		
		// my message
		ItemSelectorIntent messageItem = (ItemSelectorIntent) createFormItem(createItemSpec(32).setTitle(R.string.me_my_message).setIcon(R.mipmap.ic_message).setIntent(new Intent(getContext(), MessageActivity.class)).setShowArrow(true));
		messageBadge = messageItem.getHolder().getBadge();
		
		// company collection
		createFormItem(createItemSpec(32).setTitle(R.string.my_company_collection).setIcon(R.mipmap.ic_collection).setIntent(new Intent(getContext(), CollectionListActivity.class)).setShowArrow(true));
		
		// bank account
		createFormItem(createItemSpec(32).setTitle(R.string.my_bank_account).setIcon(R.mipmap.ic_bank_card).setIntent(new Intent(getContext(), NewCoBankCardAddActivity.class)).setShowArrow(true));
		
		// business info
		createFormItem(createItemSpec(32).setTitle(R.string.business_information).setIcon(R.mipmap.ic_business_info).setIntent(new Intent(getContext(), CoBusinessInformationActivity.class)).setShowArrow(true));
		
		// 空白行
		createFormItem(createItemSpec(10));
		
		// 投资类型
		refreshInvestItem();
		
		// my invite：主账号才能看到我的邀请
		if (Profile.getInstance().getInt(Profile.ProfileProperty.main_uid) == 0) {
			// my invite
			createFormItem(createItemSpec(32).setTitle(R.string.me_my_invite).setIcon(R.mipmap.ic_invite).setIntent(new Intent(getContext(), MyInviteActivity.class)).setShowArrow(true));
		}
		
		// 空白行
		createFormItem(createItemSpec(10));
		
		// 设置
		createFormItem(createItemSpec(32).setTitle(R.string.me_setting).setIcon(R.mipmap.ic_setting).setIntent(new Intent(getContext(), SetupActivity.class)).setShowArrow(true));
	}
	
	private void refreshInvestItem() {
		String investTypes = Profile.getInstance().getString(Profile.ProfileProperty.investtype);
		FormItem item = getItemByTag(10);
		if(item != null){
			item.put(FormItemEx.Attr.data, getInvestTypes());
			item.updateVisibility();
		}else{
			if(StringUtils.isEmpty(investTypes)){
				createFormItem(createItemSpec(32).setTitle(R.string.invest_type).setIcon(R.mipmap.ic_invest).setIntent(new Intent(getContext(), InvestModifyActivity.class)).setShowArrow(Profile.getInstance().getInt(Profile.ProfileProperty.main_uid) == 0));
				createFormItem(createItemSpec(27).mode(0).setTag(10).data(getInvestTypes()).setIntent(new Intent(getContext(),ServiceTypeInfoActivity.class)).setShowArrow(true));
			}
		}
	}
	
	private String[] getInvestTypes() {
		String investTypes = Profile.getInstance().getString(Profile.ProfileProperty.investtype);
		return PicListHelper.parseSelected(investTypes, GlConfig.getInstance().getObject(GlConfig.ConfigKey.invest));
	}
	
	private void updateBadge(BadgeView badge, long size) {
		if (badge != null) {
			if (size != 0) {
				badge.show();
			} else {
				badge.hide();
			}
		}
	}
	
	@Override
	protected void onRelatedSelected(int position) {
		Intent intent = new Intent(getContext(), MyOrderActivity.class);
		switch (position) {
			case 1:
				intent.putExtra("vp_item", 0);
				break;
			case 2:
				intent.putExtra("vp_item", 1);
				break;
			case 3:
				intent.putExtra("vp_item", 2);
				break;
			default:
				intent.putExtra("vp_item", 0);
				break;
		}
		intent.putExtra("order_types", orderTypes);
		startActivity(intent);
	}
	
	@Override
	public void setViews() {
		super.setViews();
		
		bindClickListener(R.id.profile_header_layout_desc);
		
		// 计算各种消息未读数
		List<TIMConversation> sessions = TIMManager.getInstance().getConversationList();
		long imMsgCount = 0;
		if (sessions != null && sessions.size() > 0) {
			for (TIMConversation session : sessions) {
				imMsgCount += session.getUnreadMessageNum();
			}
		}
		long totalUnread = imMsgCount + EventHub.getInstance().totalSize(EventHub.Channel2.main);
		updateBadge(messageBadge, totalUnread);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.profile_header_layout_scan:
				openActivity(ServiceHallActivity.class);
				break;
			case R.id.profile_header_layout_desc: {
				Intent intent = null;
				if (!Profile.getInstance().isActive()) {
					showConfirmDialog();
					return;
				} else {
					List<PagerTitle> tits = Profile.getInstance().getPagerTitles();
					ArrayList<Child> list = new ArrayList<Child>();
					for (PagerTitle t : tits) {
						Child c = new Child();
						c.put(Child.ChildField.id, t.getString(PagerTitle.TitleKey.id));
						c.put(Child.ChildField.name, t.getString(PagerTitle.TitleKey.name));
						list.add(c);
					}
					if (!list.isEmpty() && !PicListHelper.isEmpty(list.get(0).getString(Child.ChildField.id))) {
						intent = new Intent(getContext(), VipDisplayActivity.class);
					} else {
						intent = new Intent(getContext(), VipFreeDisplayActivity.class);
					}
					intent.putExtra("data", list);
					startActivity(intent);
				}
			}
			break;
			default:
				break;
		}
	}
	
	@Override
	protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			FormItem item = getItemByTag(10);
			item.put(FormItemEx.Attr.data, getInvestTypes());
			deactivateItemByKey(10);
			super.handleActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			Logger2.logErrorLine(TAG, "" + e.getMessage());
		}
	}
	
	@Override
	public void initData() {
		super.initData();
		EventHub.getInstance().addListener(this);
		SignalNotifier.getInstance().addListener(this);
	}
	
	@Override
	public void onDestroy() {
		EventHub.getInstance().removeListener(this);
		SignalNotifier.getInstance().removeListener(this);
		super.onDestroy();
	}
	
	@Override
	public void handle(int what, Object obj) {
		switch (what) {
			case 11:
			case 14:
			case 16:
				ProfileViews.bindProfileCard(getHeaderView(), Profile.getInstance(), false, this);
				refreshInvestItem();
				break;
		}
	}
	
	@Override
	public void onChanged(final EventHub.Channel2 ch) {
		postToMain(new Runnable() {
			@Override
			public void run() {
				long totalUnread = EventHub.getInstance().totalSize(EventHub.Channel2.main);
				if (ch == EventHub.Channel2.chat) {
					updateBadge(messageBadge, totalUnread);
				}
			}
		});
	}
	
	// =====================================================
	// Signal Listener
	// -----------------------------------------------------
	@Override
	public void onSignal(final int what, Object data) {
		postToMain(new Runnable() {
			@Override
			public void run() {
				switch (what) {
					case 2:
						updateBadge(messageBadge, 1);
						break;
				}
			}
		});
	}
}
