/*
 * Lets the user repost a timeline entry with a comment of their own. start() packs the
 * TimeLineBean into the Intent, and initViews() reads it back. initData() looks up the views and
 * attaches a length-limiting watcher to the input, then initListeners() fills the preview with the
 * entry's nickname, content and first picture. The title bar's right button checks the typed text
 * and passes it to sendRepost(), which makes the network call on a background thread and handles
 * the reply on the UI thread. bindData() uses the views found in initData(), so initData() has to
 * run before initListeners().
 */
package lib.utsns.ui.edit.rpst;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import bolts.Continuation;
import bolts.Task;

import com.facebook.drawee.view.SimpleDraweeView;

import app.core.R;
import app.ui.event.EventBus;
import app.util.FrescoUtils;
import app.util.LogUtils;
import app.net2.NetAgent;

import java.util.concurrent.Callable;

import lib.ut.events.Dispatcher;
import lib.utsns.common.base.BaseActivity;
import lib.utsns.net.bean.BaseDataBean;
import lib.utsns.net.bean.TimeLineBean;
import lib.ys.util.ToastUtils;
import lib.ys.util.StringUtils;

public class EdtRpstDynmcActivity extends BaseActivity {

    private static final String TAG = "EdtRpstDynmcActivity";
    /**
     * Set once in initViews() from the Intent extra; bindData() and the repost click both read it,
     * sending its id and to_uid with the repost.
     */
    private TimeLineBean timeLine; //数据模型
    SimpleDraweeView ivPic; //分享图片
    TextView tvNickname; //分享昵称
    TextView tvContent; //分享内容
    EditText etContent; //转发内容
    TextView tvCount; //字数统计


    /**
     * The extra key "TimeLineBean" must match the key initViews() reads with getSerializableExtra.
     */
    public static void start(Context context, TimeLineBean timeLine) {

        Intent intent = new Intent();
        intent.setClass(context, EdtRpstDynmcActivity.class);
        intent.putExtra("TimeLineBean", timeLine);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ut_activity_post; //加载布局
    }

    @Override
    protected void initViews() {
        timeLine = (TimeLineBean) getIntent().getSerializableExtra("TimeLineBean");
        // With no entry in the Intent the screen asks to close, since bindData() and the repost
        // click both dereference timeLine.
        if (timeLine == null) {
            finish();
        }
    }

    @Override
    protected void initData() {
        setTitleBarTitle(getResources().getString(R.string.ut_title_dynmc_repost)); //标题
        setTitleBarRight(getResources().getString(R.string.ut_btn_dynmc_repost)); //右侧按钮

        etContent = (EditText) contentView.findViewById(R.id.et_content);
        tvCount = (TextView) contentView.findViewById(R.id.tv_count_p);
        ivPic = (SimpleDraweeView) contentView.findViewById(R.id.iv_dynmc_pic);
        tvNickname = (TextView) contentView.findViewById(R.id.tv_dynmc_nickname);
        tvContent = (TextView) contentView.findViewById(R.id.tv_dynmc_content);



        //添加监听器
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.debug(TAG,"---afterTextChanged---");
                // String.length() counts UTF-16 units, so a character outside the Basic
                // Multilingual Plane, such as many emoji, counts as two toward the limit.
                int length = s.toString().length();

                LogUtils.debug(TAG,"length: " + length);
                if (length >= maxTextSize) {
                    LogUtils.debug(TAG,"length >= MAX_TEXT_SIZE");
                    if(length > maxTextSize) {
                        LogUtils.debug(TAG,"length > MAX_TEXT_SIZE");
                        // Cuts everything past the limit: a paste that reaches 1005 characters is
                        // trimmed by delete(1000, 1005). Editing s here makes the framework call
                        // afterTextChanged again, and that second pass finds exactly 1000 and only
                        // refreshes the counter.
                        s.delete(maxTextSize ,length);
                        LogUtils.debug(TAG,"ToastUtil.makeToast");
                        ToastUtils.show("已超过字数限制");
                    }

                }
                // Runs after every edit, including the trimmed pass, so the counter shows the
                // final length rather than the pasted one.
                updateCount(s.toString().length());
            }
        });


    }

    /**
     * Limit shared by the watcher and updateCount(). As an initialized instance field it is
     * already set when initData() attaches the watcher, even though it is declared below it.
     */
    protected int maxTextSize = 1000;

    @Override
    protected void initListeners() {
        bindData(timeLine);
    }

    /**
     * Only the first picture is previewed; a null or empty pics list passes an empty URL to
     * FrescoUtils instead.
     */
    private void bindData(TimeLineBean timeLine) {
        tvNickname.setText(timeLine.getUser().getNickname());
        tvContent.setText(timeLine.getContent());
        if (timeLine.getPics() == null || timeLine.getPics().size() == 0) {
            FrescoUtils.loadImage("", ivPic);
        } else {
            FrescoUtils.loadImage(timeLine.getPics().get(0).getUrl(), ivPic);
        }
    }



    /**
     * 重载 标题栏 右侧按钮事件
     */
    @Override
    protected void onTitleRightClick() {
        //获得输入框文字
        String str_txt = etContent.getText().toString().trim();


        // The text was trimmed above, so input made only of spaces or line breaks counts as empty
        // and nothing is sent; the trimmed text is what goes to the server.
        if (StringUtils.isEmpty(str_txt)) {
            ToastUtils.show("请输入转发内容");
            return;
        }
        //发送转发请求
        sendRepost(timeLine.getId(), timeLine.getTo_uid(), str_txt);
    }



    /**
     * #发送转发请求
     */
    private void sendRepost(final String id, final String pid, final String content) {
        // The dialog opened here is closed at the start of the UI-thread continuation, whatever
        // the outcome.
        showLoadingDialog();

        // The request runs off the main thread through Task.BACKGROUND_EXECUTOR; the result handler is
        // scheduled with Task.UI_THREAD_EXECUTOR and updates views and shows toasts.
        Task.call(new Callable<BaseDataBean<Object>>() {
            @Override
            public BaseDataBean<Object> call() throws Exception {
                return NetAgent.repostDynamic(id, pid, content);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<BaseDataBean<Object>, Object>() {
            // continueWith runs whether the background call returned or threw. If it threw, the
            // task is faulted and getResult() returns null, so that case falls into the generic
            // remote-error toast.
            @Override
            public Object then(Task<BaseDataBean<Object>> task) throws Exception {
                //关闭加载框
                dismissLoadingDialog();
                //判断返回结果
                if (task.getResult() != null) {
                    if (task.getResult().code == BaseDataBean.CODE_OK) {
                        ToastUtils.show("转发成功");
                        //通知更新数据
                        EventBus.getInstance().post(2, "");
                        // Only the CODE_OK branch closes the screen; the other branches keep the
                        // typed text so the user can try again.
                        finish();
                    } else if (task.getResult().code == BaseDataBean.CODE_NEED_LOGIN) {
                        // A login-required reply shows no toast and leaves the screen open; the
                        // dispatcher gets its own event code.
                        Dispatcher.getInstance().dispatch(4);
                    } else {
                        ToastUtils.show(task.getResult().msg);
                    }
                } else {
                    //返回结果为空
                    ToastUtils.show(R.string.app_err_remote);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * #更新字数显示
     */
    protected void updateCount(int len) {
        LogUtils.debug(TAG,"---setCount---");
        // The string resource is formatted with two arguments, the current length and the limit,
        // so 12 typed characters give (12, 1000).
        String text = getString(R.string.ut_txt_dynmc_limit_word_cnt, len, maxTextSize);
        LogUtils.debug(TAG,"text: "+text);

        tvCount.setText(text);
    }
}
