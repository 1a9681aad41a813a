/*
 * A ConfigBase record of a contract's number, url, amount, currency, term and state.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class Contract extends ConfigBase<Contract.ContractField> {

    public enum ContractField {
        id,
        contract_sn,
        url,
        amount,
        start_time,
        end_time,
        currency_code,
        state,
    }

}
