package lib.ut.im.activity.custom;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

import lib.ut.AppUT;
import lib.ut.activity.base.BaseListActivity;
import lib.ut.activity.base.other.BaseMainCalcActivity;
import lib.ut.events.Dispatcher;
import lib.ut.events.EventHub;
import lib.ut.im.model.chat.ChatCustom;
import lib.ut.im.adapter.CustomMsgAdapter;
import lib.base.Logger2;
import lib.ys.adapter.ItemAdapter2;

/**
 * Lists custom-element messages of one conversation; subclasses pick the title and what a tapped
 * item opens. Conversation id and type come from the "id" and "mType" intent extras.
 */
public abstract class BaseChatCustomActivity extends BaseListActivity<ChatCustom> {

    private String conversationId;
    private TIMConversation conversation;
    private TIMConversationType conversationType;
    private TIMMessage lastMessage;

    /**
     * 获取历史消息
     */
    public void loadHistory(@Nullable final TIMMessage msgStart) {
        setPageNumber(1);
        // Up to 9999 messages are requested in one call starting from msgStart, or from the newest
        // when null. Page number 1 marks loading, 0 success and 2 failure.
        conversation.getMessage(9999, msgStart, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                handleMessages(timMessages);
                setPageNumber(0);
            }

            @Override
            public void onError(int i, String s) {
                Logger2.logErrorLine(TAG,"get getMessage error" + s);

                setPageNumber(2);
            }

        });
    }

    /**
     * Only custom elements that ChatCustom.parse accepts become items; a message with several such
     * elements adds one item each. Items are appended, never cleared here, and the list is
     * refreshed once after the whole batch.
     */
    public void handleMessages(List<TIMMessage> timMessages) {
        if (!timMessages.isEmpty()) {
            lastMessage = timMessages.get(timMessages.size() - 1);
        }
        for (TIMMessage message : timMessages) {
            for (int i = 0; i < message.getElementCount(); i++) {
                TIMElem elem = message.getElement(i);
                //获取当前元素的类型
                TIMElemType elemType = elem.getType();

                switch (elemType) {
                    case Custom:
                        TIMCustomElem customElem = (TIMCustomElem) elem;
                        ChatCustom custom = ChatCustom.parse(customElem.getData());
                        if (custom != null) {
                            custom.setMessage(message);
                            addItem(custom);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadHistory(null);
    }

    @Override
    public void initData() {
        conversationId = getIntent().getStringExtra("id");
        conversationType = (TIMConversationType) getIntent().getSerializableExtra("mType");
        // The conversation is resolved once here, so loadHistory and onItemClick depend on
        // initData having run first.
        conversation = TIMManager.getInstance().getConversation(conversationType, conversationId);
    }

    @Override
    public void finish() {
        super.finish();
        // Only customer users get the extra dispatch of event 21 on leaving, and only when the
        // main calc screen is not running. The intent built here is never started.
        if(AppUT.getUserType().equals("customer")){
            if(!BaseMainCalcActivity.isRunning()){
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), "yt.co.app.activity.NewMainActivity");
                Dispatcher.getInstance().dispatch(21, "msg");
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        ChatCustom item = getItem(position);
        TIMMessage msg = item.getMessage();
        // Read state is sent only for unread messages. The list refresh and chat event fire right
        // away, without waiting for the server callback.
        if (!msg.isRead()) {
            conversation.setReadMessage(msg, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Log.e(TAG, "setReadMessage failed, code: " + i + "|desc: " + s);
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "setReadMessage success!");
                }
            });
            notifyDataSetChanged();
            EventHub.getInstance().notifyListeners(EventHub.Channel2.chat);
        }
    }

    @Override
    public ItemAdapter2 createAdapter() {
        return new CustomMsgAdapter();
    }

    @Override
    public boolean onLoadMore() {
        // Load more continues from the oldest message fetched so far.
        loadHistory(lastMessage);
        return true;
    }

}
