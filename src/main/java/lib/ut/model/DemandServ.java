/*
 * A ConfigBase record of one service within a demand. PicListHelper.findLatestServiceOfType reads
 * its service_type_id and service_status_id.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassDefault;

public class DemandServ extends ConfigBase<DemandServ.DemandServField> {

    public enum DemandServField {
        id,
        demand_id,
        service_type_id,
        service_status_id,
        c_time,
        u_time,
        order_id,
        amount,
        start_time,
        duration,
        pass,
        contract_state,
        /**
         * ClassDefault names Bid for this key.
         */
        @ClassDefault(Bid.class)
        bids,
    }

}
