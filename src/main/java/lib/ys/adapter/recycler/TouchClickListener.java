/*
 * Detects item clicks and long clicks on a RecyclerView from raw touch events without consuming
 * them. On ACTION_DOWN it records the child under the finger and uses a main-thread Handler to
 * schedule a pressed highlight after 100 ms and, if enabled, a long click after 1000 ms. Moving
 * onto another child, any scroll state change, or lifting outside every child cancels these.
 * Lifting on the same child with no movement and no long click fires onItemClick. The RecyclerView
 * is captured, and a scroll listener attached, on the first intercepted event.
 */
package lib.ys.adapter.recycler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import lib.ys.adapter.contract.ItemEventListener;

public class TouchClickListener extends RecyclerView.SimpleOnItemTouchListener {

	private static final int MSG_PRESS = 0, MSG_RELEASE = 1, MSG_LONG_PRESS = 2;

	private RecyclerView recyclerView;
	private ItemEventListener listener;
	private View pressedView;
	private Handler handler;
	private boolean longClickEnabled, moved, longClicked;

	public TouchClickListener(@NonNull ItemEventListener listener,
			boolean longClickEnabled) {
		if (listener == null) {
			// With a null listener no handler is created, and onInterceptTouchEvent returns false
			// immediately, so the object stays inert.
			return;
		}
		this.listener = listener;
		this.longClickEnabled = longClickEnabled;
		handler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_PRESS:
					if (pressedView != null) {
						pressedView.setPressed(true);
					}
					break;
				case MSG_RELEASE:
					if (pressedView != null) {
						pressedView.setPressed(false);
						pressedView = null;
					}
					break;
				case MSG_LONG_PRESS:
					if (pressedView != null) {
						// The position is resolved when the long press fires, from the child's
						// current adapter position.
						TouchClickListener.this.listener.onItemLongClick(pressedView, 
								TouchClickListener.this.recyclerView.getChildAdapterPosition(pressedView));
						pressedView.setPressed(false);
						// Marks the gesture so the following ACTION_UP does not also report a
						// click.
						longClicked = true;
						pressedView = null;
					}
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		if (listener == null) {
			return false;
		}
		if (recyclerView == null) {
			recyclerView = rv;
			rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					// Any scroll state change counts as movement, so the eventual ACTION_UP
					// reports no click.
					moved = true;
					handler.removeMessages(MSG_LONG_PRESS);
					if (pressedView != null) {
						pressedView.setPressed(false);
						pressedView = null;
					}
				}
				
			});
		}
		View view = rv.findChildViewUnder(e.getX(), e.getY());
		if (view != null) {
			// Makes sure a view is recorded even when the first event seen is not ACTION_DOWN.
			if (pressedView == null) {
				pressedView = view;
			}
			switch (MotionEventCompat.getActionMasked(e)) {
				case MotionEvent.ACTION_DOWN:
					pressedView = view;
					longClicked = false;
					moved = false;
					handler.sendEmptyMessageDelayed(MSG_PRESS, 100);
					if (longClickEnabled) {
						handler.sendEmptyMessageDelayed(MSG_LONG_PRESS, 1000);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Only moving onto a different child counts as movement; moves within the same
					// child keep the click alive.
					if (pressedView != null && pressedView != view) {
						handler.removeMessages(MSG_PRESS);
						handler.removeMessages(MSG_LONG_PRESS);
						pressedView.setPressed(false);
						moved = true;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (!moved) {
						if (!longClicked && pressedView == view) {
							listener.onItemClick(view, this.recyclerView.getChildAdapterPosition(view));
						}
						handler.removeMessages(MSG_LONG_PRESS);
						// If the highlight is still pending, it is allowed to show and is cleared
						// 100 ms later. Example: for a 40 ms tap, the highlight appears at 100 ms
						// and clears at about 140 ms.
						if (handler.hasMessages(MSG_PRESS)) {
							handler.sendEmptyMessageDelayed(MSG_RELEASE, 100);
						} else {
							view.setPressed(false);
							pressedView = null;
						}
					}
					break;
				default:
					break;
			}
		} else if (MotionEventCompat.getActionMasked(e) == MotionEvent.ACTION_UP
				|| MotionEventCompat.getActionMasked(e) == MotionEvent.ACTION_CANCEL) {
			// Lifting outside every child drops pending highlight and long-click messages and
			// clears any highlight already shown.
			handler.removeMessages(MSG_PRESS);
			handler.removeMessages(MSG_LONG_PRESS);
			if (pressedView != null) {
				pressedView.setPressed(false);
				pressedView = null;
			}
		}
		// Always false, so the RecyclerView and its children still receive every event.
		return false;
	}
}
