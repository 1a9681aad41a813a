/*
 * Search keyword entry in a ConfigBase holding the keyword and its cnt value.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

/**
 * SearchKeyword
 */

public class SearchKeyword extends ConfigBase<SearchKeyword.SearchKeywordProperty> {


    public enum SearchKeywordProperty {
        cnt,
        keyword,
    }
}
