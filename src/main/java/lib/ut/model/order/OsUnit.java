/*
 * A record that pairs an order-status id with its display text and drawable resource.
 */
package lib.ut.model.order;

import lib.ys.model.ConfigBase;

public class OsUnit extends ConfigBase<OsUnit.OsUnitField>{
    public static enum OsUnitField{
        id,text,drawable_id;
    }
}
