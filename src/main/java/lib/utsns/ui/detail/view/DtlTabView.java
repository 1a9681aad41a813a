/*
 * A compound view with three tabs, each with a count label, and a slider that slideTo moves to the
 * selected tab. initView inflates the layout into this view, finds the tabs and the slider, sets
 * the slider's starting position and wires each tab's click to its select method. Each select
 * method clears the selected state of all three tabs, marks one, moves the slider and reports to
 * the optional listener with a count label. setData changes only the count texts and leaves the
 * selection as it is.
 */
package lib.utsns.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.R;

import lib.utsns.common.view.SliderViewOnDraw;
import lib.utsns.net.bean.TimeLineBean;

public class DtlTabView extends RelativeLayout {

	private static final String TAG = "DtlTabView";

	LinearLayout forwardTab;
	TextView forwardText;
	LinearLayout commentTab;
	TextView commentText;
	LinearLayout likeTab;
	TextView likeText;
	SliderViewOnDraw slider;

	private OnTabClickListener listener;

	private View rootView = null;
	
	private Context context = null;

	private TimeLineBean timeLine = null;

	/**
	 * All three constructors store the context and run initView, so the child views exist
	 * whichever constructor creates the view.
	 */
	public DtlTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public DtlTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public DtlTabView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	/**
	 * Every select method runs this first, so only one tab is left selected.
	 */
	private void resetSelection(){
		forwardTab.setSelected(false);
		commentTab.setSelected(false);
		likeTab.setSelected(false);
	}

	protected void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Because this view is passed as the parent, the layout's views attach directly to this
		// RelativeLayout, and rootView is this view itself.
		rootView = inflater.inflate(R.layout.include_detail_tab_layout, this);

		forwardTab = (LinearLayout) rootView.findViewById(R.id.forward_tab);
		forwardText = (TextView) rootView.findViewById(R.id.forward_count);
		commentTab = (LinearLayout) rootView.findViewById(R.id.comment_tab);
		commentText = (TextView) rootView.findViewById(R.id.comment_count);
		likeTab = (LinearLayout) rootView.findViewById(R.id.like_tab);
		likeText = (TextView) rootView.findViewById(R.id.like_count);

		slider = (SliderViewOnDraw) rootView.findViewById(R.id.tab_slider);
		slider.slideTo(forwardTab, 2, R.dimen.tab_between_width);

		forwardTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectForward();
			}
		});
		commentTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectComments();
			}
		});
		likeTab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectLikes();
			}
		});
	}

	public void selectComments(){
		resetSelection();
		commentTab.setSelected(true);
		slider.slideTo(commentTab, 0, R.dimen.tab_between_width);
		// The listener is optional; without one, a tap still changes the selection and moves the
		// slider.
		if(listener != null){
			listener.onForwardClick(commentText);
		}
	}

	public void selectForward(){
		resetSelection();
		forwardTab.setSelected(true);
		slider.slideTo(forwardTab, 0, R.dimen.tab_between_width);
		if(listener != null){
			listener.onCommentClick(forwardText);
		}
	}

	public void selectLikes(){
		resetSelection();
		likeTab.setSelected(true);
		slider.slideTo(likeTab, 0, R.dimen.tab_between_width);
		if(listener != null){
			listener.onLikeClick(likeText);
		}
	}

	/**
	 * A null bean is ignored and the previous counts stay on screen; otherwise the bean is kept in
	 * timeLine.
	 */
	public void setData(TimeLineBean timeLine){
		if(timeLine == null)	return;
		this.timeLine = timeLine;
		// Negative counts are shown as 0. For example, a getForwarded() of -1 formats the string
		// with 0, while 0 and above are shown unchanged.
		if(this.timeLine.getForwarded() >= 0){
			forwardText.setText(getResources().getString(R.string.timeline_forward_text, this.timeLine.getForwarded()));
		} else {
			forwardText.setText(getResources().getString(R.string.timeline_forward_text, 0));
		}
		if(this.timeLine.getComments() >= 0){
			commentText.setText(getResources().getString(R.string.timeline_comment_text, this.timeLine.getComments()));
		} else {
			commentText.setText(getResources().getString(R.string.timeline_comment_text, 0));
		}
		if(this.timeLine.getLikes() >= 0){
			likeText.setText(getResources().getString(R.string.timeline_like_text, this.timeLine.getLikes()));
		} else {
			likeText.setText(getResources().getString(R.string.timeline_like_text, 0));
		}

	}

	/**
	 * The listener can be set at any time after construction, and taps made before then only
	 * change the selection.
	 */
	public void setOnTabBtnClickListener(OnTabClickListener l){
		listener = l;
	}

	public interface OnTabClickListener {
		void onForwardClick(View v);
		void onCommentClick(View v);
		void onLikeClick(View v);
	};
}
