/*
 * Abstract form screen with a profile header and an overlay title bar that fades in. The bar's
 * left icon depends on the user type and the enabled flag, and its right icon opens the profile.
 * The standard title bar's profile icon opens the profile only when the Profile is active, and
 * otherwise shows a confirmation dialog. addOrderItem builds order-unit rows with view id 26,
 * whose taps reach onRelatedSelected. A granted permission opens ScanLifeActivity.
 */
package lib.ut.form.order;

import android.view.View;

import lib.ut.AppResources;
import lib.ut.AppUT;
import lib.ut.activity.SetupActivity;
import lib.ut.activity.me.MyProfileActivity;
import lib.ut.activity.scanLife.ScanLifeActivity;
import lib.ut.fragment.base.FormFragment;
import lib.ut.dialog.ConfirmDialog;
import lib.ut.events.Dispatcher;
import lib.ut.item.base.FormItem;
import lib.ut.model.Profile;
import lib.ut.model.order.OsUnit;
import lib.ut.model.order.OsUnitRegistry;
import lib.ut.util.PicListHelper;
import lib.ut.util.ProfileViews;
import lib.ys.decor.DecorLayout;
import lib.ys.ex.TitleBarEx;
import lib.ys.form.FormItemEx;
import lib.ys.layout.ResultCallbacks.OnResultCallback;
import lib.ys.model.ConfigBase;

public abstract class TitledFormFragment extends FormFragment{

	private TitleBarEx titleBar;
	/**
	 * When false, no profile card is bound, and customers get a setup icon on the overlay instead
	 * of the PicListHelper overlay. It takes effect only if set before setViews.
	 */
	boolean enabled = true;
	@Override
	public View createHeaderView()
	{
		return inflateView(AppResources.LayoutIds.header_order_list);
	}

	@Override
	public void setViews() {
		super.setViews();
		titleBar.setBackgroundAlpha(0);
		// Only an enabled customer screen gets the PicListHelper overlay; disabled customer
		// screens and all other users get the setup icon.
		if(AppUT.getUserType().equals("customer")){
			if (enabled){
				PicListHelper.setupOverlayTitleBar(titleBar, getActivity());
			}else{
				titleBar.addLeftIcon(AppResources.IconIds.ic_setup_overlay, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(SetupActivity.class);
					}
				});
			}
		}else{
			titleBar.addLeftIcon(AppResources.IconIds.ic_setup_overlay, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(SetupActivity.class);
				}
			});
		}

		// This overlay profile icon opens the profile without the active check used in
		// initTitleBar.
		titleBar.addRightIcon(AppResources.IconIds.ic_profile_overlay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyProfileActivity.class);
            }
        });

		// The fade runs over twice the 44 dp bar height, which is 88 dp.
		setTitleBarFade(dpToPx(44.0F) * 2, getTitleBar(), 1);

		if(enabled){
			ProfileViews.bindProfileCard(getHeaderView(), Profile.getInstance(), false, this);
			setOnClickListener(AppResources.ResIds.profile_card);
		}
	}

	@Override
	protected DecorLayout.Placement getTitleBarPlacement() {
		return DecorLayout.Placement.above;
	}

	@Override
	protected boolean isHeaderEnabled() {
		return true;
	}

	protected abstract void onRelatedSelected(int unitId);

	@Override
	protected void onItemClick4(View view, int position) {
		FormItem item = getItem(position);
		int vid = item.getViewId();

		// 26: order unit item, see addOrderItem
		if(vid == 26){
			this.onRelatedSelected(item.getInt(FormItemEx.Attr.related));
		}
	}

	@Override
	public int getContentViewId() {
		return AppResources.LayoutIds.fragment_form;
	}

	@Override
	public void findViews() {
		super.findViews();
		// The overlay bar is looked up after the superclass's views, and setViews depends on it
		// being set.
		titleBar = (TitleBarEx) findView(AppResources.ResIds.overlay_title_bar);
	}

	@Override
	public void initTitleBar() {
		showTitle(AppResources.StringIds.home_title);

		if (AppUT.getUserType().equals("customer")){
			PicListHelper.setupTitleBar(getTitleBar(),
					getActivity());
		}else {
			getTitleBar().addLeftIcon(AppResources.IconIds.ic_setup, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(SetupActivity.class);
				}
			});
		}

		getTitleBar().addRightIcon(AppResources.IconIds.ic_profile, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An inactive profile shows the confirmation dialog instead of opening the profile
				// screen.
				if (Profile.getInstance().isActive()) {
					startActivity(MyProfileActivity.class);
				} else {
					showConfirmDialog();
				}
			}
		});
		// The standard bar starts hidden at alpha 0.
		getTitleBar().setAlpha(0);
	}

	protected void addOrderItem(int unitId){
		// The row takes the unit's text and drawable, and stores the unit id as "related" for
		// onItemClick4 to read back.
		ConfigBase unit = OsUnitRegistry.getUnit(unitId);
		createFormItem(createItemSpec(26).enable(true)
				.text(unit.getString(OsUnit.OsUnitField.text))
				.drawable(unit.getInt(OsUnit.OsUnitField.drawable_id))
				.related(unitId));
	}

	protected void setItemText(int vid, int strId){
		// Updates the item's text by tag, then deactivates the item under the same key.
		FormItem item = getItemByTag(vid);
		item.put(FormItemEx.Attr.text, strId);
		deactivateItemByKey(vid);
	}

	public void setEnabled(boolean action){
		this.enabled = action;
	}

	protected void showConfirmDialog(){
		ConfirmDialog d = new ConfirmDialog(getContext());
		d.setTitleResId(AppResources.StringIds.inactive_dialog_title);
		d.setContentResId(AppResources.StringIds.inactive_dialog_content);
		d.setConfirmResId(AppResources.StringIds.inactive_dialog_confirm);
		d.setCallback(new OnResultCallback() {
			@Override
			public void onResult(Object... objects) {
				// Confirming the dialog cancels request 17.
				cancelRequest(17);
			}});
		d.show();
	}

	@Override
	public void onClick(View v){
		if(v.getId() == AppResources.ResIds.profile_card){
			// A tap on the profile card dispatches event 21.
			Dispatcher.getInstance().dispatch(21);
		}
	}

	@Override
	public void onPermissionResult(int requestCode, int resultCode) {
		// A nonzero result shows a toast and stops there; only a zero result goes on to open
		// ScanLifeActivity.
		if (resultCode != 0) {
			showToast(AppResources.StringIds.permission_denied);
			return;
		}

		startActivity(ScanLifeActivity.class);
	}
}
