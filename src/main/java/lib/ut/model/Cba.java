/*
 * A three-key ConfigBase record of company bank account details, read through CbaField.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class Cba extends ConfigBase<Cba.CbaField> {

    public enum CbaField{
        company_name,
        bank_name,
        bank_account,
    }


}
