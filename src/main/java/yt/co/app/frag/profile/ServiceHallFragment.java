/*
 * Shows a service hall built on a demand chat list. A drop-down panel in it has a flow view
 * listing demand categories from the global config. Picking a category opens the second-level
 * demand screen with the user's VIP id and toggles the panel together with a rotating arrow.
 * Notifications refresh the list or reset its country id from the profile's VIP id.
 */
package yt.co.app.frag.profile;

import android.view.View;

import lib.ut.model.Profile;
import lib.ut.model.config.GlConfig;
import lib.ut.prefs.ConfigPrefs;
import lib.ut.view.FlowView;
import lib.ut.view.panel.ServHallDrPanel;
import lib.ys.form.OnFlowItemListener;
import lib.ys.util.ViewAnimUtils;

import yt.co.app.R;
import yt.co.app.activity.CODemandL2Activity;
import yt.co.app.frag.DemandAllChatFrag;

public class ServiceHallFragment extends DemandAllChatFrag {

	/**
	 * Assigned in findViews and used by setViews and toggleArrow, so findViews must run before
	 * them.
	 */
	private ServHallDrPanel servHallPanel;
	private View arrowView;

	@Override
	public int getContentViewId() {
		return R.layout.fragment_service_hall;
	}

	@Override
	public void setViews() {
		super.setViews();
		FlowView mFlowView = servHallPanel.getFlowView();
		mFlowView.setData(GlConfig.getInstance().getList(GlConfig.ConfigKey.demand));
		mFlowView.setMode(3);
		mFlowView.setListener(new OnFlowItemListener() {
			@Override
			public void onItemClick(Object... data) {
				// data[0] is cast to String as the category key; the panel is toggled after the
				// new screen starts.
				CODemandL2Activity.startL2(getContext(),
						(String)data[0], null,
						Profile.getInstance().getVipId(), null);
				toggleArrow();
			}
		});
		// The default of true makes the panel toggle once on the very first setViews; storing
		// false stops later launches from doing so.
		if (ConfigPrefs.getInstance().getBoolean("first_login", true)) {
			toggleArrow();
			ConfigPrefs.getInstance().put("first_login", false);
		}
	}

	@Override
	public void onNotify(int action, Object data) {
		super.onNotify(action, data);
		switch (action) {
		case 1:
			refresh();
			break;
		case 14:
			setCountryId(Profile.getInstance().getVipId());
			break;
		case 15:
			// Action 15 updates the country id only when a user type exists; 14 and 16 update it
			// unconditionally.
			if (Profile.getInstance().hasUserType()) {
				setCountryId(Profile.getInstance().getVipId());


			}
			break;
		case 16:
			setCountryId(Profile.getInstance().getVipId());
			break;
		default:
			break;
		}
	}

	/**
	 * These are overridden without a super call, so the superclass versions of initNavBar and
	 * initData do not run.
	 */
	@Override
	public void initNavBar() {
	}

	@Override
	public void initData() {

	}

	@Override
	public void findViews() {
		super.findViews();
		servHallPanel = (ServHallDrPanel) findView(R.id.sh_action_view);
		setArrowView(findView(R.id.sh_iv_arrow));
	}

	@Override
	protected boolean enableRefresh() {
		return true;
	}

	public void setArrowView(View arrowView) {
		this.arrowView = arrowView;
	}

	public void toggleArrow() {
		// The arrow turns to 0° or 180° in 100 ms, depending on the panel's state before toggle() is
		// called.
		if (servHallPanel.isOpen()) {
			ViewAnimUtils.rotate(arrowView, 0, 100);
		} else {
			ViewAnimUtils.rotate(arrowView, 180, 100);
		}
		servHallPanel.toggle();
	}
}
