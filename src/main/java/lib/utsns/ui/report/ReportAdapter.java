/*
 * Backs the report reason grid with its own copies of the reason strings and of the selected
 * strings. Each cell shows a reason's text, and its image is marked selected when that string is
 * in the selection copy. Callers replace both lists through setData and setSelectData and then
 * call notifyDataSetChanged.
 */
package lib.utsns.ui.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.build.R;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报原因列表 Adapter
 */
public class ReportAdapter extends BaseAdapter {

	private final static String TAG = ReportAdapter.class.getSimpleName();

	private List<String> dataList = new ArrayList<>();
	/**
	 * A separate copy, so changes the activity makes to its own list show only after
	 * setSelectData.
	 */
	private ArrayList<String> selectDataList = new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;

	public ReportAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public String getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int i) {
		// Every item reports id 0; callers identify reasons by position.
		return 0;
	}

	public void setData(List<String> list) {
		LogUtils.debug(TAG, "---setData---");
		LogUtils.debug(TAG, "dataList: " + list);
		// A null list is ignored and the previous data stays.
		if (null != list) {
			dataList.clear();
			dataList.addAll(list);
		}
	}

	public void setSelectData(List<String> list) {
		LogUtils.debug(TAG, "---setSelectData---");
		LogUtils.debug(TAG, "selectList: " + list);
		// Like setData, a null list keeps the previous selection.
		if (null != list) {
			selectDataList.clear();
			selectDataList.addAll(list);
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		LogUtils.debug(TAG, "---getView---");
		LogUtils.debug(TAG, "position: " + position);
		ViewHolder holder;
		holder = new ViewHolder();
		view = inflater.inflate(R.layout.item_report_reason, null);

		holder.image = (ImageView) view.findViewById(R.id.report_reason_image);
		holder.title = (TextView) view.findViewById(R.id.report_reason_title);
		view.setTag(holder);

		holder = (ViewHolder) view.getTag();
		String text = getItem(position);

		holder.title.setText(text);
		// Matching is by string equality against the copied selection.
		if (selectDataList.contains(text)) {
			holder.image.setSelected(true);
		} else {
			holder.image.setSelected(false);
		}
		return view;
	}

	static final class ViewHolder {
		public ImageView image;
		public TextView title;
	}

}
