/*
 * Tag list shown as checkboxes labelled with each tag's name, using the single-tag row layout. A
 * row is checked when selectedItems contains its tag, and each user toggle is passed to the
 * optional TagSelectionListener. The adapter never edits selectedItems itself, so the listener's
 * owner keeps the selection and must update that list for rows to show it.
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

public class TagSingleAdapter extends BaseAdapter {

	private ArrayList<TagEVal> items = new ArrayList<>();
    protected ArrayList<TagEVal> selectedItems = new ArrayList<>();
    private Activity activity;
    private TagSelectionListener selectionListener;

	public TagSingleAdapter(Activity activity) {
		this.activity = activity;
	}
	@Override
	public TagEVal getItem(int position) {
		return items != null ? items.get(position) : null;
	}

    public List<TagEVal> getSelectedItems(){
        return selectedItems;
    }

	public List<TagEVal> getItems(){
		return items;
	}

    public void setSelectedItems(ArrayList<TagEVal> selected){
        // Kept by reference; a null list makes every row unchecked.
        selectedItems = selected;
    }

	public void setItems( ArrayList<TagEVal> items){
		this.items = items;
	}
	
	public void setSelectionListener(TagSelectionListener listener){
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
		if (convertView == null) {
			holder = new ViewHolder();

			rowView = View.inflate(activity, AppResources.LayoutIds.item_tag_single, null);

            holder.checkBox = (CheckBox) rowView.findViewById(AppResources.ResIds.tag_check_box);

			rowView.setTag(holder);
		} else {
			rowView = convertView;
			holder = (ViewHolder) rowView.getTag();
		}
		final TagEVal item = getItem(position);
		holder.checkBox.setText(item.getString(TagEVal.TagEValProperty.name));
		holder.checkBox.setTag(item);
		// The listener is removed before setChecked, so binding a recycled row does not report a
		// toggle.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(selectedItems != null && selectedItems.contains(item));
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.e("TagAdapter", "onCheckedChanged isChecked " + isChecked);
				TagEVal item = (TagEVal)buttonView.getTag();
                // Both checking and unchecking call onTagChecked, and this adapter never calls
                // onTagUnchecked, so the receiver cannot tell the direction from the call alone.
                if(selectionListener != null){
                    selectionListener.onTagChecked(item);
                }
			}
		});
		return rowView;
	}
	
	private class ViewHolder{
        public CheckBox checkBox;
	}

    public interface TagSelectionListener {
        void onTagChecked(TagEVal item);
        void onTagUnchecked(TagEVal item);
    }
}
