/*
 * Template for dialogs that share the frame from layout_dialog_base: a title, a content area and a
 * footer. Subclasses give their body layout through getBodyLayoutId, and findViews inflates it
 * into the content area, so a subclass findViews calls super first so that the body exists before
 * its views are looked up. setViews makes the footer clickable and sets the title when
 * getTitleResId returns a nonzero id.
 */
package lib.ut.dialog;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.ut.R;
import lib.ys.layout.BaseLayout;
import lib.ys.util.view.LayoutParamsFactory;

/**
 * Package: lib.ut.dialog
 */
public abstract class BaseDialog extends BaseLayout {
	private RelativeLayout container;

	private View footerView;
	private TextView titleView;

	public BaseDialog(@NonNull Context context) {
		super(context);
	}

	@Override
	public void setViews() {
		setOnClickListener(R.id.dialog_layout_footer);

		// 0 is the default and means no title text is set here; setTitleResId can still set one
		// later.
		if (getTitleResId() != 0) {
			titleView.setText(getTitleResId());
		}
	}

	@Override
	public final int getContentViewId() {
		return R.layout.layout_dialog_base;
	}

	@StringRes
	protected int getTitleResId() {
		return 0;
	}

	protected void hideFooter() {
		goneView(footerView);
	}

	@Override
	public void findViews() {
		titleView = (TextView) findContentView(R.id.dialog_tv_title);
		container = (RelativeLayout) findContentView(R.id.dialog_layout_content);
		footerView = findContentView(R.id.dialog_layout_footer);

		// The body is added at match_parent width and wrap_content height.
		View bodyView = View.inflate(getHostContext(), getBodyLayoutId(), null);
		container.addView(bodyView, LayoutParamsFactory.createRelativeLayoutParams(LayoutParamsFactory.MATCH_PARENT, LayoutParamsFactory.WRAP_CONTENT));
	}

	@LayoutRes
	protected abstract int getBodyLayoutId();

	public void setTitleResId(@StringRes int resId) {
		titleView.setText(resId);
	}

}
