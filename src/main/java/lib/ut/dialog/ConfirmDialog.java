/*
 * Confirm dialog on top of BaseDialog whose body from layout_dialog_confirm holds a main line and
 * a hint line passed to enableClick. Any click that reaches onClick, whether on the hint or on the
 * footer, closes the dialog and then notifies the listener with no value.
 */
package lib.ut.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import lib.ut.R;

public final class ConfirmDialog extends BaseDialog {
	private TextView subText, mainText;

	public ConfirmDialog(@NonNull Context context) {
		super(context);
	}

	@Override
	protected int getBodyLayoutId() {
		return R.layout.layout_dialog_confirm;
	}

	@Override
	public void setViews(){
		super.setViews();
		enableClick(R.id.dialog_tv_hint);
	}

	public void setSubText(@StringRes int resId) {
		subText.setText(resId);
	}

	public void setSubText(CharSequence text) {
		subText.setText(text);
	}

	public void setMainText(@StringRes int resId) {
		mainText.setText(resId);
	}

	public void setMainText(CharSequence text) {
		mainText.setText(text);
	}

	@Override
	public void findViews(){
		// Runs first so the body layout is attached before dialog_tv_main and dialog_tv_hint are
		// looked up in it.
		super.findViews();

		mainText = (TextView) findView(R.id.dialog_tv_main);
		subText = (TextView) findView(R.id.dialog_tv_hint);
	}

	@Override
	public void initData(){

	}

	@Override
	public void onClick(View v){
		// close runs before notifyListener here, so the listener is called after the dialog is
		// closed.
		close();
		notifyListener();
	}

	// other names the code uses for the setters above
	public void setMainTextRes(@StringRes int resId) { setMainText(resId); }
	public void setContentResId(@StringRes int resId) { setMainText(resId); }
	public void setContentRes(@StringRes int resId) { setMainText(resId); }
	public void setContent(@StringRes int resId) { setMainText(resId); }
	public void setSubTextRes(@StringRes int resId) { setSubText(resId); }
	public void setConfirmResId(@StringRes int resId) { setSubText(resId); }
	public void setConfirmRes(@StringRes int resId) { setSubText(resId); }
	public void setButtonText(@StringRes int resId) { setSubText(resId); }
	/**
	 * Unlike overriding getTitleResId, this sets the title view's text directly, so it works at
	 * any time after findViews.
	 */
	public void setTitleText(@StringRes int resId) { setTitleResId(resId); }
}
