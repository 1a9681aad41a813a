/*
 * Draws the repost, comment and like bar under a timeline entry and forwards taps on each part to
 * an OnActionListener. initView inflates the layout and sets the click handlers. bind stores the
 * bean, shows each count or a fixed label, and marks the like area selected when the entry is
 * already liked. The click handlers pass the stored bean, so bind should run before taps;
 * TL_DtlBottomView relies on the package-visible view fields and the protected timeLine.
 */
package lib.utsns.ui.tl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.build.R;
import app.util.LogUtils;

import lib.utsns.net.bean.TimeLineBean;

/**
 * 时间轴面板底部
 */
public class TL_ItemBottomView extends RelativeLayout {

	private final static String TAG = TL_ItemBottomView.class.getSimpleName();

	private View rootView = null;
	private Context context = null;

	/**
	 * Package-visible so TL_DtlBottomView can set labels and state directly.
	 */
	LinearLayout repostLayout		;    // 转发布局
	TextView repostText				;  // 转发
	LinearLayout commentLayout		;  // 评论布局
	TextView commentText			;  // 评论
	LinearLayout likeLayout			;    // 赞布局
	TextView likeText				;    // 赞

	/**
	 * Set by bind and read by every click handler.
	 */
	protected TimeLineBean timeLine = null;

	public TL_ItemBottomView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	protected void initView() {
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.tl_item_bottom_view, this); // UI

		repostLayout = (LinearLayout) rootView.findViewById(R.id.tl_repost_layout); // 转发布局
		repostText = (TextView) rootView.findViewById(R.id.tl_repost_text); // 转发
		commentLayout = (LinearLayout) rootView.findViewById(R.id.tl_comment_layout); // 评论布局
		commentText = (TextView) rootView.findViewById(R.id.tl_comment_text); // 评论
		likeLayout = (LinearLayout) rootView.findViewById(R.id.tl_like_layout); // 赞布局
		likeText = (TextView) rootView.findViewById(R.id.tl_like_text); // 赞

		// 转发
		repostLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRepostClick(v);
			}
		});

		// 评论
		commentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCommentClick(v);
			}
		});

		// 赞
		likeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onLikeClick(v);
			}
		});
	}

	/**
	 * Does nothing when no listener is set.
	 */
	public void onCommentClick(View view) {
		if (actionListener != null) {
			actionListener.onComment(view, timeLine);
		}
	}

	public void onRepostClick(View view) {
		LogUtils.debug(TAG, "---onRepostClick---");
		if (actionListener != null) {
			actionListener.onRepost(view, timeLine);
		}
	}

	/**
	 *  点赞
	 */
	public void onLikeClick(View view) {
		// A tap on an entry already liked (getIs_likes() == 1) is dropped, so the listener never
		// gets a second like; any other value counts as not liked.
		if (timeLine.getIs_likes() == 1) {
			return;
		}
		if (actionListener != null) {
			actionListener.onLike(view, timeLine);
		}
	}

	/**
	 * 设置数据绑定
	 */
	public void bind(TimeLineBean timeLineBean) {
		if (timeLineBean == null) {
			return;
		}
		this.timeLine = timeLineBean;
		//转发
		repostText.setText(R.string.tl_repost);
		// Each label is reset to its text first, because a reused view may still show an earlier
		// count, and a count of 0 or less keeps the text. For example, 12 forwards show "12" and 0
		// shows the tl_repost string.
		if (this.timeLine.getForwarded() > 0) {
			repostText.setText(String.valueOf(this.timeLine.getForwarded()));
		}
		// 评论
		commentText.setText(R.string.tl_comment);
		// Same rule for comments: only a positive count replaces the label.
		if (this.timeLine.getComments() > 0) {
			commentText.setText(String.valueOf(this.timeLine.getComments()));
		}
		// 点赞
		likeText.setText(R.string.tl_like);
		// Same rule for likes.
		if (this.timeLine.getLikes() > 0) {
			likeText.setText(String.valueOf(this.timeLine.getLikes()));
		}
		// 是否点赞
		if (this.timeLine.getIs_likes() == 1) {
			// Set in both branches so a view rebound to an entry that is not liked loses the
			// earlier selected state.
			likeLayout.setSelected(true);
		} else {
			likeLayout.setSelected(false);
		}
	}

	public TL_ItemBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public TL_ItemBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}


	/* 操作监听 */
	private OnActionListener actionListener;
	/**
	 * One callback per action, each given the tapped view and the bound bean.
	 */
	public interface OnActionListener {
		public void onRepost(View view, TimeLineBean timeLine);
		public void onLike(View view, TimeLineBean timeLine);
		public void onComment(View view, TimeLineBean timeLine);
	}
	public void setOnActionListener(OnActionListener onActionListener) {
		this.actionListener = onActionListener;
	}
}
