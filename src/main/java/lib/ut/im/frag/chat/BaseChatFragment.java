/*
 * Runs a chat screen over one IM SDK conversation. initData reads the peer and conversation type
 * from the launching intent, and setViews wires the input bar, the voice button and the action
 * bar, then starts loading. History comes in pages through loadHistory, first from the local
 * store; once a local page comes back short it switches to the server, whose records onSuccess
 * turns into list items. Live messages arrive through SignalNotifier and onSignal, which appends
 * only those for this conversation; sendMessage also announces each outgoing message on the
 * notifier with the same code. The fragment registers as a signal listener in setViews and removes
 * itself in onDestroy.
 */
package lib.ut.im.frag.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

import app.av.AvManager;
import app.net.error.NetException;
import app.net.request.Response;
import lib.av.activity.AVActivity;
import lib.av.model.AVInfo;
import lib.ut.AppResources;
import lib.ut.AppUT;
import lib.ut.activity.demand.ChatDemandL2Activity;
import lib.ut.activity.photo.PhotoSourcePickActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.api.result.ApiResult;
import lib.ut.chat.ImMessageBuilder;
import lib.ut.chat.R;
import lib.ut.im.adapter.MsgAdapter;
import lib.ut.chat.util.VoiceRecorder;
import lib.ut.events.EventHub;
import lib.ut.fragment.base.EventBusListFragment;
import lib.ut.im.model.Signal;
import lib.ut.im.model.chat.msg.AudioMessage;
import lib.ut.im.model.chat.msg.ChatMessage;
import lib.ut.im.model.chat.msg.ImageMessage;
import lib.ut.im.model.chat.msg.MessageContent;
import lib.ut.im.model.chat.msg.MessageFactory;
import lib.ut.im.model.chat.msg.MsgBody;
import lib.ut.im.model.chat.msg.MsgCustom;
import lib.ut.im.model.chat.msg.SignalMessage;
import lib.ut.im.model.chat.msg.TextMessage;
import lib.ut.im.model.chat.msg.TimedMessage;
import lib.ut.im.model.observer.SignalListener;
import lib.ut.im.model.observer.SignalNotifier;
import lib.ut.im.view.VoiceSendingView;
import lib.ut.model.CustomEVal;
import lib.ut.model.DemandServ;
import lib.ut.model.Profile;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ut.util.DataImageUploader;
import lib.ut.util.PageRouter;
import lib.ut.util.PicListHelper;
import lib.ut.view.customedit.MentionDialog;
import lib.ut.view.customedit.MsgEditText;
import lib.ut.view.customedit.SelectDialog;
import lib.base.Logger2;
import lib.ui.activity.dialog.ServDialogActivity;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.adapter.contract.ItemSelectListener;
import lib.ys.util.KeyboardUtils;
import lib.ys.util.StringUtils;
import lib.ys.util.SystemInfo;
import lib.ys.util.ToastUtils;
import lib.ys.util.view.ViewUtils;
import lib.ys.resource.ResourceUtil;
import lib.ys.widget.list.scroll.OnListScrollListener;

/**
 * Subclasses supply getPageSize and notifyNewMessage. List items are ChatMessage wrappers, and
 * each one reaches its TIMMessage through getMessage.
 */
public abstract class BaseChatFragment extends EventBusListFragment<ChatMessage> implements SignalListener {
    /**
     * Key prefix of the service icons' drawable names.
     */
    private static final String SERVICE_SELECTOR_KEY_PREFIX = "chat_serv_selector_id_";
    /**
     * Paging in this class uses getPageSize() from the subclass, not this constant.
     */
    protected static final int PAGE_SIZE = 20;
    /**
     * Network request codes for remote history, the read-status update sent from initData and the
     * group member list. Service orders from handleActivityResult use a service id as their
     * request code, and parseResponse and onSuccess tell the replies apart only by these three
     * values.
     */
    private static int REQUEST_HISTORY = 101;
    private static int REQUEST_CUSTOM_EVAL = 102;
    private static int REQUEST_PROFILE = 103;

    /**
     * Request codes passed to onPermissionResult. In that callback, a result code of 0 means the
     * permission was granted.
     */
    private static final int ACTION_VOICE_CALL = 0;
    private static final int ACTION_VIDEO_CALL = 1;

    /**
     * Permission request codes for hold-to-talk and for the image picker. The touch listener
     * passes the literal 2, which equals REQUEST_RECORD_AUDIO.
     */
    private static final int REQUEST_RECORD_AUDIO = 2;
    private static final int REQUEST_WRITE_STORAGE = 3;

    /**
     * Typing this character at the end of the input opens the member picker for mentions.
     */
    private static final String MENTION_CHAR = "@";

    /**
     * Set once in initData from the intent's id and mType extras. Sends, local history fetches and
     * read marks all go through this conversation.
     */
    protected TIMConversation conversation;
    private TIMConversationType conversationType;
    protected String conversationId;

    /**
     * Filled in findViews. setViews dereferences them, so findViews has to run before setViews.
     */
    private View textInputView;
    private View voiceInputView;
    private TextView voiceButton;
    private VoiceSendingView voiceSendingView;

    /**
     * Created in initData. It is started by the touch listener or by onPermissionResult, and
     * stopped by stopVoiceRecording.
     */
    private VoiceRecorder voiceRecorder;
    private MsgEditText messageInput;

    /**
     * isLoadingHistory blocks a second history load while one is pending. It is cleared in the
     * local fetch callbacks, in onSuccess for REQUEST_HISTORY and in onError. hasMoreMessages is
     * set back to true after each successful send and on signal 1. hasMoreRemoteHistory turns
     * false once the server returns a short page.
     */
    private boolean isLoadingHistory = false;
    private boolean hasMoreMessages = true;
    private boolean hasMoreRemoteHistory = true;
    /**
     * The peer's user type, kept as a string. It must always parse with Integer.parseInt, because
     * PageRouter.openShop needs an int.
     */
    private String userStyle = "1";
    /**
     * Each profile picked in the mention dialog is added here, repeats included. Nothing in this
     * class removes entries.
     */
    protected List<Profile> mentionedUsers = new ArrayList<>();

    /**
     * The horizontally scrolling action bar, and the row that addActionButton fills with items.
     */
    private HorizontalScrollView toolbarScroll;
    private LinearLayout actionContainer;
    /**
     * Follows onResume and onPause, so onSignal marks incoming messages read only while the screen
     * is in front.
     */
    private boolean isResumed;

    /**
     * Set by event 18 and passed to ServDialogActivity when a service with no lower levels is
     * chosen. It stays null until that event arrives.
     */
    private String pendingKey;
    /**
     * Profile bytes built in initData. They are attached by sendMessage, by sendCustomMessage and
     * by the server-history conversion; for C2C chats they also hold the peer id and userStyle.
     */
    private byte[] chatExtraData;
    /**
     * The first path from the last image pick, sent as an ImageMessage.
     */
    private String pendingImagePath;
    private DataImageUploader uploader;
    private String chatTitle;
    private String chatAvatar;
    private String demandInfo;
    /**
     * The dialog is created on first use and reused after that. groupMembers stays null until
     * REQUEST_PROFILE succeeds; until then the mention dialog does not open and avatar clicks use
     * the stored userStyle.
     */
    private MentionDialog mentionDialog;
    private List<Profile> groupMembers;

    /**
     * Wires the listeners for input, voice, list, items and action bar. It then starts the first
     * history load, registers for signals and requests the member list. It needs conversation,
     * conversationType and conversationId from initData.
     */
    @Override
    public void setViews() {
        super.setViews();
        this.uploader = new DataImageUploader();
        bindClick(R.id.btn_chat_keyboard);
        bindClick(R.id.btn_chat_voice);
        bindClick(R.id.btn_chat_more);
        bindClick(R.id.btn_chat_option);
        bindClick(R.id.btn_chat_extra);

        // ACTION_DOWN starts recording only if RECORD_AUDIO is already granted. The per-gesture
        // flag makes UP or CANCEL stop and send only a recording that this gesture started.
        // Returning true keeps the later events of the gesture coming to this listener.
        voiceButton.setOnTouchListener(new View.OnTouchListener() {
            private boolean recording;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        recording = checkPermission(2, Manifest.permission.RECORD_AUDIO);
                        if (recording) {
                            startVoiceRecording();
                            voiceButton.setText(getString(R.string.chat_release_to_send));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (recording) {
                            voiceButton.setText(getString(R.string.chat_hold_to_talk));
                            stopVoiceRecording();
                        }
                        break;
                }
                return true;
            }
        });
        // A tap on the list hides the soft keyboard. Returning false lets the list still scroll
        // and handle item clicks.
        getListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 隐藏软键盘
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (messageInput.isFocused()) {
                        KeyboardUtils.hideKeyboard(messageInput);
                    }
                }
                return false;
            }
        });
        // TRANSCRIPT_MODE_NORMAL scrolls to the bottom on new data only when the last row was
        // already visible.
        getListView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        // When scrolling stops with row 0 on top, an older page is requested, anchored on the
        // oldest item shown, or from the newest when the list is empty. loadHistory ignores the
        // request while another load is pending.
        addScrollListener(new OnListScrollListener() {
            private int firstVisible;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (firstVisible == 0) {
                        loadHistory(isEmpty() ? null : getItem(0).getMessage());
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Remembered here because onScrollStateChanged gets no position and needs to know
                // whether the top was reached.
                this.firstVisible = firstVisibleItem;
            }
        });

        setColumnCount(0);
        messageInput.setEnabled(true);
        messageInput.setFocusable(true);
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Opens the mention picker when exactly one character was inserted and the whole
                // text now ends in @. Typing "hi@" opens it on the third key; pasting two or more
                // characters at once does not.
                if (count == 1 && charSequence.charAt(charSequence.length() - 1) == MENTION_CHAR.charAt(0)) {
                    showMentionDialog();

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        messageInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the IME send key and IME_NULL, which Enter on a hardware keyboard reports,
                // send the text. Empty input shows a toast and still consumes the action. The
                // input is cleared only after sendMessage has been called.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    //发送消息
                    if (StringUtils.isEmpty(messageInput.getText().toString())) {
                        showToastRes(R.string.chat_input_empty);
                        return true;
                    }

                    ChatMessage chat = new TextMessage(messageInput.getText());
                    sendMessage(chat.getMessage());
                    messageInput.setText("");
                    return true;
                }

                return false;
            }
        });
        // Focusing the input hides the action bar.
        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    goneView(toolbarScroll);
                }
            }
        });

        // Buttons appear in the bar in the order they are added: picture, then the group's
        // services, then video call, voice call and report.
        addActionButton(getString(R.string.chat_picture), R.drawable.ic_chat_picture, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImage();
            }
        });

        // Service buttons are added only in group chats, one for each configured service whose
        // display_in_co_service_win flag is set. The icon is looked up by drawable name: the
        // prefix followed by the service id.
        if (conversationType == TIMConversationType.Group) {
            List serviceList = GlConfig.getInstance().getList(GlConfig.ConfigKey.service);
            if (serviceList != null) {
                for (Object item : serviceList) {
                    Cu service = (Cu) item;
                    boolean displayIn = service.getBoolean(Cu.ConfigField.display_in_co_service_win);
                    if (!displayIn) {
                        continue;
                    }


                    final String servId = service.getString(Cu.ConfigField.id);
                    int icnId = ResourceUtil.getResourceId(SERVICE_SELECTOR_KEY_PREFIX + servId, "drawable");
                    addActionButton(service.getString(Cu.ConfigField.name), icnId, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The service is looked up again by id on each click, and a missing
                            // entry shows an error toast. With no lower levels, the numeric id
                            // opens the order dialog together with pendingKey; servId must parse
                            // as an int here. Otherwise the second-level picker opens.
                            Cu serv = (Cu) GlConfig.getInstance().getObject(GlConfig.ConfigKey.service)
                                    .findById(servId);
                            if (serv == null) {
                                showToast("error");
                                return;
                            }
                            List secondLevels = serv.getList(Cu.ConfigField.lower_level);
                            if (secondLevels == null || secondLevels.isEmpty()) {
                                int id = Integer.valueOf(servId);
                                // 没有二级了, 进入最终的定制页面
                                ServDialogActivity.start(BaseChatFragment.this, id, pendingKey);
                            } else {
                                ChatDemandL2Activity.startWithServId(BaseChatFragment.this, servId);

                            }
                        }
                    });
                }
            }
        }

        // Needs CAMERA and RECORD_AUDIO. When checkPermission returns false, the call can still
        // start later from onPermissionResult under ACTION_VIDEO_CALL if the result is 0.
        addActionButton(getString(R.string.i6_video), R.drawable.ic_chat_menu_video, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission(ACTION_VIDEO_CALL, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                    startVideoCall();
                }
            }
        });

        addActionButton(getString(R.string.i6_audio_call), R.drawable.ic_chat_menu_audio, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission(ACTION_VOICE_CALL, Manifest.permission.RECORD_AUDIO)) {
                    startVoiceCall();
                }
            }
        });
        // Opens the complaint screen by intent action and passes the conversation id as toId.
        addActionButton(getString(R.string.i6_report),  R.drawable.ic_chat_menu_report, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("yt.co.app.app.complaint_activity");
                intent.putExtra("toId", conversationId);
                startActivity(intent);
            }
        });

        // Item clicks are told apart by the clicked child view. The avatar opens the sender's shop
        // page and the resend icon sends that item's message again. The content area only calls
        // AppUT.isReady().
        addItemSelectListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(final int position, View view) {
                int id = view.getId();
                if (id == R.id.iv_chat_avatar) {
                    final TIMConversationType type = conversationType;

                    final String peerId = conversationId;
                    // In a group the sender is looked up through the SDK. On success, a uid match
                    // in groupMembers stores that member's type in userStyle, where it stays for
                    // later clicks. If the lookup fails, the conversation id is opened instead. In
                    // a C2C chat the peer is the conversation id itself.
                    if (type == TIMConversationType.Group) {
                        getItem(position).getMessage().getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
                            @Override
                            public void onError(int i, String s) {
                                PageRouter.openShop(getContext(), Integer.parseInt(userStyle), peerId, peerId);
                            }

                            @Override
                            public void onSuccess(TIMUserProfile timUserProfile) {
                                String identifier = timUserProfile.getIdentifier();
                                if (groupMembers != null) {
                                    for (Profile owner : groupMembers) {
                                        if (identifier.equals(owner.getUid())) {
                                            userStyle = owner.getUserType() + "";
                                        }
                                    }
                                }
                                PageRouter.openShop(getContext(), Integer.parseInt(userStyle), identifier, identifier);
                            }
                        });
                    } else {
                        PageRouter.openShop(getContext(), Integer.parseInt(userStyle), peerId, peerId);
                    }
                } else if (id == R.id.layout_chat_content) {
                    AppUT.isReady();
                } else if (id == R.id.iv_chat_resend) {
                    resendMessage(getItem(position).getMessage());
                }
            }
        });

        // Passing null fetches the newest page.
        loadHistory(null);
        SignalNotifier.getInstance().addListener(this);
        String params = "";
        // The member request is tagged "park" when the conversation id contains that word, and
        // "attract" otherwise.
        if (conversationId.contains("park")) {
            params = "park";
        } else {
            params = "attract";
        }
        exeNetworkReq(REQUEST_PROFILE, ApiRequests.getGroupMembers(conversationId, params));
    }

    /**
     * Inflates one bar item. Only the icon, not the label, gets the click listener.
     */
    private void addActionButton(String text, @DrawableRes int icon, View.OnClickListener onClickListener) {
        View view = ViewUtils.inflateView(R.layout.layout_chat_action_item);
        fit(view);
        TextView tv = (TextView) view.findViewById(R.id.tv_chat_action);
        tv.setText(text);
        ImageView img = (ImageView) view.findViewById(R.id.iv_chat_action);
        img.setImageResource(icon);
        img.setOnClickListener(onClickListener);
        actionContainer.addView(view);
    }

    /**
     * Shown while the list holds no messages.
     */
    @Override
    public View getEmptyView() {
        return PicListHelper.createEmptyView(R.drawable.ic_chat_empty, R.string.chat_no_message);
    }

    /**
     * Sends an existing TIMMessage again as it is: no chatExtraData, no new timestamp and no
     * notifier announcement. The callbacks act as in sendMessage, and the list is redrawn right
     * away, before the result arrives.
     */
    private void resendMessage(final TIMMessage msg) {
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage message) {
                Logger2.logErrorLine("lxf", "onSuccess() " + message);
                hasMoreMessages = true;
                SignalNotifier.getInstance().updateUnread(1);
            }

            @Override
            public void onError(int i, String s) {
                Logger2.logErrorLine("lxf", "onError: desc = " + s);
                Logger2.logErrorLine("lxf", "onError: code = " + i);
                onSendFailed(i, s, msg);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Called from the send callbacks. The message stays in the list, and the redraw lets the
     * adapter show its current status. Only code 80001 gets a specific toast; other codes are only
     * logged.
     */
    public void onSendFailed(int code, String desc, TIMMessage msg) {
        Logger2.logErrorLine("lxf", "onSendMessageFail: code = " + code + ", desc " + desc);
        if (code == 80001) {
            showToastRes(R.string.chat_send_refused);
        }
        notifyDataSetChanged();
    }

    /**
     * Stops the recorder and sends its file as an AudioMessage. A duration below 1, such as 0 from
     * a quick tap, is dropped with a toast instead.
     */
    public void stopVoiceRecording() {
        voiceSendingView.hide();
        voiceRecorder.stop();

        if (voiceRecorder.getDuration() < 1) {
            showToastRes(R.string.chat_record_too_short);
        } else {
            AudioMessage audio = new AudioMessage(voiceRecorder.getDuration(), voiceRecorder.getFilePath());
            sendMessage(audio.getMessage());
        }
    }

    /**
     * Shows the recording overlay and starts the recorder. stopVoiceRecording has to follow, to
     * hide the overlay and send the file.
     */
    public void startVoiceRecording() {
        voiceSendingView.show();
        voiceRecorder.start();
    }

    /**
     * 从历史消息加载
     */
    public boolean loadHistory(@Nullable final TIMMessage lastMessage) {
        // Returns false only when a load is already pending. Local pages come first, with
        // lastMessage as the oldest message shown. A page shorter than getPageSize(), say 12 of
        // 20, marks the local store as used up, so the next call goes to the server.
        if (!isLoadingHistory) {
            isLoadingHistory = true;
            if (hasMoreMessages) { // 尝试从本地加载历史消息
                conversation.getMessage(getPageSize(), lastMessage, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onSuccess(List<TIMMessage> list) {
                        isLoadingHistory = false;
                        if (list.size() < getPageSize()) hasMoreMessages = false;
                        appendHistoryMessages(list);

                    }

                    @Override
                    public void onError(int i, String s) {
                        isLoadingHistory = false;
                        Logger2.logErrorLine("lxf", "get getMessage error" + s);
                    }
                });
            } else if (hasMoreRemoteHistory) {
                // 从服务器历史消息加载
                long lastTimestamp = System.currentTimeMillis() / 1000;
                if (lastMessage != null) {
                    lastTimestamp = lastMessage.timestamp();
                    if (lastMessage instanceof TimedMessage) {
                        lastTimestamp = ((TimedMessage) lastMessage).getSortKey();
                    }
                }

                // The reply arrives in onSuccess under REQUEST_HISTORY.
                exeNetworkReq(REQUEST_HISTORY, ApiRequests.getMessageHistory(1, getPageSize(), String.valueOf(conversationId), "1", String.valueOf(lastTimestamp)));
            }

            return true;
        }

        return false;
    }

    /**
     * Messages per history page, for local and server requests alike. A page with fewer messages
     * than this ends that source.
     */
    protected abstract int getPageSize();

    /**
     * Adds one live message at the bottom. Types that MessageFactory cannot map are dropped, as
     * are signals with no payload or with live_type 0. checkExpired gets the previous last
     * message, or null for the first one, and the list then scrolls to the new row.
     */
    public void appendMessage(TIMMessage message) {
        ChatMessage chat = MessageFactory.create(message);
        if (chat == null) return;
        if (chat instanceof SignalMessage) {
            Signal signal = ((SignalMessage) chat).getSignal();
            if (signal == null || signal.getInt(Signal.SignalField.live_type) == 0) {
                return;
            }
        }

        if (isEmpty()) {
            chat.checkExpired(null);
        } else {
            chat.checkExpired(getItem(getCount() - 1).getMessage());
        }
        addItem(chat);
        notifyDataSetChanged();
        setSelection(getCount() - 1);
    }

    /**
     * Called from onSignal when a message for this conversation arrives while the fragment is
     * paused or the newest row is off screen.
     */
    protected abstract void notifyNewMessage();

    /**
     * Attaches the profile bytes and a millisecond timestamp, then sends. The message is announced
     * on SignalNotifier with code 2 straight away, before the send result; onSignal handles that
     * code by appending messages for this conversation. On success, local paging is turned back on
     * and updateUnread(1) is called; a failure goes to onSendFailed.
     */
    protected void sendMessage(final TIMMessage msg) {
        ImMessageBuilder.addCustomElement(msg, chatExtraData);
        msg.setTimestamp(System.currentTimeMillis());
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage message) {
                // Only the first element's type is checked, and only to pick the log line.
                if (message.getElement(0).getType().equals(TIMElemType.Sound)) {
                    TIMSoundElem timSoundElem = (TIMSoundElem) message.getElement(0);
                    Logger2.logErrorLine("lxf", "sound onSuccess() " + message + ", uuid " + timSoundElem.getUuid() + ",path ");
                } else {
                    Logger2.logErrorLine("lxf", "text onSuccess() " + message);
                }
                hasMoreMessages = true;
                SignalNotifier.getInstance().updateUnread(1);
            }

            @Override
            public void onError(int i, String s) {
                Logger2.logErrorLine("lxf", "onError: desc = " + s);
                onSendFailed(i, s, msg);
            }
        });
        SignalNotifier.getInstance().notifyMessage(2, msg);
        notifyDataSetChanged();
    }

    /**
     * Same flow as sendMessage, but it attaches a system element built from chatExtraData in place
     * of the custom element. Used for the demand text after the REQUEST_CUSTOM_EVAL reply.
     */
    protected void sendCustomMessage(final TIMMessage msg) {
        ImMessageBuilder.addSystemElement(msg, chatExtraData);
        msg.setTimestamp(System.currentTimeMillis());
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage message) {
                if (message.getElement(0).getType().equals(TIMElemType.Sound)) {
                    TIMSoundElem timSoundElem = (TIMSoundElem) message.getElement(0);
                    Logger2.logErrorLine("lxf", "sound onSuccess() " + message + ", uuid " + timSoundElem.getUuid() + ",path ");
                } else {
                    Logger2.logErrorLine("lxf", "text onSuccess() " + message);
                }
                hasMoreMessages = true;
                SignalNotifier.getInstance().updateUnread(1);
            }

            @Override
            public void onError(int i, String s) {
                Logger2.logErrorLine("lxf", "onError: desc = " + s);
                onSendFailed(i, s, msg);
            }
        });
        SignalNotifier.getInstance().notifyMessage(2, msg);
        notifyDataSetChanged();
    }

    /**
     * Resumes actions that checkPermission held back, and treats a result code of 0 as granted. A
     * granted record permission shows the overlay and starts the recorder.
     */
    @Override
    public void onPermissionResult(int requestCode, int resultCode) {
        switch (requestCode) {
            case ACTION_VOICE_CALL:
                if (resultCode == 0) {
                    startVoiceCall();
                } else {
                    showToastRes(R.string.call_permission_denied);
                }
                break;
            case ACTION_VIDEO_CALL:
                if (resultCode == 0) {
                    startVideoCall();
                } else {
                    showToastRes(R.string.call_permission_denied);
                }
                break;
            case REQUEST_RECORD_AUDIO:
                if (resultCode == 0) {
                    showView(voiceSendingView);
                    voiceSendingView.show();
                    voiceRecorder.start();
                } else {
                    showToastRes(R.string.record_permission_denied);
                }
                break;

        }
    }

    /**
     * Request code 10000 is the image picker from pickImage. Any other OK result is taken as a
     * service order.
     */
    @Override
    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 10000) {
            if (data != null) {
                // Only the first chosen path is sent, which matches the pic_count of 1 set in
                // pickImage.
                ArrayList<String> images = data.getStringArrayListExtra("images");
                if (images.isEmpty() || images.size() <= 0) {
                    showToastRes(AppResources.StringIds.no_image_selected);
                    return;
                }
                pendingImagePath = images.get(0);
                sendMessage(new ImageMessage(pendingImagePath).getMessage());
            }
        } else {

            // Every request code other than 10000 is treated as a service result. That requires
            // data to be non-null. A group whose id is not numeric names no demand to order the
            // service for, so the user is told and nothing is sent.
            if (!TextUtils.isDigitsOnly(conversationId)) {
                showToast("error");
                return;
            }
            int toId = Integer.valueOf(conversationId);
            // The bar closes and the text panel shows before the order is placed.
            setPanel(0);
            // Integer.MIN_VALUE marks a missing demand_serv_id_2nd extra. When the extra is
            // present, that id is both the network request code and the ordered service. When it
            // is absent, the activity request code is the service id, sent with the chosen time
            // and interval (0 when absent). Either reply is parsed as DemandServ as long as the
            // code is none of the three REQUEST_ values.
            int serviceId = data.getIntExtra("demand_serv_id_2nd", Integer.MIN_VALUE);
            if (serviceId != Integer.MIN_VALUE) {
                serviceId = Integer.valueOf(serviceId);
                exeNetworkReq(serviceId, ApiRequests.createService(toId, serviceId));
            } else {
                exeNetworkReq(requestCode, ApiRequests.createServiceWithTime(toId, requestCode,
                        data.getLongExtra("ym_time", 0), data.getLongExtra("ym_interval", 0)));

            }
        }
    }

    /**
     * Ignores its argument and shows the text panel through setPanel(0).
     */
    private void resetPanel(String id) {
        setPanel(0);
    }

    /**
     * Closes the action bar; panel 0 shows the text input, any other the voice input.
     */
    private void setPanel(int panel) {
        // For example, setPanel(1) hides the bar and the text input and shows the voice input.
        goneView(toolbarScroll);
        goneView(panel == 0 ? voiceInputView : textInputView);
        showView(panel == 0 ? textInputView : voiceInputView);
    }

    /**
     * Whether the newest message is on screen.
     */
    private boolean isChatVisible() {
        // getCount() includes the header row, so with 31 rows the last visible position must be at
        // least 30.
        return isVisible() && getListView().getLastVisiblePosition() >= getListView().getCount() - 1;
    }

    /**
     * Needs a network connection first. Video uses AvManager mode 0 with launch argument 2; voice
     * uses mode 1 with 0.
     */
    private void startVideoCall() {
        if (!SystemInfo.isNetworkConnected()) {
            showToastRes(R.string.network_unavailable);
            return;
        }
        AvManager.setMode(0);
        AVActivity.start(getContext(), buildAvInfo(), 2);
    }

    private void startVoiceCall() {
        if (!SystemInfo.isNetworkConnected()) {
            showToastRes(R.string.network_unavailable);
            return;
        }
        AvManager.setMode(1);
        AVActivity.start(getContext(), buildAvInfo(), 0);
    }

    /**
     * Describes the call: the debug flag, your own uid and real name, and the peer's conversation
     * id, title and avatar from the intent.
     */
    private AVInfo buildAvInfo() {
        return (AVInfo) new AVInfo()
                .put(AVInfo.ProfileField.debug, AppUT.isDebug())
                .put(AVInfo.ProfileField.user_id, Profile.getInstance().getUid())
                .put(AVInfo.ProfileField.user_name, Profile.getInstance().getRealName())
                .put(AVInfo.ProfileField.other_id, conversationId)
                .put(AVInfo.ProfileField.other_name, chatTitle)
                .put(AVInfo.ProfileField.other_avatar, chatAvatar);
    }

    /**
     * Reads the conversation from the id and mType extras and builds the profile bytes for sent
     * messages. Only C2C chats read info and user_style, and only they build the fuller bytes. A
     * non-empty info also sends the read-status update; its REQUEST_CUSTOM_EVAL reply may post
     * info as a message.
     */
    @Override
    public void initData() {
        this.conversationId = getIntent().getStringExtra("id");
        Log.e("lxf", "BaseChatFrag mConId " + conversationId);
        conversationType = (TIMConversationType) getIntent().getSerializableExtra("mType");
        conversation = TIMManager.getInstance().getConversation(conversationType, conversationId);
        voiceRecorder = new VoiceRecorder();

        chatTitle = getIntent().getStringExtra("title");
        String chatAvatar = getIntent().getStringExtra("avatar");
        this.chatAvatar = chatAvatar;
        if (conversationType == TIMConversationType.C2C) {
            demandInfo = getIntent().getStringExtra("info");
            // Stored as the decimal string of the int extra, so Integer.parseInt gets it back: 100
            // becomes "100" and then 100 again.
            userStyle = "" + getIntent().getIntExtra("user_style", 100);
            chatExtraData = ImMessageBuilder.buildProfileBytes(chatTitle, chatAvatar, conversationId, userStyle);
            if (!TextUtils.isEmpty(demandInfo)) {
                String demandId = getIntent().getStringExtra("demand_id");
                exeNetworkReq(REQUEST_CUSTOM_EVAL, ApiRequests.updateImStatus(Profile.getInstance().getUid(), conversationId, "1", demandId));
            }
        } else {
            chatExtraData = ImMessageBuilder.buildSimpleProfileBytes(chatTitle, chatAvatar);
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    boolean autoScroll = true;


    /**
     * Places a list of TIMMessages like appendHistoryMessages does. Deleted messages are skipped,
     * and signals are marked read, then dropped when they have no payload or live_type 0. Each
     * kept message is checked against the next one in the list and set at index 0, and the
     * selection moves to the kept count.
     */
    public void appendMessages(List<TIMMessage> timMessages) {
        int size = timMessages.size();
        int index = 0;
        for (int i = 0; i < size; i++) {
            final TIMMessage message = timMessages.get(i);
            ChatMessage msg = MessageFactory.create(message);
            msg.checkExpired(null);
            if (timMessages.get(i).status() == TIMMessageStatus.HasDeleted) {
                continue;
            }
            if (msg instanceof SignalMessage) {
                Signal signal = ((SignalMessage) msg).getSignal();
                TIMCallBack successCallback = new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e(TAG, "setReadMessage failed, code: " + i + "|desc: " + s);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "setReadMessage success!");
                    }
                };
                conversation.setReadMessage(message, successCallback);
                if (signal == null || signal.getInt(Signal.SignalField.live_type) == 0) {
                    continue;
                }
            }
            index++;

            if (i != size - 1) {
                msg.checkExpired(timMessages.get(i + 1));
            }

            setItemAt(0, msg);

        }
        notifyDataSetChanged();
        setSelection(index);
    }

    /**
     * Used for server history, whose items onSuccess has already built as ChatMessage. It places
     * them like appendMessages, comparing each item with the next item's TIMMessage.
     */
    public void appendMessageItems(List<ChatMessage> chatMessages) {
        int size = chatMessages.size();
        int index = 0;
        for (int i = 0; i < size; i++) {
            final ChatMessage msg = chatMessages.get(i);
            msg.checkExpired(null);
            if (msg.getMessage().status() == TIMMessageStatus.HasDeleted) {
                continue;
            }
            if (msg instanceof SignalMessage) {
                Signal signal = ((SignalMessage) msg).getSignal();
                TIMCallBack successCallback = new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e(TAG, "setReadMessage failed, code: " + i + "|desc: " + s);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "setReadMessage success!");
                    }
                };
                conversation.setReadMessage(msg.getMessage(), successCallback);
                if (signal == null || signal.getInt(Signal.SignalField.live_type) == 0) {
                    continue;
                }
            }
            index++;

            if (i != size - 1) {
                msg.checkExpired(chatMessages.get(i + 1).getMessage());
            }
            setItemAt(0, msg);

        }
        notifyDataSetChanged();
        setSelection(index);
    }

    /**
     * 追加一个list的消息到最上面
     */
    public void appendHistoryMessages(List<TIMMessage> timMessages) {
        // Puts a local page at the top of the list. Each message the factory can map and that is
        // not deleted goes to setItemAt(0, …) in list order. Signals are marked read first, so
        // even a signal that is never shown is reported as read. checkExpired compares each
        // message with the next one in the page; the last one gets no call.
        int size = timMessages.size();
        int index = 0;
        for (int i = 0; i < size; i++) {
            final TIMMessage message = timMessages.get(i);
            ChatMessage msg = MessageFactory.create(message);
            if (msg == null) {
                continue;
            }
            if (timMessages.get(i).status() == TIMMessageStatus.HasDeleted) {
                continue;
            }
            if (msg instanceof SignalMessage) {
                Signal signal = ((SignalMessage) msg).getSignal();

                TIMCallBack successCallback = new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e(TAG, "setReadMessage failed, code: " + i + "|desc: " + s);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "setReadMessage success!");
                    }
                };
                conversation.setReadMessage(message, successCallback);

                if (signal == null || signal.getInt(Signal.SignalField.live_type) == 0) {
                    continue;
                }
            }
            index++;

            if (i != size - 1) {
                msg.checkExpired(timMessages.get(i + 1));
            }

            setItemAt(0, msg);

        }
        notifyDataSetChanged();
        // index counts the kept messages. With 20 fetched, two deleted and one empty signal, the
        // selection moves to position 17.
        setSelection(index);
    }

    /**
     * Picks the model by request code. History and the member list are parsed as lists from the
     * data field, and the read-status update as CustomEVal. Every other code, meaning a service
     * order, is parsed as DemandServ.
     */
    @Override
    public Object parseResponse(int requestCode, Response response) throws Exception {
        if (requestCode == REQUEST_HISTORY) {
            return ResponseParser.parseList(response.getMessage(), MsgCustom.class, "data");
        }
        if (requestCode == REQUEST_CUSTOM_EVAL) {
            return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        }
        if (requestCode == REQUEST_PROFILE) {
            return ResponseParser.parseList(response.getMessage(), Profile.class, "data");
        }
        return ResponseParser.parseObject(response.getMessage(), DemandServ.class);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Server history: the first body of each record decides its type. Text, sound and image
        // records become messages, marked as your own when from_account equals your uid, and get
        // the profile bytes. Each takes msgtimestamp as both timestamp and sort key, so the next
        // page can be anchored on it.
        if (requestCode == REQUEST_HISTORY) {
            // Cleared here, and in onError when the remote request fails.
            isLoadingHistory = false;
            ApiResult mRes = (ApiResult) result;
            if (mRes.isSuccess()) {
                List<MsgCustom> msgCustoms = mRes.getList();
                if (msgCustoms == null || msgCustoms.isEmpty()) {
                } else {
                    List<TIMMessage> list = new ArrayList<>();
                    List<ChatMessage> chatMessages = new ArrayList<>();
                    for (MsgCustom msgCustom : msgCustoms) {
                        List<MsgBody> msgBodys = msgCustom.getList(MsgCustom.CustomField.msgbody);
                        MsgBody msgBody = msgBodys.get(0);
                        String type = msgBody.getString(MsgBody.BodyField.MsgType);
                        MessageContent mFrom = (MessageContent) msgBody.getObject(MsgBody.BodyField.MsgContent);
                        // Records with any type other than text, sound or image leave this null
                        // and are skipped.
                        TimedMessage message = null;
                        if ("TIMTextElem".equals(type)) {
                            ChatMessage textMessage = new TextMessage(mFrom.getString(MessageContent.ContentField.Text), 0);
                            textMessage.checkExpired(null);
                            if (isSelfAccount(msgCustom.getString(MsgCustom.CustomField.from_account))) {
                                textMessage.setSelf(true);
                            } else {
                                textMessage.setSelf(false);
                            }
                            message = (TimedMessage) textMessage.getMessage();
                            ImMessageBuilder.addCustomElement(message, chatExtraData);
                            chatMessages.add(textMessage);
                        } else if ("TIMSoundElem".equals(type)) {
                            ChatMessage audioMessage = new AudioMessage(mFrom.getLong(MessageContent.ContentField.Second),
                                    "yt" + msgCustom.getString(MsgCustom.CustomField.path), 0);
                            audioMessage.checkExpired(null);
                            message = (TimedMessage) audioMessage.getMessage();
                            ImMessageBuilder.addCustomElement(message, chatExtraData);
                            if (isSelfAccount(msgCustom.getString(MsgCustom.CustomField.from_account))) {
                                audioMessage.setSelf(true);
                            } else {
                                audioMessage.setSelf(false);
                            }
                            chatMessages.add(audioMessage);
                        } else if ("TIMImageElem".equals(type)) {

                            ChatMessage imgMessage = new ImageMessage(msgCustom.getString(MsgCustom.CustomField.path));
                            imgMessage.checkExpired(null);
                            message = (TimedMessage) imgMessage.getMessage();
                            ImMessageBuilder.addCustomElement(message, chatExtraData);
                            if (isSelfAccount(msgCustom.getString(MsgCustom.CustomField.from_account))) {
                                imgMessage.setSelf(true);
                            } else {
                                imgMessage.setSelf(false);
                            }
                            chatMessages.add(imgMessage);
                        }
                        if (message == null) continue;
                        message.setTimestamp(msgCustom.getLong(MsgCustom.CustomField.msgtimestamp));
                        message.setSortKey(msgCustom.getLong(MsgCustom.CustomField.msgtimestamp));
                        list.add(message);
                    }
                    // Counts only converted records. With a page size of 20, 20 records with 3 of
                    // an unsupported type give 17, which ends remote paging.
                    if (list.size() < getPageSize()) hasMoreRemoteHistory = false;
                    appendMessageItems(chatMessages);
                }
            } else {
                // A failed reply shows its error text and leaves hasMoreRemoteHistory unchanged,
                // so a later scroll to the top asks again.
                ToastUtils.show(mRes.getError());
            }
            hideLoading();
        } else if (requestCode == REQUEST_CUSTOM_EVAL) {
            // When the reply's data field is 0, the demand text from the intent is sent as a
            // system-element message.
            ApiListResult res = (ApiListResult) result;
            if (res.isSuccess()) {
                CustomEVal customEVal = (CustomEVal) res.getData();
                if (customEVal.getInt(CustomEVal.CustomEValField.data) == 0) {
                    sendCustomMessage(new TextMessage(demandInfo).getMessage());
                }
            }
        } else if (requestCode == REQUEST_PROFILE) {
            // A successful member list turns on mentions and the sender lookup for avatar clicks.
            // A failure keeps the previous list.
            ApiResult res = (ApiResult) result;
            if (res.isSuccess()) {
                groupMembers = res.getList();
            }
        } else {
            // Service order replies. Success posts event 8 with the parsed data and shows a toast;
            // failure goes to onError with the server's error text.
            ApiListResult res = (ApiListResult) result;
            if (res.isSuccess()) {
                sendEvent(8, res.getData());
                showToast("成功");
                hideLoading();
            } else {
                onError(requestCode, new NetException(res.getError()));
            }
        }
    }

    /**
     * Clears the history flag so scrolling can retry a failed server page. All codes then go to
     * the base handler.
     */
    @Override
    public void onError(int requestCode, NetException e) {
        if (requestCode == REQUEST_HISTORY) isLoadingHistory = false;
        super.onError(requestCode, e);
    }

    /**
     * Does nothing until the group members have loaded. The chosen member's name is appended after
     * the text, which already ends with the typed @, and the profile is recorded in
     * mentionedUsers. Cancelling leaves the text as it is.
     */
    private void showMentionDialog() {
        if (groupMembers == null || groupMembers.size() <= 0) {
            return;
        }
        if (mentionDialog == null) {
            mentionDialog = new MentionDialog(getActivity(), R.style.dialog_mention);
        }
        mentionDialog.setMode(1);
        mentionDialog.setOwnerActivity(getActivity());
        mentionDialog.setSelectListener(new SelectDialog.SelectListener() {
            @Override
            public void onSelected(Profile user) {
                if (user != null) {
                    mentionedUsers.add(user);
                    messageInput.setText(messageInput.getText().toString() + user.getString(Profile.ProfileProperty.name));
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(int code, String errorInfo) {

            }
        });
        mentionDialog.setData(groupMembers);
        mentionDialog.show();
    }

    /**
     * An exact string match of the record's sender against the current uid. from_account must not
     * be null.
     */
    private boolean isSelfAccount(String from_account) {
        Log.e("lxf", "fromAccount " + from_account + ", uid " + Profile.getInstance().getUid());
        if (from_account.equals(Profile.getInstance().getUid())) {
            return true;
        }
        return false;
    }

    @Override
    public void handle(int eventId, Object data) {
        // Event 18 carries the selected service country, stored in pendingKey for the service
        // dialog.
        if (eventId == 18) {
            pendingKey = (String) data;
        }
    }

    /**
     * Opens the photo picker for one image under request code 10000, but only if write-storage
     * permission is already granted.
     */
    private void pickImage() {
        if (checkPermission(REQUEST_WRITE_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent intent = new Intent(getContext(), PhotoSourcePickActivity.class);
            intent.putExtra("pic_count", 1);
            startActivityForResult(intent, 10000);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_chat;
    }

    @Override
    public ItemAdapter2 createAdapter() {
        return new MsgAdapter();
    }

    @Override
    public void onSignal(int message, Object result) {
        // Signal 1 reloads the conversation from the newest page, local history first again.
        // Signal 2 carries a single message.
        if (message == 1) {
            hasMoreMessages = true;
            hasMoreRemoteHistory = true;
            clearItems();
            loadHistory(null);
        } else if (message == 2) {
            final TIMMessage timMessage = (TIMMessage) result;
            // Both peer and conversation type must match, so a group chat and a C2C chat that
            // share an id stay apart.
            if (timMessage.getConversation().getPeer().equals(conversation.getPeer()) && timMessage.getConversation().getType() == conversation.getType()) {
                // 仅处理当前会话的消息
                appendMessage(timMessage);
                // When the fragment is resumed and the newest row is on screen, the message is
                // marked read at once. Otherwise the subclass and the EventHub chat channel are
                // told about it.
                if (isResumed && isChatVisible()) { // 标记已读
                    TIMCallBack successCallback = new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e(TAG, "setReadMessage failed, code: " + i + "|desc: " + s);
                        }

                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "setReadMessage success!");
                        }
                    };
                    conversation.setReadMessage(timMessage, successCallback);
                } else {
                    notifyNewMessage();
                    EventHub.getInstance().notifyListeners(EventHub.Channel2.chat);
                }
            }
        }
    }

    /**
     * Pairs with addListener in setViews, so the notifier stops calling this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SignalNotifier.getInstance().removeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    /**
     * A padded spacer above the oldest message. As a list header it counts as row 0 in positions.
     */
    @Override
    public View getHeaderView() {
        return ViewUtils.createPaddedView(20);
    }

    /**
     * When the layout has a role view, that view is hidden.
     */
    @Override
    public void findViews() {
        super.findViews();

        messageInput = (MsgEditText) findView(R.id.et_chat_input);
        textInputView = findView(R.id.layout_chat_text);
        voiceInputView = findView(R.id.layout_chat_voice);
        voiceButton = (TextView) findView(R.id.tv_chat_hold_talk);
        voiceSendingView = (VoiceSendingView) findView(R.id.view_chat_voice_sending);
        toolbarScroll = (HorizontalScrollView) findView(R.id.scroll_chat_actions);
        actionContainer = (LinearLayout) findView(R.id.layout_chat_actions);

        View roleView = findView(R.id.layout_chat_role);
        if (roleView != null) {
            roleView.setVisibility(View.GONE);
        }
    }

    /**
     * Switches between the text and voice panels, moving the keyboard with them, and toggles the
     * action bar. Toggling the bar also drops input focus and hides the keyboard.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_chat_voice) {
            KeyboardUtils.hideKeyboard(messageInput);
            goneView(textInputView);
            showView(voiceInputView);
            return;
        }
        if (id == R.id.btn_chat_keyboard) {
            goneView(voiceInputView);
            showView(textInputView);
            KeyboardUtils.showKeyboard(messageInput);
            return;
        }

        if (id == R.id.btn_chat_more) {
            if (ViewUtils.isVisible(toolbarScroll)) {
                goneView(toolbarScroll);
            } else {
                showView(toolbarScroll);
            }

            messageInput.clearFocus();
            KeyboardUtils.hideKeyboard(messageInput);

            TIMConversationType type = TIMConversationType.C2C;

            return;
        }
    }

    /**
     * Left empty; older pages load from the scroll listener instead.
     */
    @Override
    public void onRefresh() {

    }
}
