/*
 * A three-key ConfigBase record of type, resources_id and resources.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class GusestbookParam extends ConfigBase<GusestbookParam.GusestbookParamField> {

    public enum GusestbookParamField{
        type,
        resources_id,
        resources,
    }

}
