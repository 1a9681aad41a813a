/*
 * Static helpers that build payloads for Tencent IM messages. They attach raw bytes to a message
 * as a custom element, serialize sender and receiver profile maps into bytes for such elements,
 * and map an incoming call signal into an AVInfo. Local-user data is read from the Profile
 * singleton, so Profile must be populated before these builders run. Remote-party data comes from
 * the arguments or the signal.
 */
package lib.ut.chat;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

import lib.av.model.AVInfo;
import lib.ut.im.model.ProfileElem;
import lib.ut.im.model.ProfileUnit;
import lib.ut.im.model.Signal;
import lib.ut.model.Profile;
import lib.ut.util.PicListHelper;

public class ImMessageBuilder extends PicListHelper {
    public static void addCustomElement(TIMMessage message, byte[] bytes) {
        final TIMCustomElem e = new TIMCustomElem();
        e.setExt(bytes);
        message.addElement(e);
    }

    public static void addSystemElement(TIMMessage message, byte[] bytes) {
        final TIMCustomElem e = new TIMCustomElem();
        e.setExt(bytes);
        // The description string is the only difference from addCustomElement, and it lets
        // receivers tell system elements from ordinary custom ones.
        e.setDesc("yt_system=1");
        message.addElement(e);
    }

    public static byte[] buildProfileBytes(String name, String avatar, String userId, String userType) {
        ProfileElem elem = new ProfileElem();

        ProfileUnit user = new ProfileUnit();
        user.put(ProfileUnit.UnitField.user_name, Profile.getInstance().getRealName());
        user.put(ProfileUnit.UnitField.header_url, Profile.getInstance().getHeaderUrl());
        user.put(ProfileUnit.UnitField.user_id, Profile.getInstance().getUid());
        user.put(ProfileUnit.UnitField.user_type, Profile.getInstance().getUserType());
        // Sender fields come from the current Profile, not from the arguments; all four arguments
        // fill the receiver slot below.
        elem.put(ProfileElem.ProfileSlot.sender_profile, user);

        ProfileUnit target = new ProfileUnit();
        target.put(ProfileUnit.UnitField.user_name, name);
        target.put(ProfileUnit.UnitField.header_url, avatar);
        target.put(ProfileUnit.UnitField.user_id, userId);
        target.put(ProfileUnit.UnitField.user_type, userType);
        elem.put(ProfileElem.ProfileSlot.receiver_profile, target);
        // getBytes() encodes the serialized text with the platform default charset.
        return elem.serialize().getBytes();
    }

    public static byte[] buildSimpleProfileBytes(String name, String avatar) {
        ProfileElem elem = new ProfileElem();
        ProfileUnit user = new ProfileUnit();
        user.put(ProfileUnit.UnitField.user_name, Profile.getInstance().getRealName());
        user.put(ProfileUnit.UnitField.header_url, Profile.getInstance().getHeaderUrl());
        user.put(ProfileUnit.UnitField.user_id, Profile.getInstance().getUid());
        user.put(ProfileUnit.UnitField.user_type, Profile.getInstance().getUserType());
        elem.put(ProfileElem.ProfileSlot.sender_profile, user);

        ProfileUnit target = new ProfileUnit();
        target.put(ProfileUnit.UnitField.user_name, name);
        target.put(ProfileUnit.UnitField.header_url, avatar);
        // Unlike buildProfileBytes, the receiver here carries only name and avatar, with no
        // user_id or user_type entries.
        elem.put(ProfileElem.ProfileSlot.receiver_profile, target);
        return elem.serialize().getBytes();
    }


    public static AVInfo buildAVInfo(Signal signal) {
        AVInfo avInfo = new AVInfo();
        avInfo.put(AVInfo.ProfileField.user_id, Profile.getInstance().getUid());
        avInfo.put(AVInfo.ProfileField.user_name, Profile.getInstance().getRealName());

        // Fields prefixed other_ describe the remote party taken from the signal, while user_id
        // and user_name above describe the local user.
        avInfo.put(AVInfo.ProfileField.other_id, signal.get(Signal.SignalField.user_id));
        avInfo.put(AVInfo.ProfileField.other_name, signal.get(Signal.SignalField.user_name));
        avInfo.put(AVInfo.ProfileField.other_avatar, signal.get(Signal.SignalField.header_url));

        avInfo.put(AVInfo.ProfileField.room_id, signal.get(Signal.SignalField.room_id));
        return avInfo;
    }

}
