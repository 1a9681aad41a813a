/*
 * A ConfigBase record with three keys, type1 to type3, each naming PublishDemand as its default
 * class.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;
import lib.ys.annotation.ClassDefault;

public class IndexDemands extends ConfigBase<IndexDemands.IndexDemandsProperty> {

    public enum IndexDemandsProperty {

        @ClassDefault(PublishDemand.class)
        type1,
        @ClassDefault(PublishDemand.class)
        type2,
        @ClassDefault(PublishDemand.class)
        type3,

    }

}
