/*
 * A ConfigBase record of one news entry, the default class of DailyRecommend's news_arr key.
 */
package lib.ut.model;

import lib.ys.model.ConfigBase;

public class DailyRecommendNews extends ConfigBase<DailyRecommendNews.DailyRecommendNewsField> {

    public static enum DailyRecommendNewsField {
        id,
        title,
        image,
        tags,
        url
    }

}
