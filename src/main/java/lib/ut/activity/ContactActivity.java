/*
 * Read-only form with two rows, phone and email, both taken from the contact_us entry in GlConfig.
 */
package lib.ut.activity;

import lib.ut.AppResources;
import lib.ut.activity.base.BaseFormActivity;
import lib.ut.model.ContactUs;
import lib.ut.model.config.GlConfig;

public class ContactActivity extends BaseFormActivity {
    @Override
    protected void initForm() {
        // The cast assumes the config entry under contact_us holds a ContactUs.
        ContactUs contactUs = (ContactUs) GlConfig.getInstance().get(GlConfig.ConfigKey.contact_us);
        addFormItem(createFormItem(21).setLabel(AppResources.StringIds.Uc).setValue(contactUs.getString(ContactUs.ContactUsField.telephone)));
        addFormItem(createFormItem(21).setLabel(AppResources.StringIds.p5).setValue(contactUs.getString(ContactUs.ContactUsField.email)));
    }


    @Override
    public void initTitleBar() {
        setFormTitle(AppResources.StringIds.t3);
        setFormBackClick();
    }


}
