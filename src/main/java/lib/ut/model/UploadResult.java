/*
 * Upload response record holding the id and url of the uploaded item.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

/**
 * UploadResult
 */

public class UploadResult extends ConfigBase<UploadResult.UploadResultProperty> {

    public enum UploadResultProperty {
        id,
        url,
    }
}
