/*
 * Wraps one IM SDK message and renders it into a reused ProgressImageViewHolder row, leaving only
 * the message body to subclasses. render fills the shared parts (time subtitle, avatar, group
 * sender name, send status), empties the holder layout and then calls bindView, where each
 * subclass adds its own body view. Each instance is also its own network callback: sendRequest
 * creates one RequestExecutor on first use and, for requests carrying a retry policy, keeps them
 * by tag so a Handler can resend them through retry after a delay. onDestroy cancels the executor
 * and drops any queued retry posts.
 */
package lib.ut.im.model.chat.msg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

import lib.ut.R;
import lib.ut.chat.adapter.holder.ProgressImageViewHolder;
import lib.ut.im.model.ProfileElem;
import lib.ut.im.model.ProfileUnit;
import lib.ut.model.Profile;
import lib.ut.util.PicListHelper;
import lib.ut.util.ProfileViews;
import lib.base.AppEx;
import lib.base.Logger2;
import lib.ys.network.NetworkCallback;
import lib.ys.util.StringUtils;
import lib.ys.util.SystemInfo;
import lib.ys.util.view.ViewUtils;
import app.net.RequestExecutor;
import app.net.error.MessageException;
import app.net.error.NetException;
import app.net.request.Callback;
import app.net.request.Request;
import app.net.request.Response;
import app.net.request.RetryPolicy;

import org.json.JSONException;

/**
 * 聊天消息对象, 提供本地ui信息
 */
public abstract class ChatMessage implements NetworkCallback, MessageItem, MessageWrapper {
    protected String logTag = getClass().getSimpleName();

    /**
     * Set by each subclass constructor; remove is the only method here that checks it for null
     * before use.
     */
    protected TIMMessage message;
    /**
     * Created by the first sendRequest and reused for every later request of this message;
     * onDestroy cancels it.
     */
    private RequestExecutor request;
    /**
     * Created by the first sendRequest whose request has a retry policy; each of its messages
     * carries a request tag in the what field.
     */
    private Handler handler;
    /**
     * Requests with a retry policy keyed by tag; sendRequest adds them, retryLater removes one
     * once its retries are used up, and the handler reads them to resend.
     */
    private SparseArray<Request> pendingTasks = null; //待重试的请求列表

    /**
     * 消息布局类型
     */
    public int rowType = -1;

    /**
     * Short text describing the message, supplied by each subclass.
     */
    public abstract String getSummary();

    /**
     * Opaque string kept for callers through setTag and getTag; no other code here reads it.
     */
    private String tag;

    /**
     * 是否已过期
     */
    private boolean expired;

    /**
     * 是否是我自己发送的消息
     */
    boolean self;


    /**
     * Must add the body view to the holder's layout; render empties that layout just before the
     * call, so views from an earlier bind on a reused holder are already gone.
     */
    protected abstract void bindView(ProgressImageViewHolder holder, Context context);

    public abstract void release();

    public String getTag() {
        return tag;
    }

    /**
     * Yields an empty string rather than null when the SDK reports no sender, so callers can
     * append or compare it directly.
     */
    public String getSender() {
        if (message.getSender() == null) {
            return "";
        }
        return message.getSender();
    }

    /**
     * Joins the text of Text elements in list order and skips every other type; for elements [Text
     * "hi", Face, Text "!"] the result is "hi!", and a list with no Text element gives an empty
     * builder.
     */
    protected SpannableStringBuilder buildText(List<TIMElem> elems, Context context) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        for (int i = 0; i < elems.size(); i++) {
            switch (elems.get(i).getType()) {
                case Text:
                    stringBuilder.append(((TIMTextElem) elems.get(i)).getText());
                    break;
                default:
                    break;
            }
        }

        return stringBuilder;
    }


    /**
     * Only logs: with a cause it writes the tag, the cause message, the exception message and an
     * end marker as four lines, otherwise one line with tag and message. Nothing is rescheduled
     * here; retryLater is a separate step.
     */
    @Override
    public void onError(int tag, NetException e) {
        Exception cause = e.getCause();
        if (cause != null) {
            Logger2.logError(logTag, "onNetworkError: id = " + tag);
            Logger2.logError(logTag, "onNetworkError: e = " + cause.getMessage());
            Logger2.logError(logTag, "onNetworkError: msg = " + e.getMessage());
            Logger2.logError(logTag, "onNetworkError: end=======================");
        } else {
            Logger2.logError(logTag, "onNetworkError(): tag = [" + tag + "], error = [" + e.getMessage() + "]");
        }
    }

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * Returns no parsed object for any response.
     */
    @Override
    public Object parseResponse(int tag, Response response) throws JSONException {
        return null;
    }

    @Override
    public void onSuccess(int tag, Object result) {

    }

    /**
     * Resends by passing the request back through sendRequest, which records it again under the
     * same tag and enqueues it on the shared executor with this object as callback.
     */
    @Override
    public void retry(int tag, Request originRequest) {
        sendRequest(tag, originRequest, this);
    }

    @Override
    public void onProgress(int tag, float progress, long timeRemaining) {

    }


    /**
     * removeCallbacksAndMessages with null removes every queued retry post, not only the one for a
     * single tag.
     */
    public void onDestroy() {
        if (request != null)
            request.cancel();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    public boolean isExpired() {
        return expired;
    }

    /**
     * 是否是己方消息
     */
    public boolean isOutgoing() {
        // Rows of type 0 use the flag given to setSelf; every other row type asks the SDK message
        // whether the local user sent it.
        if (rowType == 0) {
            return self;
        } else {
            return message.isSelf();
        }
    }

    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    /**
     * Fills the row in a fixed order: subtitle, avatar, layout clearing and body, then either the
     * sender name or the send status.
     */
    public void render(final ProgressImageViewHolder holder) {
        // An expired message shows its own timestamp as relative time in the subtitle; otherwise
        // the subtitle is hidden.
        if (isExpired()) {
            ViewUtils.show(holder.getSubtitle());
            holder.getSubtitle().setText(PicListHelper.formatRelativeTime(
                    message.timestamp()));
        } else {
            ViewUtils.setGone(holder.getSubtitle());
        }

        //头像
        if (isOutgoing()) {
            // Own messages take the avatar from the local Profile singleton and load it into the
            // image view, while incoming ones go to the cover view below.
            Profile profile = Profile.getInstance();
            final String url = profile.getHeaderUrl();
            ProfileViews.loadImage(holder.getImage(), url);
        } else {
            //头像通过发送者资料获取
            message.getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
                // When the profile lookup fails, only rows of type 0 try the fallback: if the last
                // element is custom, its ext bytes are read as JSON and the receiver_profile
                // header_url is loaded; any exception in this path is swallowed.
                @Override
                public void onError(int i, String s) {
                    //出错则尝试解析自定义消息来获取信息
                    if (rowType == 0) {
                        try {
                            TIMElem elem = message.getElement(message.getElementCount() - 1);
                            if (elem instanceof TIMCustomElem) {
                                TIMCustomElem customElem = (TIMCustomElem) elem;
                                byte[] bytes = customElem.getExt();
                                if (bytes != null) {
                                    String text = new String(bytes);
                                    ProfileElem profileElem = new ProfileElem();
                                    try {
                                        profileElem.loadJson(text);
                                        ProfileUnit unit = profileElem.get(ProfileElem.ProfileSlot.receiver_profile);
                                        final String url = unit.getString(ProfileUnit.UnitField.header_url);
                                        ProfileViews.loadImage(holder.getCover(), url);
                                    } catch (JSONException e) {
                                        Logger2.logErrorMessageWithCause(logTag, "getName", e);
                                    }
                                }
                            }
                        } catch (Exception ignore) {
                        }
                    }
                }

                @Override
                public void onSuccess(TIMUserProfile profile) {
                    // The face URL is loaded even when empty; if it is empty, the sender_profile
                    // header_url from the last custom element's JSON is loaded over it.
                    String url = profile.getFaceUrl();


                    ProfileViews.loadImage(holder.getCover(), url);

                    //头像为空则尝试解析自定义消息来获取信息
                    if (StringUtils.isEmpty(url)) {
                        TIMElem elem = message.getElement(message.getElementCount() - 1);
                        if (elem instanceof TIMCustomElem) {
                            TIMCustomElem customElem = (TIMCustomElem) elem;
                            byte[] bytes = customElem.getExt();
                            if (bytes != null) {
                                String text = new String(bytes);
                                ProfileElem profileElem = new ProfileElem();
                                try {
                                    profileElem.loadJson(text);
                                    ProfileUnit unit = profileElem.get(ProfileElem.ProfileSlot.sender_profile);
                                    String url1 = unit.getString(ProfileUnit.UnitField.header_url);
                                    ProfileViews.loadImage(holder.getCover(), url1);
                                } catch (JSONException e) {
                                    Logger2.logErrorMessageWithCause(logTag, "getName", e);
                                }

                            }
                        }
                    }


                }
            });
        }


        // Empties the body container so bindView starts from nothing on a reused holder; without
        // it the body views of earlier binds would pile up.
        holder.getLayout().removeAllViewsInLayout();

        // Bodies are inflated with the app's current context rather than a view's context.
        bindView(holder, AppEx.getCurrentContext());

        //群组聊天的时候, 显示发送者名字
        if (!isOutgoing()) {
            //显示发送者名称
            if (message.getConversation().getType() == TIMConversationType.Group) {
                // For group chats the member name card wins; only when it is null or empty is the
                // sender profile fetched, using its nickname and then the raw sender id.
                String name = null;

                if (message.getSenderGroupMemberProfile() != null) {
                    name = message.getSenderGroupMemberProfile().getNameCard();
                }

                //优先使用名片, 而不是昵称
                if (StringUtils.isEmpty(name)) {
                    message.getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
                        @Override
                        public void onError(int i, String s) {
                            holder.getTitle().setText(message.getSender());
                        }

                        @Override
                        public void onSuccess(TIMUserProfile profile) {
                            String nickname = profile.getNickName(); //昵称
                            // An empty nickname falls back to the sender id: nickname "" with
                            // sender "u1" shows "u1".
                            nickname = StringUtils.isEmpty(nickname) ? message.getSender() : nickname;
                            holder.getTitle().setText(nickname);
                        }
                    });
                } else {
                    holder.getTitle().setText(name);
                }
            } else {
                // Incoming messages outside group chats hide the title.
                ViewUtils.setGone(holder.getTitle());
            }
        } else {
            // Outgoing rows show send status: a progress bar while sending, the icon on failure,
            // neither after success, and other statuses leave both views as they were. Signal
            // messages hide both views.
            ImageView icon = holder.getIcon();
            ProgressBar progressBar = holder.getProgress();
            //视频信令不显示状态
            if (this instanceof SignalMessage) {
                ViewUtils.setGone(icon);
                ViewUtils.setGone(progressBar);
            } else {
                //发送状态
                switch (message.status()) {
                    case Sending: //发送中
                        ViewUtils.setGone(icon);
                        ViewUtils.show(progressBar);
                        break;
                    case SendSucc: //发送成功
                        ViewUtils.setGone(icon);
                        ViewUtils.setGone(progressBar);
                        break;

                    case SendFail: //发送失败
                        ViewUtils.show(icon);
                        ViewUtils.setGone(progressBar);
                        break;

                    default:
                        break;
                }

                // Type-0 rows hide both status views whatever the status chosen above.
                if (rowType == 0) {
                    ViewUtils.setGone(icon);
                    ViewUtils.setGone(progressBar);
                }
            }
        }

    }

    /**
     * 删除会话消息
     */
    public void remove() {
        // Removes the message from its SDK conversation; a null message is skipped.
        if (message != null) {
            message.remove();
        }
    }

    /**
     * 还可重试时延迟重试
     */
    protected boolean retryLater(int tag) {
        // Returns true only when a request is recorded for tag and its policy still has retries
        // left, after posting a resend delayed by the policy timeout. Example: a recorded request
        // with retries left and a timeout of 3000 posts the handler message for that tag 3000 ms
        // later. Creating the map here lets an unknown tag return false before any sendRequest.
        if (pendingTasks == null)
            pendingTasks = new SparseArray<>();

        Request request = pendingTasks.get(tag);
        if (request == null)
            return false;
        RetryPolicy policy = request.getRetryPolicy();
        if (policy.hasRetriesLeft()) {
            handler.sendEmptyMessageDelayed(tag, policy.getTimeout());
            return true;
        } else {
            // An exhausted request is dropped so the tag no longer resolves for the handler or
            // later calls.
            pendingTasks.remove(tag);
            return false;
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Removes a queued retry post for this tag so the handler does not resend a cancelled request.
     */
    @Override
    public void onCancel(int tag) {
        if (request != null)
            request.updateProgress(tag);
        if (handler != null)
            handler.removeMessages(tag);
    }

    /**
     * 是否过期
     */
    public void checkExpired(TIMMessage current) {
        //可能是null
        if (current == null) {
            expired = true;
            return;
        }

        // Difference in seconds between the two SDK timestamps, this message's minus current's.
        long deltaSeconds = message.timestamp() - current.timestamp(); //时间差


        // Expired means more than 300 seconds: timestamps 1400 and 1000 give 400, so expired; 1300
        // and 1000 give exactly 300, so not expired. A null current counts as expired.
        expired = deltaSeconds > 60 * 5; //5分钟
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    /**
     * 发送请求, 有重试策略时记录以便重试
     */
    @Override
    public void sendRequest(int tag, Request request, Callback callback) {
        // Only requests with a retry policy are recorded and get a handler; others are sent once.
        if (request.getRetryPolicy() != null) {
            if (pendingTasks == null)
                pendingTasks = new SparseArray<>();
            pendingTasks.put(tag, request);

            if (handler == null)
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // what is the tag posted by retryLater, so the request stored for that tag
                        // is resent.
                        retry(msg.what, pendingTasks.get(msg.what));
                    }
                };
        }

        // With no network the request is not enqueued and onError gets a message exception; a
        // retry-capable request still stays recorded in pendingTasks.
        if (!SystemInfo.isNetworkConnected()) {
            onError(tag, new MessageException(AppEx.getCurrentContext().getString(R.string.network_unavailable)));
            return;
        }

        // One executor per message, named after the concrete class and bound to this object.
        if (this.request == null) {
            this.request = new RequestExecutor(getClass().getName(), this);
        }

        this.request.enqueue(tag, request, callback);
    }

}
