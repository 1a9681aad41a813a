/*
 * Group member model with user id, avatar URL, real name and user type.
 */
package lib.ut.im.model.chat;

import lib.ys.model.ConfigBase;

public class Member extends ConfigBase<Member.MemberField> {

    public enum MemberField {
        uid,
        header_url,
        real_name,
        user_type,
    }
}
