/*
 * Shows a repost on the detail screen: the reposter's own text, plus a tappable block with the
 * source's avatar and text. initView inflates the layout and sends taps on the source block to the
 * listener set through setOnActionListener, together with the currently bound bean. Until bind has
 * run, that bean is null.
 */
package lib.utsns.ui.tl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.build.R;
import app.util.FrescoUtils;

import lib.ys.util.StringUtils;
import lib.utsns.net.bean.TimeLineBean;
import lib.utsns.ui.link.LinkText;

/**
 * TimeLine: 转发源
 */
public class TL_DetailSourceView extends RelativeLayout {

	private static final String TAG = "TL_ItemTopView";

	/* 视图View */
	private View rootView = null;
	/**
	 * Stored by every constructor but not read anywhere in this class.
	 */
	private Context context = null;

	TextView contentText;
	RelativeLayout sourceLayout;    // 转发源布局
	SimpleDraweeView sourceAvatar; // 转发源头像
	TextView sourceText; // 转发源内容

	private TimeLineBean timeLine = null;

	public TL_DetailSourceView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	protected void initView() {
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.tl_detail_source_view, this); // UI
		contentText = (TextView) rootView.findViewById(R.id.tl_source_content); // 内容
		sourceLayout = (RelativeLayout) rootView.findViewById(R.id.tl_source_layout); // 转发源布局
		sourceAvatar = (SimpleDraweeView) rootView.findViewById(R.id.tl_source_avatar); // 转发源头像
		sourceText = (TextView) rootView.findViewById(R.id.tl_source_text); // 转发源内容

		sourceLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onSourceClick(v);
			}
		});
	}

	public void onSourceClick(View view) {
		// Without a listener the tap does nothing.
		if (actionListener != null) {
			actionListener.onAction(view, timeLine);
		}
	}

	public void bind(TimeLineBean timeLineBean) {
		if (timeLineBean == null) {
			return;
		}
		this.timeLine = timeLineBean;

		// The content goes to LinkText without an emptiness check, unlike the source text below.
		LinkText.linkify(this.timeLine.getContent(), contentText);

		// getTo_user holds the source whose photo and content fill the source block.
		if (this.timeLine.getTo_user() != null) {
			FrescoUtils.loadImage(this.timeLine.getTo_user().getPhoto(), sourceAvatar);
		} else {
			FrescoUtils.loadImage(null, sourceAvatar);
		}

		// A missing source user, or source content that is empty, shows the tl_source_empty string
		// instead.
		if (this.timeLine.getTo_user() != null
				&& !StringUtils.isEmpty(this.timeLine.getTo_user().getContent())) {
			LinkText.linkify(this.timeLine.getTo_user().getContent(), sourceText);
		} else {
			sourceText.setText(R.string.tl_source_empty);
		}
	}

	public TL_DetailSourceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public TL_DetailSourceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/* 操作监听 */
	private OnActionListener actionListener;

	/**
	 * A single callback that receives the tapped view and the bound bean.
	 */
	public interface OnActionListener {
		public void onAction(View view, TimeLineBean timeLine);
	}

	public void setOnActionListener(OnActionListener onActionListener) {
		this.actionListener = onActionListener;
	}
}
