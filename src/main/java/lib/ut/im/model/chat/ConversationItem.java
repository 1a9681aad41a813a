/*
 * Represents one IM conversation for a list view, built from a single TIMMessage whose
 * conversation supplies the peer and type. The system and service peers get fixed icons and names,
 * groups get a default icon and a name from a group lookup, and other peers take icon and name
 * from the profile JSON in the ext bytes of the message's last element. Items sort newest first by
 * message timestamp, are equal when peer and type match, and hash on the same two fields. size
 * reports the unread count for the EventHub record.
 */
package lib.ut.im.model.chat;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.ArrayList;
import java.util.List;

import lib.base.Logger2;
import lib.ys.model.ConfigBase;
import lib.ut.app.R;
import lib.ut.im.model.IMIdentifier;
import lib.ut.im.model.ProfileElem;
import lib.ut.im.model.ProfileUnit;
import lib.ut.im.model.chat.msg.MessageFactory;
import lib.ut.im.model.chat.msg.MessageWrapper;
import lib.ys.resource.ResourceUtil;
import lib.ys.util.StringUtils;

import org.json.JSONException;

public class ConversationItem implements Comparable, lib.ut.events.EventHub.Record {

    protected TIMConversationType type;
    private TIMConversation conversation;
    protected String peer;

    private MessageWrapper message;

    /**
     * Name returned by getName; an empty value or one equal to defaultName is recomputed on the
     * next call.
     */
    protected String cachedName;
    private String defaultName;

    private static final String TAG = ConversationItem.class.getSimpleName();

    public ConversationItem(TIMMessage msg) {
        conversation = msg.getConversation();
        message = MessageFactory.create(msg);
        type = conversation.getType();
        peer = conversation.getPeer();
        defaultName = ResourceUtil.getString(R.string.im_default_name);
    }

    @Override
    public long size() {
        return getUnreadNum();
    }

    /**
     * Decodes the last element's ext bytes with the platform default charset. For a message this
     * user sent it prefers the receiver profile and falls back to the sender profile when the
     * receiver's user_name is empty; for a received message the roles swap. Example: a sent
     * message whose receiver_profile has user_name "" returns sender_profile. Returns null when
     * the last element is not custom, has no ext data or the JSON fails to parse.
     */
    private ProfileUnit getProfileUnit() {
        TIMMessage msg = message.getMessage();
        TIMElem elem = msg.getElement(msg.getElementCount() - 1);
        if (elem instanceof TIMCustomElem) {
            byte[] data = ((TIMCustomElem) elem).getExt();
            if (data != null) {
                String text = new String(data);
                ConfigBase<ProfileElem.ProfileSlot> profile = new ProfileElem();
                try {
                    profile.loadJson(text);
                    if (msg.isSelf())
                        return (ProfileUnit) (TextUtils.isEmpty(((ProfileUnit) profile.getModel(ProfileElem.ProfileSlot.receiver_profile)).getString(ProfileUnit.UnitField.user_name)) ?
                            profile.getModel(ProfileElem.ProfileSlot.sender_profile) : profile.getModel(ProfileElem.ProfileSlot.receiver_profile));
                    else
                        return (ProfileUnit) (TextUtils.isEmpty(((ProfileUnit) profile.getModel(ProfileElem.ProfileSlot.sender_profile)).getString(ProfileUnit.UnitField.user_name)) ?
                            profile.getModel(ProfileElem.ProfileSlot.receiver_profile) : profile.getModel(ProfileElem.ProfileSlot.sender_profile));
                } catch (JSONException e) {
                    Logger2.logErrorMessageWithCause(TAG, "getName", e);
                    return null;
                }

            } else {
                return null;
            }

        } else {
            return null;
        }
    }

    public String getIcon() {
        String icon;
        // The system and service checks run before the group check, so those peers get their own
        // icon whatever the conversation type.
        if (peer.equals(IMIdentifier.SYSTEM_IDENTIFIER)) {
            icon = "res:///" + R.drawable.ic_im_system;
        } else if (peer.equals(IMIdentifier.SERVICE_IDENTIFIER)) {
            icon = "res:///" + R.drawable.ic_im_service;
        } else if (type == TIMConversationType.Group) {
            icon = "res:///" + R.drawable.ic_im_default;
        } else {
            ProfileUnit profileUnit = getProfileUnit();
            icon = null != profileUnit ? profileUnit.getString(ProfileUnit.UnitField.header_url) : null;
            if (StringUtils.isEmpty(icon)) icon = "res:///" + R.drawable.ic_im_default;
        }
        return icon;
    }

    /**
     * Orders by descending timestamp so sorting puts the newest conversation first. Example: this
     * at 100 and another at 200 gives t = 100 and a result of 1. Only the sign of the long
     * difference is returned, so large gaps are never cast to int.
     */
    @Override
    public int compareTo(Object another) {
        if (!(another instanceof ConversationItem))
            throw new ClassCastException();
        long t = ((ConversationItem) another).getTimestamp() - getTimestamp();

        if (t > 0)
            return 1;
        else if (t < 0)
            return -1;
        else
            return 0;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Only the first custom element is inspected: its parsed title is returned, or the wrapper's
     * summary when ChatCustom.parse yields null. Messages without any custom element also use the
     * wrapper's summary.
     */
    public String getSummary() {
        if (message == null)
            return "";

        // 如果是自定义消息，则提议title中的字段作为conversation的摘要
        TIMMessage msg = message.getMessage();
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                TIMCustomElem customElem = (TIMCustomElem) elem;
                ChatCustom custom = ChatCustom.parse(customElem.getData());
                if (custom != null) {
                    return custom.getString(ChatCustom.CustomField.title);
                } else {
                    return message.getSummary();
                }
            }
        }

        return message.getSummary();
    }

    /**
     * Two items built from different messages of the same conversation are equal, since only peer
     * and type are compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass() ) {
            return false;
        } else {
            ConversationItem item = (ConversationItem) obj;
            if (!peer.equals(item.peer))
                return false;
            else if (type != item.type)
                return false;
            else
                return true;
        }
    }

    /**
     * Zero when there is no message wrapper, which sorts such items after those with positive
     * timestamps in compareTo.
     */
    public long getTimestamp() {
        if (message == null)
            return 0;
        TIMMessage msg = message.getMessage();
        return msg.timestamp();
    }

    /**
     * Recomputing while the cache still holds the default name lets a placeholder be replaced on a
     * later call.
     */
    public String getName() {
        if (StringUtils.isEmpty(cachedName) || cachedName.equals(defaultName)) {
            if (type == TIMConversationType.Group) {
                List<String> groups = new ArrayList<>();
                groups.add(peer);
                // The group name is set only inside this callback; if it has not run by the check
                // below, this call returns the default name and a later call retries. With several
                // results the last group name is kept, and errors are ignored.
                TIMGroupManager.getInstance().getGroupInfo(groups, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
                    @Override
                    public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                        if (timGroupDetailInfoResults != null && timGroupDetailInfoResults.size() > 0) {
                            for (TIMGroupDetailInfoResult result : timGroupDetailInfoResults) {
                                cachedName = result.getGroupName();
                            }
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                    }
                });
                if (StringUtils.isEmpty(cachedName))
                    cachedName = defaultName;
            } else if (peer.equals(IMIdentifier.SYSTEM_IDENTIFIER)) {
                cachedName = ResourceUtil.getString(R.string.im_system_name);
            } else if (peer.equals(IMIdentifier.SERVICE_IDENTIFIER)) {
                cachedName = ResourceUtil.getString(R.string.im_service_name);
            } else{
                // With no message wrapper the cache keeps whatever it held before.
                if(null != message) {
                    ProfileUnit profileUnit = getProfileUnit();
                    // A parsed profile's user_name is used even when empty; only a missing profile
                    // falls back to the wrapper's name.
                    cachedName = profileUnit != null ? profileUnit.getString(ProfileUnit.UnitField.user_name) : message.getName();
                }
            }
        }

        return cachedName;
    }

    @Override
    public int hashCode() {
        int result = peer.hashCode();
        result = 31 * result + type.hashCode();
        return result;
    }

    public TIMConversationType getType() {
        return type;
    }

    /**
     * Zero when no conversation is held; otherwise the SDK's unread count, which size also
     * returns.
     */
    public long getUnreadNum() {
        if (conversation == null)
            return 0;
        else
            return conversation.getUnreadMessageNum();
    }

    /**
     * The outcome is only logged, so callers get no success or failure signal.
     */
    public void markRead() {
        if (conversation != null) {
            conversation.setReadMessage(null, new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Log.e(TAG, "setReadMessage failed, code: " + i + "|desc: " + s);
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "setReadMessage success!");
                }
            });
        }
    }
}
