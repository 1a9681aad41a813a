package lib.ut.im.frag.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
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
import app.network.error.NetError;
import app.network.response.NetworkResp;
import lib.av.activity.AVActivity;
import lib.av.model.AVInfo;
import lib.ut.AppUT;
import lib.ut.activity.demand.ChatDemandL2Activity;
import lib.ui.activity.dialog.ServDialogActivity;
import lib.ut.api.ApiRequests;
import lib.ut.api.ResponseParser;
import lib.ut.api.result.ApiListResult;
import lib.ut.api.result.ApiResult;
import lib.ut.events.EventHub;
import lib.ut.fragment.base.EventBusListFragment;
import lib.ut.im.R;
import lib.ut.im.adapter.MsgAdapter;
import lib.ut.im.model.Signal;
import lib.ut.im.model.chat.msg.AudioMessage;
import lib.ut.im.model.chat.msg.ChatMessage;
import lib.ut.im.model.chat.msg.MessageContent;
import lib.ut.im.model.chat.msg.MessageFactory;
import lib.ut.im.model.chat.msg.MsgBody;
import lib.ut.im.model.chat.msg.MsgCustom;
import lib.ut.im.model.chat.msg.SignalMessage;
import lib.ut.im.model.chat.msg.TextMessage;
import lib.ut.im.model.chat.msg.TimedMessage;
import lib.ut.im.model.observer.SignalListener;
import lib.ut.im.model.observer.SignalNotifier;
import lib.ut.im.util.MessageUtils;
import lib.ut.im.util.VoiceRecorder;
import lib.ut.im.view.VoiceSendingView;
import lib.ut.model.CustomEVal;
import lib.ut.model.DemandServ;
import lib.ut.model.Profile;
import lib.ut.model.config.Cu;
import lib.ut.model.config.GlConfig;
import lib.ut.util.PageRouter;
import lib.ut.util.PicListHelper;
import lib.base.Logger2;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.adapter.contract.ItemSelectListener;
import lib.ys.util.KeyboardUtils;
import lib.ys.util.StringUtils;
import lib.ys.util.SystemInfo;
import lib.ys.util.ToastUtils;
import lib.ys.resource.ResourceUtil;
import lib.ys.util.view.ViewUtils;
import lib.ys.widget.list.scroll.OnListScrollListener;

public abstract class BaseChatFragment extends EventBusListFragment<ChatMessage> implements SignalListener {

    private View inputPanel;
    private View morePanel;
    private EditText inputEdit;
    private TextView voiceButton;
    private VoiceSendingView voiceSendingView;

    private HorizontalScrollView serviceScroll;
    private LinearLayout serviceContainer;

    private static int REQUEST_MESSAGE_HISTORY = 101;
    private static int REQUEST_CUSTOM_EVAL = 102;

    private boolean resumed;
    private VoiceRecorder voiceRecorder;

    protected String peerId;
    protected TIMConversation conversation;

    private boolean loadingHistory = false;
    private boolean hasMoreRemote = true;
    private boolean hasMoreMessages = true;

    private String otherName;
    private String otherAvatar;

    private byte[] messageKey;
    protected static final int PADDING = 20;

    private TIMConversationType conversationType;

    private String introText;
    private String otherUserType = "1";
    private String selectedServ;
    boolean encrypted = true;

    private static final String SERVICE_ID_PREFIX = "chat_serv_selector_id_";

    private static final int ACTION_VIDEO = 0;
    private static final int ACTION_AUDIO = 1;
    private static final int ACTION_VOICE = 2;
    @SuppressWarnings("unused")
    private static final int ACTION_MORE = 3;

    @Override
    public int getContentViewId() {
        return R.layout.ut_im_ly_chat;
    }

    @Override
    public View createHeaderView() {
        return ViewUtils.createPaddedView(PADDING);
    }

    @Override
    public View createEmptyView() {
        return PicListHelper.createEmptyView(R.mipmap.ic_chat_empty, R.string.i6_chat_no_message);
    }

    @Override
    public ItemAdapter2 createAdapter() {
        return new MsgAdapter();
    }

    @Override
    public void findViews() {
        super.findViews();

        inputEdit = (EditText) findView(R.id.chat_et_input);
        inputPanel = findView(R.id.chat_layout_input);
        morePanel = findView(R.id.chat_layout_more);
        voiceButton = (TextView) findView(R.id.chat_tv_voice);
        voiceSendingView = (VoiceSendingView) findView(R.id.chat_voice_sending);

        serviceScroll = (HorizontalScrollView) findView(R.id.chat_scroll_service);
        serviceContainer = (LinearLayout) findView(R.id.chat_layout_service);

        View notiView = findView(R.id.notification);
        if (notiView != null) {
            notiView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

        peerId = getIntent().getStringExtra("id");
        Log.e("ChatFrag", "BaseChatFrag mConId " + peerId);

        conversationType = (TIMConversationType) getIntent().getSerializableExtra("mType");
        conversation = TIMManager.getInstance().getConversation(
                conversationType,  //会话类型
                peerId);

        voiceRecorder = new VoiceRecorder();

        otherName = getIntent().getStringExtra("title");
        otherAvatar = getIntent().getStringExtra("avatar");

        if (conversationType == TIMConversationType.C2C) {
            introText = getIntent().getStringExtra("info");
            // The user type is kept as a string, with "100" when the extra is missing. Profile
            // links parse it back with Integer.parseInt.
            this.otherUserType = ""+getIntent().getIntExtra("user_style",100);
            messageKey = MessageUtils.buildKeyC2C(otherName, otherAvatar, peerId, this.otherUserType);
            // With intro text present, the IM status is updated first. Its reply decides whether
            // the intro gets sent.
            if(!TextUtils.isEmpty(introText)){
                String requireId = getIntent().getStringExtra("demand_id");
                exeNetworkReq(REQUEST_CUSTOM_EVAL,
                        ApiRequests.updateImStatus(Profile.getInstance()
                                .getUid(), peerId, "1",requireId));
            }
        } else {
            messageKey = MessageUtils.buildKeyGroup(otherName, otherAvatar);
        }
    }

    @Override
    public void setViews() {
        super.setViews();

        setOnClickListener(R.id.chat_iv_keyboard);
        setOnClickListener(R.id.chat_iv_voice);
        setOnClickListener(R.id.chat_iv_more);
        setOnClickListener(R.id.chat_iv_face);
        setOnClickListener(R.id.chat_iv_send);

        //录音相关
        voiceButton.setOnTouchListener(new View.OnTouchListener() {
            private boolean recording;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The permission result is remembered at press time, so release or cancel
                        // only finishes a recording that was actually started.
                        this.recording = checkPermission(ACTION_VOICE, Manifest.permission.RECORD_AUDIO);
                        if (this.recording) {
                            startRecording();
                            voiceButton.setText(getString(R.string.i6_release_to_send));
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (this.recording) {
                            voiceButton.setText(getString(R.string.i6_press_to_speak));
                            finishRecording();
                        }
                        break;
                }

                // The touch is always consumed, so this view keeps receiving the UP or CANCEL that
                // ends the recording.
                return true;
            }
        });

        getListView().setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //点击是隐藏输入法
                    if (inputEdit.isFocused()) {
                        KeyboardUtils.hideKeyboard(inputEdit);
                    }
                }
                // Returning false lets the list keep scrolling and clicking after the keyboard is
                // hidden.
                return false;
            }
        });

        // The list follows new items to the bottom only when it is already at the bottom. Reading
        // older messages is not interrupted.
        getListView().setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);

        addScrollListener(new OnListScrollListener() {
            private int firstVisible;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstVisible = firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Reaching the top and stopping there loads older messages anchored on the first
                // item. An empty list loads the newest page.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && this.firstVisible == 0) {
                    loadMoreMessages(isEmpty() ? null : getItem(0).getTimMessage());
                }
            }
        });

        setColumnCount(0);
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (!StringUtils.isEmpty(inputEdit.getText().toString())) {
                        ChatMessage chat = new TextMessage(inputEdit.getText());
                        sendMessage(chat.getTimMessage());
                        inputEdit.setText("");
                    } else {
                        showToast(R.string.i6_send_fail);
                    }
                    return true;
                }
                return false;
            }
        });

        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the input hides the service bar so the two do not compete for
                    // space.
                    goneView(serviceScroll);
                }
            }
        });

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
                    // The icon is looked up by name, for example id "5" gives
                    // "chat_serv_selector_id_5".
                    int icnId = ResourceUtil.getResourceId(SERVICE_ID_PREFIX + servId, "drawable");
                    addMenuItem(service.getString(Cu.ConfigField.name), icnId, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The service is looked up again from config at click time. If it is
                            // missing, the click only shows a toast.
                            Cu serv = (Cu) GlConfig.getInstance().getList(GlConfig.ConfigKey.service)
                                    .getItem(servId);
                            if (serv == null) {
                                showToast("error");
                                return;
                            }
                            List secondLevels = serv.getList(Cu.ConfigField.lower_level);
                            if (secondLevels == null || secondLevels.isEmpty()) {
                                // With no second level, the id must be numeric, because
                                // Integer.valueOf throws on anything else.
                                int id = Integer.valueOf(servId);
                                // 没有二级了, 进入最终的定制页面
                                ServDialogActivity.start(BaseChatFragment.this, id, selectedServ);
                            } else {
                                ChatDemandL2Activity.startWithServId(BaseChatFragment.this, servId);

                            }
                        }
                    });
                }
            }
        }

        addMenuItem(getString(R.string.i6_video), R.drawable.ic_chat_menu_video, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission(ACTION_VIDEO, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)) {
                    startVideoCall();
                }
            }
        });

        addMenuItem(getString(R.string.i6_audio_call), R.drawable.ic_chat_menu_audio, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPermission(ACTION_AUDIO, Manifest.permission.RECORD_AUDIO)) {
                    startAudioCall();
                }
            }
        });
        addMenuItem(getString(R.string.i6_report),  R.drawable.ic_chat_menu_report, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("yt.co.app.app.complaint_activity");
                intent.putExtra("toId", peerId);
                startActivity(intent);
            }
        });
        setOnItemClickListener(new ItemSelectListener() {
            @Override
            public void onItemSelected(int position, View view) {
                final int vid = view.getId();
                final String peer = peerId;
                if (vid == R.id.chat_item_iv_avatar) {
                    if(conversationType == TIMConversationType.Group) {
                        // In groups, the avatar opens the sender's profile. If the sender lookup
                        // fails, the peer id is used instead.
                        getItem(position).getTimMessage().getSenderProfile(new TIMValueCallBack<TIMUserProfile>() {
                            @Override
                            public void onError(int i, String s) {
                                PageRouter.openUserProfile(getContext(),Integer.parseInt(otherUserType),peer, peer);
                            }

                            @Override
                            public void onSuccess(TIMUserProfile timUserProfile) {
                                String identifier = timUserProfile.getIdentifier();
                                PageRouter.openUserProfile(getContext(),Integer.parseInt(otherUserType),identifier, identifier);
                            }
                        });

                    }else {
                        PageRouter.openUserProfile(getContext(), Integer.parseInt(otherUserType),peer, peer);
                    }
                } else if (vid == R.id.chat_item_layout_content) {
                    AppUT.isReady();
                }else if(vid == R.id.chat_item_iv_resend){
                    resendMessage(getItem(position).getTimMessage());
                }
            }
        });

        loadMoreMessages(null);

        SignalNotifier.getInstance().addListener(this);
    }


    private void addMenuItem(String displayName, @DrawableRes int imageId, View.OnClickListener listener) {
        // Each menu entry is inflated and added to the service bar in call order, so group
        // services come before the call and report items.
        View item = inflateView(R.layout.ut_im_item_chat_menu);
        fit(item);
        TextView v = item.findViewById(R.id.chat_menu_tv_name);
        v.setText(displayName);

        ImageView view = item.findViewById(R.id.chat_menu_iv_icon);
        view.setImageResource(imageId);
        view.setOnClickListener(listener);

        serviceContainer.addView(item);

    }

    private void resendMessage(final TIMMessage msg){
        conversation.sendMessage(msg,new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code,String desc) {
                Logger2.logErrorLine("ChatFrag","onError: desc = "+desc);
                Logger2.logErrorLine("ChatFrag","onError: code = "+code);
                onSendFailed(code, desc, msg);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                Logger2.logErrorLine("ChatFrag","onSuccess() "+timMessage);
                hasMoreMessages = true;
                SignalNotifier.getInstance().notifyUnread(1);

            }
        });
        notifyDataSetChanged();
    }

    @Override
    public void getDataFromNet() {

    }

    @Override
    public Object onNetworkResponse(int requestCode, NetworkResp response) throws Exception {

        if (requestCode == REQUEST_MESSAGE_HISTORY) {
            return ResponseParser.parseList(response.getMessage(), MsgCustom.class, "data");
        } else if (requestCode == REQUEST_CUSTOM_EVAL) {
            return ResponseParser.parseObject(response.getMessage(), CustomEVal.class);
        }
        // Any request code other than the two constants is parsed as a DemandServ service
        // response.
        return ResponseParser.parseObject(response.getMessage(), DemandServ.class);
    }

    @Override
    public void onNetworkSuccess(int requestCode, Object result) {
        if (requestCode == REQUEST_MESSAGE_HISTORY) {
            loadingHistory = false;
            ApiListResult res = (ApiListResult) result;
            if (res.isSuccess()) {
                List list = res.getList();
                if (list != null && !list.isEmpty()) {
                    List<TimedMessage> timMsgList = new ArrayList<>();
                    List<ChatMessage> baseMsgList = new ArrayList<>();

                    for (Object item : list) {
                        MsgCustom msgCustom = (MsgCustom) item;
                        MsgBody msgBody = (MsgBody) msgCustom.getList(MsgCustom.Field.msgbody).get(0);
                        String msgType = msgBody.getString(MsgBody.Field.MsgType);
                        MessageContent msgContent = (MessageContent) msgBody.getObject(MsgBody.Field.MsgContent);
                        TimedMessage msg = null;

                        if ("TIMTextElem".equals(msgType)){
                            ChatMessage message = new TextMessage(msgContent.getString(MessageContent.Field.Text),0);
                            message.sendState = 0;
                            String toId = msgCustom.getString(MsgCustom.Field.to_account);
                            // A history entry addressed to the peer was sent by the current user,
                            // so it is shown as their own message.
                            if (peerId.equals(toId)){
                                message.setSelf(true);
                            }else {
                                message.setSelf(false);
                            }
                            msg = (TimedMessage) message.getTimMessage();
                            MessageUtils.applyKey(msg, messageKey);
                            baseMsgList.add(message);
                        }else if ("".equals(msgType)){
                            ChatMessage message = new AudioMessage(msgContent.getLong(MessageContent.Field.Second),
                                    "yt"+msgCustom.getString(MsgCustom.Field.path),0);
                            message.sendState = 0;
                            msg = (TimedMessage) message.getTimMessage();
                            MessageUtils.applyKey(msg, messageKey);
                            if (peerId.equals(msgCustom.getString(MsgCustom.Field.to_account))){
                                message.setSelf(true);
                            }else {
                                message.setSelf(false);
                            }
                            baseMsgList.add(message);
                        }

                        // Both timestamps come from msgtimestamp, and loadMoreMessages later uses
                        // the server time as its anchor.
                        msg.setTimestamp(msgCustom.getLong(MsgCustom.Field.msgtimestamp));
                        msg.setServerTime(msgCustom.getLong(MsgCustom.Field.msgtimestamp));
                        timMsgList.add(msg);
                    }

                    // A server page shorter than getPageSize ends server paging. After that,
                    // loadMoreMessages does nothing more than set the guard flag.
                    if (timMsgList.size() < getPageSize()) {
                        hasMoreRemote = false;
                    }
                    appendMessages(baseMsgList);
                }
            } else {
                ToastUtils.show(res.getError());
            }

            stopRefresh();
        } else if (requestCode == REQUEST_CUSTOM_EVAL) {
            ApiResult result1 = (ApiResult) result;
            if (result1.isSuccess()) {
                CustomEVal data = (CustomEVal) result1.getData();
                // The intro text is sent only when the status update returns 0, and it goes
                // through the alternate key path.
                if (data.getInt(CustomEVal.Field.data) == 0) {
                    TIMMessage msg = new TextMessage(introText).getTimMessage();
                    sendMessageAlt(msg);
                }
            }

        } else {
            ApiResult res = (ApiResult) result;
            if (res.isSuccess()) {
                sendEvent(8, res.getData());
                showToast("成功");
                stopRefresh();
            } else {
                onNetworkError(requestCode, new NetError(res.getError()));
            }
        }
    }

    @Override
    protected void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        int servId = Integer.valueOf(peerId);
        refresh(0);
        int serv2Id = data.getIntExtra("demand_serv_id_2nd", Integer.MIN_VALUE);
        // Integer.MIN_VALUE marks a missing extra. When a second-level id is present it also
        // serves as the request code, so the response lands in the last branch of
        // onNetworkSuccess.
        if (serv2Id != Integer.MIN_VALUE) {
            exeNetworkReq(serv2Id,
                    ApiRequests.createService(servId, serv2Id));
        } else {
            // The result's request code is passed both as the request code and as the service
            // argument. A value of 101 or 102 would be parsed and handled as history or status
            // instead.
            exeNetworkReq(requestCode,
                    ApiRequests.createServiceWithTime(servId,
                            requestCode,
                            data.getLongExtra("ym_time", 0),
                            data.getLongExtra("ym_interval", 0)));
        }
    }

    private void startAudioCall() {
        if ((!SystemInfo.isNetworkConnected())) {
            showToast(R.string.i6_ntw_unavailable);
            return;
        }
        AvManager.setMode(0);
        AVActivity.start(getContext(), buildAvInfo(), 2);
    }

    private void startVideoCall() {
        if ((!SystemInfo.isNetworkConnected())) {
            showToast(R.string.i6_ntw_unavailable);
            return;
        }
        AvManager.setMode(1);
        AVActivity.start(getContext(), buildAvInfo(), 0);
    }

    private AVInfo buildAvInfo() {
        return (AVInfo) new AVInfo()
                .put(AVInfo.ProfileField.debug, AppUT.isDebug())
                .put(AVInfo.ProfileField.user_id, Profile.getInstance().getUid())
                .put(AVInfo.ProfileField.user_name, Profile.getInstance().getRealName())
                .put(AVInfo.ProfileField.other_id, peerId)
                .put(AVInfo.ProfileField.other_name, otherName)
                .put(AVInfo.ProfileField.other_user_type, otherUserType)
                .put(AVInfo.ProfileField.other_avatar, otherAvatar);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The voice button swaps the text input panel for the panel holding the press-to-talk
        // control.
        if (id == R.id.chat_iv_voice) {
            KeyboardUtils.hideKeyboard(inputEdit);
            goneView(inputPanel);
            showView(morePanel);
        } else if (id == R.id.chat_iv_keyboard) {
            goneView(morePanel);
            showView(inputPanel);
            KeyboardUtils.showKeyboard(inputEdit);
        } else if (id == R.id.chat_iv_more) {
            if (ViewUtils.isVisible(serviceScroll)) {
                goneView(serviceScroll);
            } else {
                showView(serviceScroll);
            }
            inputEdit.clearFocus();
            KeyboardUtils.hideKeyboard(inputEdit);

            TIMConversationType type = TIMConversationType.C2C;
        }
    }

    @Override
    public void handle(int key, Object value) {
        if (key == 18) {
            selectedServ = (String) value;
        }
    }

    /**
     * A granted permission re-runs the action that asked for it, so the user does not have to tap
     * again.
     */
    @Override
    public void onPermissionResult(int requestCode, int res) {
        if (requestCode == ACTION_VIDEO) {

            if (res == PackageManager.PERMISSION_GRANTED) {
                startVideoCall();
            } else {
                showToast(R.string.i6_audio_record_permission);
            }

        } else if (requestCode == ACTION_AUDIO) {

            if (res == PackageManager.PERMISSION_GRANTED) {
                startAudioCall();
            } else {
                showToast(R.string.i6_audio_record_permission);
            }

        } else if (requestCode == ACTION_VOICE) {
            if (res == PackageManager.PERMISSION_GRANTED) {
                showView(voiceSendingView);
                voiceSendingView.show();
                voiceRecorder.start();
            } else {
                showToast(R.string.i6_send_permmision);
            }
        }
    }

    @Override
    public void onSignal(int type, Object data) {
        // Signal type 1 clears the list and reloads from the newest message. The null anchor means
        // no starting message.
        if (type == 1) {
            removeAll();
            loadMoreMessages(null);
        } else if (type == 2) {
            TIMMessage message = (TIMMessage) data;
            // Both peer and conversation type must match, because a C2C and a group conversation
            // could share the same peer id.
            if (message.getConversation().getPeer().equals(conversation.getPeer())
                    && message.getConversation().getType() == conversation.getType()) {
                addIncomingMessage(message);
                // A message is marked read only while the page is resumed and scrolled to the
                // bottom, that is, when the user can actually see it. Otherwise the unread count
                // and the chat channel are refreshed.
                if (resumed && isBottom()) {
                    conversation.setReadMessage(message, new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            Log.e(TAG, "setReadMessage failed, code: " + i + "|desc: " + s);
                        }

                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "setReadMessage success!");
                        }
                    });
                } else {
                    refreshUnreadCount();
                    EventHub.getInstance().notifyListeners(EventHub.Channel2.chat);
                }
            }
        }
    }

    protected abstract void refreshUnreadCount();

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener balances the addListener call in setViews, so signals stop
        // reaching this destroyed fragment.
        SignalNotifier.getInstance().removeListener(this);
    }


    public void startRecording() {
        voiceSendingView.show();
        voiceRecorder.start();
    }

    public void finishRecording() {
        voiceSendingView.hide();
        voiceRecorder.stop();
        // Recordings with a duration under 1 are rejected instead of sent.
        if (voiceRecorder.getDuration() < 1) {
            showToast(R.string.i6_recording_too_short);
        } else {
            sendMessage(new AudioMessage(voiceRecorder.getDuration(), voiceRecorder.getPath()).getTimMessage());
        }
    }

    /**
     * Returns false and does nothing while a load is in flight. The local store is read until a
     * page comes back short, then paging moves to the server history while hasMoreRemote is still
     * true.
     */
    public boolean loadMoreMessages(@Nullable TIMMessage anchor) {
        if (loadingHistory) {
            return false;
        }
        // Set before either branch. The local callbacks clear it, and the server path clears it in
        // onNetworkSuccess for REQUEST_MESSAGE_HISTORY.
        loadingHistory = true;
        if (hasMoreMessages) {
            //获取此会话的消息

            conversation.getMessage(
                    getPageSize(),
                    anchor,
                    new TIMValueCallBack<List<TIMMessage>>() {//回调接口
                        @Override
                        public void onError(int code, String desc) {//获取消息失败
                            //错误码 code 和错误描述 desc，可用于定位请求失败原因

                            loadingHistory = false;
                            Logger2.logErrorLine("ChatFrag", "get getMessage error" + desc);
                        }
                        @Override
                        public void onSuccess(List<TIMMessage> msgs) {//获取消息成功
                            loadingHistory = false;
                            // A page shorter than getPageSize means the local store is used up.
                            // Later calls go to the server history instead.
                            if (msgs.size() < getPageSize()) {
                                hasMoreMessages = false;
                            }
                            addHistoryMessages(msgs);
                        }
                    });
        } else if (hasMoreRemote) {

            // The server history takes seconds, so milliseconds are divided by 1000. For example,
            // 1700000000123 ms becomes 1700000000.
            long created = System.currentTimeMillis() / 1000;
            if (anchor != null) {
                created = anchor.timestamp();
                // Messages built from server history keep the server time, which takes priority
                // over timestamp() as the anchor for the next older page.
                if (anchor instanceof TimedMessage) {
                    created = ((TimedMessage) anchor).getServerTime();
                }
            }
            exeNetworkReq(REQUEST_MESSAGE_HISTORY,
                    ApiRequests.getMessageHistory(1, getPageSize(),String.valueOf(peerId), "1", String.valueOf(created)));
        }
        return true;
    }

    protected void sendMessage(final TIMMessage message) {
        //插入一条自定义消息到聊天窗口

        if (!encrypted) {
            MessageUtils.applyKey(message, messageKey);
        }

        // The local timestamp is set before sending so the message can be ordered in the list
        // straight away.
        message.setTimestamp(System.currentTimeMillis());

        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                Logger2.logErrorLine("ChatFrag", "onError: desc = " + desc);
                onSendFailed(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                if (msg.getElement(0).getType().equals(TIMElemType.Sound)){
                    TIMSoundElem timSoundElem = (TIMSoundElem) msg.getElement(0);
                    Logger2.logErrorLine("ChatFrag","sound onSuccess() "+msg+ ", uuid " + timSoundElem.getUuid()+",path ");
                }else {
                    Logger2.logErrorLine("ChatFrag","text onSuccess() "+msg);
                }

                // A successful send adds a message to the local store, so local paging is turned
                // back on.
                hasMoreMessages = true;
                SignalNotifier.getInstance().notifyUnread(1);
            }
        });
        // Signal type 2 comes back into onSignal, which adds the message to this list when the
        // conversation matches. Own messages appear through that path, not through the send
        // callback.
        SignalNotifier.getInstance().notifySignal(2, message);//通知会话消息更新

        notifyDataSetChanged();
    }

    protected void sendMessageAlt(final TIMMessage message) {
        //插入一条自定义消息到聊天窗口

        if (!encrypted) {
            MessageUtils.applyAltKey(message, messageKey);
        }
        message.setTimestamp(System.currentTimeMillis());
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码 code 和错误描述 desc，可用于定位请求失败原因
                Logger2.logErrorLine("ChatFrag", "onError: desc = " + desc);
                onSendFailed(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                if (msg.getElement(0).getType().equals(TIMElemType.Sound)){
                    TIMSoundElem timSoundElem = (TIMSoundElem) msg.getElement(0);
                    Logger2.logErrorLine("ChatFrag","sound onSuccess() "+msg+ ", uuid " + timSoundElem.getUuid()+",path ");
                }else {
                    Logger2.logErrorLine("ChatFrag","text onSuccess() "+msg);
                }
                hasMoreMessages = true;
                SignalNotifier.getInstance().notifyUnread(1);
            }
        });
        SignalNotifier.getInstance().notifySignal(2, message);//通知会话消息更新
        notifyDataSetChanged();
    }

    public void onSendFailed(int code, String desc, TIMMessage msg) {
        Logger2.logErrorLine("ChatFrag", "onSendMessageFail: code = " + code + ", desc " + desc);
        // Code 80001 gets its own sensitive-word toast. Any other failure only refreshes the list
        // so the row can show its state.
        if (code == 80001) {
            showToast(R.string.i6_contain_sensitive_word);
        }
        notifyDataSetChanged();
    }

    public void setEncrypted(boolean encrypted){
        this.encrypted = encrypted;
    }

    protected abstract int getPageSize();

    public void addIncomingMessage(TIMMessage newMsg) {
        ChatMessage last = MessageFactory.create(newMsg);
        if (last == null) {
            return;
        }
        if (last instanceof SignalMessage) {
            Signal signal = ((SignalMessage) last).getSignal();
            // Signals with live_type 0 are dropped here, the same as in the history loaders.
            if (signal.getInt(Signal.SignalField.live_type) == 0) {
                return;
            }
        }
        boolean bottom = isEmpty();

        if (bottom) {
            last.setPrevMessage(null);
        }else {
            last.setPrevMessage(getItem(getColumnCount()).getTimMessage());
        }

        addItem(last);
        notifyDataSetChanged();
        setSelection(getColumnCount());

    }

    public void addHistoryMessages(List<TIMMessage> messages) {

        int histroyCount = 0;
        int size = messages.size();

        for (int i = 0; i < size; i++) {
            TIMMessage message = messages.get(i);
            ChatMessage history = MessageFactory.create(message);

            if (history != null) {
                bottomLoop:
                {
                    // Leaving the labelled block skips the rest of the handling, so deleted
                    // messages are neither counted nor inserted.
                    if (messages.get(i).status()== TIMMessageStatus.HasDeleted){
                        break bottomLoop;
                    }
                    if (history instanceof SignalMessage) {
                        SignalMessage signalMessage = (SignalMessage) history;
                        // Signal messages are marked read even when they are hidden below, so
                        // hidden signals do not leave an unread count behind.
                        conversation.setReadMessage(message, new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                                Log.e(TAG, "setReadMessage failed, code: " + i + "|desc: " + s);
                            }

                            @Override
                            public void onSuccess() {
                                Log.d(TAG, "setReadMessage success!");
                            }
                        });
                        Signal signal = signalMessage.getSignal();
                        // Signals with live_type 0 are never shown, so they are not counted toward
                        // the selection offset either.
                        if (signal.getInt(Signal.SignalField.live_type) == 0) {
                            break bottomLoop;
                        }
                    }
                    ++histroyCount;

                    if (i != (size - 1)) {
                        history.setPrevMessage(messages.get(i + 1));
                    }
                    // Each kept message is placed at position 0, so a message later in the list
                    // ends up above the ones before it. Its previous message is the next list
                    // entry (i + 1), so the list is expected to run from newest to oldest. The
                    // last entry gets no previous message.
                    setItemAt(0, history);
                }
            }
        }

        notifyDataSetChanged();
        // Only messages actually inserted are counted. Selecting that index keeps the row that was
        // on top before the load in view instead of jumping to the oldest one.
        setSelection(histroyCount);

    }

    public void addNewMessages(List<TIMMessage> messages) {

        int newCount = 0;
        int size = messages.size();

        for (int i = 0; i < size; i++) {
            TIMMessage message = messages.get(i);
            ChatMessage history = MessageFactory.create(message);
            history.sendState = 0;

            if (messages.get(i).status()== TIMMessageStatus.HasDeleted){
                continue;
            }

            if (history instanceof SignalMessage) {
                SignalMessage signalMessage = (SignalMessage) history;
                conversation.setReadMessage(message, new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e(TAG, "setReadMessage failed, code: " + i + "|desc: " + s);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "setReadMessage success!");
                    }
                });
                Signal signal = signalMessage.getSignal();
                if (signal.getInt(Signal.SignalField.live_type) == 0) {
                    continue;
                }

            }
            ++newCount;

            if (i != (size - 1)) {
                history.setPrevMessage(messages.get(i + 1));
            }
            setItemAt(0, history);
        }

        notifyDataSetChanged();
        setSelection(newCount);

    }

    public void appendMessages(List<ChatMessage> messages) {

        int newCount = 0;
        int size = messages.size();

        for (int i = 0; i < size; i++) {
            ChatMessage history = messages.get(i);
            history.sendState = 0;
            if (messages.get(i).getTimMessage().status()== TIMMessageStatus.HasDeleted){
                continue;
            }

            if (history instanceof SignalMessage) {
                SignalMessage signalMessage = (SignalMessage) history;
                conversation.setReadMessage(messages.get(i).getTimMessage(), new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e(TAG, "setReadMessage failed, code: " + i + "|desc: " + s);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "setReadMessage success!");
                    }
                });
                Signal signal = signalMessage.getSignal();
                if (signal.getInt(Signal.SignalField.live_type) == 0) {
                    continue;
                }

            }
            ++newCount;

            if (i != (size - 1)) {
                history.setPrevMessage(messages.get(i + 1).getTimMessage());
            }
            setItemAt(0, history);
        }

        notifyDataSetChanged();
        setSelection(newCount);

    }

}
