/*
 * Saved search record keyed by SearchModelProperty: id, uid, type, s_type, keyword and status.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

/**
 * SearchModel
 */

public class SearchModel extends ConfigBase<SearchModel.SearchModelProperty> {


    public enum SearchModelProperty {
        id,
        uid,
        type,
        s_type,
        keyword,
        status,
    }
}
