/*
 * A ConfigBase record of a group, whose members key names Profile as its default class.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassDefault;

public class GroupMember extends ConfigBase<GroupMember.GroupMemberField> {

    public enum GroupMemberField {
        group_name,
        group_num,
        group_type,
        @ClassDefault(Profile.class)
        members,
    }

}
