/*
 * BaseDialog whose body from layout_dialog_message holds one message line, found under id
 * dialog_tv_main. The message setters need findViews to have run. Any handled click closes the
 * dialog and then notifies the listener with no value.
 */
package lib.ut.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import lib.ut.R;

public final class MessageDialog extends BaseDialog {
	private TextView messageText;

	public MessageDialog(@NonNull Context context) {
		super(context);
	}

	@Override
	protected int getBodyLayoutId() {
		return R.layout.layout_dialog_message;
	}

	public void setMessageText(@StringRes int resId) {
		messageText.setText(resId);
	}

	public void setMessageText(CharSequence text) {
		messageText.setText(text);
	}

	@Override
	public void findViews(){
		super.findViews();

		messageText = (TextView) findView(R.id.dialog_tv_main);
	}

	@Override
	public void initData(){

	}

	@Override
	public void onClick(View v){
		close();
		notifyListener();
	}
}
