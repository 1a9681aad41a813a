/*
 * Multi-select list of tags shown as checkboxes in a BaseAdapter. getView inflates a row or reuses
 * one, labels the checkbox with the tag_name field, and checks it when selectedItems contains the
 * tag. Toggling a box adds the tag to selectedItems or removes it, then tells the optional
 * SelectionListener. The selection list is shared by reference with whoever set it, so both sides
 * see the same changes.
 */
package lib.ut.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

import lib.ut.AppResources;
import lib.ut.model.TagEVal;

public class TagCheckAdapter extends BaseAdapter {

	private ArrayList<TagEVal> items = new ArrayList<TagEVal>();
    /**
     * Tags that are checked now. The checkbox listener adds and removes entries here, and getView
     * sets each box's state with contains, so matching depends on TagEVal's equals.
     */
    protected ArrayList<TagEVal> selectedItems = new ArrayList<>();
    private Activity activity;
    private SelectionListener selectionListener;

	public TagCheckAdapter(Activity activity) {
		this.activity = activity;
	}
	@Override
	public TagEVal getItem(int position) {
		// Returns null only when items itself is null; a position outside the list throws.
		return items != null ? items.get(position) : null;
	}

    public List<TagEVal> getSelectedItems(){
        return selectedItems;
    }

	public List<TagEVal> getItems(){
		return items;
	}

    public void setSelectedItems(ArrayList<TagEVal> selected){
        // Stores the given list itself, not a copy, so later toggles change the caller's list too.
        // It must not be null, since getView calls contains on it without a check.
        selectedItems = selected;
    }

	public void setItems( ArrayList<TagEVal> items){
		this.items = items;
	}
	
	public void setSelectionListener(SelectionListener listener){
		selectionListener = listener;
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View rowView = null;
		// A new row is inflated only when no recycled view is passed in. Its holder is stored as
		// the row's tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();

			rowView = View.inflate(activity, AppResources.LayoutIds.item_tag_check, null);

            holder.checkBox = (CheckBox) rowView.findViewById(AppResources.ResIds.tag_check_box);

			rowView.setTag(holder);
		} else {
			rowView = convertView;
			holder = (ViewHolder) rowView.getTag();
		}
		final TagEVal item = getItem(position);
		holder.checkBox.setText(item.getString(TagEVal.TagEValProperty.tag_name));
		// The item is kept on the checkbox so the listener reads the row's current tag, not the
		// one it was bound with.
		// The old listener is detached while the check state is bound from selectedItems.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setTag(item);
		holder.checkBox.setChecked(selectedItems.contains(item));
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.e("TagAdapter", "onCheckedChanged isChecked " + isChecked);
				TagEVal item = (TagEVal)buttonView.getTag();
				if(isChecked){
                    selectedItems.add(item);
                    if(selectionListener != null){
                        selectionListener.onTagChecked(item);
                    }
				}else{
                    selectedItems.remove(item);
                    if(selectionListener != null){
                        selectionListener.onTagUnchecked(item);
                    }
				}
			}
		});
		return rowView;
	}
	
	private class ViewHolder{
        public CheckBox checkBox;
	}

    public interface SelectionListener{
        void onTagChecked(TagEVal item);
        void onTagUnchecked(TagEVal item);
    }
}
