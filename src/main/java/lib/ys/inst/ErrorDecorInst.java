/*
 * Error decor that inflates the error_decor layout, finds no extra views, and registers itself as
 * its own retry click handler, leaving retry behavior to ErrorDecorEx.
 */
package lib.ys.inst;

import android.content.Context;
import android.util.AttributeSet;

import lib.ut.AppResources;
import lib.ys.decor.ErrorDecorEx;

public class ErrorDecorInst extends ErrorDecorEx {

	@Override
	public void findViews() {

	}

	@Override
	public void setupListeners() {
		setOnRetryClick(this);
	}

	@Override
	public int getContentViewId() {
		return AppResources.LayoutResources.error_decor;
	}

	public ErrorDecorInst(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ErrorDecorInst(Context context) {
		super(context);
	}

}
