/*
 * Abstract form screen with a profile header, an overlay title bar that fades in, and a
 * swipe-refresh layout. Pulling to refresh calls refresh(2) and then the subclass's loadData.
 * addOrderItem builds order-unit rows with view id 26 from OsUnitRegistry, and tapping one passes
 * its related unit id to onRelatedSelected. setEnabled must be called before setViews to decide
 * whether the profile card is bound.
 */
package lib.ut.form.order;

import android.view.View;

import lib.ut.AppResources;
import lib.ut.AppUT;
import lib.ut.activity.SetupActivity;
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
import lib.ys.view.swipeRefresh.base.BaseSRLayout;
import lib.ys.view.swipeRefresh.listener.SwipeRefreshListener;

public abstract class RefreshFormFragment extends FormFragment{

	/**
	 * Overlay bar found in the layout, separate from the bar returned by getTitleBar() that
	 * initTitleBar configures.
	 */
	private TitleBarEx titleBar;
    public BaseSRLayout refreshLayout;
	/**
	 * When false, setViews skips binding the profile card and its click listener.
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
		// The overlay bar starts fully transparent.
		titleBar.setBackgroundAlpha(0);
		titleBar.addRightIcon(AppResources.IconIds.ic_setup_overlay, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(SetupActivity.class);
			}
		});

		// The fade runs over twice the 44 dp bar height: 88 dp, or 264 px at a density of 3.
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
	public abstract void loadData();

	@Override
	protected void onItemClick4(View view, int position) {
		FormItem item = getItem(position);
		// The view id comes from the spec built in addOrderItem.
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
        // setViews calls the overlay bar looked up here, so findViews has to run first.
        refreshLayout = (BaseSRLayout) findView(AppResources.ResIds.sr_layout);
        titleBar = (TitleBarEx) findView(AppResources.ResIds.overlay_title_bar);
        // Load-more is reported as allowed, but onLoadMore is empty, so only pulling to refresh
        // triggers loadData.
        refreshLayout.setRefreshEnable(true);
        refreshLayout.setSRListener(new SwipeRefreshListener() {
            @Override
            public void onRefresh() {
                // Progress state is set before loadData starts the subclass's request.
                refresh(2);
                loadData();
            }

            @Override
            public void onLoadMore() {
            }

            @Override
            public boolean canRefresh() {
                return true;
            }

            @Override
            public boolean canLoadMore() {
                return true;
            }
        });
	}

	@Override
	public void initTitleBar() {
		showTitle(AppResources.StringIds.home_title);

        // Customers get the PicListHelper title bar; other users get a setup icon on the left.
        // Every user gets the setup icon on the right.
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

		getTitleBar().addRightIcon(AppResources.IconIds.ic_setup, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(SetupActivity.class);
			}
		});
		// The standard bar starts hidden at alpha 0.
		getTitleBar().setAlpha(0);
	}

	@Override
	public final void showRefreshView() {
        // The null check covers calls made before findViews has set refreshLayout.
        if (refreshLayout != null){
            refreshLayout.setRefreshing(true);
        }
	}

	protected void addOrderItem(int unitId){
		// The row takes the unit's text and drawable. The unit id is stored as "related", which
		// onItemClick4 reads back.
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
    public final void hideRefreshView() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
	@Override
	public void onPermissionResult(int requestCode, int resultCode) {
		// Any nonzero result counts as a denial and shows a toast; a zero result does nothing
		// here.
		if (resultCode != 0) {
			showToast(AppResources.StringIds.permission_denied);
		}
	}
}
