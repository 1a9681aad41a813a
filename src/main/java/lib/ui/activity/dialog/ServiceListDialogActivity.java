/*
 * Lists the CuL2 items from the "data" extra as checkable rows and returns that list as the result
 * when OK is pressed. Each row starts from its item's selected flag and writes every check change
 * back into the same item. The list sent back with RESULT_OK is therefore the edited input list
 * itself, and the activity then finishes.
 */
package lib.ui.activity.dialog;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import lib.ut.AppResources.LayoutIds;
import lib.ut.AppResources.ResIds;
import lib.ut.activity.base.BaseDialogActivity;
import lib.ut.model.CuL2;
import lib.ut.view.CheckableItemView;

/**
 * 服务列表对话框
 */
public class ServiceListDialogActivity extends BaseDialogActivity {

	private LinearLayout container;

	@SuppressWarnings("unchecked")
	@Override
	public void initData() {
		// The caller supplies an ArrayList of CuL2 under "data", which bindData walks without
		// further checks.
		items = (ArrayList<CuL2>) getIntent().getSerializableExtra("data");
	}

	@Override
	@NonNull
	public int getContentViewId() {
		return LayoutIds.activity_service_list_dialog;
	}

	@Override
	public void initViews() {
		container = (LinearLayout) findView(ResIds.item_container);
	}
	
	private ArrayList<CuL2> items;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("data", items);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void bindData() {
		setOnClickListener(ResIds.ok_button);
		for (final CuL2 item : items) {
			final CheckableItemView child = new CheckableItemView(this);
			child.setText(item.getProperty(CuL2.CuL2Field.name));
			child.setChecked(item.getBooleanProperty(CuL2.CuL2Field.selected));
			child.setListener(new CheckableItemView.CheckListener() {
				@Override
				public void onCheckChanged(View v, boolean checked) {
					// The check state lives only in each item's selected property, which is what
					// the caller reads back from the result.
					item.setBooleanProperty(CuL2.CuL2Field.selected, checked);
				}
			});
			container.addView(child);
		}
	}

}
