/*
 * Service description record keyed by ServiceInfoProperty, with service_type_id plus description
 * and fee scale, each with an _en variant.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

/**
 * ServiceInfo
 */

public class ServiceInfo extends ConfigBase<ServiceInfo.ServiceInfoProperty> {


    public enum ServiceInfoProperty {
        id,
        service_type_id,
        sev_dec,
        sev_dec_en,
        fee_scale,
        fee_scale_en,
    }
}
