/*
 * A ConfigBase record of one bid on a demand service, read through BidField keys.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassBound;

public class Bid extends ConfigBase<Bid.BidField> {
    public enum BidField {
        id,
        demand_service_id,
        enterprise_uid,
        service_provider_uid,
        amount,
        amount_rmb,
        amount_detail,
        status,
        u_time,
        order,
        order_num,
        high_praise_num,
        /**
         * The ClassBound annotation ties user_info to the Profile model.
         */
        @ClassBound(Profile.class)
        user_info,
    }

}
