/*
 * Lets the user write a reply of up to 1000 characters to a comment and send it. The target post,
 * the comment and an optional sub comment arrive as intent extras set by start, and the screen
 * finishes when no comment was given. On send, the trimmed text goes to NetAgent.replyComment on a
 * Bolts background executor. The result is handled on the UI thread as in the dynamic editor,
 * except that success posts event 5 through EventBus.post.
 */
package lib.utsns.ui.edit.rply;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.core.R;
import app.net2.NetAgent;
import app.ui.event.EventBus;

import bolts.Continuation;
import bolts.Task;

import lib.ys.util.StringUtils;
import lib.ys.util.ToastUtils;
import lib.ut.events.Dispatcher;
import lib.utsns.common.base.BaseActivity;
import lib.utsns.net.bean.BaseDataBean;
import lib.utsns.net.bean.CmtBean;
import lib.utsns.net.bean.MsgCmtSubBean;

import java.util.concurrent.Callable;

public class EdtRplyActivity extends BaseActivity {
    /**
     * Both beans travel as Serializable extras and are read back with getSerializableExtra;
     * mSubComment may be null when the reply is to the comment itself.
     */
    public static void start(Context context, String postId, CmtBean comment, MsgCmtSubBean mSubComment){
        Intent intent = new Intent();
        intent.putExtra("post_id", postId);
        intent.putExtra("CmtBean", comment);
        intent.putExtra("MsgCmtSubBean", mSubComment);
        intent.setClass(context, EdtRplyActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_reply;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        postId = intent.getStringExtra("post_id");
        comment = (CmtBean)intent.getSerializableExtra("CmtBean");
        subComment = (MsgCmtSubBean)intent.getSerializableExtra("MsgCmtSubBean");
        // A reply needs the comment's id and uid, so the screen closes when the comment is
        // missing.
        if(comment==null){
            finish();
        }
    }

    EditText contentEdit;
    TextView countText;
    protected int maxTextLength = 1000;
    private CmtBean comment;
    private MsgCmtSubBean subComment;
    /**
     * Empty default, replaced by the post_id extra in initViews.
     */
    private String postId = "";
    @Override
    protected void initData() {
        setTitleBarTitle(getResources().getString(R.string.reply_comment_title));
        setTitleBarRight(getResources().getString(R.string.reply_comment_send));
        contentEdit = (EditText)contentView.findViewById(R.id.edit_content);
        countText = (TextView)contentView.findViewById(R.id.edit_count);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.toString().length();
                int max = maxTextLength;
                // Same cut as in the dynamic editor: anything past maxTextLength is deleted and a
                // toast is shown, and the watcher's second run after the delete only updates the
                // counter.
                if(len >= max) {
                    if(len > max) {
                        s.delete(max, len);
                        ToastUtils.show("已超过字数限制");
                    }
                }
                showCount(s.toString().length());
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onTitleRightClick() {
        // Input made only of whitespace trims to empty and is rejected.
        String content = contentEdit.getText().toString().trim();
        if(StringUtils.isEmpty(content)){
            ToastUtils.show("请输入评论内容");
            return;
        }
        // a reply to a sub comment goes to that sub comment's target user, otherwise to the comment's author
        sendReply(postId, subComment==null?comment.getUid():subComment.getTo_user().getUid(), comment.getId(), content);
    }

    /**
     * Shows the loading dialog before the background call; the continuation dismisses it on every
     * outcome.
     */
    private void sendReply(final String postId, final String replyUserId, final String commentId, final String content){
        showLoadingDialog();
        Task.call(new Callable<BaseDataBean<Object>>() {
            @Override
            public BaseDataBean<Object> call() throws Exception {
                BaseDataBean<Object> result = NetAgent.replyComment(postId, replyUserId, commentId, content);
                return result;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseDataBean<Object>, Object>() {
            @Override
            public Object then(Task<BaseDataBean<Object>> task) throws Exception {
                // Runs on the UI thread through UI_THREAD_EXECUTOR.
                dismissLoadingDialog();
                if (task.getResult() == null) {
                    ToastUtils.show(R.string.request_failed);
                } else if (task.getResult().code == BaseDataBean.CODE_OK) {
                    ToastUtils.show("回复评论成功");
                    EventBus.getInstance().post(5, "");
                    finish();
                } else if (task.getResult().code == BaseDataBean.CODE_NEED_LOGIN) {
                    Dispatcher.getInstance().dispatch(4);
                } else {
                    ToastUtils.show(task.getResult().msg);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    protected void showCount(int count) {
        countText.setText(getString(R.string.edit_text_count, count, maxTextLength));
    }

}
