/*
 * Screen for writing a comment on a timeline item passed in the intent under "TimeLineBean". The
 * text is capped at maxLength characters while typing, and a counter shows the current length
 * against that cap. Tapping the title bar's right button trims the text, rejects it if it is
 * empty, and posts it on a background thread with the item's id and its author's uid. The reply is
 * handled on the UI thread, where success posts event 4 and closes the screen.
 */
package lib.utsns.ui.edit.cmt;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import app.core.R;
import app.net2.NetAgent;
import app.ui.event.EventBus;

import java.util.concurrent.Callable;

import lib.ut.events.Dispatcher;
import lib.utsns.common.base.BaseActivity;
import lib.utsns.net.bean.BaseDataBean;
import lib.utsns.net.bean.TimeLineBean;
import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;

public class EdtCmtActivity extends BaseActivity {


	/**
	 * The extra's key must match the one initViews reads back.
	 */
	public static void start(Context context, TimeLineBean timeLine) {
		Intent i = new Intent();
		i.putExtra("TimeLineBean", timeLine);
		i.setClass(context, EdtCmtActivity.class);
		context.startActivity(i);
	}

	private void sendComment(final String id, final String uid, final String content){
		showLoadingDialog();
		// The network call runs on the Bolts background executor, and continueWith then switches
		// to the UI thread executor because the continuation touches the dialog, the toasts and
		// finish().
		Task.call(new Callable<BaseDataBean<Object>>() {
			@Override
			public BaseDataBean<Object> call() throws Exception {
				return NetAgent.postComment(id, uid, content);
			}
		}, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseDataBean<Object>, Object>() {
			@Override
			public Object then(
					Task<BaseDataBean<Object>> task)
					throws Exception {
				dismissLoadingDialog();
				// A null result is reported as a network exception, and this includes a call that
				// threw, since the task then holds an error instead of a result.
				if(task.getResult() != null){
					if(task.getResult().code == BaseDataBean.CODE_OK){
						ToastUtils.show("发送评论成功");
						EventBus.getInstance().post(4, "");
						finish();
					} else if(task.getResult().code == BaseDataBean.CODE_NEED_LOGIN){
						Dispatcher.getInstance().dispatch(4);
					} else {
						ToastUtils.show(task.getResult().msg);
					}
				} else {
					ToastUtils.showRes(R.string.network_exception);
				}
				return null;
			}
		}, Task.UI_THREAD_EXECUTOR);
	}

	private TimeLineBean timeLine;

	EditText contentInput;
	TextView wordCountView;
	protected int maxLength = 1000;

	@Override
	protected int getLayoutId() {
		return R.layout.act_edit_cmt_layout;
	}

	@Override
	protected void initViews() {
		timeLine = (TimeLineBean) getIntent().getSerializableExtra("TimeLineBean");
		// Without the bean there is nothing to comment on, so the screen closes.
		if(timeLine == null){
			finish();
			return;
		}
	}

	@Override
	protected void initData() {
		setTitleBarTitle(getResources().getString(R.string.edt_cmt_text));
		setTitleBarRight(getResources().getString(R.string.act_share_send_text));
		contentInput = (EditText) contentView.findViewById(R.id.input);
		wordCountView = (TextView) contentView.findViewById(R.id.wc);

		contentInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = s.toString();
				int length = content.length();
				// Only text longer than maxLength is cut. With a cap of 1000, pasting up to 1005
				// characters deletes the last 5 and shows a toast, while exactly 1000 is kept
				// silently. s.delete fires this watcher again, and on that pass the length equals
				// maxLength, so nothing more is cut.
				if (length >= maxLength) {
					if (length > maxLength) {
						s.delete(maxLength, length);
						ToastUtils.show("已超过字数限制");
					}
				}
				// The length is read after any cut, so the counter never shows more than
				// maxLength.
				updateWordCount(s.toString().length());
			}
		});
	}

	@Override
	protected void onTitleRightClick() {
		// Trimming drops leading and trailing whitespace, so a comment made only of spaces counts
		// as empty.
		String content = contentInput.getText().toString().trim();
		if(StringUtils.isEmpty(content)){
			ToastUtils.show("请输入评论内容");
			return;
		}
		// The uid sent is that of the timeline item's author, taken from the bean passed in.
		sendComment(timeLine.getId(), timeLine.getUser().getUid(), content);
	}


	protected void updateWordCount(int count) {
		wordCountView.setText(getString(R.string.text_edt_word_text, count, maxLength));
	}

	@Override
	protected void initListeners() {

	}

}
