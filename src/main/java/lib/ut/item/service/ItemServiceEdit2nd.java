/*
 * Shows the selected second-level services (CuL2) as removable chips, kept in selectedMap keyed by
 * id. syncSelectedItems merges a list into the map, adding newly selected ids and dropping ids
 * whose flag is now false. Removing a chip deletes it from the map and reports the id to the
 * observer attribute through onItemRemoved. isEditable writes the comma-joined selected ids into
 * the value before validating.
 */
package lib.ut.item.service;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.viewholder.ConfigHolder;
import lib.ut.item.base.FormItem;
import lib.ut.model.CuL2;
import lib.ys.autosize.AutoSizeViews;
import lib.ys.form.FormItemEx;
import lib.ys.form.ItemObserver;
import lib.ys.model.ConfigMap;
import lib.ys.util.view.ViewUtils;

public class ItemServiceEdit2nd extends FormItem {

	@Override
	@NonNull
	public int getViewId() {
		return 61;
	}

	/**
	 * Created in onHolderReady; onBindHolder rebuilds the chips from it in map order.
	 */
	private ConfigMap<String, CuL2> selectedMap;

	private View createSelectedChip(final CuL2 it) {
		View v = View.inflate(getContext(), LayoutIds.layout_service_chip, null);
		((TextView)v.findViewById(ResIds.service_chip_text)).setText(it.getString(CuL2.CuL2Field.name));
		((ImageView)v.findViewById(ResIds.service_chip_remove)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = it.getString(CuL2.CuL2Field.id);
				// The map changes before the observer is told, so the removed id is already gone
				// when onItemRemoved runs.
				selectedMap.remove(id);
				
				//更新可见性
				updateVisibility();
				
				//通知其他项
				ItemObserver observer = (ItemObserver) getObject(FormItemEx.Attr.observer);
				if (observer != null) {
					observer.onItemRemoved(id);
				}
			}
		});
		
		AutoSizeViews.adaptView(v);
		
		return v;
	}
	
	@Override
	protected void onBindHolder(ConfigHolder holder) {
		// Chips are rebuilt from scratch on each bind so removed entries disappear; the divider
		// shows only when at least one chip exists.
		holder.getFlow().removeAllViews();
		
		if (!this.selectedMap.isEmpty()) {
			for (CuL2 it : selectedMap) {
				holder.getFlow().addView(this.createSelectedChip(it));
			}
			ViewUtils.show(holder.getDivider());
		} else {
			ViewUtils.setGone(holder.getDivider());
		}
	}
	
	//获取已选项的id,用逗号隔开
	public String getSelectedIds() {
		StringBuilder sb = new StringBuilder();
		int n = this.selectedMap.size();
		// Joins the ids whose selected flag is true, e.g. entries 3 and 7 both selected give
		// "3,7".
		for (int i=0; i<n; i++) {
			CuL2 it = this.selectedMap.get(i);
			
			if (it.getBoolean(CuL2.CuL2Field.selected)) {
				sb.append(it.getString(CuL2.CuL2Field.id));
				
				if (i != n-1) {
					sb.append(",");
				}
			}
		}
		
		return sb.toString();
	}

	@Override
	protected void onHolderReady(ConfigHolder holder) {
		super.onHolderReady(holder);
		
		this.selectedMap = new ConfigMap<String, CuL2>();
		
		//提供了源
		List<CuL2> data = (List<CuL2>) getList(FormItemEx.Attr.data);
		if (data != null && data.size() > 0) {
			this.syncSelectedItems(data);
		}
	}
	
	public void syncSelectedItems(List<CuL2> data) {
		//检查新加入的项
		for (CuL2 it : data) {
			boolean selected = it.getBoolean(CuL2.CuL2Field.selected);
			String id = it.getString(CuL2.CuL2Field.id);
			
			//已发现新出现的id
			if (selectedMap.containsKey(id)) {
				if (!selected) {
					this.selectedMap.remove(id);
				}
				continue;
			}
			
			if (selected) {
				this.selectedMap.put(id, it);
			}
		}
		
		//更新可见性
		this.updateVisibility();
	}

	@Override
	public boolean isEditable() {
		// The value is refreshed first so that validateNotEmpty checks the current selection.
		put(FormItemEx.Attr.val, getSelectedIds());
		return validateNotEmpty();
	}

	@Override
	public int getLayoutRes() {
		return LayoutIds.item_service_edit_2nd;
	}
}
