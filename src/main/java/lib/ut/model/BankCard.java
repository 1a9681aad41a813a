/*
 * A ConfigBase record of bank card and contact details, each value read through a BankCardField
 * key, and none bound to a nested model.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class BankCard extends ConfigBase<BankCard.BankCardField> {

    public enum BankCardField {
        id,
        uid,
        card_user_name,
        card_number,
        card_bank_name,
        status,
        ctime,
        utime,
        cart_linkman, //联系人
        contact_number, //电话号码
        contanct_email, //email
        currency, //币种
        swift,
        address,
        bank_address //开户银行属地
    }

}
