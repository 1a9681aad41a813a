/*
 * A two-key ConfigBase record holding a contact telephone and email.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class ContactUs extends ConfigBase<ContactUs.ContactUsField> {

    public enum ContactUsField {
        telephone,
        email,
    }

}
