/*
 * Time zone entry keyed by id with time_zone and time_zone_en texts.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class TimeZone extends ConfigBase<TimeZone.TimeZoneProperty> {

    public enum TimeZoneProperty {
        id,
        time_zone,
        time_zone_en,
    }
}
