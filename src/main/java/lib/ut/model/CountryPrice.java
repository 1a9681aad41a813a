/*
 * A two-key ConfigBase record holding trial_price and normal_price values.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class CountryPrice extends ConfigBase<CountryPrice.CountryPriceField> {

    public enum CountryPriceField{
        trial_price,
        normal_price
    }
}
