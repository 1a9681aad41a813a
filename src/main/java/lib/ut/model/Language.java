/*
 * A ConfigBase record of a language's id, name, code and picture.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class Language extends ConfigBase<Language.LanguageField> {

    public enum LanguageField {
        id,
        language_name,
        language_code,
        language_pic,
    }

}
