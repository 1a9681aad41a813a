/*
 * A two-key ConfigBase record read through CaptchaField: ret_result and duration.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class Captcha extends ConfigBase<Captcha.CaptchaField> {

    public enum CaptchaField {
        ret_result,
        duration
    }

}
