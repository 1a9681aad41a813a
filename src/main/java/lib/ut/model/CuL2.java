/*
 * A ConfigBase record read through the CuL2Field keys id, name, detail, selected and pid.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class CuL2 extends  ConfigBase<CuL2.CuL2Field>{

    public enum CuL2Field {
        id,
        name,
        detail,
        selected,
        pid
    }

}
