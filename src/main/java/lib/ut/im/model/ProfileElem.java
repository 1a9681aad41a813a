/*
 * JSON model holding a sender and a receiver profile, each parsed into a ProfileUnit.
 */
package lib.ut.im.model;

import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassBound;

public class ProfileElem extends ConfigBase<ProfileElem.ProfileSlot> {

    public enum ProfileSlot {
        @ClassBound(ProfileUnit.class) sender_profile,
        @ClassBound(ProfileUnit.class) receiver_profile,
    }
}
