/*
 * Subscription settings record keyed by SubscribeSetEValProperty, with a second enum,
 * SubscribeSetEValFilter, naming another set of keys; two records are equal when their uid values
 * read as int match.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

/**
 * SubscribeSetEVal
 */

public class SubscribeSetEVal extends ConfigBase<SubscribeSetEVal.SubscribeSetEValProperty> {


    public enum SubscribeSetEValProperty {
        id,
        uid,
        industry_ids,
        country_ids,
        tags,
        custom_tags,
    }

    public enum SubscribeSetEValFilter {
        id,
        uid,
        country_id,
        industry_id,
        keyword_ids,
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }

        if (o instanceof SubscribeSetEVal) {
            SubscribeSetEValProperty property = SubscribeSetEValProperty.uid;

            // Only the numeric uid is compared, so records with different industry, country or tag
            // settings but the same uid are equal.
            return getInt(property) == ((SubscribeSetEVal) o).getInt(property);
        }

        return false;
    }
}
