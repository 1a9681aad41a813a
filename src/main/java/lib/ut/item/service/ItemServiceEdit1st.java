/*
 * Builds a row of first-level service category tiles (Cu) from the data attribute, each tile a
 * third of the screen wide. cuMap maps every second-level id to its CuL2 object. Clicking a tile
 * opens ServL2DialogActivity with that category's CuL2 list. The returned list updates the
 * selected flags in cuMap, and updateSelectionState marks a tile selected when any of its children
 * is selected. onHolderReady must run first because it creates cuMap and flowLayout, which
 * onResult, deselectItem and updateSelectionState all use.
 */
package lib.ut.item.service;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppResources.DrawableIds;
import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ui.activity.dialog.ServL2DialogActivity;
import lib.viewholder.ConfigHolder;
import lib.ut.item.base.FormItem;
import lib.ut.model.CuL2;
import lib.ut.model.config.Cu;
import lib.ys.autosize.AutoSizeViews;
import lib.ys.form.FormItemEx;
import lib.ys.model.ConfigMap;
import lib.ys.model.ScreenInfo;
import lib.ys.resource.ResourceUtil;
import lib.ys.util.view.LayoutParamsFactory;
import lib.ys.view.FlowLayout;

/**
 * 包含一级子项的需求类型选择器
 * 子项数据类型为CuL2
 *
 */
public class ItemServiceEdit1st extends FormItem {

	/**
	 * Set in onHolderReady; child i is the tile for the i-th Cu in the data list, and
	 * updateSelectionState relies on that index match.
	 */
	private FlowLayout flowLayout;
	
	@Override
	protected void onHolderReady(ConfigHolder holder) {
		super.onHolderReady(holder);
		
		flowLayout = holder.getFlow();
		
		List<Cu> dataList = getList(FormItemEx.Attr.data);
		// The map holds the same CuL2 objects found in each Cu's lower_level list, so a flag
		// changed through cuMap is what updateSelectionState later reads from those lists.
		cuMap = new ConfigMap<String, CuL2>();
		for (Cu item : dataList) {
			List<CuL2> list = (List<CuL2>) item.getList(Cu.ConfigField.lower_level);
			if (list != null) {
				for (CuL2 it2 : list) {
					cuMap.put(it2.getString(CuL2.CuL2Field.id), it2);
				}
			}
		}
		
		//处理已选定的项,使cuMap中的选择项正确设置
		ArrayList<CuL2> selectedList = (ArrayList<CuL2>) getList(FormItemEx.Attr.data2);
		// Each pre-selected entry from data2 copies only its selected flag onto the cached object
		// with the same id; ids that belong to no category are ignored.
		if (selectedList != null && selectedList.size() > 0) {
			for (CuL2 it1 : selectedList) {
				String itemId = it1.getString(CuL2.CuL2Field.id);
				CuL2 cachedItem = this.cuMap.getByKey(itemId);
				if (cachedItem != null) {
					cachedItem.put(CuL2.CuL2Field.selected, it1.getBoolean(CuL2.CuL2Field.selected));
				}
			}
		}
		
		// Tile width is a third of the screen, e.g. 360 px on a 1080 px-wide screen.
		ViewGroup.LayoutParams llp = LayoutParamsFactory.createViewGroupLayoutParams(
				ScreenInfo.getScreenWidth() / 3, ViewGroup.LayoutParams.WRAP_CONTENT
				);
		
		for (Cu item : dataList) {
			String id = item.getString(Cu.ConfigField.id);
			
			// Looks up a drawable named by the prefix plus the category id, e.g.
			// demand_selector_id_5 for id "5"; a result of 0 is treated as not found.
			int iconId = ResourceUtil.getResourceId(
					demandSelectorPrefix + id,
					"drawable"
					);
			
			//没有就用默认图标
			iconId = iconId == 0 ? DrawableIds.demand_selector_default : iconId;
			
			View itemView = this.createItemView(
					id,
					item.getString(Cu.ConfigField.name),
					iconId, 
					item.getBoolean(Cu.ConfigField.selected)
					);
			
			holder.getFlow().addView(itemView, llp);
		}
		
		// Must follow the loop, because it reads tiles by child index and they only exist once
		// added.
		this.updateSelectionState();
	} //end func
	
	/**
	 * Maps second-level id to CuL2; null until onHolderReady builds it.
	 */
	private ConfigMap<String, CuL2> cuMap;	//客户需求
	private final static String demandSelectorPrefix = "demand_selector_id_";

	/**
	 * 更新项的选中状态,如果任意二级项被选择,则一级项显示为选中状态
	 */
	private void updateSelectionState() {
		List<Cu> dataList = getList(FormItemEx.Attr.data);
		
		//更新选中效果
		for (int i = 0; i < dataList.size(); i++) {
			Cu item = dataList.get(i);
			List<CuL2> l2List = item.getList(Cu.ConfigField.lower_level);
			if (l2List != null) {
				// OR over the children's flags, e.g. false, true, false gives true; a Cu without a
				// lower_level list always shows unselected.
				boolean selected = false;
				for (CuL2 it2 : l2List) {
					selected |= it2.getBoolean(CuL2.CuL2Field.selected);
				}
				
				View v = flowLayout.getChildAt(i);
				v.setSelected(selected);
			} else {
				View v = flowLayout.getChildAt(i);
				v.setSelected(false);
			}
		}
	}
	
	/**
	 * Clears one second-level flag and refreshes every tile; the id is expected to be a key of
	 * cuMap.
	 */
	public void deselectItem(String id) {
		CuL2 item = this.cuMap.getByKey(id);
		item.put(CuL2.CuL2Field.selected, false);
		this.updateSelectionState();
	}
	
	/**
	 * 创建项
	 * 
	 * @param text 项标题
	 * @param drawableId 图标
	 * @return 创建的View
	 */
	private View createItemView(final String id, String text, int drawableId, boolean selected) {
		final View view = View.inflate(getContext(), LayoutIds.layout_service_option, null);
		
		ImageView mImage = (ImageView) view.findViewById(ResIds.service_option_icon);
		TextView mText = (TextView) view.findViewById(ResIds.service_option_text);
		
		mImage.setBackgroundResource(drawableId);
		mText.setText(text);
		mImage.setSelected(selected);
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tile's Cu is found by id at click time; if no id matches, the dialog
				// receives a null list.
				List<Cu> dataList = getList(FormItemEx.Attr.data);
				//服务项一级标题
				Cu curItem = null;	
				
				for (Cu item : dataList) {
					String itemId = item.getString(Cu.ConfigField.id);
					if (itemId.equals(id)) {
						curItem = item;
						break;
					}
				}
				
				ArrayList<CuL2> sub = curItem == null ? null : (ArrayList<CuL2>) 
						curItem.getList(Cu.ConfigField.lower_level);
				
				Intent intent = new Intent(getContext(), ServL2DialogActivity.class);
				intent.putExtra("data", sub);
				// The row position is the request code, and the dialog's reply comes back through
				// onResult.
				startIntentForResult(intent, getPosition());
				
				if (v.isSelected()) {
					return;
				}
				// The tile shows as selected at once; onResult later recomputes every tile from
				// the children's flags.
				v.setSelected(true);
			}
		});
		
		AutoSizeViews.adaptView(view);
		
		return view;
	}

	@Override
	public boolean isEditable() {
		return true;	//随时可检测服务项
	}

	@Override
	public int getLayoutRes() {
		return LayoutIds.item_service_edit_1st;
	}

	@Override
	@NonNull
	public int getViewId() {
		return 60;
	}
	
	@Override
	protected void onResult(int requestCode, Intent data) {
		// Every returned id is expected to be a key of cuMap; only the selected flag is copied
		// onto the cached object, and then the tiles are refreshed.
		ArrayList<CuL2> result = (ArrayList<CuL2>) data.getSerializableExtra("data");
		
		for (CuL2 it : result) {
			String id = it.getString(CuL2.CuL2Field.id);
			CuL2 editItem = this.cuMap.getByKey(id);
			editItem.put(CuL2.CuL2Field.selected, it.getBoolean(CuL2.CuL2Field.selected));
		}
		
		this.updateSelectionState();
	}
}
