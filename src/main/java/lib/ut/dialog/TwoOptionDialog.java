/*
 * BaseDialog with a main line and two tappable options from layout_dialog_two_option. onClick
 * reports 0 for the first option and 1 for the second, then closes. A click on any other wired
 * view, such as the footer set up by BaseDialog, closes the dialog without notifying.
 */
package lib.ut.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import lib.ut.R;

public final class TwoOptionDialog extends BaseDialog {
	private TextView mainText, option1Text, option2Text;

	public TwoOptionDialog(@NonNull Context context) {
		super(context);
	}

	@Override
	protected int getBodyLayoutId() {
		return R.layout.layout_dialog_two_option;
	}

	@Override
	public void setViews(){
		// super.setViews wires the footer and the title first; the two option clicks are added
		// after it.
		super.setViews();
		setOnClickListener(option1Text);
		setOnClickListener(option2Text);
	}

	public void setOption1Text(@StringRes int resId) {
		option1Text.setText(resId);
	}

	public void setOption1Text(String text) {
		option1Text.setText(text);
	}

	public void setOption2Text(@StringRes int resId) {
		option2Text.setText(resId);
	}

	public void setOption2Text(String text) {
		option2Text.setText(text);
	}

	public void setMainText(@StringRes int resId) {
		mainText.setText(resId);
	}

	public void setMainText(CharSequence text) {
		mainText.setText(text);
	}

	@Override
	public void findViews(){
		super.findViews();

		mainText = (TextView) findView(R.id.dialog_tv_main);
		option1Text = (TextView) findView(R.id.dialog_tv_option1);
		option2Text = (TextView) findView(R.id.dialog_tv_option2);
	}

	@Override
	public void initData(){

	}

	@Override
	public void onClick(View v){
		// The listener hears the choice before close runs, the reverse of ConfirmDialog's order.
		int id = v.getId();
		if (R.id.dialog_tv_option1 == id) {
			notifyListener(0);
		} else if (id == R.id.dialog_tv_option2) {
			notifyListener(1);
		}

		close();
	}
}
