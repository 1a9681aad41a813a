/*
 * Shows an action dialog from layout_dialog_action with a main line, a sub line and one option.
 * findViews binds the three text views, setViews makes the option clickable, and onClick reports 1
 * to the listener when the option is tapped, then closes for any click. The setters need findViews
 * to have run first, since the fields are null until then.
 */
package lib.ut.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import lib.ut.R;
import lib.ys.layout.BaseLayout;

/**
 * Package: lib.ut.dialog
 */
public final class ActionDialog extends BaseLayout {
	private TextView subText, mainText, option1Text;

	public ActionDialog(@NonNull Context context) {
		super(context);
	}

	public void setOption1Text(@StringRes int resId) {
		option1Text.setText(resId);
	}

	public void setOption1Text(String text) {
		option1Text.setText(text);
	}

	@Override
	public void setViews(){
		setOnClickListener(option1Text);
	}

	public void setMainText(@StringRes int resId) {
		mainText.setText(resId);
	}

	public void setMainText(CharSequence text) {
		mainText.setText(text);
	}

	public void setSubText(@StringRes int resId) {
		subText.setText(resId);
	}

	public void setSubText(CharSequence text) {
		subText.setText(text);
	}

	@Override
	public int getContentViewId(){
		return R.layout.layout_dialog_action;
	}

	@Override
	public void findViews(){
		subText = (TextView) findView(R.id.dialog_tv_sub);
		mainText = (TextView) findView(R.id.dialog_tv_main);
		// option1Text is bound to the view with id dialog_tv_option2, which is the id onClick
		// checks.
		option1Text = (TextView) findView(R.id.dialog_tv_option2);
	}

	@Override
	public void initData(){

	}

	@Override
	public void onClick(View v){
		if (v.getId() == R.id.dialog_tv_option2) {
			notifyListener(1);
		}

		close();
	}
}
