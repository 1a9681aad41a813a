/*
 * Shows one timeline list entry's text and its pictures in a nine-grid. The constructors inflate
 * the layout and work out picture sizes into static fields that every instance overwrites. They
 * also wire grid taps to open ZoomPhotoViewActivity with the current URL list and the tapped
 * index. bind fills or hides the text, then rebuilds picUrls from the entry's pictures and shows
 * or hides the grid.
 */
package lib.utsns.ui.tl.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.build.R;
import app.build.common.util.DisplayUtils;
import app.build.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import lib.ut.activity.ZoomPhotoViewActivity;
import lib.utsns.common.view.nine.LGNineGrideView;
import lib.utsns.net.bean.TimeLineBean;
import lib.utsns.ui.link.LinkText;

/**
 * 单个时间轴带图文的View
 */
public class TL_ItemPicView extends RelativeLayout {

	private static final String TAG = "TL_ItemPicView";

	private View rootView = null;

	private Context context = null;

	private TextView contentText = null;

	private TimeLineBean timeLine = null;

	private LGNineGrideView nineGridView;

	/**
	 * Static and rewritten by every constructor; the values depend only on the screen width and
	 * resources.
	 */
	public static int picSpacing; // 图片间隔

	public static int picItemSize; // 一行三张图片时每张的尺寸

	public static int maxPicHeight; // 图片最大高度

	/**
	 * Read by the tap handler when a picture is tapped, so it holds the URLs from the last bind
	 * that had pictures.
	 */
	List<String> picUrls = new ArrayList<>();

	private void initNineGrid() {
		contentText = (TextView) rootView.findViewById(R.id.tl_pic_content);
		nineGridView = (LGNineGrideView) rootView.findViewById(R.id.tl_pic_grid); // 九宫格图片控件

		nineGridView.setOnItemClickListener(new LGNineGrideView.OnItemClickListener() {
			@Override
			public void onItemClick(int position, View view) {
				Intent intent = new Intent(context, ZoomPhotoViewActivity.class);
				// The cast holds because picUrls is created as an ArrayList and this class never
				// reassigns it.
				intent.putStringArrayListExtra("urls", (ArrayList<String >)picUrls);
				intent.putExtra("position", position);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * 处理图片的展示
	 */
	private void bindPics(List<TimeLineBean.PicsBean> picList) {
		// Only a non-empty list shows pictures; the grid is hidden otherwise and is shown
		// again here when a later bind brings pictures.
		if (picList != null && !picList.isEmpty()) {
			// Cleared first so a rebound view does not keep URLs from an earlier entry.
			picUrls.clear();
			for (int i = 0; i < picList.size(); i++) {
				picUrls.add(picList.get(i).getUrl());
			}
			ViewUtils.show(nineGridView);
			nineGridView.setUrls(picUrls);
			return;
		}
		ViewUtils.hide(nineGridView);
	}

	public TL_ItemPicView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	protected void initView() {
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.tl_item_pic_view, this);
		int mScreenWidth = DisplayUtils.screenWidth(getContext());
		int ScreenPadding = (int) getContext().getResources().getDimension(R.dimen.screen_padding);
		// 235dp converted to pixels for the current screen density.
		maxPicHeight = DisplayUtils.dp2px(getContext(), 235f);

		picSpacing = (int) getContext().getResources().getDimension(R.dimen.pic_spacing);
		// Three pictures per row share the width left after both side paddings and the two gaps.
		// For example, width 720, padding 20 and spacing 8 give (720 - 40 - 16) / 3 = 221, since
		// integer division drops the remainder.
		picItemSize = (mScreenWidth - ScreenPadding * 2 - picSpacing * 2) / 3;

		// Runs after inflation because it looks up views inside rootView.
		initNineGrid();
	}

	/**
	 * 设置数据绑定
	 */
	public void bind(TimeLineBean timeLineBean) {
		// A null bean is ignored, and the previous content stays on screen.
		if (timeLineBean == null) {
			return;
		}
		this.timeLine = timeLineBean;

		// Null or empty content hides the text view; otherwise LinkText fills it.
		if (!TextUtils.isEmpty(this.timeLine.getContent())) {
			ViewUtils.show(contentText);
			//处理字符串，在字符串中添加a标签
			LinkText.linkify(this.timeLine.getContent(), contentText);
		} else {
			ViewUtils.hide(contentText);
		}

		bindPics(this.timeLine.getPics());
	}

	public TL_ItemPicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public TL_ItemPicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
}
